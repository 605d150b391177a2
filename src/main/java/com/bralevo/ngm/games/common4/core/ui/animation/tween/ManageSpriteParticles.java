/*
 * A zero-duration tween step that, when run, starts, stops or terminates the SpriteParticles
 * widget it is attached to, depending on the configured action. setup reads the action from the
 * "action" config value, and copy clones the step through setProto. createAnimation wraps the
 * dispatch in an instant Animation.Action.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticles;

public class ManageSpriteParticles extends TweenAnimation {

    // STATIC DECLARATIONS
    public enum Action {
        START, STOP, TERMINATE
    }

    // INSTANCE DECLARATIONS
    // - fields
    private Action action;

    @Override
    public ManageSpriteParticles copy() {
        return new ManageSpriteParticles().setProto(this);
    }

    /**
     * Copies only the action onto this fresh instance.
     */
    protected ManageSpriteParticles setProto(ManageSpriteParticles proto) {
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
                Widget w = getWidget();
                // Widgets of any other type are ignored, so the step then does nothing.
                if (w instanceof SpriteParticles) {
                    var sp = (SpriteParticles) w;
                    switch (getAction()) {
                        case STOP:
                            sp.stop();
                            break;
                        case TERMINATE:
                            sp.terminate();
                            break;
                        // START, the only action not listed above, falls through to here and
                        // starts the particles.
                        default:
                            sp.start();
                    }
                }
            }
        };
    }

    public Action getAction() {
        return action;
    }

    public ManageSpriteParticles setAction(Action action) {
        this.action = action;
        return this;
    }

    /**
     * Zero duration makes the action fire at a single instant of the timeline.
     */
    @Override
    protected float duration() {
        return 0;
    }
}
