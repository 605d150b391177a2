/*
 * Plays or stops a sound as an instant step inside a tween sequence. setup reads the action, a
 * sound name wrapped in Sound.Ref, a cycle count and a named filter. createAnimation returns an
 * action whose run performs the chosen operation on that sound when the sequence reaches it, and
 * duration reports 0 so the step takes no time.
 */
package com.bralevo.ngm.games.common4.core.ui.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Filter;

public class TweenSound extends TweenAnimation {

    private Action action;
    private Sound sound;
    /**
     * Cycle count passed to play; it defaults to 1, and setup also falls back to 1.
     */
    private int cycles = 1;
    private Filter<Sound> filter;

    @Override
    public TweenSound copy() {
        return new TweenSound().setProto(this);
    }

    /**
     * The copy shares the same Sound and Filter objects as the source.
     */
    protected TweenSound setProto(TweenSound other) {
        super.setProto(other);
        setAction(other.getAction());
        setSound(other.getSound());
        setFilter(other.getFilter());
        setCycles(other.getCycles());
        return this;
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // An unknown action name becomes null, which run() treats as PLAY.
        if (cfg.isValue("action")) setAction(JMM.enumVal(cfg.getValue("action"), TweenSound.Action.class, null));
        if (cfg.contains("sound")) sound = new Sound.Ref(cfg.getString("sound"));
        if (cfg.contains("cycles")) setCycles(cfg.getInt("cycles", 1));
        if (cfg.contains("filter")) setFilter(parseFilter(cfg.getString("filter")));
    }

    /**
     * Maps the names pool_inactive, pool_free, pool_hasntloops and silence to the matching Sound
     * filters; null or any other name gives null, which means play without a check.
     */
    protected Filter<Sound> parseFilter(String filter) {
        Filter<Sound> ret = null;
        if (filter!=null) {
            if (filter.equals("pool_inactive")) ret = Sound.IF_POOL_INACTIVE;
            else if (filter.equals("pool_free")) ret = Sound.IF_POOL_FREE;
            else if (filter.equals("pool_hasntloops")) ret = Sound.IF_POOL_HASNTLOOPS;
            else if (filter.equals("silence")) ret = Sound.IF_SILENCE;
        }
        return ret;
    }

    @Override
    protected Animation createAnimation() {
        return new Animation.Action() {
            @Override
            public void run() {
                switch (getAction() != null ? getAction() : TweenSound.Action.PLAY) {
                    // STOP and STOP_POOL ignore the filter and the cycle count; only playing
                    // consults them.
                    case STOP:
                        sound.stop();
                        break;
                    case STOP_POOL:
                        sound.stopPool();
                        break;
                    default:
                        // Without a filter the sound always plays; with one it plays only when the
                        // filter accepts it.
                        if (filter==null || filter.accept(sound)) {
                            sound.play(getCycles(),null);
                        }
                }
            }
        };
    }

    @Override
    protected float duration() {
        return 0;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public Sound getSound() {
        return sound;
    }

    public void setSound(Sound sound) {
        this.sound = sound;
    }

    public Filter<Sound> getFilter() {
        return filter;
    }

    public void setFilter(Filter<Sound> filter) {
        this.filter = filter;
    }

    public int getCycles() {
        return cycles;
    }

    public void setCycles(int cycles) {
        this.cycles = cycles;
    }


    public enum Action {
        PLAY,
        STOP,
        STOP_POOL;
    }


}
