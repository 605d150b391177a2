/*
 * A zero-duration tween step that reruns setup on the target widget with a stored config object,
 * applying widget configuration at a point in an animation. setup takes the "config" entry
 * whenever the key exists, converting it through JMM.toObject. copy shares the same config object
 * with the clone rather than duplicating it.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.project.JMM;

public class SetConfig extends TweenAnimation {

    // INSTANCE DECLARATIONS
    // - fields
    private JMObject<JMNode> config;

    @Override
    public SetConfig copy() {
        return new SetConfig().setProto(this);
    }

    protected SetConfig setProto(SetConfig proto) {
        super.setProto(proto);
        // set internals
        setConfig(proto.getConfig());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // contains is used here, not isValue, so any node under "config" is accepted and
        // converted.
        if (cfg.contains("config"))
            setConfig(JMM.toObject(cfg.get("config"), false));
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                // With no config stored, the step does nothing.
                if (getConfig() != null)
                    getWidget().setup(config);
            }
        };
    }

    public JMObject<JMNode> getConfig() {
        return config;
    }

    public SetConfig setConfig(JMObject<JMNode> config) {
        this.config = config;
        return this;
    }

    @Override
    protected float duration() {
        return 0;
    }
}
