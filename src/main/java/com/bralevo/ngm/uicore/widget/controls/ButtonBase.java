/*
 * Base for labeled buttons, laid out centred and without wrapping. A finished gesture is first
 * offered to the click recogniser, which fires a ClickEvent followed by an ActionEvent; only if
 * that fails is the swipe recogniser tried. click lets code trigger the same pair of events, and
 * paint draws the label text over whatever the parent class paints.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitAllGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.graphic.G2D;

import java.util.List;

public abstract class ButtonBase extends Labeled {

	protected static String PRESSED = "pressed";
	
	/**
	 * Written by setState on a hit press; this class does not reset it.
	 */
	protected String curState;

	protected ButtonBase() {
		setNowrap(true);
		setTextAlign(Pos.CENTER);
	}
	
	protected void setState(final String state) {
		curState = state;
	}

	
	protected void fire() {
		fireEvent(new ActionEvent(this));
	}
	
	public void click(boolean emulate){
		// A non-emulated click always fires; an emulated one needs the button interactive, enabled
		// and visible.
		if(!emulate || (isInteractive() && !isDisabled(true) && isVisible(true))) {
			fireAction(null);
		}
	}
	
	protected void fireAction(ClickEvent event){
		// A click without an event gets a new ClickEvent at a new Point2D; the ActionEvent always
		// follows the click event.
		fireEvent(event == null ? new ClickEvent(this, new Point2D()) : event);
		fireEvent(new ActionEvent(this));
	}
	
	@Override
	protected void proceedGesture(final List<IPoint2D> points) {
		final ClickEvent click = HitAllGestureRecognizer.getInstance().execute(this, points);
		if(null != click) {
			fireAction(click);	
		} else {
			// Swipes are only recognised when the points did not form a click.
			final SwipeEvent swipe = SwipeGestureRecognizer.getInstance().execute(this, points);
			if (null != swipe) {
				fireEvent(swipe);
			}
		}
	}
	
	@Override
	protected boolean listenInteractions() {
		return isInteractiveAndVisible();
	}
	
	@Override
	public void onInteractionStart(InteractionEvent event) {
		if(hitTest(event)){
			setState(PRESSED);
		}
		super.onInteractionStart(event);
	}

	@Override
	public void onInteractionMove(InteractionEvent event) {
		if(!hitTest(event)) {
			setState(PRESSED);
		}
		super.onInteractionMove(event);
	}
	
	@Override
	public void onInteractionEnd(InteractionEvent event) {
		super.onInteractionEnd(event);
	}
	
	@Override
	public void onInteractionCancel() {
		super.onInteractionCancel();
	}
	
	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
		// Text is painted after super.paint so it sits on top.
		paintText(g2d);
	}
}
