/*
 * Gates a subclass-defined change to a particle by an active flag and by a time window given as
 * fractions of the particle's lifetime. update runs only while elapsed lies strictly between
 * from×lifetime and to×lifetime. Each setting is kept in a plain field backed by a lazily created
 * bound property whose invalidate writes back to the field. The setters write the field directly
 * until that property exists, and afterwards go through the property. setup reads only the keys
 * present in the config, and getConfig writes all settings back along with a type name.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.influncers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.reflection.Dynamic;

/**
 * Influencer changes spriteParticle's properties during updates.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Influencer implements Configurable<JMObject<JMNode>> {
    interface CFG {
        String ID = "id";
        String FROM = "from";
        String TO = "to";
        String STEP = "step";
        String ACTIVE = "active";
    }

    /**
     * The defaults from 0 and to 1 cover the whole lifetime, but because the bounds are exclusive
     * an update at elapsed exactly 0 is skipped.
     */
    private float _from;

    private FloatProperty from;

    private float _to = 1;

    private FloatProperty to;

    /**
     * Default per-update amount; subclasses decide whether delta also scales it.
     */
    private float _step = 0.01f;

    private FloatProperty step;

    private boolean _active = true;

    private BooleanProperty active;

    private String _id;

    private StringProperty id;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }
        if (cfg.contains(CFG.FROM)) {
            setFrom(cfg.getFloat(CFG.FROM));
        }
        if (cfg.contains(CFG.TO)) {
            setTo(cfg.getFloat(CFG.TO));
        }
        if (cfg.contains(CFG.STEP)) {
            setStep(cfg.getFloat(CFG.STEP));
        }
        if (cfg.contains(CFG.ACTIVE)) {
            // Unlike Force.setup, this read passes no fallback value.
            setActive(cfg.getBoolean(CFG.ACTIVE));
        }
    }

    /**
     * From, to, step and active are always written, so passing the result back into setup restores
     * them. The id is written only when it is non-null, and the type falls back to "unknown" when
     * Particles has no name for this class.
     */
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = new JMBasicObject<JMNode>();
        if (getId() != null) {
            cfg.put(CFG.ID, getId());
        }
        String type = Particles.particleInfluencerType(getClass());
        if (type == null) {
            type = "unknown";
        }
        cfg.put("type", type);
        cfg.put(CFG.FROM, getFrom());
        cfg.put(CFG.TO, getTo());
        cfg.put(CFG.STEP, getStep());
        cfg.put(CFG.ACTIVE, isActive());
        return cfg;
    }

    public void apply(SpriteParticle spriteParticle, float delta) {
        if (!isActive()) {
            return;
        }
        float elapsed = spriteParticle.getElapsed();
        float lifetime = spriteParticle.getLifetime();
        // For example, from 0.25, to 0.75 and lifetime 2000 run update only while elapsed is
        // strictly between 500 and 1500.
        if (elapsed > getFrom() * lifetime && elapsed < getTo() * lifetime) {
            update(spriteParticle, delta);
        }
    }

    public StringProperty idProperty() {
        if (id == null) {
            // The property is seeded from the current field, so a value set before the first
            // request is kept. The invalidate override keeps _id in sync with later property
            // changes.
            id = new StringProperty(_id) {
                @Override
                protected void invalidate() {
                    _id = getValue();
                    super.invalidate();
                }
            };
        }
        return id;
    }

    public String getId() {
        return _id;
    }

    /**
     * Writing through the existing property, rather than only the field, notifies anything bound
     * to it.
     */
    public void setId(String value) {
        if (id == null) {
            _id = value;
        } else {
            id.setValue(value);
        }
    }

    public FloatProperty fromProperty() {
        if (from == null) {
            from = new FloatProperty(_from) {
                @Override
                protected void invalidate() {
                    _from = getValue();
                    super.invalidate();
                }
            };
        }
        return from;
    }

    public float getFrom() {
        return _from;
    }

    public void setFrom(float value) {
        if (from == null) {
            _from = value;
        } else {
            from.setValue(value);
        }
    }

    public FloatProperty toProperty() {
        if (to == null) {
            to = new FloatProperty(_to) {
                @Override
                protected void invalidate() {
                    _to = getValue();
                    super.invalidate();
                }
            };
        }
        return to;
    }

    public float getTo() {
        return _to;
    }

    public void setTo(float value) {
        if (to == null) {
            _to = value;
        } else {
            to.setValue(value);
        }
    }

    public FloatProperty stepProperty() {
        if (step == null) {
            step = new FloatProperty(_step) {
                @Override
                protected void invalidate() {
                    _step = getValue();
                    super.invalidate();
                }
            };
        }
        return step;
    }

    public float getStep() {
        return _step;
    }

    public void setStep(float value) {
        if (step == null) {
            _step = value;
        } else {
            step.setValue(value);
        }
    }

    public BooleanProperty activeProperty() {
        if (active == null) {
            active = new BooleanProperty(_active) {
                @Override
                protected void invalidate() {
                    _active = getValue();
                    super.invalidate();
                }
            };
        }
        return active;
    }

    public boolean isActive() {
        return _active;
    }

    public void setActive(boolean value) {
        if (active == null) {
            _active = value;
        } else {
            active.setValue(value);
        }
    }

    /**
     * Called only when the particle is active and inside the window, with the same delta that
     * apply received.
     */
    protected abstract void update(SpriteParticle spriteParticle, float delta);
}
