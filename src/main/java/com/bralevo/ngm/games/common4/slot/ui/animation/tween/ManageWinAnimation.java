/*
 * Turns a configured WinAnimationEvent.Action into a zero-length tween step that fires a
 * WinAnimationEvent carrying that action through Events when it runs. The action comes from the
 * "action" config key in setup or from setAction, and copy carries it over to a new instance.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.slot.events.ui.WinAnimationEvent;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;

public class ManageWinAnimation extends TweenAnimation {

    private WinAnimationEvent.Action action;

    @Override
    public ManageWinAnimation copy() {
        // Builds a fresh instance; setProto copies only the action field.
        return new ManageWinAnimation().setProto(this);
    }

    protected ManageWinAnimation setProto(ManageWinAnimation animation) {
        setAction(animation.getAction());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.isValue("action")) {
            // Only a present "action" key replaces the action, and enumVal is given null as its
            // fallback value.
            setAction(JMM.enumVal(cfg.getValue("action"), WinAnimationEvent.Action.class, null));
        }
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                // The action field is read when the step runs, not when it is built, so a later
                // setAction still changes what is fired.
                Events.fire(new WinAnimationEvent(ManageWinAnimation.this.action));
            }
        };
    }

    @Override
    protected float duration() {
        // A zero duration makes the step an instant trigger inside a tween sequence.
        return 0;
    }

    public WinAnimationEvent.Action getAction() {
        return action;
    }

    public ManageWinAnimation setAction(WinAnimationEvent.Action action) {
        this.action = action;
        return this;
    }
}
