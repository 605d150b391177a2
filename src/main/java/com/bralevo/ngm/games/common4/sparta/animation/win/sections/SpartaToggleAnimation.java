/*
 * Shows round wins one at a time, cycling through the spin's wins by index. For each win it builds
 * a group of per-slot widget animations staggered by symbolDelay, shows the line-win panel and
 * side-button state while the line plays, and schedules the next win either after toggleDelay or
 * when the line finishes. After the last win it either wraps back to the first (when repeating,
 * which by default means outside auto spin) or finishes and runs the next section. Played widgets
 * are collected so finishAnimation can hide them, and running animations are tracked per win so
 * hideAnimation can stop them.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.core.ui.animation.NestedGroup;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.model.common.Slot;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.animation.win.widgets.SpartaLineWinPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpartaToggleAnimation extends SpartaBaseAnimation {

    /**
     * Index of the next win to show; it is advanced after each win starts and reset to 0 on wrap.
     */
    protected int currentIndex;
    protected List<Integer> winAppearOrder;
    protected Map<RoundWin, Animation> animations = new HashMap<>();
    protected Set<Widget> widgets = new HashSet<>();
    /**
     * symbolDelay staggers slots within one line; toggleDelay, when above 0, is the gap before the
     * next line starts while the current one still plays.
     */
    protected int symbolDelay, toggleDelay;

    public SpartaToggleAnimation(IWinAnimatorData winData, int symbolDelay, int toggleDelay) {
        super(winData);
        this.symbolDelay = symbolDelay;
        this.toggleDelay = toggleDelay;
    }

    public SpartaToggleAnimation(IWinAnimatorData winData) {
        this(winData, 0, 0);
    }

    public boolean isRepeat() {
        return !SlotGame.state().isAutoSpin();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        currentIndex = 0;
        showNextLine();
    }

    protected void showNextLine() {
        if (!animated) return;

        // After the last win: when not repeating, the section finishes and hands off before the
        // index resets, and the restart that follows proceeds only while animated is still set.
        if (currentIndex == roundWins().size()) {
            if (!isRepeat()) {
                finishAnimation();
                runNext();
            }
            currentIndex = 0;
            showNextLine();
        } else {
            playSound();
            showCurrentWin();
            currentIndex++;
        }
    }

    protected void showCurrentWin() {
        RoundWin win = roundWins().get(currentIndex);

        Animation.Group lineAnimation = new NestedGroup();
        List<Slot> animatedSlots = getSlotsToAnim(win);
        // Example: with symbolDelay 100, the slot at position 0 starts at once and the slot at
        // position 2 starts after 200.
        for (int i = 0; i < animatedSlots.size(); i++) {
            Slot lineSlot = animatedSlots.get(i);
            Animation.Group symbolAnimation = new Animation.Group();
            // Winning slots take their widget from the base win animations, the others from the
            // non-win line map.
            Widget widget = getSlotAnimationWidget(win.getWinningSlots().contains(lineSlot), lineSlot);
            symbolAnimation.add(createWidgetAnimation(widget));
            widgets.add(widget);
            // The popup and line-win panel fire on the slot whose position equals the winning-slot
            // count minus one; for a three-symbol win on a five-slot line, that is position 2 in
            // the animated order.
            if (i == win.getWinningSlots().size() - 1) {
                symbolAnimation.add(new Animation.Action() {
                    @Override
                    public void run() {
                        playLineWinSound();
                        winData.getUI().getView().lineWin().show(winData, win);
                    }
                });
            }
            lineAnimation.add(new Animation.Sequence(new Animation.Delay(symbolDelay * i), symbolAnimation));
        }

        lineAnimation.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onStart() {
                winData.getUI().getSideButtons().showWinState(win.getLineNumber());
            }

            @Override
            public void onEnd() {
                // Ending removes the win's tracking entry and undoes the side-button and panel
                // state set at start.
                animations.remove(win);
                winData.getUI().getSideButtons().hideWinState(win.getLineNumber());
                ((SpartaLineWinPanel) winData.getUI().getView().lineWin()).hide(win);
            }
        });

        Animation nextLine = new Animation.Action() {
            @Override
            public void run() {
                showNextLine();
            }
        };
        Animation toggleAnimation;
        // With a toggle delay, the next win starts toggleDelay after this one while it keeps
        // playing; on the last win of a non-repeating run, the next step instead waits for the
        // line to end before finishing.
        if (toggleDelay > 0 && (currentIndex != roundWins().size() - 1 || isRepeat())) {
            toggleAnimation = new Animation.Group(
                    lineAnimation,
                    new Animation.Sequence(
                            new Animation.Delay(toggleDelay),
                            nextLine
                    )
            );
        } else {
            toggleAnimation = new Animation.Sequence(lineAnimation, nextLine);
        }
        animations.put(win, toggleAnimation);
        SymbolAnimator.startImmediately(toggleAnimation);
    }

    protected Animation createWidgetAnimation(Widget widget) {
        return widget.getTweenAnimation().createAnimation(widget);
    }

    protected Widget getSlotAnimationWidget(boolean isWin, Slot lineSlot) {
        return isWin ?
                winData.getWinAnimations().get(lineSlot) :
                ((SpartaWinAnimatorData) winData).getLineAnimations().get(lineSlot);
    }

    protected void playLineWinSound() {}

    protected List<Slot> getSlotsToAnim(RoundWin win) {
        List<Slot> lineSlots;
        // Non-payline wins animate only their winning slots; payline wins animate the whole line,
        // reversed when the win is flagged as reverse order.
        if (win.getLineNumber() <= 0) {
            lineSlots = win.getWinningSlots();
        } else {
            lineSlots = SlotGame.config().getPaylines().get(win.getLineNumber() - 1).getSlots();
            if (win.isReverseOrder()) {
                Collections.reverse(lineSlots);
            }
        }
        return lineSlots;
    }

    protected List<RoundWin> roundWins() {
        return winData.getSpinResult().getRoundWins();
    }

    @Override
    protected void hideAnimation() {
        super.hideAnimation();
        // Stops every in-flight win animation before forgetting them and hiding the line-win
        // panel.
        for (Animation animation : animations.values()) {
            animation.stop();
        }
        animations.clear();
        winData.getUI().getView().lineWin().hide();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        // Hides every widget shown during this run and empties the set for the next run.
        for (Widget widget : widgets) {
            widget.setVisible(false);
        }
        widgets.clear();
    }

}
