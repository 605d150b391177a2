/*
 * Shows a win amount on one of two plates, a small one and a big one, chosen by the win range that
 * setTotalWin derives from the total win. The inner Animator drives the tick-up, show, level-up
 * and hide animations. show builds a sequence that ticks the win up, shows the plate, waits a
 * pause and then allows spinning, running queued can-spin handlers or hiding when a spin was
 * deferred; startDeferredSpin and hide decide when a requested spin actually runs. The animation
 * steps the level and animation-level properties so listeners can follow the plate's growth, and
 * setting the level to zero stops the win sound. Stage orientation and size changes mark the
 * layout dirty so the big plate is repositioned on the next layout pass.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.IWinRangeResolver;
import com.bralevo.ngm.games.common4.core.ui.animation.LinearOut;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.config.WinLevelResolver;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WinPanel extends AbstractWinPanel {

    /**
     * Id of the label inside each plate that shows the win amount; init looks it up in both the
     * small and the big plate.
     */
    protected interface Key {
        String WIN_VALUE = "win.value";
    }

    /**
     * Level at or above which the big plate moves to the configured big-win position instead of
     * staying at its origin; in the show loop the step into this level (i equal to BIG_WIN_LEVEL -
     * 1) is the one that plays the big-win translate. The field is static and not final, so
     * changing it affects every panel.
     */
    public static int BIG_WIN_LEVEL = 4;

    public enum Type {SMALL, BIG}


    /**
     * Plates indexed by Type ordinal; init adds them in Type.values() order, which is what lets
     * get(type) use type.ordinal() as the index.
     */
    private List<Widget> cache = new ArrayList<>(Type.values().length);
    /**
     * Win labels in the same ordinal order as cache; an entry is null when its plate is not a
     * ParentWidget or has no label with the win value id.
     */
    private List<Labeled> winLabels = new ArrayList<>(Type.values().length);

    /**
     * True while a non-fast show is running or displayed; a fast show leaves it false, so later
     * calls treat the panel as inactive.
     */
    protected boolean active;
    /**
     * Set by skip when the tick-up is cut short; the show end handler then leaves the level
     * unchanged.
     */
    protected boolean skipped;
    /**
     * Raised by the stage listener and consumed by layoutNestedParents, so repositioning happens
     * during the layout pass rather than inside the listener.
     */
    protected boolean needUpdateLayout;

    protected InvalidationListener<Observable> stageInvalidationListener;
    /**
     * Size listener installed by a big-win Translate so its target follows the stage; it is
     * removed when the toggle sequence stops or on destroy.
     */
    protected InvalidationListener<Observable> stageSizeInvalidationListener;

    /**
     * Range from getWinRange for the last total win; above 1 selects the big plate, and it is also
     * the level the show animation climbs to.
     */
    protected int winRange;
    protected SlotGameConfiguration.Animations config = SlotGame.config().getAnimationsConfig();

    protected Animator animator;

    protected IWinRangeResolver winLevelResolver = new WinLevelResolver();

    protected Sound winSound;
    /**
     * Level the animation is heading for; SetAnimationLevel updates it at the start of each
     * level-up step, before the effects, while levelProperty changes only after them.
     */
    protected IntegerProperty animationLevelProperty = new IntegerProperty();
    /**
     * Current plate level. Setting it to 0 stops any playing win sound before the value changes,
     * so each SetLevel(0) also silences the panel.
     */
    protected IntegerProperty levelProperty = new IntegerProperty() {

        @Override
        protected void updateValue(int newValue) {
            if (newValue == 0)
                stopWinSound();
            super.updateValue(newValue);
        }
    };

    /**
     * False from the start of show until the pause after the tick-up ends; while false, new
     * can-spin handlers are queued instead of scheduled.
     */
    protected boolean canSpin = true;
    /**
     * Spin requested through startDeferredSpin that waits until the panel is hidden.
     */
    protected Runnable deferredSpin;
    /**
     * Handlers run once by canSpin(); hide() discards them without running them.
     */
    protected List<Runnable> canSpinHandlers = new ArrayList<>(3);

    @Override
    protected void init() {
        super.init();
        // The animator has to exist before show, hide or the layout pass use it; subclasses supply
        // their own through createAnimator.
        animator = createAnimator();

        for (Type type : Type.values()) {
            // Plates are looked up as children whose ids are the lowercase type names, small and
            // big.
            cache.add(lookup(type.name().toLowerCase(Locale.ROOT)));
            winLabels.add(lookup(type, Key.WIN_VALUE));
        }

        stageInvalidationListener = new InvalidationListener<Observable>() {
            @Override
            public void invalidated(Observable observable) {
                needUpdateLayout = true;
            }
        };
        // Orientation and size share one listener that only sets a flag, leaving the repositioning
        // to layoutNestedParents.
        Stage.orientationProperty().addListener(stageInvalidationListener);
        Stage.sizeProperty().addListener(stageInvalidationListener);
    }

    public Widget get(Type type) {
        return cache.get(type.ordinal());
    }

    public Labeled getWinLabel(Type type) {
        return winLabels.get(type.ordinal());
    }

    protected <W> W lookup(Type type, String id) {
        return lookup(get(type), id);
    }

    protected <W> W lookup(Widget widget, String id) {
        // Returns null for a widget that is not a ParentWidget, which setWin treats as no label to
        // update.
        return widget instanceof ParentWidget ? ((ParentWidget) widget).lookup(id) : null;
    }

    /**
     * Writes the formatted win into the label of the given plate; nothing happens when that label
     * was not found.
     */
    protected void setWin(long win, Type type) {
        Labeled value = getWinLabel(type);
        if (value != null) {
            value.setText(winToString(win));
        }
    }

    @Override
    public void setWin(long win) {
        // Picks the plate from winRange, so the result depends on the last setTotalWin call.
        setWin(win, getCurrentType());
    }

    public IntegerProperty getAnimationLevelProperty() {
        return animationLevelProperty;
    }

    public IntegerProperty getLevelProperty() {
        return levelProperty;
    }

    public int getLevel() {
        return getLevelProperty().getValue();
    }

    protected void setLevel(int level) {
        getLevelProperty().setValue(level);
    }

    public IWinRangeResolver getWinLevelResolver() {
        return winLevelResolver;
    }

    public void setWinLevelResolver(IWinRangeResolver winLevelResolver) {
        this.winLevelResolver = winLevelResolver;
    }

    public Type getCurrentType() {
        // Range 0 or 1 gives the small plate, 2 or more the big one; for example range 3 gives
        // BIG.
        return winRange > 1 ? Type.BIG : Type.SMALL;
    }


    @Override
    public void startDeferredSpin(Runnable deferredSpin) {
        if (this.deferredSpin != null) {
            this.deferredSpin = deferredSpin;
            return;
        }
        this.deferredSpin = deferredSpin;
        if (winPanelShown) {
            if (isVisible() && !isCumulativeMode()) {
                animator.getHide().start();
            }
            startDeferredSpin();
        } else if (!active) {
            show(true);
        } else if (!canSpin) {
            active = false;
            setLevel(0);
            animator.stopWin();
        } else {
            hide();
        }
    }

    /**
     * The field is cleared before running, so a spin that requests another deferred spin is stored
     * fresh instead of only replacing a pending one.
     */
    protected void startDeferredSpin() {
        if (deferredSpin != null) {
            Runnable spin = deferredSpin;
            deferredSpin = null;
            spin.run();
        }
    }

    protected void canSpin() {
        // Copying and clearing first means handlers that queue new handlers while running are kept
        // for the next round instead of being run now.
        List<Runnable> handlers = new ArrayList<>(canSpinHandlers);
        canSpinHandlers.clear();
        for (Runnable spinHandler : handlers) {
            spinHandler.run();
        }
    }

    /**
     * Fast or full show with no sound, zero tick-up duration and no handler.
     */
    public void show(boolean fast) {
        show(null, 0, null, fast);
    }

    @Override
    public void show(Sound winSound, int duration, Runnable canSpinHandler, boolean fast) {
        if (active) {
            if (canSpin) {
                playWinSound(winSound, canSpinHandler);
            } else if (canSpinHandler != null) {
                canSpinHandlers.add(canSpinHandler);
            }
            return;
        }

        if (canSpinHandler != null) {
            canSpinHandlers.add(canSpinHandler);
        }

        skipped = false;
        canSpin = false;
        active = !fast;

        // Tick-up and show run together, then the configured pause, then the action that
        // re-enables spinning. With a deferred spin pending, that action hides the panel, which
        // runs the spin; otherwise a big win (range above 1) starts a hide using its level's pause
        // and the queued handlers run.
        animator.winPanel = new Animation.Sequence(
                new Animation.Group(
                        animator.getIncreaseWin(duration),
                        animator.getShow(fast)),
                new Animation.Delay(config.getWinPanelPause()),
                new Animation.Action() {
                    @Override
                    public void run() {
                        canSpin = true;
                        if (deferredSpin != null) {
                            hide();
                        } else {
                            if (winRange > 1)
                                animator.getHide(lvlConfig(winRange - 1).getPause()).start();
                            canSpin();
                        }
                    }
                }
        );
        animator.winPanel.start();

        // The balance update fires now unless the configuration defers it until after the tick-up.
        if (!SlotGame.config().getAnimationsConfig().isUpdateBalanceAfterTickup()) {
            Events.fire(new UpdateBalanceEvent());
        }

        // No callback here, because the handler was already queued for canSpin.
        playWinSound(winSound, null);
    }

    /**
     * The sound is stored even when it does not play, so stopWinSound can still stop it. During
     * free spins it plays only if audio is polyphonic. A callback is scheduled through
     * animator.winDelay after the tick-up duration for this sound.
     */
    protected void playWinSound(Sound sound, Runnable callback) {
        winSound = sound;
        if (winSound != null && (!SlotGame.state().isFreeSpins() || Audio.isPolyphonic())) {
            winSound.play();
        }
        if (callback != null) {
            animator.winDelay = new Animation.Sequence(new Animation.Delay(getTickupDuration(sound)), new Animation.Action(callback));
            animator.winDelay.start();
        }
    }

    /**
     * Clears the stored sound, so a second stop does nothing.
     */
    protected void stopWinSound() {
        if (winSound != null) {
            winSound.stop();
            winSound = null;
        }
    }

    @Override
    public void hide() {
        winPanelShown = true;
        active = false;
        animator.stopIncreaseWin();
        animator.getHide().start();
        canSpinHandlers.clear();
        startDeferredSpin();
    }

    @Override
    public boolean skip() {
        boolean skipping = true;
        if (active && animator.winIncrease.isAnimating()) {
            skipped = true;
            stopWinSound();
            animator.stopTickup();
        } else {
            skipping = false;
        }
        return skipping;
    }

    @Override
    public void setTotalWin(long totalWin) {
        if (active) {
            animator.cancelWin();
            setVisible(false);
        }
        super.setTotalWin(totalWin);
        winRange = getWinRange(totalWin);
    }


    /**
     * Adjusts the resolver's range. In cumulative mode a range of 1 or less while the plate is
     * above level 1 is raised to 2, keeping the big plate; a zero range while visible keeps the
     * current level. Example: cumulative, level 3, resolver gives 1, result 2; not cumulative,
     * visible at level 3, resolver gives 0, result 3.
     */
    protected int getWinRange(long totalWin) {
        int range = winLevelResolver.getWinRange(totalWin);
        if (isCumulativeMode(SlotGame.state().getCurrentMode()) && range <= 1 && getLevel() > 1)
            range = 2;
        if (range == 0 && isVisible())
            range = getLevel();
        return range;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * Factory called once by init; subclasses can return an Animator subclass.
     */
    protected Animator createAnimator() {
        return new Animator();
    }

    @Override
    protected void layoutNestedParents() {
        super.layoutNestedParents();
        if (needUpdateLayout) {
            needUpdateLayout = false;
            if (isVisible() && getLevel() >= BIG_WIN_LEVEL && !animator.move.isAnimating()) {
                animator.updateWinPlate(getLevel());
            }
        }
    }

    @Override
    public void destroy() {
        if (stageSizeInvalidationListener != null) {
            Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
            stageSizeInvalidationListener = null;
        }
        if (stageInvalidationListener != null) {
            Stage.orientationProperty().removeListener(stageInvalidationListener);
            Stage.sizeProperty().removeListener(stageInvalidationListener);
            stageInvalidationListener = null;
        }
        super.destroy();
    }

    /**
     * Builds the plate toggle animations and tracks the level the plate was last parked at
     * (prevLevel) and the scale or translate currently moving it (move, NOOP when idle).
     */
    public class Animator extends WinPanelAnimator {

        protected int prevLevel;

        protected Animation move = NOOP;

        /**
         * Maps the panel's bottom-left corner to the scene, then maps back a point horizontally
         * centred on the panel at the vertical position that config.getBigWinPosition() gives for
         * that scene y, yielding the target in panel coordinates.
         */
        protected IPoint2D getBigWinPos(IPoint2D orig) {
            IPoint2D target = new Point2D();
            localToScene(0, height(), target);
            sceneToLocal(target.x() + width() / 2, config.getBigWinPosition().pixels(target.y()), target);
            return target;
        }

        /**
         * Centre of the plate, used as the pivot for scaling and translating.
         */
        protected IPoint2D getWinOrigin(Widget plate) {
            return new Point2D(plate.width() / 2, plate.height() / 2);
        }

        protected void updateWinPlate() {
            updateWinPlate(winRange);
        }

        /**
         * Snaps the big plate to a level's state without animation: scale from lvlConfig(level -
         * 1), and at BIG_WIN_LEVEL or above the big-win position taken relative to the plate's own
         * position. Levels 0 and 1 leave it untouched; for example level 2 uses lvlConfig(1) and
         * stays at its origin.
         */
        protected void updateWinPlate(int level) {
            if (level > 1) {
                Widget plate = get(Type.BIG);
                IPoint2D orig = getWinOrigin(plate);
                IPoint2D scale = lvlConfig(level - 1).getScale();
                plate.transform().scaleTo(scale.x(), scale.y(), orig.x(), orig.y());
                IPoint2D targetPos;
                if (level >= BIG_WIN_LEVEL)
                    targetPos = getBigWinPos(orig).add(-plate.x(), -plate.y());
                else
                    targetPos = orig;
                plate.transform().translateTo(targetPos.x(), targetPos.y(), orig.x(), orig.y());
            }
        }

        @Override
        protected Animation getToggle(final boolean show, boolean fast) {
            final Type type = getCurrentType();
            final int range = winRange;
            final boolean cumulativeWin = isCumulativeMode();

            // The sequence reports ACTIVE from its first frame and INACTIVE once stopped; stopping
            // also drops the size listener a big-win Translate may have installed.
            final Animation.Sequence seq = new Animation.Sequence() {
                @Override
                protected void init(float time) {
                    super.init(time);
                    setState(State.ACTIVE);
                }

                @Override
                public void stop() {
                    super.stop();
                    setState(State.INACTIVE);
                    if (stageSizeInvalidationListener != null) {
                        Stage.sizeProperty().removeListener(stageSizeInvalidationListener);
                        stageSizeInvalidationListener = null;
                    }
                }
            };

            // Showing makes the panel opaque and visible, with only the plate of the captured type
            // visible.
            if (show) {
                seq.add(new Animation.Action() {
                    @Override
                    public void run() {
                        setOpacity(1);
                        setVisible(true);
                        for (Type t : Type.values())
                            get(t).setVisible(type == t);
                    }
                });
            }

            // Level effects apply only to the big range and are skipped for fast toggles.
            if (range > 1 && !fast) {
                final Widget plate = get(type);
                final IPoint2D orig = getWinOrigin(plate);
                final IPoint2D bigWinPos = getBigWinPos(orig).add(-plate.x(), -plate.y());
                if (show) {
                    // A plate already at the target level is snapped into place instead of being
                    // replayed.
                    if (range == getLevel()) {
                        seq.add(new Animation.Action() {
                            @Override
                            public void run() {
                                updateWinPlate();
                            }
                        });
                    }
                    // One step per level from 2 up to range. Example: range 4 builds steps to
                    // levels 2, 3 and 4, and the step to 4 (i = 3) is the big-win step. Levels
                    // already reached (i below the current level) only wait the show duration.
                    for (int i = 1; i < range; i++) {
                        boolean bigWin = i == BIG_WIN_LEVEL - 1;
                        Animation.Group effects = new Animation.Group();
                        if (i >= getLevel()) {
                            // Scaling about the plate centre is added only when the two levels'
                            // scales differ.
                            if (!lvlConfig(i - 1).getScale().equals(lvlConfig(i).getScale())) {
                                effects.add(new Scale(plate).origin(orig)
                                        .from(lvlConfig(i - 1).getScale())
                                        .to(lvlConfig(i).getScale())
                                        .in(config.getWinShowDuration())
                                        .using(new LinearOut(0.2f)));
                            }
                            // The first step slides the plate up from one panel height below its
                            // origin; the big-win step slides it from the origin to the big-win
                            // position and keeps that target updated on stage resize.
                            if (i == 1 || bigWin) {
                                IPoint2D top = bigWin ? bigWinPos : orig;
                                float bottom = orig.y() + (!bigWin ? height() : 0);
                                effects.add(new Translate(plate, bigWin).origin(orig)
                                        .from(orig.x(), bottom)
                                        .to(top)
                                        .in(config.getWinShowDuration())
                                        .using(new LinearOut(bigWin ? 0.05f : 0.1f)));
                            }
                        } else {
                            effects.add(new Animation.Delay(config.getWinShowDuration()));
                        }
                        // Animation level rises before the effects and the level after them. Every
                        // step but the last also runs a delay from the final level's config in
                        // parallel with them.
                        Animation.Group step = new Animation.Group(new Animation.Sequence(
                                new SetAnimationLevel(i + 1),
                                effects,
                                new SetLevel(i + 1)
                        ));
                        if (i < range - 1) {
                            step.add(new Animation.Delay(lvlConfig(range - 1).getDelay(i - 1)));
                        }
                        seq.add(step);
                    }
                } else {
                    // Full hide, only when no show is active and outside cumulative mode: the
                    // plate shrinks to the first level's scale and slides one panel height down.
                    if (!active && !cumulativeWin) {
                        int duration = config.getWinHideDuration();
                        float endPos = orig.y() + height();
                        IPoint2D endScale = lvlConfig(0).getScale();
                        // prevLevel is where the plate was last parked. If the plate has left that
                        // start y, position sets the share of duration left, otherwise scale does.
                        // Example: duration 400, start y 0, end y 200, current y 100 gives 400 ×
                        // (100 − 200) / (0 − 200) = 200; the compound assignment truncates the
                        // result to int.
                        if (prevLevel > 0) {
                            IPoint2D basePos = prevLevel >= BIG_WIN_LEVEL ? bigWinPos : orig;
                            IPoint2D startPos = new Point2D(basePos.x() - orig.x() * plate.transform().scaleX(),
                                    basePos.y() - orig.y() * plate.transform().scaleY());
                            IPoint2D startScale = lvlConfig(prevLevel - 1).getScale();
                            // shorten the hide animation in proportion to the distance still left to travel
                            if (plate.transform().ty() != startPos.y() && endPos != startPos.y()) {
                                duration *= (plate.transform().ty() - endPos) / (startPos.y() - endPos);
                            } else if (plate.transform().scaleY() != startScale.y() && endScale.y() != startScale.y()) {
                                duration *= (plate.transform().scaleY() - endScale.y()) / (startScale.y() - endScale.y());
                            }
                        }
                        // Start point is the plate origin in transformed coordinates, so the hide
                        // continues from wherever an interrupted move left the plate.
                        final float startX = plate.transform().tx() + orig.x() * plate.transform().scaleX();
                        final float startY = plate.transform().ty() + orig.y() * plate.transform().scaleY();
                        seq.add(new Animation.Action() {
                            @Override
                            public void run() {
                                prevLevel = 0;
                            }
                        });
                        // Resetting the level here also stops the win sound through levelProperty.
                        seq.add(new SetLevel(0));
                        seq.add(new Animation.Group(
                                new Scale(plate).origin(orig)
                                        .from(plate.transform().scaleX(), plate.transform().scaleY())
                                        .to(endScale)
                                        .in(duration)
                                        .linear(),
                                new Translate(plate).origin(orig)
                                        .from(startX, startY)
                                        .to(orig.x(), endPos)
                                        .in(duration)
                                        .linear()
                        ));
                    } else {
                        // Partial hide while active or cumulative. A plate above level 2 shrinks
                        // back to level 2 at its origin, recording prevLevel before and after. If
                        // cumulative, inactive and already at level 2, the plate is only snapped
                        // through updateWinPlate when the level changed since prevLevel was
                        // recorded.
                        if (range > 2) {
                            if (!cumulativeWin || active || getLevel() != 2) {
                                boolean bigWin = range >= BIG_WIN_LEVEL;
                                IPoint2D top = bigWin ? bigWinPos : orig;
                                float bottom = orig.y();
                                seq.add(new Animation.Action() {
                                    @Override
                                    public void run() {
                                        prevLevel = getLevel();
                                    }
                                });
                                seq.add(new SetLevel(2));
                                seq.add(new Animation.Group(
                                        new Scale(plate).origin(orig)
                                                .from(lvlConfig(range - 1).getScale())
                                                .to(lvlConfig(1).getScale())
                                                .in(config.getWinHideDuration())
                                                .using(new LinearOut(bigWin ? 0.1f : 0.2f)),
                                        new Translate(plate).origin(orig)
                                                .from(top)
                                                .to(orig.x(), bottom)
                                                .in(config.getWinHideDuration())
                                                .using(new LinearOut(bigWin ? 0.03f : 0.1f))
                                ));
                                seq.add(new Animation.Action() {
                                    @Override
                                    public void run() {
                                        prevLevel = getLevel();
                                    }
                                });

                            } else if (getLevel() != prevLevel) {
                                seq.add(new Animation.Action() {
                                    @Override
                                    public void run() {
                                        prevLevel = getLevel();
                                        updateWinPlate();
                                    }
                                });
                            }

                        } else if (cumulativeWin) {
                            seq.add(new SetLevel(range));
                        }
                    }
                }
            }


            // No end handler is attached when hiding an active panel without fast.
            if (show || !active || fast) {
                seq.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        // After a show the plate is snapped to winRange and, unless skipped, the
                        // level becomes winRange when active or cumulative and 0 otherwise; after
                        // a hide outside cumulative mode the panel is hidden and set to level 0.
                        int defaultLevel = 0;
                        if (show) {
                            updateWinPlate();
                            if (!skipped)
                                setLevel(active || cumulativeWin ? winRange : defaultLevel);
                        } else {
                            if (!cumulativeWin) {
                                setVisible(false);
                                setLevel(0);
                            }
                        }
                    }
                });
            }

            // The last step stops the sequence, which sets it INACTIVE and removes the size
            // listener, and records that no move is running.
            seq.add(new Animation.Action() {
                @Override
                public void run() {
                    seq.stop();
                    move = Animator.this.NOOP;
                }
            });

            return seq;
        }

        /**
         * Updates only the animation level, so listeners see the coming level before the level
         * itself changes.
         */
        protected class SetAnimationLevel extends Animation.Action {
            protected int level;

            public SetAnimationLevel(int level) {
                this.level = level;
            }

            @Override
            public void run() {
                WinPanel.this.getAnimationLevelProperty().setValue(level);
            }
        }

        /**
         * Sets the animation level first, then the level.
         */
        protected class SetLevel extends SetAnimationLevel {
            public SetLevel(int level) {
                super(level);
            }

            @Override
            public void run() {
                super.run();
                WinPanel.this.setLevel(level);
            }
        }

        /**
         * Two-point animation applied about an origin on a plate; while running it is the
         * animator's move, which layoutNestedParents checks before repositioning.
         */
        protected class Toggle extends Animation.Two {
            protected IPoint2D origin;
            protected Widget plate;

            protected Toggle(Widget plate) {
                this.plate = plate;
            }

            public Animation.Two origin(IPoint2D origin) {
                this.origin = origin;
                return this;
            }

            @Override
            protected void init(float time) {
                super.init(time);
                setState(State.ACTIVE);
                move = this;
            }

            @Override
            protected float apply(float time) {
                float remain = super.apply(time);
                // Marks itself inactive once no time remains.
                if (remain <= 0)
                    setState(State.INACTIVE);
                return remain;
            }
        }

        /**
         * Each frame scales the plate about the origin to the interpolated value.
         */
        protected class Scale extends Toggle {
            protected Scale(Widget plate) {
                super(plate);
                _target = new ValueXY() {
                    @Override
                    public void set(IPoint2D value) {
                        Scale.this.plate.transform().scaleTo(value.x(), value.y(), origin.x(), origin.y());
                    }
                };
            }
        }

        protected class Translate extends Toggle {

            /**
             * With updateOnSizeChange the shared stageSizeInvalidationListener is replaced, so a
             * stage resize retargets this move.
             */
            protected Translate(Widget plate, boolean updateOnSizeChange) {
                this(plate);
                if (updateOnSizeChange) {
                    stageSizeInvalidationListener = new InvalidationListener<Observable>() {
                        @Override
                        public void invalidated(Observable observable) {
                            updateDimensions();
                        }
                    };
                    Stage.sizeProperty().addListener(stageSizeInvalidationListener);
                }
            }

            protected Translate(Widget plate) {
                super(plate);
                _target = new ValueXY() {
                    @Override
                    public void set(IPoint2D value) {
                        Translate.this.plate.transform()
                                .translateTo(value.x(), value.y(), origin.x(), origin.y());
                    }
                };
            }

            /**
             * Runs later through Project.runLater: recomputes the big plate's origin and big-win
             * position and resets the from/to range to start at the origin, matching the big-win
             * step of the show.
             */
            protected void updateDimensions() {
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        Widget plate = WinPanel.this.get(Type.BIG);
                        IPoint2D orig = getWinOrigin(plate);
                        IPoint2D bigWinPos = getBigWinPos(orig).add(-plate.x(), -plate.y());
                        origin(orig).from(orig.x(), orig.y()).to(bigWinPos);
                    }
                });
            }

        }

    }
}
