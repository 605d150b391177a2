/*
 * A zero-duration tween step that applies a chosen subset of widget properties at one instant:
 * clip, disabled, opacity, transform and visibility. Each property is a nullable field, and null
 * means the widget's value is left alone, so only keys present in the config take effect. setup
 * fills the fields, setProto copies them for copy, and the Action built in createAnimation pushes
 * each set one to the widget.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.UnitInsets;

@SuppressWarnings("unused")
public class SetProps extends TweenAnimation {

    // INSTANCE DECLARATIONS
    // - fields
    private UnitInsets clip;
    private Boolean disabled;
    private Float opacity;
    private Transform2D transform;
    private Boolean visible;

    @Override
    public SetProps copy() {
        return new SetProps().setProto(this);
    }

    /**
     * Copies every property; the clip and transform objects are shared with the prototype by
     * reference, not duplicated.
     */
    protected SetProps setProto(SetProps proto) {
        super.setProto(proto);
        setClip(proto.getClip());
        setDisabled(proto.isDisabled());
        setOpacity(proto.getOpacity());
        setTransform(proto.getTransform());
        setVisible(proto.isVisible());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // clip
        if (cfg.contains("clip")) {
            // A null clip entry maps to the UnitInsets.EMPTY sentinel, which run turns into
            // removing the clip. Leaving the field null instead would mean not touching the clip
            // at all.
            var ins = cfg.get("clip");
            setClip(JMHelper.isNull(ins) ? UnitInsets.EMPTY : new UnitInsets(ins));
        }
        // disabled
        if (cfg.contains("disabled"))
            setDisabled(cfg.getBoolean("disabled"));
        // opacity
        if (cfg.contains("opacity"))
            setOpacity(cfg.getFloat("opacity", 1F));
        // transform
        if (cfg.contains("xform")) {
            // A fresh Transform2D is created on each setup and then configured from the "xform"
            // entry.
            setTransform(new Transform2D());
            getTransform().setup(cfg.get("xform"));
        }
        // visible
        if (cfg.contains("visible"))
            setVisible(cfg.getBoolean("visible", true));
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                if (getClip() != null) {
                    // This is an identity comparison with the sentinel, so only that exact
                    // instance clears the clip.
                    if (getClip() == UnitInsets.EMPTY)
                        getWidget().setClip(null);
                    else {
                        // Clip units are turned into pixels from the widget's size at the moment
                        // the step fires, not the size it had at setup.
                        var w = getWidget().width();
                        var h = getWidget().height();
                        getWidget().setClip(
                                getClip().top().pixels(w),
                                getClip().right().pixels(h),
                                getClip().bottom().pixels(w),
                                getClip().left().pixels(h)
                        );
                    }
                }
                // Each remaining property is applied only when set, independently of the others.
                if (isDisabled() != null)
                    getWidget().setDisabled(isDisabled());
                if (getOpacity() != null)
                    getWidget().setOpacity(getOpacity());
                // The widget's existing transform is overwritten in place from the stored one.
                if (getTransform() != null)
                    getWidget().transform().set(getTransform());
                if (isVisible() != null)
                    getWidget().setVisible(isVisible());
            }
        };
    }

    public UnitInsets getClip() {
        return clip;
    }

    public SetProps setClip(UnitInsets clip) {
        this.clip = clip;
        return this;
    }

    public Boolean isDisabled() {
        return disabled;
    }

    public SetProps setDisabled(Boolean disabled) {
        this.disabled = disabled;
        return this;
    }

    public Float getOpacity() {
        return opacity;
    }

    public SetProps setOpacity(Float opacity) {
        this.opacity = opacity;
        return this;
    }

    public Transform2D getTransform() {
        return transform;
    }

    public SetProps setTransform(Transform2D transform) {
        this.transform = transform;
        return this;
    }

    public Boolean isVisible() {
        return visible;
    }

    public SetProps setVisible(Boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * Zero duration makes all assignments happen at a single instant.
     */
    @Override
    protected float duration() {
        return 0;
    }
}
