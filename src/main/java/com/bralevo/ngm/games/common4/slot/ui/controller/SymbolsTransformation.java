/*
 * Manages symbols locked on reel positions for a number of rounds. Each lock is drawn either by
 * swapping the reel symbol or by a highlight widget over the slot, as SymbolsTransformConfig
 * chooses. New locks are queued in _lock and merged into lockedSymbols when animateLockedSymbols,
 * showLockedSymbols or the SpinStarted handler shows them. prepareNextRound counts rounds down,
 * and the spin-start handler releases entries that reached zero with a staggered unlock animation.
 * Locks and releases are also reported to the engine display as freezing symbols, and
 * stopLockAnimation, run on StopAllAnimationsEvent and before each new animation, removes
 * animation widgets and restores the locked look.
 */
package com.bralevo.ngm.games.common4.slot.ui.controller;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.StopAllAnimationsEvent;
import com.bralevo.ngm.games.common4.slot.events.ui.SpinStarted;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolsTransformConfig;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SymbolsTransformation {

    /**
     * Locked symbol id at a slot, with the rounds it stays. remained is changed in place by
     * unlockSymbol and prepareNextRound; zero means the lock is released at the next spin start.
     */
    public static class LockedSymbol {

        private Slot slot;
        private int id;
        private int remained;

        public LockedSymbol(Slot slot, int id, int remained) {
            this.slot = slot;
            this.id = id;
            this.remained = remained;
        }

        public Slot getSlot() {
            return slot;
        }

        public int getId() {
            return id;
        }

        public int getRemained() {
            return remained;
        }

    }

    /**
     * Locks requested since the last show, keyed by slot; a later request for the same slot
     * replaces the earlier one. Insertion order sets the stagger order of the lock animations.
     */
    private Map<Slot, LockedSymbol> _lock = new LinkedHashMap<>();
    /**
     * Locks already shown; an entry stays until its count reaches zero at a spin start or
     * clearLockedSymbols runs.
     */
    private Map<Slot, LockedSymbol> lockedSymbols = new LinkedHashMap<>();

    /**
     * Starts as a no-op so stop() can be called before any animation exists.
     */
    private Animation lockAnimation = new Animation.Noop();

    /**
     * Highlight image per slot, used when reel symbols are not replaced; created lazily and
     * dropped when hidden with remove.
     */
    private Map<Slot, Widget> lockedWidgets = new HashMap<>();
    /**
     * Lock or unlock animation widgets per slot, kept so stopLockAnimation can detach them;
     * entries are removed only there.
     */
    private Map<Slot, Widget> lockedAnimations = new HashMap<>();

    protected SymbolAnimator symbolAnimator;
    protected IReelsController reelsController;

    protected SymbolsTransformConfig cfg;

    public SymbolsTransformation(SymbolAnimator symbolAnimator, IReelsController reelsController) {
        this.symbolAnimator = symbolAnimator;
        this.reelsController = reelsController;

        cfg = SlotGame.config().getSymbolsTransformConfig();

        addEventHandlers();
    }

    protected void addEventHandlers() {
        GameContext.addDisposableHandler(StopAllAnimationsEvent.class, new Handler<StopAllAnimationsEvent>() {
            @Override
            public void handle(StopAllAnimationsEvent event) {
                stopLockAnimation();
            }
        });

        GameContext.addDisposableHandler(SpinStarted.class, new Handler<SpinStarted>() {
            @Override
            public void handle(SpinStarted event) {
                animateUnlockedSymbols();
            }
        });
    }

    public boolean isDisabled() {
        return cfg.isDisabled();
    }

    public Map<Slot, LockedSymbol> getLockedSymbols() {
        return lockedSymbols;
    }

    /**
     * A request equal to the shown lock, with the same id and remaining count, is not queued
     * again, so it is not re-animated. The engine display is told about the freezing symbol either
     * way.
     */
    public void lockSymbol(Slot slot, int id, int remained) {
        if (isDisabled()) {
            return;
        }

        LockedSymbol s = lockedSymbols.get(slot);
        if (s == null || s.id != id || s.remained != remained) {
            _lock.put(slot, new LockedSymbol(slot, id, remained));
        }

        SlotGame.engine().getDisplay().addFreezingSymbol(slot, id);
    }

    /**
     * Only shown locks are affected; a lock still queued in _lock keeps its count. A count of zero
     * makes the next spin start release the slot.
     */
    public void unlockSymbol(Slot slot) {
        LockedSymbol s = lockedSymbols.get(slot);
        if (s != null) {
            s.remained = 0;
        }
    }

    /**
     * Counts queued and shown locks down by one, never below zero. A lock with 2 rounds reaches 0
     * after two calls and is released at the following spin start.
     */
    public void prepareNextRound() {
        for (LockedSymbol s : lockedSymbols.values()) {
            if (s.remained > 0) {
                s.remained--;
            }
        }
        for (LockedSymbol s : _lock.values()) {
            if (s.remained > 0) {
                s.remained--;
            }
        }
    }

    ///////////////////// SYMBOLS ANIMATION ///////////////////////////

    public boolean hasLockAnimation() {
        // && binds tighter than ||. The result is true when anything is queued, or when shown
        // locks exist in replace mode, because the spin-start handler put the original symbols
        // back on the reels for them.
        return !_lock.isEmpty() || !lockedSymbols.isEmpty() && cfg.getLockedSymbolsConfig().isReplaceReelSymbols();
    }

    // animate newly locked symbols and all already locked but update/replace
    public void animateLockedSymbols(Runnable callback) {
        // Stopping first restores any widget left by an earlier animation. With nothing to show,
        // the callback runs at once and no animation is created.
        stopLockAnimation();

        if (!hasLockAnimation()) {
            if (callback != null) callback.run();
            return;
        }

        Animation.Group grp = new Animation.Group();

        if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
            // Snapshot taken before the merge below, so the replace action touches only symbols
            // that were already shown, not the new ones handled by their own lock animations.
            final Map<Slot, LockedSymbol> shown = new LinkedHashMap<>(lockedSymbols);
            grp.add(new Animation.Action() {
                @Override
                public void run() {
                    for (LockedSymbol s : shown.values()) {
                        hideSymbolImage(s, false);
                        reelsController.replaceSymbol(s.getSlot(), s.getId());
                    }
                }
            });
        }

        // Queued locks start staggered: with a delay of 150, the third one waits 2 × 150 = 300. A
        // slot that is already shown gets the update animation, which first removes the old look;
        // the containsKey check runs before the merge below.
        int i = 0;
        for (LockedSymbol s : _lock.values()) {
            grp.add(
                    new Animation.Sequence(
                            new Animation.Delay(cfg.getLockedSymbolsConfig().getDelayBetweenLock() * i),
                            lockedSymbols.containsKey(s.getSlot()) ? createUpdateAnimation(s) : createLockAnimation(s)
                    )
            );
            i++;
        }

        // Merged here, before the animation runs. The replace action uses a copy taken earlier, and
        // stopping early still leaves the state committed.
        lockedSymbols.putAll(_lock);
        _lock.clear();

        // The callback action is sequenced after the whole group.
        lockAnimation = new Animation.Sequence(grp, new Animation.Action(callback));
        lockAnimation.start();
    }

    // show locked symbols without animation, instead of animateLockedSymbols
    public void showLockedSymbols() {
        // Reaches the same end state as animateLockedSymbols without animating. For a queued slot
        // that was already shown, the old image is removed before the new look is applied. In
        // image mode, shown locks that are not queued are left as they are.
        stopLockAnimation();

        if (hasLockAnimation()) {
            if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                // replace symbols on reels from original to correct id
                for (LockedSymbol s : lockedSymbols.values()) {
                    hideSymbolImage(s, false);
                    reelsController.replaceSymbol(s.getSlot(), s.getId());
                }
            }

            for (LockedSymbol s : _lock.values()) {
                if (lockedSymbols.containsKey(s.getSlot())) {
                    hideSymbolImage(s, true);
                }

                if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                    reelsController.replaceSymbol(s.getSlot(), s.getId());
                } else {
                    showSymbolImage(s);
                }
            }

            lockedSymbols.putAll(_lock);
            _lock.clear();
        }
    }

    // called on SpinStarted
    public void animateUnlockedSymbols() {
        stopLockAnimation();

        // show locked symbols, if wasn't called, where its needed
        if (!_lock.isEmpty()) {
            // Queued locks are shown through the image widget here whatever the replace setting,
            // then merged.
            for (LockedSymbol s : _lock.values()) {
                if (lockedSymbols.containsKey(s.getSlot())) {
                    hideSymbolImage(s, true);
                }
                showSymbolImage(s);
            }
            lockedSymbols.putAll(_lock);
            _lock.clear();
        }

        // With nothing locked, lockAnimation keeps the previous, already stopped animation.
        if (lockedSymbols.isEmpty()) return;

        Animation.Group grp = new Animation.Group();

        int i = 0;
        // An iterator is used so released entries can be removed while walking the map.
        Iterator<Slot> itr = lockedSymbols.keySet().iterator();
        while (itr.hasNext()) {
            LockedSymbol s = lockedSymbols.get(itr.next());
            // Locks with rounds left stay. In replace mode the reel gets its original symbol back
            // and the image keeps the locked look.
            if (s.getRemained() != 0) {
                // has some rounds for playing
                if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                    // replace symbols on reels from transformed to original
                    reelsController.replaceSymbol(s.getSlot(), SlotGame.engine().getDisplay().getOriginalSymbolUIId(s.getSlot()));
                    showSymbolImage(s);
                }
                continue;
            }

            // unlock

            if (cfg.getLockedSymbolsConfig().isSpinWithReel()) {
                // hide old locked, reel symbol will be spinning to new locked
                hideSymbolImage(s, true);
                reelsController.replaceSymbol(s.getSlot(), s.getId());
            } else {

                // Otherwise the locked look goes at once: the original symbol comes back in
                // replace mode, or the image is removed. An unlock animation is then queued with a
                // stagger of delayBetweenUnlock times its index, and spin-with-reel releases do
                // not advance that index.
                if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                    reelsController.replaceSymbol(s.getSlot(), SlotGame.engine().getDisplay().getOriginalSymbolUIId(s.getSlot()));
                } else {
                    hideSymbolImage(s, true);
                }

                grp.add(
                        new Animation.Sequence(
                                new Animation.Delay(cfg.getLockedSymbolsConfig().getDelayBetweenUnlock() * i),
                                createSymbolAnimation(s, "unlock")
                        )
                );
                i++;
            }

            // Every released lock leaves the map and the display's freezing set, whichever branch
            // was taken.
            itr.remove();

            SlotGame.engine().getDisplay().removeFreezingSymbol(s.getSlot());
        }

        lockAnimation = grp;
        SymbolAnimator.startImmediately(lockAnimation);
    }

    // stop symbol animation and restore symbol on reel
    public void stopLockAnimation() {
        // Every animation widget is detached. Slots still locked get their locked look back, and
        // all reel symbols are shown again to undo any hiding done by createSymbolAnimation. When
        // no animation widget exists, only the stop happens.
        lockAnimation.stop();

        if (!lockedAnimations.isEmpty()) {
            for (Slot slot : lockedAnimations.keySet()) {
                Widget w = lockedAnimations.get(slot);
                w.removeFromParent();

                LockedSymbol symbol = lockedSymbols.get(slot);
                if (symbol != null) {
                    if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                        reelsController.replaceSymbol(symbol.getSlot(), symbol.getId());
                    } else {
                        showSymbolImage(symbol);
                    }
                }
            }
            lockedAnimations.clear();

            reelsController.showAllSymbols();
        }
    }


    ////////////////  CLEAR  //////////////////

    public void clearLockedSymbols(boolean leaveOnReels) {
        // Does nothing while the feature is disabled, even if locks exist.
        if (isDisabled()) return;

        stopLockAnimation();

        // With leaveOnReels the reel gets the locked id; otherwise replace mode restores the
        // original symbol and image mode leaves the reel as it is. The image is removed in every
        // case, and queued locks are dropped without touching the reels.
        for (LockedSymbol s : lockedSymbols.values()) {
            if (leaveOnReels) reelsController.replaceSymbol(s.getSlot(), s.getId());
            else if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                reelsController.replaceSymbol(s.getSlot(), SlotGame.engine().getDisplay().getOriginalSymbolUIId(s.getSlot()));
            }
            hideSymbolImage(s, true);
        }

        lockedSymbols.clear();
        _lock.clear();

        SlotGame.engine().getDisplay().clearFreezingSymbols();
    }


    /////////////////  UTIL methods ///////////////////

    protected Widget createAnimatedWidget(LockedSymbol s, String animId) {
        SymbolAnimations.Entry animCfg;
        Widget symbolAnimation;

        // Returns null when the symbol id has no animation set, or the set has no entry for
        // animId; createSymbolAnimation then builds an empty sequence. The config is read back
        // from the created widget, and its front flag decides the widget's layering.
        SymbolAnimations anims = SlotGame.config().getSymbolAnimations().get(s.getId());
        if (anims != null) {
            animCfg = anims.get(animId);
            if (animCfg != null) {
                // show symbol animation
                symbolAnimator.getSymbolAnimation(s.getId(), animCfg);
                symbolAnimation = symbolAnimator.getSymbolAnimation(s.getId(), animCfg);
                animCfg = symbolAnimator.getConfig(symbolAnimation, animCfg);
                symbolAnimator.addToScene(symbolAnimation, s.getSlot(), animCfg.isFront());

                return symbolAnimation;
            }
        }

        return null;
    }

    protected Widget createSymbolImage(LockedSymbol s) {
        // create hidden symbol image
        Widget w = symbolAnimator.getSymbolHighlighting(s.getSlot());
        w.setVisible(false);
        symbolAnimator.addToScene(w, s.getSlot(), false);

        return w;
    }

    protected void showSymbolImage(LockedSymbol s) {
        // show symbol image
        Widget w = lockedWidgets.get(s.getSlot());
        // Created on the first show for a slot and reused afterwards.
        if (w == null) {
            lockedWidgets.put(s.getSlot(), w = createSymbolImage(s));
        }
        SymbolAnimator.startAnimations(w);
    }

    protected void hideSymbolImage(LockedSymbol s, boolean remove) {
        // hide symbol image
        Widget w = lockedWidgets.get(s.getSlot());
        if (w != null) {
            SymbolAnimator.stopAnimations(w);
            // Without remove, the widget stays attached and the next show reuses it; with remove,
            // the next show builds a new one.
            if (remove) {
                w.removeFromParent();
                lockedWidgets.remove(s.getSlot());
            }
        }
    }

    protected Animation createUpdateAnimation(final LockedSymbol s) {
        // For a slot locked again with a new id or count, the old image is removed first and, in
        // replace mode, the original reel symbol is restored before the new lock animation plays.
        return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        // stop image animation and restore original symbol
                        hideSymbolImage(s, true);
                        if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
                            reelsController.replaceSymbol(s.getSlot(), SlotGame.engine().getDisplay().getOriginalSymbolUIId(s.getSlot()));
                        }
                    }
                }, createLockAnimation(s)
        );
    }

    protected Animation createLockAnimation(final LockedSymbol s) {
        Animation.Sequence seq = new Animation.Sequence(createSymbolAnimation(s, "lock"));

        if (cfg.getLockedSymbolsConfig().isReplaceReelSymbols()) {
            // replace symbol
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    reelsController.replaceSymbol(s.getSlot(), s.getId());
                }
            });
        } else {
            // show symbol image
            if (!lockedWidgets.containsKey(s.getSlot())) {
                // Created now and hidden, so it exists before the animation runs. For an update,
                // the first action in createUpdateAnimation removes whatever widget the slot has
                // at that point, and showSymbolImage then creates a fresh one.
                lockedWidgets.put(s.getSlot(), createSymbolImage(s));
            }

            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    showSymbolImage(s);
                }
            });
        }

        return seq;
    }

    protected Animation createSymbolAnimation(final LockedSymbol s, String animId) {
        Animation.Sequence seq = new Animation.Sequence();
        // With no configured animation the sequence stays empty and nothing is tracked.
        final Widget animated = createAnimatedWidget(s, animId);

        if (animated != null) {
            // play animation
            lockedAnimations.put(s.getSlot(), animated);
            // Config read from the widget itself; it decides whether the reel symbol is hidden
            // while the animation plays.
            final SymbolAnimations.Entry animCfg = symbolAnimator.getConfig(animated, null);

            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    animated.setVisible(true);
                    if (symbolAnimator.isNeedHideSymbol(animCfg)) {
                        reelsController.hideSymbols(Collections.singleton(s.getSlot()));
                    }
                }
            });
            // Plays the widget's own tween. Afterwards the reel symbol is shown again if it was
            // hidden, and the widget is hidden.
            seq.add(animated.getTweenAnimation().createAnimation(animated));
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    if (symbolAnimator.isNeedHideSymbol(animCfg)) {
                        reelsController.showSymbols(Collections.singleton(s.getSlot()));
                    }
                    animated.setVisible(false);
                }
            });
        }

        return seq;
    }

}
