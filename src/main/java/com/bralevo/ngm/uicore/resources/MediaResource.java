/*
 * Base for media resources that adds a muted flag, read from the muted config key after the base
 * setup, and uses MEDIA as the default directory. The current value lives in _muted; a bindable
 * property is created only when mutedProperty is first asked for, and from then on setMuted goes
 * through it. Subclasses apply each change in invalidateMute, which is called whenever the value
 * changes by either route.
 */
package com.bralevo.ngm.uicore.resources;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.utils.binding.properties.BooleanProperty;

public abstract class MediaResource extends LoadableResource {

    public interface CFG extends LoadableResource.CFG {
        String MUTED = "muted";
    }

    /**
     * Null until mutedProperty is first called.
     */
    private BooleanProperty muted;
    private boolean _muted = false; // real value of muted

    public MediaResource() {
        super();
    }

    public MediaResource(JMObject<JMNode> config) {
        super(config);
    }

    public MediaResource(String url) {
        super(url);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.MUTED)) {
            setMuted(cfg.getBoolean(CFG.MUTED));
        }
    }

    @Override
    protected Resources.Dir getDefaultDir() {
        return Resources.Dir.MEDIA;
    }

    /**
     * The property starts at the current _muted, so an earlier setMuted call is kept
     * once it exists. Each invalidation copies the value to _muted before invalidateMute.
     */
    public BooleanProperty mutedProperty() {
        if (muted == null) {
            muted = new BooleanProperty(_muted) {
                @Override
                protected void invalidate() {
                    _muted = getValue();
                    super.invalidate();
                    invalidateMute();
                }
            };
        }
        return muted;
    }

    /**
     * Without the property only an actual change updates _muted and calls invalidateMute; with it,
     * the property's invalidate does both.
     */
    public void setMuted(boolean value) {
        if (muted == null) {
            if (_muted != value) {
                _muted = value;
                invalidateMute();
            }
        } else {
            muted.setValue(value);
        }
    }

    public boolean isMuted() {
        // Reads _muted, which both routes keep current.
        return _muted;
    }

    protected abstract void invalidateMute();

}
