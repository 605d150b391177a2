/*
 * Groups child tweens into one animation. In SERIAL mode the children play in list order, in
 * PARALLEL mode they play together, and any other mode gives a no-op. Children come from a
 * "content" config array, each built through Animations.createAndSetup, or are added in code.
 * Copying calls copy() on every child. createAnimation first resolves the set's own duration,
 * either as an absolute time in milliseconds or as a percentage of the parent's duration. It then
 * builds each child's animation with this set passed as the parent, so children can resolve their
 * own durations against it.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.ExecMode;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Animations;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TweenSet extends TweenAnimation {

    public interface CFG extends TweenAnimation.CFG, TweenAnimation.CFG_DURATION {

        String EXECMODE = "mode";
        String CONTENT = "content";

    }

    /**
     * Defaults to SERIAL, and setup falls back to SERIAL as well when the configured mode is not
     * recognised.
     */
    private ExecMode mode = ExecMode.SERIAL;

    /**
     * The list order is the play order in SERIAL mode and the order of addition in PARALLEL mode.
     */
    private List<TweenAnimation> children = new ArrayList<TweenAnimation>();

    private UnitValue duration = new UnitValue(100f, Unit.PERCENT);

    /**
     * Stays 0 until createAnimation resolves it. A percent duration with no parent, or a unit that
     * is neither a time nor a percent, leaves the previous value in place.
     */
    private float _duration;

    public TweenSet() {
    }

    public TweenSet(ExecMode mode) {
        setMode(mode);
    }

    @Override
    public TweenSet copy() {
        return new TweenSet().setProto(this);
    }

    protected TweenSet setProto(TweenSet proto) {
        super.setProto(proto);
        setMode(proto.getMode());
        setDuration(proto.getDuration());
        // Existing children are cleared before the prototype's children are copied in, so setProto
        // replaces the child list rather than appending to it.
        clear();
        List<TweenAnimation> pc = proto.children;
        for (int i = 0, size = pc.size(); i < size; i++) {
            this.addChildren(pc.get(i).copy());
        }
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.EXECMODE)) {
            mode = JMM.enumVal(cfg.getValue(CFG.EXECMODE), ExecMode.class, ExecMode.SERIAL);
        }
        if (cfg.isArray(CFG.CONTENT)) {
            JMArray<JMObject<JMNode>> elements = JMM.toArray(cfg.get(CFG.CONTENT));
            // A child whose creation or setup throws is logged and skipped, so the remaining
            // children still load.
            for (JMObject<JMNode> c : elements) {
                JMObject<JMNode> wc = JMM.toObject(c);
                try {
                    this.addChildren(Animations.createAndSetup(wc));
                } catch (Exception e) {
                    log.error("Can't add child " + wc, e);
                }
            }
        }
        // The string is parsed with milliseconds as the fallback unit, matching
        // setDuration(String).
        if (cfg.contains("duration")) {
            duration = UnitValue.parse(cfg.getString("duration"), Unit.MS);
        }
    }

    public ExecMode getMode() {
        return mode;
    }

    public TweenSet setMode(ExecMode mode) {
        this.mode = mode;
        return this;
    }

    public UnitValue getDuration() {
        return duration;
    }

    public TweenSet setDuration(UnitValue duration) {
        this.duration = duration;
        return this;
    }

    public TweenSet setDuration(String duration) {
        this.duration = UnitValue.parse(duration, Unit.MS);
        return this;
    }

    /**
     * Returns a read-only view, so changes must go through addChildren and clear.
     */
    public List<TweenAnimation> getChildren() {
        return Collections.unmodifiableList(children);
    }

    /**
     * idx is passed to List.addAll, so it must lie between 0 and the current size, or an
     * IndexOutOfBoundsException is thrown.
     */
    public TweenSet addChildren(int idx, Collection<? extends TweenAnimation> items) {
        children.addAll(idx, items);
        return this;
    }

    public TweenSet addChildren(int idx, TweenAnimation... items) {
        return addChildren(idx, Arrays.asList(items));
    }

    public TweenSet addChildren(TweenAnimation item) {
        children.add(item);
        return this;
    }

    public TweenSet addChildren(TweenAnimation... items) {
        for (TweenAnimation a : items) {
            addChildren(a);
        }
        return this;
    }

    public TweenSet addChildren(Collection<? extends TweenAnimation> items) {
        children.addAll(items);
        return this;
    }

    public TweenSet clear() {
        children.clear();
        return this;
    }

    @Override
    protected float duration() {
        return _duration;
    }

    @Override
    protected Animation createAnimation() {
        Unit durUnit = duration.getUnit();
        // A time unit is converted to milliseconds directly. A percent duration is multiplied by
        // the parent's duration, which must already have been resolved.
        if (Unit.Type.TIME.equals(durUnit.getType())) {
            _duration = duration.value(0, Unit.MS);
        } else if (Unit.PERCENT.equals(durUnit) && parent != null) {
            _duration = parent.duration() * duration.value(0, Unit.PERCENT);
        }
        Animation animation;
        switch (mode) {
            case SERIAL:
                Animation.Sequence sequence = new Animation.Sequence();
                animation = sequence;
                for (int i = 0, size = children.size(); i < size; i++) {
                    // Each child receives this set as its parent, so a child's percent or
                    // parent-based duration resolves against the _duration just computed.
                    sequence.add(children.get(i).createAnimation(this));
                }
                break;
            case PARALLEL:
                Animation.Group grp = new Animation.Group();
                for (int i = 0, size = children.size(); i < size; i++) {
                    grp.add(children.get(i).createAnimation(this));
                }
                animation = grp;
                break;
            default:
                animation = new Animation.Noop();
        }
        return animation;
    }

}
