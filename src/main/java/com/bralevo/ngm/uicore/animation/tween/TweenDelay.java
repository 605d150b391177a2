/*
 * Adds a pause to a tween tree. Its length is a UnitValue that defaults to one second or is parsed
 * from the "duration" config string with milliseconds as the fallback unit. createAnimation
 * resolves this length to milliseconds against the parent's duration and caches the result, so
 * duration() can report it afterwards.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class TweenDelay extends TweenAnimation {

    public interface CFG extends TweenAnimation.CFG, TweenAnimation.CFG_DURATION {}

    private float _duration;

    private UnitValue duration = new UnitValue(1f, Unit.SEC);

    public TweenDelay() {
    }

    public TweenDelay(UnitValue duration) {
        setDuration(duration);
    }

    @Override
    public TweenDelay copy() {
        return new TweenDelay().setProto(this);
    }

    protected TweenDelay setProto(TweenDelay proto) {
        super.setProto(proto);
        setDuration(proto.getDuration());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("duration")) {
            duration = UnitValue.parse(cfg.getString("duration"), Unit.MS);
        }
    }

    public UnitValue getDuration() {
        return duration;
    }

    public TweenDelay setDuration(UnitValue duration) {
        this.duration = duration;
        return this;
    }

    @Override
    protected Animation createAnimation() {
        // parent must be set before this runs, because its duration is read here. Until this has
        // run, duration() returns the field's default of 0.
        _duration = duration.value(1000f, parent.duration(), Unit.MS);
        return new Animation.Delay(_duration);
    }

    @Override
    protected float duration() {
        return _duration;
    }

}
