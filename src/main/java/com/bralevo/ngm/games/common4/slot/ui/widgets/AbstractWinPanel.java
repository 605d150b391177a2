/*
 * Shows a slot win and ticks the displayed amount up from a start value towards the total win, and
 * builds the animations that show, hide and cancel the panel. On first setup, a listener maps the
 * progress property (0 to 1) to setWin, which each subclass renders. WinPanelAnimator's tickup
 * animation drives that property, and tickup handlers listen to the same property for its start
 * and end. setLastSpinResult must run before a tickup so that startWin and totalWin hold the
 * current spin's amounts.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.audio.Soundtrack;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.ui.FullScreenListener;
import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.core.utils.StringUtils;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.ReelsSpinMode;
import com.bralevo.ngm.games.common4.slot.model.state.SlotMode;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.IWinPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.media.SoundSelector;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.concurrent.Handler;

public abstract class AbstractWinPanel extends Panel implements IWinPanel {

    /**
     * A no-op callback for deferred actions that have nothing to run afterwards, as in
     * hideAfterPause.
     */
    protected final Runnable EMPTY_CALLBACK = new Runnable() {
        @Override
        public void run() {}
    };

    protected boolean initialized;
    protected boolean winPanelShown = true;
    protected boolean monospace;
    protected long startWin;
    protected long totalWin;
    /**
     * Tickup progress: 0 at the start and 1 at the end; it holds -1 until a tickup first sets it.
     */
    protected FloatProperty winIncreaseProperty = new FloatProperty(-1f);
    protected FullScreenListener skipListener;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("monospace"))
            setMonospace(cfg.getBoolean("monospace"));

        // setup may run more than once, but the guard keeps init to one call, so the progress
        // listener and skip listener are never added twice (a duplicate listener would call setWin
        // twice per tick).
        if (!initialized) {
            initialized = true;
            init();
        }
    }

    protected void init() {
        winIncreaseProperty.addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty progress) {
                // tick the displayed win up from startWin towards totalWin as progress goes from 0 to 1
                setWin(MathUtils.round(startWin + 1 + (totalWin - 1) * progress.getValue().doubleValue()));
            }
        });
        if (SlotGame.config().getAnimationsConfig().isSkipWinByClick()) {
            addChildren(skipListener = new SkipListener(this));
        }
    }

    protected String winToString(long win) {
        String txt = SlotGame.formatAmount(win);
        if (isMonospace())
            txt = StringUtils.monospace(txt);
        return txt;
    }

    public boolean isMonospace() {
        return monospace;
    }

    public void setMonospace(boolean monospace) {
        this.monospace = monospace;
    }

    @Override
    public FloatProperty getWinIncreaseProperty() {
        return winIncreaseProperty;
    }

    @Override
    public void addTickupHandler(final AnimationHandler handler) {
        // The listener calls onStart each time progress becomes 0. It calls onEnd once, when
        // progress reaches 1, and then removes itself, so each handler serves one tickup; null
        // values are ignored.
        winIncreaseProperty.addListener(new InvalidationListener<FloatProperty>() {
            @Override
            public void invalidated(FloatProperty property) {
                if(property.getValue() != null) {
                    if (property.getValue() == 0)
                        handler.onStart();
                    else if (property.getValue() == 1f) {
                        handler.onEnd();
                        winIncreaseProperty.removeListener(this);
                    }
                }
            }
        });
    }

    @Override
    public void show(Sound winSound, Runnable canSpinHandler) {
        show(winSound, getTickupDuration(winSound), canSpinHandler);
    }

    @Override
    public void show(Sound winSound, int duration, Runnable canSpinHandler) {
        show(winSound, duration, canSpinHandler, false);
    }

    @Override
    public void hideAfterPause() {
      startDeferredSpin(EMPTY_CALLBACK);
    }

    /**
     * Inner class, so its animations write the enclosing panel's progress property. Each slot
     * starts as NOOP, so the stop calls below need no null checks before the first real animation
     * is assigned.
     */
    public abstract class WinPanelAnimator {

        public final Animation NOOP = new Animation.Noop();

        protected Animation winToggle = NOOP;
        public Animation winIncrease = NOOP;
        public Animation winDelay = NOOP;
        public Animation winPanel = NOOP;

        public Animation getHide() {
            return getHide(0);
        }

        /**
         * Stops any pending delayed hide and the running toggle before making a new hide toggle.
         * With delay > 0 the toggle is wrapped behind a Delay and kept in winDelay, so getShow or
         * stopWin can still cancel the hide before it happens.
         */
        public Animation getHide(int delay) {
            winDelay.stop();
            winToggle.stop();
            winToggle = getToggle(false, false);
            Animation animation;
            if (delay > 0) {
                animation = new Animation.Sequence(new Animation.Delay(delay), winToggle);
                winDelay = animation;
            } else {
                animation = winToggle;
            }
            return animation;
        }

        /**
         * Stopping winDelay first keeps an earlier delayed hide from hiding the panel again after
         * this show.
         */
        public Animation getShow(boolean fast) {
            winDelay.stop();
            winToggle.stop();
            return winToggle = getToggle(true, fast);
        }

        /**
         * Replaces any running tickup. The Delay reports its progress into winIncreaseProperty,
         * and the wrapping handler pins the bounds to 0 on start and 1 on end.
         */
        public Animation getIncreaseWin(float duration) {
            winIncrease.stop();
            winIncrease = new NestedGroup(new Animation.Delay(duration, new Handler<Float>() {
                @Override
                public void handle(Float progress) {
                    winIncreaseProperty.setValue(progress);
                }
            }));
            winIncrease.setAnimationHandler(new AnimationHandler() {

                @Override
                public void onStart() {
                    winIncreaseProperty.setValue(0);
                }

                @Override
                public void onEnd() {
                    // The balance event is fired before progress is set to 1, so it comes before
                    // the onEnd handlers that addTickupHandler registered.
                    if (SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
                        Events.fire(new UpdateBalanceEvent());
                    }
                    winIncreaseProperty.setValue(1);
                }

            });
            return winIncrease;
        }

        protected abstract Animation getToggle(boolean show, boolean fast);

        public void stopIncreaseWin() {
            winIncrease.stop();
        }

        /**
         * The stop methods nest: each one stops what the previous one stops plus one more
         * animation, ending with cancelWin, which also stops winPanel.
         */
        public void stopTickup() {
            winToggle.stop();
            stopIncreaseWin();
        }

        public void stopWin() {
            winDelay.stop();
            stopTickup();
        }

        public void cancelWin() {
            winPanel.stop();
            stopWin();
        }
    }

    @Override
    public void setLastSpinResult(ISpinResult spinResult) {
        // Marked as shown when there is no result or its win range is 0.
        winPanelShown = spinResult == null || spinResult.getWinRange() == 0;
        // Before extra free spins are awarded, the free-spins mode decides whether wins
        // accumulate, not the active mode.
        SlotMode mode = SlotGame.state().isBeforeMoreFreeSpins() ? SlotGame.state().getFreeSpinsMode() : (SlotMode) SlotGame.state().getActiveMode();
        // In a cumulative feature, the tickup starts from the feature's previous win; otherwise it
        // starts from 0.
        setStartWin(isCumulativeMode(mode) ? ((ReelsSpinFeatureMode)mode).getPreviousWin() : 0);
        setTotalWin(spinResult != null ? spinResult.getTotalWin() : 0);
    }

    @Override
    public void setTotalWin(long totalWin) {
        this.totalWin = totalWin;
    }

    @Override
    public void setStartWin(long startWin) {
        this.startWin = startWin;
    }

    @Override
    public int getWinRange() {
        return SlotGame.engine().getWinRange(totalWin);
    }

    @Override
    public int getTickupDuration(Sound winSound) {
        // Gives 0 when there is no sound. Otherwise the sound is unwrapped step by step: a
        // reference becomes its real sound, a selector becomes its current choice, then a
        // Soundtrack gives its end point and any other sound gives its full duration.
        int duration = 0;
        if (winSound != null) {
            winSound = winSound instanceof Sound.Ref ? ((Sound.Ref)(winSound)).getReal() : winSound;
            winSound = winSound instanceof SoundSelector ? ((SoundSelector) winSound).getCurrent() : winSound;
            duration = winSound instanceof Soundtrack ? ((Soundtrack) winSound).getEndPoint() : winSound.getDuration();
        }
        return duration;
    }

    protected boolean isCumulativeMode(GameMode mode) {
        return mode instanceof ReelsSpinFeatureMode && ((ReelsSpinFeatureMode)mode).getFeature().isCumulativeWin();
    }

    /**
     * Uses the current mode, which must be an unfinished cumulative feature, or keep-last-win,
     * which isKeepLastWin checks against the active mode.
     */
    public boolean isCumulativeMode() {
        GameMode mode = SlotGame.state().getCurrentMode();
        return (isCumulativeMode(mode) && !((ReelsSpinFeatureMode)mode).isCompleted()) || isKeepLastWin();
    }

    public boolean isKeepLastWin() {
        boolean isKeepLastWin = false;
        GameMode mode = SlotGame.state().getActiveMode();
        if (mode instanceof ReelsSpinMode) {
            ReelsSpinMode rsMode = (ReelsSpinMode) mode;
            // Keep-last-win counts only once the reel-spin mode has completed.
            isKeepLastWin = rsMode.getFeature().isKeepLastWin() && rsMode.isCompleted();
        }
        return isKeepLastWin;
    }

    protected SlotGameConfiguration.WinLevel lvlConfig(int level) {
        return SlotGame.config().getAnimationsConfig().getWinLevels().get(level);
    }

    protected class SkipListener extends FullScreenListener {
        public SkipListener(final IWinPanel winPanel) {
            setId("win-panel.skip-listener");
            setPropagative(true);
            // A click anywhere the full-screen listener covers calls skip on the panel passed to
            // the constructor.
            addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    winPanel.skip();
                }
            });
        }
    }

    /**
     * Called on every tickup progress change with the rounded amount to display.
     */
    public abstract void setWin(long win);

}
