/*
 * Turns a multistate panel into a button that plays an optional Animator's animations. Interaction
 * start plays press, interaction end or cancel plays cancel, and a click plays release. Clicks
 * come from proceedGesture, which asks HitLastGestureRecognizer whether the touch points form a
 * click and then fires a ClickEvent followed by an ActionEvent. setAnimation stops the running
 * animation before installing a new one, so only one plays at a time.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.manager.gestures.HitLastGestureRecognizer;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.MultistatePanel;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class RoundButton extends MultistatePanel {

	/**
	 * Null means the button plays no animations.
	 */
	protected Animator animator;

	public RoundButton() {
		super();
		addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
			@Override
			public void handle(ClickEvent event) {
				// The click handler plays release, which replaces the cancel animation set when
				// the interaction ended.
				if (animator != null) {
					setAnimation(animator.release());
					startAnimation();
				}
			}
		});
	}

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
	}

	public void setButtonAnimator(Animator animator) {
		this.animator = animator;
	}

	public Animator getButtonAnimator() {
		return animator;
	}

	public Widget getBack() {
		// back falls back to this button when the current state is not a parent widget, while
		// shine and icon fall back to null.
		return getWidget("back", this);
	}

	public Widget getShine() {
		return getWidget("shine", null);
	}

	public Widget getIcon() {
		return getWidget("icon", null);
	}

	protected Widget getWidget(String id, Widget def) {
		// Looks the id up inside the widget of the current state only.
		return getCurrent() instanceof ParentWidget ? ((ParentWidget)getCurrent()).lookup(id) : def;
	}

	@Override
	protected boolean listenInteractions() {
		// Touches are ignored while the button is hidden or not interactive.
		return isInteractiveAndVisible();
	}

	@Override
	public void onInteractionStart(InteractionEvent event) {
		super.onInteractionStart(event);
		if (animator != null) {
			setAnimation(animator.press());
			startAnimation();
		}
	}

	@Override
	public void onInteractionEnd(InteractionEvent event) {
		if (animator != null) {
			setAnimation(animator.cancel());
			startAnimation();
		}
		super.onInteractionEnd(event);
	}

	@Override
	public void onInteractionCancel() {
		super.onInteractionCancel();
		if (animator != null) {
			setAnimation(animator.cancel());
			startAnimation();
		}
	}

	@Override
	public void setVisible(boolean v) {
		// Hiding or showing stops any running animation and resets the animator, so the button
		// does not keep a half-played animation.
		stopAnimation();
		if (animator != null) {
			animator.reset();
		}
		super.setVisible(v);
	}

	@Override
	protected void setAnimation(IAnimation animation) {
		// The previous animation is stopped before it is replaced, so two animations never run at
		// once.
		if (getAnimation() != null) {
			getAnimation().stop();
		}
		super.setAnimation(animation);
	}

	@Override
	protected void proceedGesture(List<IPoint2D> points) {
		ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, points);
		// A null event means the gesture was not a click, so neither event fires.
		if (event != null) {
			fireEvent(event);
			fireEvent(new ActionEvent(this));
		}
	}

	/**
	 * Supplies a fresh animation for each button phase. This class calls only press, release,
	 * cancel and reset.
	 */
	public interface Animator {
		IAnimation press();
		IAnimation release();
		IAnimation cancel();
		IAnimation show();
		IAnimation hide();
		void reset();
	}
}
