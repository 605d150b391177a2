/*
 * Multistate button that drives an optional Animator from its interaction events: press on
 * interaction start, cancel on end or cancel, and release on click. Clicks come from a recognizer
 * run over the gesture points, which fires a ClickEvent and then an ActionEvent; the ClickEvent
 * reaches the handler added in the constructor. Each new animation stops the one it replaces, and
 * a visibility change stops the running one and resets the animator. Back, shine and icon are
 * looked up by id inside the current state's content.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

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

    protected Animator animator;

    public RoundButton() {
        addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                // With no animator set, clicks still go through but no animation plays.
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
        return getWidget("back", this);
    }

    public Widget getShine() {
        return getWidget("shine", null);
    }

    public Widget getIcon() {
        return getWidget("icon", null);
    }

    protected Widget getWidget(String id, Widget def) {
        // Only a current state that is a ParentWidget is searched; otherwise the default comes
        // back, which for back is the button itself and for shine and icon is null.
        return getCurrent() instanceof ParentWidget ? ((ParentWidget)getCurrent()).lookup(id) : def;
    }

    @Override
    protected boolean listenInteractions() {
        // Interactions are tracked only while the button is interactive and visible.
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
            // Cancel is set before the superclass runs; if that end handling leads to a click, the
            // click handler's release animation replaces this one.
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
        // Stopping and resetting first means a button shown again starts from rest rather than
        // mid-press.
        stopAnimation();
        if (animator != null) {
            animator.reset();
        }
        super.setVisible(v);
    }

    @Override
    protected void setAnimation(IAnimation animation) {
        if (getAnimation() != null) {
            getAnimation().stop();
        }
        super.setAnimation(animation);
    }

    @Override
    protected void proceedGesture(List<IPoint2D> points) {
        final ClickEvent event = HitLastGestureRecognizer.getInstance().execute(this, points);
        if (event != null) {
            fireEvent(event);
            fireEvent(new ActionEvent(this));
        }
    }

    public interface Animator {

        public IAnimation press();

        public IAnimation release();

        public IAnimation cancel();

        public IAnimation show();

        public IAnimation hide();

        public void reset();

    }
}
