/*
 * A waiting scene that shows a 282-pixel circle image over the whole root and spins it once every
 * 2000 ms while the scene is visible. A full-screen listener is added on top with keyboard
 * blocking on, so pointer hits and key events stop there. The rotation runs on its own tick
 * handler, which is registered on show and removed on hide.
 */
package com.bralevo.ngm.games.common4.core.ui;

import com.bralevo.ngm.games.common4.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.WaitScene;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

public class WaitingScene extends WaitScene {
	
	
	/*----------------------------------------------------------
				C O M M O N   C O N S T A N T S
	------------------------------------------------------------*/

	private static final int circleWidth = 282;
	private static final int circleHeight = 282;
	private static final String CIRCLE_SLICE = "waiting_circle";
	private static final String circlePath = "wait.png";


	private Animation rotationAnimation;
	private AnimatedTickHandler aliveTickHandler = new AnimatedTickHandler();
	private ImageRegion circleImage;
	private FullScreenListener fsListener;

	
	
	@Override
	public void init() {
		super.init();
		
		StackPanel centerLayout = new StackPanel();
		// Anchoring every side at zero stretches the panel over the whole root, so the circle is
		// laid out within the full area.
		AnchorLayout.setAnchors(centerLayout, 0f);
		
		
		Slice slice = Resources.slice(CIRCLE_SLICE);
		// Falls back to cutting a 282x282 slice from wait.png when no slice with that name is
		// available.
		if (slice == null) {
			slice = new Slice(Resources.retrieveImage(circlePath),circleWidth,circleHeight);
		}
		circleImage = new ImageRegion(slice);
		circleImage.setMinSize(circleWidth, circleHeight);
		circleImage.setMaxSize(circleWidth, circleHeight);
		centerLayout.addChildren(circleImage);

		root().addChildren(centerLayout);
		
		
		fsListener = new FullScreenListener();
		fsListener.setBlockKeyboard(true);
		fsListener.setPropagative(false);
		root().addChildren(fsListener);
	}
	
	
	@Override
	public void onShow() {
		super.onShow();
		
		rotationAnimation = new Animation.Repeat(new Animation.One(new Animation.Value() {
										@Override
										public void set(float value) {
											// The rotation pivots on the image center, 141,141,
											// sweeping from 0 to 2π radians.
											circleImage.transform().setRotation(value,circleWidth/2f,circleHeight/2f);
										}
									} ).from(0f).to((float) (Math.PI * 2)).in(2000));
		rotationAnimation.start(aliveTickHandler.getAnimator());
		Project.addTickHandler(aliveTickHandler);
	}
	
	@Override
	public void onHide() {
		super.onHide();
		if (rotationAnimation != null) {
			rotationAnimation.stop();
			rotationAnimation = null;
		}
		// Removing the tick handler is deferred to a later run instead of being done directly
		// inside onHide.
		Project.runLater(new Runnable() {
			@Override
			public void run() {
				Project.removeTickHandler(aliveTickHandler);
			}
		});
	}

}
