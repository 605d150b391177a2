/*
 * Runs a slot game's symbol animations: it builds animation widgets from per-symbol configuration,
 * attaches them to per-slot panels of the main view, and drives them with a private Animator and
 * ControlledTimer that a project tick handler advances every frame. Reel-stop animations are
 * tracked per payout id, so they can be stopped together when reels stop or when a feature can no
 * longer land on a reel. A WinAnimationEvent pauses or resumes the animator and timer together,
 * and a GameResetEvent detaches the tick handler. Static helpers start and stop batches of widget
 * tweens, and can report one combined start and end to a single handler.
 */
package com.bralevo.ngm.games.common4.slot.ui.animation;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.GameResetEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.AnimationHandlerProxy;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.animation.IBaseAnimation;
import com.bralevo.ngm.games.common4.core.utils.ControlledTimer;
import com.bralevo.ngm.games.common4.core.utils.DrawUtils;
import com.bralevo.ngm.games.common4.slot.events.ui.WinAnimationEvent;
import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.state.GameState;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common4.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class responsible for base symbol animations handling.
 */
public class SymbolAnimator {
    /**
     * Running reel-stop animations keyed by payout id. Stopping a payout id empties its list but
     * leaves the key in place, so ids whose animations have finished still appear in the keySet
     * loops below.
     */
    protected Map<Integer, List<Animation>> symbolAnimations = new HashMap<>();
    /**
     * Read once at construction. Some methods call SlotGame.config() again instead of using this
     * field.
     */
    protected final SlotGameConfiguration config = SlotGame.config();
    protected GameState gameState = SlotGame.state();
    protected IBaseMainView view;
    protected List<? extends AbstractReel> reels;
    protected final IDisplay display;
    /**
     * Every widget created through initSymbolAnimation is bound to this animator, so pause() and
     * resume() reach all of them at once.
     */
    protected Animator animator;
    /**
     * Built on the project clock. It only advances while the tick handler below calls update().
     */
    protected ControlledTimer timer;
    protected Project.TickHandler tickHandler;

    /**
     * Creates the Symbol Animator.
     *
     * @param view the Main View
     */
    public SymbolAnimator(IBaseMainView view) {
        this.view = view;
        // Captured once. Indexes into this list are the reel indexes that the anticipation service
        // returns for slots.
        reels = view.reels();
        display = SlotGame.engine().getDisplay();

        animator = new Animator();

        timer = new ControlledTimer(Project.clock());
        // On each frame, paints the animator at the current clock time and then advances the
        // timer. Without this registration, nothing created here would progress.
        tickHandler = new Project.TickHandler() {
            @Override
            public void tick(int elapsed) {
                animator.paint(Project.clock());
                timer.update();
            }
        };
        Project.addTickHandler(tickHandler);
        // After a reset the tick handler is removed, so animations and timer callbacks stop
        // advancing. Nothing in this class registers it again.
        GameContext.addDisposableHandler(GameResetEvent.class, new Handler<GameResetEvent>() {
            @Override
            public void handle(GameResetEvent gameResetEvent) {
                Project.removeTickHandler(tickHandler);
            }
        });
        GameContext.addDisposableHandler(WinAnimationEvent.class, new Handler<WinAnimationEvent>() {
            @Override
            public void handle(WinAnimationEvent winAnimationEvent) {
                // Any action other than PAUSE is treated as a resume.
                if (winAnimationEvent.getAction() == WinAnimationEvent.Action.PAUSE) {
                    pause();
                } else {
                    resume();
                }
            }
        });
    }

    /**
     * Stops all active symbol animations.
     */
    public void stop() {
        // Each list is emptied but its key stays in the map.
        for (List<Animation> list : symbolAnimations.values()) {
            stop(list);
        }
    }

    /**
     * An id with no tracked list is ignored.
     */
    public void stop(Integer symbolPayoutId) {
        List<Animation> list = symbolAnimations.get(symbolPayoutId);
        if (list != null) {
            stop(list);
        }
    }

    /**
     * Walking from the end keeps the remaining indexes valid if stopping an animation removes it
     * from this same list through the end handler set in animateSymbolStop. Anything still left is
     * then cleared.
     */
    protected void stop(List<Animation> list) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Animation anim = list.get(i);
            anim.stop();
        }
        list.clear();
    }

    /**
     * Creates the list on first use. The same animation can be added twice, because no duplicate
     * check is made.
     */
    protected void add(Integer symbolPayoutId, Animation animation) {
        List<Animation> list = symbolAnimations.get(symbolPayoutId);
        if (list == null) {
            list = new ArrayList<Animation>();
            symbolAnimations.put(symbolPayoutId, list);
        }
        list.add(animation);
    }

    /**
     * Removes the first matching entry. Does nothing if the id or the animation is not tracked.
     */
    protected void remove(Integer symbolPayoutId, Animation animation) {
        List<Animation> list = symbolAnimations.get(symbolPayoutId);
        if (list != null) {
            list.remove(animation);
        }
    }


    /**
     * Handle all currently running animations when reel stops.
     */
    public void reelsStopped() {
        // In interrupt mode every tracked animation is stopped regardless of anticipation.
        if (SlotGame.config().getAnimationsConfig().isInterruptOnReelsStop()) {
            stop();
        } else {
            // A payout id is stopped if its feature is impossible on any reel. For example, with 5
            // reels where only reel 3 rules the feature out, the id is stopped once; a repeat stop
            // would just find an empty list.
            for (Integer payoutId : symbolAnimations.keySet()) {
                for (int i = 0; i < reels.size(); i++) {
                    if (!SlotGame.anticipation().isFeaturePossible(payoutId, i)) {
                        stop(payoutId);
                    }
                }
            }
        }
    }

    /**
     * Animate symbols on reel stop.
     *
     * @param reelIndex reel index which slots should be animated
     */
    public void animateSymbolsOnReelStop(int reelIndex) {
        // Each slot of the reel that just stopped is animated only if its feature is still
        // possible.
        for (Slot slot : SlotGame.anticipation().getReelSlots(reelIndex)) {
            if (SlotGame.anticipation().isFeaturePossible(slot)) {
                animateSymbolsOnReelStop(slot);
            }

            // Runs once per slot and uses that slot's reel index, so every tracked payout id is
            // checked against the reel that just stopped.
            if (config.getAnimationsConfig().isInterruptOnFeatureMiss()) {
                for (Integer payoutId : symbolAnimations.keySet()) {
                    if (!SlotGame.anticipation().isFeaturePossible(payoutId, SlotGame.anticipation().getReelIndex(slot))) {
                        stop(payoutId);
                    }
                }
            }
        }
    }

    /**
     * @param slot slot to be animated on stop
     */
    protected void animateSymbolsOnReelStop(Slot slot) {
        // The displayed symbol is always tried. The original symbol is tried as well when the
        // configuration enables the check and the display reports one, and it is tracked under its
        // own payout id.
        animateSymbolsOnReelStop(slot, false);

        if (SlotGame.config().isCheckOriginalSymbols() && display.hasOriginalSymbol(slot)) {
            animateSymbolsOnReelStop(slot, true);
        }
    }

    protected void animateSymbolsOnReelStop(Slot slot, boolean originalSymbols) {
        int uiId;
        if (originalSymbols) {
            uiId = display.getOriginalSymbolUIId(slot);
        } else {
            uiId = display.getSymbolUIId(slot);
        }
        // The payout id comes from the same source (original or displayed) as uiId, so tracking
        // matches the symbol being animated.
        int payoutId = originalSymbols ? display.getOriginalSymbolPayoutId(slot) : display.getSymbolPayoutId(slot);

        // Symbols without animation config, without a REEL_STOP entry, or with a null entry id are
        // skipped silently.
        SymbolAnimations animations = config.getSymbolAnimations().get(uiId);
        if (animations != null) {
            SymbolAnimations.Entry animation = animations.get(SymbolAnimations.Type.REEL_STOP);
            if (animation != null && animation.getId() != null) {
                animateSymbolStop(uiId, payoutId, slot, animation);
            }
        }
    }

    /**
     * getSymbolAnimation throws for an empty entry id and returns null when no widget can be
     * built. In the null case nothing is started or tracked.
     */
    protected void animateSymbolStop(int uiId, int payoutId, Slot slot, SymbolAnimations.Entry animConfig) {
        final Widget animation = getSymbolAnimation(uiId, animConfig);
        if (animation != null) {
            final Animation anim = getSymbolStopAnimation(config.getSymbols().get(uiId), slot, animation);
            if (anim != null) {
                // The proxy keeps the original end callback and then drops this animation from
                // tracking, so finished animations leave the payout list on their own.
                anim.setAnimationHandler(new AnimationHandlerProxy(anim.getAnimationHandler()) {
                    @Override
                    public void onEnd() {
                        super.onEnd();
                        remove(payoutId, anim);
                    }
                });

                // Tracked before start(), so a stop issued while starting still finds it.
                add(payoutId, anim);
                anim.start();
            }
        }
    }

    /**
     * @param symbol symbol to animate
     * @param slot   slot of the symbol
     * @param widget symbol animation
     * @return animation of the symbol
     */
    protected Animation getSymbolStopAnimation(final Symbol symbol, final Slot slot, final Widget widget) {
        // The entry stored on the widget by initSymbolAnimation decides the panel (front or
        // normal) and whether the reel symbol is hidden.
        final SymbolAnimations.Entry entry = getConfig(widget, null);

        final AbstractReel reel = reels.get(SlotGame.anticipation().getReelIndex(slot));

        // This panel also receives the clip set by getStopTranslate, and the end handler clears it
        // there.
        final Widget parent = getSpritePlacePanel(slot, entry.isFront());

        // This is null unless the reel is a spinning ReelWidget with an end tilt configured.
        final Animation move = getStopTranslate(slot, reel, widget, parent);

        // After stopping, the sequence is explicitly marked INACTIVE.
        final Animation.Sequence animation = new Animation.Sequence() {
            @Override
            public void stop() {
                super.stop();
                setState(Animation.State.INACTIVE);
            }
        };

        // The first step starts the tilt, attaches the widget to its slot panel, and starts the
        // widget's tween. When the tween ends it stops this sequence, which runs the cleanup
        // handler below.
        animation.add(new Animation.Action() {
            @Override
            public void run() {
                if (move != null) {
                    move.start();
                }

                addToScene(widget, slot, entry.isFront());

                widget.startTweenAnimation(widget.getTweenAnimation(), new AnimationHandler() {
                    @Override
                    public void onStart() {
                        // The widget becomes visible only when its tween actually starts, not when
                        // it is attached.
                        widget.setVisible(true);
                        // A null hideSymbol counts as false here.
                        if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                            reel.hideSymbol(slot.getY());
                        }
                    }

                    @Override
                    public void onEnd() {
                        animation.stop();
                    }
                });
            }
        });
        // Its apply returns the constant 1 for every time value. The sequence is ended by the
        // tween's onEnd calling stop(), not by this step.
        animation.add(new Animation() {
            @Override
            protected float apply(float time) {
                return 1;
            }
        });
        // Undoes the action step: shows the hidden symbol again, stops the tilt and clears the
        // clip it set, and then hides, stops and detaches the widget.
        animation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                    reel.showSymbol(slot.getY());
                }

                if (move != null) {
                    move.stop();
                    if (config.getAnimationsConfig().isReelStopClip()) {
                        parent.setClip(null);
                    }
                }

                widget.setVisible(false);
                widget.stopTweenAnimation();
                widget.removeFromParent();
            }
        });
        return animation;
    }

    /**
     * @param slot      reel slot symbol
     * @param r         reel
     * @param animation symbol animation
     * @param parent    animation parent
     * @return animation of the symbol
     */
    protected Animation getStopTranslate(final Slot slot, AbstractReel r, final Widget animation, final Widget parent) {
        // Only ReelWidget exposes the rotation config and direction that the tilt needs.
        if (!(r instanceof ReelWidget)) {
            return null;
        }

        final ReelWidget reel = (ReelWidget) r;

        ReelsRotationConfig reelsConfig = reel.getRotationConfig();
        // The tilt applies only while the reel still reports spinning and the end tilt duration is
        // positive.
        if (reel.isSpinning() && reelsConfig != null && reelsConfig.getEndTiltDuration() > 0) {
            // Example: a reel 600 high with 3 visible symbols gives a symbolHeight of 200. With
            // endTiltSize 0.25, tiltHeight is 50 when spinning down and -50 when spinning up.
            float symbolHeight = reel.height() / reel.getVisibleCount();
            float endTiltSize = reelsConfig.getEndTiltSize();
            final float tiltHeight = symbolHeight * ((reel.getDir().isDown() ? 1 : -1) * endTiltSize);

            // The offset is applied at once, so the widget is already shifted before the first
            // animated frame.
            animation.transform().setTy(tiltHeight);

            Animation anim = new Animation.Two(new Animation.ValueXY() {
                @Override
                public void set(IPoint2D value) {
                    animation.transform().setTranslation(value.x(), value.y());
                }
            }) {
                // The start time is taken when the animation is built. init() uses it instead of
                // its argument, so the tilt counts from creation rather than from the later
                // move.start() inside the sequence.
                float startTime = (float) Project.timer().now();

                @Override
                protected void init(float now) {
                    super.init(startTime);
                }
            }.from(0, tiltHeight).to(0, 0).in(reelsConfig.getEndTiltDuration()).easeOut();

            // Only the top and bottom rows are clipped. The clip is three symbol widths wide and
            // starts one width to the left. For the bottom row it is shifted up to the reel's top:
            // with 3 rows of 200, y = 2 gives a clip top of -400 and a height of 600.
            if (config.getAnimationsConfig().isReelStopClip()) {
                float symbolWidth = reel.width();

                if (slot.getY() == 0) {
                    parent.setClip(-symbolWidth, 0, symbolWidth * 3, reel.height());
                } else if (slot.getY() == reel.getVisibleCount() - 1) {
                    parent.setClip(-symbolWidth, -symbolHeight * slot.getY(), symbolWidth * 3, reel.height());
                }
            }
            return anim;
        }
        return null;
    }

    /**
     * Gets a symbol animation by its configuration entry
     *
     * @param symbolUIId Symbol Id
     * @param entry      animation configuration
     * @return symbol animation widget, or null if it couldn't be created
     */
    public Widget getSymbolAnimation(int symbolUIId, SymbolAnimations.Entry entry) {
        // A null entry, a null id or an empty id is rejected with IllegalArgumentException.
        if (entry == null || entry.getId() == null || entry.getId().isEmpty()) {
            throw new IllegalArgumentException("Cannot create Symbol Animation, the animationId is null or empty.");
        }

        Widget animation = getSymbolAnimation(entry);

        if (animation != null) {
            // A widget that is not ready is replaced by the configured default, which can be null.
            // In that case null is returned.
            if (!isReady(animation)) {
                animation = getDefaultSymbolAnimation(symbolUIId, entry);
            }

            // An existing symbol id on the widget is kept. It is set only when missing.
            if (animation instanceof ISymbolAnimation) {
                ISymbolAnimation symbolAnimation = (ISymbolAnimation) animation;
                if (symbolAnimation.getSymbolId() == null) {
                    ((ISymbolAnimation) animation).setSymbolId(symbolUIId);
                }
            }
        }

        return animation;
    }

    protected Widget getSymbolAnimation(SymbolAnimations.Entry entry) {
        if (entry.getId() != null) {
            // Returns null when no widget can be created for the id.
            Widget widget = Widgets.createAndSetupWidget(entry.getId());
            if (widget != null) {
                initSymbolAnimation(widget, entry);
                return widget;
            }
        }
        return null;
    }

    protected void initSymbolAnimation(Widget animation, SymbolAnimations.Entry entry) {
        // Storing the entry as a property keyed by its class lets getConfig read it back later
        // from the widget alone.
        animation.setProperty(SymbolAnimations.Entry.class, entry);
        animation.setVisible(false);
        animation.setAnimator(animator);
    }

    /**
     * Returns defVal when the widget is null or has no stored entry.
     */
    public SymbolAnimations.Entry getConfig(Widget animation, SymbolAnimations.Entry defVal) {
        if (animation != null) {
            SymbolAnimations.Entry entry = (SymbolAnimations.Entry) animation.getProperty(SymbolAnimations.Entry.class);
            return entry == null ? defVal : entry;
        }
        return defVal;
    }

    /**
     * True only for widgets marked DEFAULT by getDefaultSymbolAnimation.
     */
    public boolean isDefault(Widget w) {
        return w != null && w.getProperty(SymbolAnimations.Type.class) == SymbolAnimations.Type.DEFAULT;
    }

    /**
     * Widget types other than Sprite and IBaseAnimation always count as ready.
     */
    protected boolean isReady(final Widget w) {
        // explicit support for *Sprite and *Animation
        if (w instanceof Sprite && !((Sprite) w).isReady()) {
            return false;
        }
        if (w instanceof IBaseAnimation && !((IBaseAnimation) w).isReady()) {
            return false;
        }
        return true;
    }

    protected Widget getDefaultSymbolAnimation(int symbolUIId, SymbolAnimations.Entry origEntry) {
        Widget animation = null;
        // The lookup tries three places in order: the key formed by origEntry's key, a dot and the
        // DEFAULT key; then the symbol's own DEFAULT entry; then the global default from the
        // animations config. The first one found is used.
        if (origEntry != null && SlotGame.config().getSymbolAnimations().containsKey(symbolUIId)) {
            SymbolAnimations anims = SlotGame.config().getSymbolAnimations().get(symbolUIId);

            // start from type-specific
            SymbolAnimations.Entry entry = anims.get(origEntry.getKey() + "." + SymbolAnimations.Type.DEFAULT.getKey());
            if (entry == null) {
                // try symbol-level
                entry = anims.get(SymbolAnimations.Type.DEFAULT.getKey());
            }
            if (entry == null) {
                // finally try collection-level
                entry = SlotGame.config().getAnimationsConfig().getDefaultSymbolAnimation();
            }
            if (entry != null) {
                animation = getSymbolAnimation(entry);
                if (animation != null) {
                    animation.setProperty(SymbolAnimations.Type.class, SymbolAnimations.Type.DEFAULT);
                }
            }
        }
        return animation;
    }

    /**
     * Builds a static panel whose background is the symbol's slice, snapped to pixels. Anchors of
     * 0 make it fill whatever parent it is added to.
     */
    public Widget getSymbolHighlighting(Slot slot) {
        Symbol symbol = SlotGame.config().getSymbols().get(SlotGame.engine().getDisplay().getSymbolUIId(slot));
        Slice slice = Resources.slice(symbol.getSliceId());
        Panel highlight = new Panel();
        highlight.setBackground(new DrawUtils.BackgroundSnapToPixel(slice));
        AnchorLayout.setAnchors(highlight, 0f);
        return highlight;
    }

    public Animator getAnimator() {
        return animator;
    }

    /**
     * @return Symbols animation specific {@link Timer}.
     * Please use this timer only if you want your animations to be paused when
     * {@link WinAnimationEvent} event occurs.
     */
    public Timer getTimer() {
        return timer;
    }

    /**
     * The animator and the timer are paused together, so tweens and timer callbacks freeze in
     * step.
     */
    public void pause() {
        animator.pause();
        timer.pause();
    }

    public void resume() {
        animator.resume();
        timer.resume();
    }

    /**
     * Adds animation to the SpritePlace panel of the reel, slot is positioned
     * at.
     *
     * @param animation sprite/animation to add
     * @param slot      the slot of this animation
     */
    public void addToScene(Widget animation, Slot slot) {
        addToScene(animation, slot, false);
    }

    /**
     * Adds animation to the SpritePlace or FrontSpritePlace panel of the reel,
     * slot is positioned at.
     *
     * @param animation sprite/animation to add
     * @param slot      the slot of this animation
     * @param front     true if the animation should be placed in FrontSpritePlace
     */
    public void addToScene(Widget animation, Slot slot, boolean front) {
        // x selects the reel column and y selects the child within it. Anchors of 0 make the
        // widget fill that slot panel.
        getSpritePlacePanel(slot.getX(), slot.getY(), front).addChildren(animation);
        AnchorLayout.setAnchors(animation, 0f);
    }

    /**
     * @param slot Slot
     * @return SpritePlace panel child for specific symbol
     */
    public Pane getSpritePlacePanel(Slot slot) {
        return getSpritePlacePanel(slot, false);
    }

    /**
     * @param slot  Slot
     * @param front true if the slot should be fetched from FrontSpritePlace
     * @return SpritePlace panel child for specific symbol
     */
    public Pane getSpritePlacePanel(Slot slot, boolean front) {
        return getSpritePlacePanel(slot.getX(), slot.getY(), front);
    }

    /**
     * @param x X position or reel number
     * @param y Y position or row number
     * @return SpritePlace panel child for specific symbol
     */
    public Pane getSpritePlacePanel(int x, int y) {
        return getSpritePlacePanel(x, y, false);
    }

    /**
     * @param x     X position or reel number
     * @param y     Y position or row number
     * @param front true if the slot should be fetched from FrontSpritePlace
     * @return SpritePlace panel child for specific symbol
     */
    public Pane getSpritePlacePanel(int x, int y, boolean front) {
        // Uses the normal sprite place when front is false or the view has no front sprite place.
        return (Pane) (front && view.frontSpritePlace() != null ? view.frontSpritePlace() : view.spritePlace()).get(x).getChildren().get(y);
    }

    /**
     * @param animations map of animated widgets, slot => animated widget
     * @return list of all slots that should be hidden
     */
    public List<Slot> getHiddenSlots(Map<Slot, ? extends Widget> animations) {
        // The slots come out in the map's key iteration order.
        List<Slot> hidden = new ArrayList<Slot>();
        for (Slot slot : animations.keySet()) {
            SymbolAnimations.Entry entry = getConfig(animations.get(slot), null);
            if (isNeedHideSymbol(entry)) {
                hidden.add(slot);
            }
        }
        return hidden;
    }

    /**
     * Check if symbol should be hidden during animation.
     * First check {@link SymbolAnimations.Entry#isHideSymbol()} value
     *
     * @return true if symbol should be hidden during animation
     */
    public boolean isNeedHideSymbol(SymbolAnimations.Entry entry) {
        // A non-null hideSymbol on the entry wins. Otherwise the game-wide hideAnimatedSymbols
        // flag decides.
        return entry != null && entry.isHideSymbol() != null ? entry.isHideSymbol() : config.isHideAnimatedSymbols();
    }

    /**
     * A null handler falls back to the plain start. A null or empty collection calls onStart and
     * then onEnd at once.
     */
    public static void startAnimations(final Collection<? extends Widget> animations, final AnimationHandler handler) {
        if (handler == null) {
            startAnimations(animations);
        } else if (animations == null || animations.isEmpty()) {
            handler.onStart();
            handler.onEnd();
        } else {
            // Each widget runs startCallback once when it starts, so n widgets give n runs. The
            // count passed in is n - 1, and endCallback follows the same pattern.
            final DelayedHandler startCallback = new DelayedHandler(animations.size() - 1) {
                @Override
                public void onFinish() {
                    handler.onStart();
                }
            };

            final DelayedHandler endCallback = new DelayedHandler(animations.size() - 1) {
                @Override
                public void onFinish() {
                    handler.onEnd();
                }
            };

            // The widgets are copied into an array before iteration begins.
            final Widget[] animArr = animations.toArray(new Widget[animations.size()]);
            for (final Widget animation : animArr) {
                // A widget without a tween counts as started and ended at once.
                if (animation.getTweenAnimation() != null) {
                    animation.startTweenAnimation(new AnimationHandler() {
                        @Override
                        public void onStart() {
                            animation.setVisible(true);
                            startCallback.run();
                        }

                        @Override
                        public void onEnd() {
                            endCallback.run();
                        }

                        // A canceled tween does not run endCallback.
                        @Override
                        public void onCancel() {
                        }
                    });
                } else {
                    animation.setVisible(true);
                    startCallback.run();
                    endCallback.run();
                }
            }
        }
    }

    /**
     * Widgets with a tween become visible when the tween starts, and the others immediately. No
     * completion is reported.
     */
    public static void startAnimations(Iterable<? extends Widget> animations) {
        if (animations != null) {
            for (final Widget animation : animations) {
                if (animation.getTweenAnimation() != null) {
                    animation.startTweenAnimation(new AnimationHandler() {
                        @Override
                        public void onStart() {
                            animation.setVisible(true);
                        }
                    });
                } else {
                    animation.setVisible(true);
                }
            }
        }
    }

    public static void startAnimations(Widget... animations) {
        startAnimations(Arrays.asList(animations));
    }

    /**
     * Each widget's tween is stopped and the widget hidden. A null iterable is ignored.
     */
    public static void stopAnimations(Iterable<? extends Widget> animations) {
        if (animations != null) {
            for (Widget animation : animations) {
                animation.stopTweenAnimation();
                animation.setVisible(false);
            }
        }
    }

    public static void stopAnimations(Widget... animations) {
        stopAnimations(Arrays.asList(animations));
    }

    /**
     * NOTICE: use ONLY for one-time transformations!!!
     *
     * @param animation instance to be set to the specific time point NOW,
     *                  started immediately, e.g. for positioning
     */
    public static void startImmediately(Animation animation) {
        // Wraps the animation in a group whose start() applies its initial state at the current
        // clock time immediately, instead of waiting for the next paint.
        if (animation != null) {
            new Animation.Group(animation) {
                @Override
                public void start() {
                    // explicitly apply initial state for all sub-animations
                    float time = Project.clock().time();
                    // init and apply use the same time, so the sub-animations show their starting
                    // state right away.
                    super.init(time);
                    super.apply(time);
                    super.start();
                }

                // Left empty so that an init call made while the group starts does not
                // reinitialize sub-animations already initialized in start().
                @Override
                protected void init(float now) {
                    // do not init all sub-animations - already inited explicitly above
                }
            }.start();
        }
    }
}
