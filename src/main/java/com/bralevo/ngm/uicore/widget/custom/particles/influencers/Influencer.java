/*
 * Changes one aspect of a particle during part of its life, given as fractions of its lifetime.
 * setup and getConfig read and write the id, from, to, step and active settings. apply checks the
 * active flag and the life window, then calls the subclass's update. Each setting lives in a plain
 * field and gets a bindable property only when first asked for.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.influencers;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Influencer implements ConfigurableResource {

    interface CFG {

        String ID = "id";

        String FROM = "from";

        String TO = "to";

        String STEP = "step";

        String ACTIVE = "active";
    }

    private StringProperty id;

    private String _id;

    private FloatProperty from;

    private float _from;

    private FloatProperty to;

    /**
     * Defaults cover the whole life: from is 0 and to is 1.
     */
    private float _to = 1;

    private FloatProperty step;

    /**
     * Per-update amount that subclasses add or subtract; its meaning depends on the subclass.
     */
    private float _step = 0.01f;

    private BooleanProperty active;

    /**
     * Active by default, which is why getConfig writes the flag only when it is false.
     */
    private boolean _active = true;

    /**
     * Each key is optional; absent keys keep the current value.
     */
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
            setActive(cfg.getBoolean(CFG.ACTIVE));
        }
    }

    /**
     * Builds a fresh config object holding id, from, to and step every time; active is added only
     * when false, so a default-active influencer reads back without that key.
     */
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = new JMBasicObject<>();
        cfg.put(CFG.ID, new JMText(getId()));
        cfg.put(CFG.FROM, JMM.jmNumber(getFrom()));
        cfg.put(CFG.TO, JMM.jmNumber(getTo()));
        cfg.put(CFG.STEP, JMM.jmNumber(getStep()));
        if (!isActive()) {
            cfg.put(CFG.ACTIVE, false);
        }
        return cfg;
    }

    /**
     * The window is open at both ends. For example, from 0.2, to 0.8 and lifetime 1000 run update
     * only while elapsed is strictly between 200 and 800. With the defaults, elapsed exactly 0 or
     * exactly equal to the lifetime is skipped.
     */
    public void apply(float delta, Particle particle) {
        if (isActive()) {
            float elapsed = particle.getElapsed();
            float lifetime = particle.getLifetime();
            if (elapsed > (getFrom() * lifetime) && elapsed < (getTo() * lifetime)) {
                update(delta, particle);
            }
        }
    }

    /**
     * Same lazy pattern as the other properties: the property is created from the field, and its
     * invalidate override writes every change back to the field, so getters always read the field.
     */
    public StringProperty idProperty() {
        if (id == null) {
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
     * Before idProperty is first called only the field changes; afterwards the property is set so
     * its listeners are notified.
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
     * Called only inside the active life window; delta is passed through unchanged from apply.
     */
    protected abstract void update(float delta, Particle particle);

}
