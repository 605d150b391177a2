/*
 * A zero-duration tween step that starts or stops the target widget's own tween animation at one
 * point of a timeline. setup reads the action from the "action" config value, copy clones it
 * through setProto, and createAnimation wraps the switch in an instant Animation.Action.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;

public class ManageTweenAnimation extends TweenAnimation {

    // STATIC DECLARATIONS
    public enum Action {
        START, STOP
    }

    // INSTANCE DECLARATIONS
    // - fields
    private Action action;

    @Override
    public ManageTweenAnimation copy() {
        return new ManageTweenAnimation().setProto(this);
    }

    /**
     * Copies only the action onto this fresh instance.
     */
    protected ManageTweenAnimation setProto(ManageTweenAnimation proto) {
        setAction(proto.getAction());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The action is replaced only when "action" is present as a value node; otherwise the
        // current action stays.
        if (cfg.isValue("action"))
            setAction(JMM.enumVal(
                    cfg.getValue("action"),
                    Action.class, null
            ));
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                switch (getAction()) {
                    case STOP:
                        getWidget().stopTweenAnimation();
                        break;
                    // Every action other than STOP (here only START) starts the widget's tween
                    // animation.
                    default:
                        getWidget().startTweenAnimation();
                }
            }
        };
    }

    public Action getAction() {
        return action;
    }

    public ManageTweenAnimation setAction(Action action) {
        this.action = action;
        return this;
    }

    @Override
    protected float duration() {
        return 0;
    }
}
