/*
 * Win section that shows round wins one after another. For each win it starts the symbol widget
 * stored in the win animator data, slot by slot with a delay between, and shows the line-win panel
 * after the last winning slot. currentIndex walks the wins; in bidirectional mode winAppearOrder
 * maps it so left-to-right wins come first. When all wins are shown, the section loops back to the
 * first win if isRepeat holds; otherwise it finishes and runs the next section. With overlapping
 * enabled, the next win is also started after a configured delay while the current one still runs.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common.sparta.config.SpartaGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Sprite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpartaToggleAnimation extends SpartaBaseAnimation {

    /**
     * Position in the display order, not a round-win index; currentIndex() maps it.
     */
    protected int currentIndex;
    protected boolean overlappingEnabled;
    protected SpartaGameConfiguration spartaConfig = ((SpartaGameConfiguration) SlotGame.config());

    protected int delay;
    protected List<DelayedHandler> symbolsAnimationsEndHandlers;
    /**
     * Created only in bidirectional mode and left null otherwise, which makes currentIndex() use
     * the position directly.
     */
    protected List<Integer> winAppearOrder;

    public SpartaToggleAnimation(IWinAnimatorData data, int delay) {
        super(data);
        this.delay = delay;
        symbolsAnimationsEndHandlers = new ArrayList<>();
        // sortRequired reads the configuration, so it must be set before a section is built.
        if (sortRequired()) {
            this.winAppearOrder = new ArrayList<Integer>();
        }
    }

    public SpartaToggleAnimation(IWinAnimatorData data) {
        this(data, 0);
    }

    /**
     * Loops only in the base game: not before a feature and not during any feature.
     */
    public boolean isRepeat() {
        return !winData.getGameState().isBeforeFeature() && !winData.getGameState().isAnyFeature();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        currentIndex = 0;

        applyWinAppearOrder();

        showNextLine();
    }

    protected void applyWinAppearOrder() {
        // Example: wins 0 and 2 left-to-right and win 1 right-to-left give the order 0, 2, 1,
        // keeping the original order inside each group.
        if (sortRequired()) {
            winAppearOrder.clear();
            List<Integer> reversed = new ArrayList<Integer>();
            for (int i = 0; i < roundWins().size(); i++) {
                if (isNormalWinDirection(roundWins().get(i))) {
                    winAppearOrder.add(i);
                } else {
                    reversed.add(i);
                }
            }
            winAppearOrder.addAll(reversed);
        }
    }

    private void showNextLine() {
        if (animated) {
            // After the last win the position wraps to 0 and the method calls itself. Without
            // repeat, it first finishes this section and runs the next one.
            if (currentIndex == roundWins().size()) {
                if (!isRepeat()) {
                    finishAnimation();
                    runNext();
                }
                currentIndex = 0;
                showNextLine();
            } else {
                playSound();
                // This also hides the line-win panel of the previous win.
                hideAnimation();
                showCurrentWin();
                currentIndex++;
            }
        }
    }

    protected void showCurrentWin() {
        final RoundWin win = roundWins().get(currentIndex());

        winData.getUI().getSideButtons().showWinState(Integer.valueOf(win.getLineNumber()));
        Animation.Sequence lineAnimations = new Animation.Sequence();
        List<Slot> animatedSlots = getSlotsToAnim(win);

        // Given the slot count. Every symbol animation end reports to it, and its onFinish moves
        // on to the next win.
        final DelayedHandler finishHandler = new DelayedHandler(animatedSlots.size()) {
            @Override
            public void onFinish() {
                showNextLine();
            }
        };

        for (int i = 0; i < animatedSlots.size(); i++) {

            Slot slot = animatedSlots.get(i);

            final Widget widget = getSlotAnimationWidget(win.getWinningSlots().contains(slot), slot);
            lineAnimations.addAction(new Runnable() {
                @Override
                public void run() {
                    startSymbolAnimation(widget, finishHandler);
                }
            });

            // The line-win sound and panel come right after the start action for the slot at index
            // winning-count minus one, e.g. after the third slot when three slots win.
            if (i == win.getWinningSlots().size() - 1) {
                lineAnimations.addAction(new Runnable() {
                                             @Override
                                             public void run() {
                                                 playLineWinSound();
                                                 winData.getUI().getView().lineWin().show(winData, win);
                                             }
                                         }
                );
            }
            lineAnimations.addDelay(delay);
        }

        // Overlap applies to every win except the last of a non-repeating run. Otherwise the
        // handler is stored so finishAnimation can reset it.
        if (overlappingEnabled && (currentIndex != roundWins().size() - 1 || isRepeat())) {
            baseAnimation = new Animation.Group(
                    lineAnimations,
                    new Animation.Sequence(
                            new Animation.Delay(config().getNextLineSwooshStartDelay()),
                            new Animation.Action() {
                                @Override
                                public void run() {
                                    showNextLine();
                                }
                            }));
        } else {
            baseAnimation = lineAnimations;
            symbolsAnimationsEndHandlers.add(finishHandler);
            finishHandler.onEnd();
        }
        baseAnimation.start();
    }

    protected void startSymbolAnimation(Widget widget, AnimationHandler finishHandler) {

        AnimationHandler handler = new AnimationHandler() {
            @Override
            public void onStart() {
                widget.setVisible(true);
            }

            @Override
            public void onEnd() {
                widget.setVisible(false);
                finishHandler.onEnd();
            }

            @Override
            public void onCancel() {

            }
        };
        // A widget with neither a tween nor a sprite animation reports its end at once, so the
        // handler count is not held back.
        if (widget.getTweenAnimation() != null) {
            widget.startTweenAnimation(widget.getTweenAnimation(), handler);
        } else if (widget instanceof Sprite) {
            Animation animation = ((Sprite) widget).getSpriteAnimation().createAnimation(widget);
            animation.setAnimationHandler(handler);
            animation.start();
        } else {
            finishHandler.onEnd();
        }
    }

    protected Widget getSlotAnimationWidget(boolean isWin, Slot lineSlot) {
        // Winning slots read the win map and other line slots read the line map of
        // SpartaWinAnimatorData, so the data must be that type for payline wins.
        return isWin ? winData.getWinAnimations().get(lineSlot) : (Widget) ((SpartaWinAnimatorData) winData).getLineAnimations().get(lineSlot);
    }

    protected void playLineWinSound() {

    }

    @Override
    protected void hideAnimation() {
        super.hideAnimation();
        winData.getUI().getView().lineWin().hide();
    }

    protected int currentIndex() {
        return winAppearOrder == null ? currentIndex : winAppearOrder.get(currentIndex);
    }

    protected List<Slot> getSlotsToAnim(RoundWin win) {
        List<Slot> lineSlots;

        // Wins with no payline animate only their winning slots. Payline wins animate the whole
        // line, reversed for right-to-left wins so it runs from the winning end.
        if (win.getLineNumber() <= 0)
            lineSlots = win.getWinningSlots();
        else {
            lineSlots = config().getPaylines().get(win.getLineNumber() - 1).getSlots();
            if (!isNormalWinDirection(win)) {
                Collections.reverse(lineSlots);
            }
        }
        return lineSlots;
    }

    protected List<RoundWin> roundWins() {
        return winData.getSpinResult().getRoundWins();
    }

    protected boolean isNormalWinDirection(RoundWin win) {
        // A single winning slot counts as left-to-right. Otherwise the x of the first two slots
        // decides: e.g. x 0 then 1 is normal, and x 4 then 3 is reversed.
        return win.getWinningSlots().size() == 1
                || win.getWinningSlots().get(0).getX() < win.getWinningSlots().get(1).getX();
    }

    protected boolean sortRequired() {
        return config().getWinCalculatorBehavior() == SlotGameConfiguration.WinCalculatorBehavior.BIDIRECTIONAL;
    }

    protected SpartaGameConfiguration config() {
        return spartaConfig;
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Resets the handlers saved by non-overlapping wins and drops them, so a later run starts
        // with an empty list.
        for (int i = 0; i < symbolsAnimationsEndHandlers.size(); i++) {
            symbolsAnimationsEndHandlers.get(i).reset();
        }
        symbolsAnimationsEndHandlers.clear();
    }
}
