/*
 * Plays per-symbol animations over the reels as they stop. A reel-stop call walks that reel's
 * rows, keeps the slots where the anticipation logic reports a feature possible, and reads each
 * symbol's REEL_STOP entry from the configuration. It builds the entry's widget with
 * getSymbolAnimation and runs it in a sequence that puts the widget into the slot's sprite-place
 * pane. Running sequences stay in symbolAnimations until their end handler removes them, so stop()
 * can cancel whatever is still playing.
 */
package com.bralevo.ngm.games.common.slot.ui.animation;

import com.bralevo.ngm.games.common.slot.model.IDisplay;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.config.ReelsRotationConfig;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.state.IBaseGameState;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.widget.SymbolDefaultAnimation;
import com.bralevo.ngm.games.common.slot.ui.view.IBaseMainView;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.AbstractReel;
import com.bralevo.ngm.games.common.slot.ui.widgets.reels.ReelWidget;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.sfx.SFX;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.animation.SpriteAnimation;
import com.bralevo.ngm.uicore.widget.controls.Sprite;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.ngm.uicore.widget.parents.Panel;

import java.util.LinkedList;
import java.util.List;

public class SymbolAnimator {

    /**
     * Sequences from animateSymbolStop that have not ended yet; each removes itself in its onEnd
     * handler.
     */
    protected List<com.bralevo.ngm.uicore.animation.Animation> symbolAnimations = new LinkedList<>();

    protected final SlotGameConfiguration config = SlotGame.config();
    protected IBaseGameState gameState = SlotGame.state();
    protected IBaseMainView view;
    protected List<? extends AbstractReel> reels;
    protected final IDisplay display;

    public SymbolAnimator(IBaseMainView view) {
        this.view = view;
        this.reels = view.reels();
        this.display = SlotGame.engine().getDisplay();
    }

    public void stop() {
        // Walking from the end keeps the lower indices valid if stopping an entry removes it from
        // the list, as the onEnd handler in animateSymbolStop does; clear then drops any that
        // remain.
        for (int i = symbolAnimations.size() - 1; i >= 0; i--) {
            symbolAnimations.get(i).stop();
        }
        symbolAnimations.clear();
    }

    public void animateSymbolsOnReelStop(int reelIndex) {
        // The row count is taken per reel, so reels may differ in height.
        for (int y = 0; y < display.getHeight(reelIndex); y++) {
            if (SlotGame.anticipation().isFeaturePossible(new Slot(reelIndex, y))) {
                animateSymbolsOnReelStop(reelIndex, y);
            }
        }
    }

    public void animateSymbolsOnReelStop(int x, int y) {
        animateSymbolsOnReelStop(x, y, reels.get(x));
    }

    public void animateSymbolsOnReelStop(int x, int y, AbstractReel reel) {
        // The symbol id at the slot selects its animation set; no set, no REEL_STOP entry, or an
        // entry without an id means nothing plays.
        int symbolId = display.getSymbolUIId(x, y);
        SymbolAnimations stopAnimations = config.getSymbolAnimations().get(symbolId);
        if (stopAnimations != null) {
            SymbolAnimations.Entry animation = stopAnimations.get(SymbolAnimations.Type.REEL_STOP);
            if (animation != null && animation.getId() != null) {
                animateSymbolStop(x, y, reel, symbolId, animation);
            }
        }
    }

    protected void animateSymbolStop(int x, int y, int symbolId, SymbolAnimations.Entry entry) {
        animateSymbolStop(x, y, reels.get(x), symbolId, entry);
    }

    protected void animateSymbolStop(final int x, final int y, final AbstractReel reel, final int symbolId, final SymbolAnimations.Entry entry) {
        final Widget widget = getSymbolAnimation(symbolId, entry.getId());
        if (widget != null) {
            // The tilt is built before the sequence starts, and it is null unless the reel is
            // still spinning with a positive end tilt duration.
            final com.bralevo.ngm.uicore.animation.Animation move = getStopTranslate(x, y, reel, widget);
            final com.bralevo.ngm.uicore.animation.Animation.Sequence animation = new com.bralevo.ngm.uicore.animation.Animation.Sequence() {
                @Override
                public void stop() {
                    super.stop();
                    setState(com.bralevo.ngm.uicore.animation.Animation.State.INACTIVE);
                }
            };
            // The sequence's second step stays unfinished until the widget's own animation reports
            // its end, so the sequence lasts as long as the widget plays.
            final WidgetAnimation widgetAnimation = new WidgetAnimation(widget);
            // First step: start the tilt, attach the widget to the slot pane and start it. A
            // Sprite is started with the WidgetAnimation handler, whose onStart shows it; other
            // widgets are shown here and carry that handler from the WidgetAnimation constructor.
            animation.add(new com.bralevo.ngm.uicore.animation.Animation.Action() {
                @Override
                public void run() {
                    if (move != null) {
                        move.start();
                    }
                    addToScene(widget, new Slot(x, y));
                    if (widget instanceof Sprite) {
                        ((Sprite) widget).startSpriteAnimation(widgetAnimation.getAnimationHandler());
                    } else {
                        widget.setVisible(true);
                        widget.startAnimation();
                    }
                }
            });
            animation.add(widgetAnimation);
            animation.setAnimationHandler(new AnimationHandler() {
                @Override
                public void onStart() {
                    // A null hideSymbol flag counts as false, so the reel symbol stays visible
                    // unless the entry asks to hide it.
                    if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                        reel.hideSymbol(y);
                    }
                }

                @Override
                public void onEnd() {
                    // Undoes onStart, then detaches the widget and drops the sequence from
                    // symbolAnimations so stop() will not reach it again.
                    if (Boolean.TRUE.equals(entry.isHideSymbol())) {
                        reel.showSymbol(y);
                    }
                    if (move != null) {
                        move.stop();
                    }
                    widget.setVisible(false);
                    widget.removeFromParent();
                    symbolAnimations.remove(animation);
                }
            });
            // Added before start, so an onEnd fired during start still finds the sequence to
            // remove.
            symbolAnimations.add(animation);
            animation.start();
        }
    }

    /**
     * Builds an ease-out vertical translation that offsets the widget by part of a symbol height
     * and brings it back to rest, following the reel's end tilt. Example: reel height 300 with 3
     * visible symbols gives a symbol height of 100; end tilt size 0.2 on a reel spinning down
     * gives a start offset of 20, or -20 spinning up. Returns null unless the reel is a spinning
     * ReelWidget with a positive end tilt duration.
     */
    protected com.bralevo.ngm.uicore.animation.Animation getStopTranslate(final int x, final int y, AbstractReel abstractReel, Widget animation) {
        if (abstractReel instanceof ReelWidget) {
            ReelWidget reel = (ReelWidget) abstractReel;
            ReelsRotationConfig reelsConfig = reel.getRotationConfig();
            if (reel.isSpinning() && reelsConfig != null && reelsConfig.getEndTiltDuration() > 0) {
                float symbolHeight = reel.height() / reel.getVisibleCount();
                float symbolWidth = reel.width();
                float endTiltSize = reelsConfig.getEndTiltSize();
                final float tiltHeight = symbolHeight * (reel.getState().getDir().isDown() ? 1 : -1) * endTiltSize;
                animation.transform().setTy(tiltHeight);
                // Only the top and bottom rows get a clip on their slot pane: three symbol widths
                // wide starting one width to the left, and the full reel height starting at the
                // reel top. For the bottom row with y = 2 and symbol height 100, the clip origin
                // moves up by 200.
                if (y == 0) {
                    getSpritePlacePanel(x, y).setClip(-symbolWidth, 0, 3 * symbolWidth, reel.height());
                } else if (y == reel.getVisibleCount() - 1) {
                    getSpritePlacePanel(x, y).setClip(-symbolWidth, -symbolHeight * y, 3 * symbolWidth, reel.height());
                }
                com.bralevo.ngm.uicore.animation.Animation tilt = new SFX.Translate(animation) {
                    //use the creation time instead of the time passed to init
                    float startTime = (float) Project.timer().now();

                    @Override
                    protected void init(float time) {
                        super.init(startTime);
                    }
                }.from(0, tiltHeight).to(0, 0).in(reelsConfig.getEndTiltDuration()).easeOut();
                tilt.setAnimationHandler(new AnimationHandler() {
                    @Override
                    public void onEnd() {
                        getSpritePlacePanel(x, y).setClip(null);
                    }
                });
                return tilt;
            }
        }
        return null;
    }

    /**
     * Creates the widget for animationId with Widgets.createAndSetupWidget and hides it. A Sprite
     * or SpriteAnimation that is not ready is swapped for a SymbolDefaultAnimation. An
     * ISymbolAnimation gets the symbol id only if setup left it unset, so an id set during setup
     * is kept. Returns null when no widget is created.
     */
    public Widget getSymbolAnimation(int symbolUIId, String animationId) {
        if (animationId == null || animationId.isEmpty()) {
            throw new IllegalArgumentException("Cannot create Symbol Animation, the animationId is null or empty.");
        }

        Widget animation = Widgets.createAndSetupWidget(animationId);
        if (animation != null) {
            if (animation instanceof SpriteAnimation && !((SpriteAnimation) animation).isReady()
                    || animation instanceof Sprite && !((Sprite) animation).isReady()
                    ) {
                animation = new SymbolDefaultAnimation();
            }
            animation.setVisible(false);
            if (animation instanceof ISymbolAnimation) {
                ISymbolAnimation symbolAnimation = (ISymbolAnimation) animation;
                if (symbolAnimation.getSymbolId() == null) {
                    ((ISymbolAnimation) animation).setSymbolId(symbolUIId);
                }
            }
        }
        return animation;
    }

    /**
     * Builds a panel with the static slice of the symbol now at the slot, anchored at 0 on every
     * side so it fills its parent.
     */
    public Widget getSymbolHighlighting(Slot slot) {
        Slice slice = Resources.slice(SlotGame.config().getSymbols().get(SlotGame.engine().getDisplay().getSymbolUIId(slot)).getSliceId());
        Panel symbol = new Panel();
        symbol.setBackground(new Background(slice));
        AnchorLayout.setAnchors(symbol, 0f);
        return symbol;
    }

    public void addToScene(Widget animation, Slot slot) {
        addToScene(animation, slot, false);
    }

    public void addToScene(Widget animation, Slot slot, boolean front) {
        getSpritePlacePanel(slot.getX(), slot.getY(), front).addChildren(animation);
        AnchorLayout.setAnchors(animation, 0f);
    }

    public Pane getSpritePlacePanel(Slot slot) {
        return getSpritePlacePanel(slot, false);
    }

    public Pane getSpritePlacePanel(Slot slot, boolean front) {
        return getSpritePlacePanel(slot.getX(), slot.getY(), front);
    }

    public Pane getSpritePlacePanel(int x, int y) {
        return getSpritePlacePanel(x, y, false);
    }

    /**
     * Uses the regular sprite-place layer when front is false or the view has no front layer. The
     * layer is indexed by column x, then its children by row y, and each of those must be a Pane.
     */
    public Pane getSpritePlacePanel(int x, int y, boolean front) {
        return (Pane) (front && view.frontSpritePlace() != null
                ? view.frontSpritePlace() : view.spritePlace()).get(x)
                .getChildren().get(y);
    }

    /**
     * Starts an animation inside a group that initialises and applies it at the current clock time
     * before starting, so its first frame is in place at once. init is left empty so that only
     * start initialises the group. Null is ignored.
     */
    public static void startImmediately(com.bralevo.ngm.uicore.animation.Animation animation) {
        if (animation != null) {
            new Animation.Group(animation) {
                @Override
                public void start() {
                    float time = Project.clock().time();
                    super.init(time);
                    super.apply(time);
                    super.start();
                }

                @Override
                protected void init(float time) {
                    //initialization is done in start()
                }
            }.start();
        }
    }

    /**
     * Sequence step that holds while its widget plays. The handler it installs shows the widget on
     * start and marks the step finished on end, and apply returns 1 until then and 0 after.
     */
    private class WidgetAnimation extends com.bralevo.ngm.uicore.animation.Animation {

        private boolean finished;
        private AnimationHandler handler;

        @Override
        public AnimationHandler getAnimationHandler() {
            return handler;
        }

        public WidgetAnimation(final Widget widget) {
            handler = new AnimationHandler() {
                @Override
                public void onStart() {
                    widget.setVisible(true);
                }

                @Override
                public void onEnd() {
                    finished = true;
                }
            };
            widget.setAnimationHandler(handler);
        }

        @Override
        protected float apply(float time) {
            return finished ? 0f : 1f;
        }
    }

}
