/*
 * Shows a fixed-size circle image in the middle of the scene and spins it while the scene is
 * visible. init builds the layout once, using the named slice or, if there is none, cutting a 282
 * by 282 slice from the image file. onShow creates a fresh repeating rotation driven by the
 * scene's own tick handler, and onHide stops it and removes that tick handler on a later run.
 */
package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.games.common.core.utils.AnimatedTickHandler;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.WaitScene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.StackPanel;

/**
 * Scene to show that some background processing is in progress.
 */
public class WaitingScene extends WaitScene {

    private static final String CIRCLE_SLICE = "waiting_circle";
    private static final String circlePath = "wait.png";

    /** Circle width */
    private static final int circleWidth = 282;
    /** Circle height */
    private static final int circleHeight = 282;

    /** The circle image */
    private ImageRegion circleImage;

    /** Circle rotation animation */
    private Animation rotationAnimation;

    /**
     * Ticker driving the circle rotation animation
     */
    private AnimatedTickHandler aliveTickHandler = new AnimatedTickHandler();

    @Override
    public void init() {
        super.init();
        
        // center layout
        StackPanel centerLayout = new StackPanel();
        // Anchors of 0 on every edge make the panel fill the root so the circle sits in its
        // middle.
        centerLayout.setPropagative(false);
        AnchorLayout.setAnchors(centerLayout, 0f);
        Slice slice = Resources.slice(CIRCLE_SLICE);
        if(slice == null) {
            // Fallback when no slice is registered under the name: the slice is cut from the image
            // file at the circle's fixed size.
            slice = new Slice(Resources.retrieveImage(circlePath), circleWidth, circleHeight);
        }
        circleImage = new ImageRegion(slice);
        // Equal minimum and maximum pin the image at 282 by 282 whatever the layout offers.
        circleImage.setMinSize(circleWidth, circleHeight);
        circleImage.setMaxSize(circleWidth, circleHeight);
        centerLayout.addChildren(circleImage);
        root().addChildren(centerLayout);
    }

    @Override
    public void onShow() {
        super.onShow();

        // create rotation animation
        rotationAnimation = new Animation.Repeat(new Animation.One(new Animation.Value() {
            @Override
            public void set(float value) {
                // Rotates around the image centre, 282 / 2 = 141 on each axis; the value runs from
                // 0 to 2π, one full turn per cycle of 2000.
                circleImage.transform().setRotation(value, circleWidth / 2f, circleHeight / 2f);
            }
        }).from(0).to((float) (Math.PI * 2)).in(2000));
        // The animation runs on the tick handler's animator, and the handler is added to the
        // project ticks so it advances.
        rotationAnimation.start(aliveTickHandler.getAnimator());
        Project.addTickHandler(aliveTickHandler);
    }

    @Override
    public void onHide() {
        super.onHide();

        // stop animation
        if(rotationAnimation != null) {
            rotationAnimation.stop();
            rotationAnimation = null;
        }
        // The tick handler is removed on a later run rather than immediately; the same handler
        // instance is added again on the next show.
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                Project.removeTickHandler(aliveTickHandler);
            }
        });
    }
}
