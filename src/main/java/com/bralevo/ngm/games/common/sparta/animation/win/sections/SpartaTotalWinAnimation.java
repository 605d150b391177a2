/*
 * Section for wins below big-win level that shows the total win. It plays the level-based sound,
 * lights the side buttons for every payline win, writes the formatted total into the main view,
 * and runs the container tween together with each win-symbol widget's tween. After that group it
 * finishes, which hides the total-win panel, and runs the next section.
 */
package com.bralevo.ngm.games.common.sparta.animation.win.sections;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common.slot.ui.widgets.WinPanel;
import com.bralevo.ngm.games.common.sparta.project.SpartaGame;
import com.bralevo.ngm.games.common.sparta.stage.SpartaMainView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Pane;

import java.util.ArrayList;
import java.util.List;

public class SpartaTotalWinAnimation extends SpartaBaseAnimation {

    protected Pane totalWinContainer;
    protected Pane totalWinPanel;

    public SpartaTotalWinAnimation(IWinAnimatorData data) {
        super(data);
    }

    @Override
    public boolean isActive() {
        return super.isActive() && winData.getSpinResult().getWinRange() < WinPanel.BIG_WIN_LEVEL;
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();
        playSound();
        Animation.Group animations = new Animation.Group();
        List<Integer> lineNumbers = new ArrayList<>();
        // Only LINE-type wins contribute line numbers to the side buttons.
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.getType() == RoundWin.Type.LINE) lineNumbers.add(win.getLineNumber());
        }
        winData.getUI().getSideButtons().showWinState(lineNumbers);

        // The view must be a SpartaMainView for these casts.
        totalWinContainer = ((SpartaMainView) winData.getUI().getView()).totalWinContainer();
        totalWinPanel = ((SpartaMainView) winData.getUI().getView()).totalWinPanel();
        ((SpartaMainView) winData.getUI().getView()).totalWin().setText(GameContext.formatAmount(winData.getSpinResult().getTotalWin()));
        animations.add(new Animation.Action() {
            @Override
            public void run() {
                // The container transform is reset before its tween so each play starts from the
                // same state.
                totalWinContainer.transform().setIdentity();
                totalWinPanel.setVisible(true);
            }
        });
        animations.add(totalWinContainer.getTweenAnimation().createAnimation(totalWinContainer));
        for (Widget widget : winData.getWinAnimations().values()) {
            // Every win-symbol widget needs a tween animation here; they all run in the same group
            // as the container.
            animations.add(widget.getTweenAnimation().createAnimation(widget));
        }
        animations.add(new Animation.Action() {

            @Override
            public void run() {
                Widgets.setVisible(true, winData.getWinAnimations().values());
            }
        });
        baseAnimation = new Animation.Sequence(animations, new Animation.Action() {
            @Override
            public void run() {
                finishAnimation();
                runNext();
            }
        });
        baseAnimation.start();
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        totalWinPanel.setVisible(false);
    }

    @Override
    protected Sound getSound() {
        // Example with three sounds: level 1 picks the first, and level 5 is clamped to 3 and
        // picks the last. Level 0 or no list gives no sound.
        int winLevel = winData.getSpinResult().getWinRange();
        List<Sound> sounds = SpartaGame.config().getTotalWinSounds();
        Sound sound;
        if (sounds == null || winLevel == 0)
            sound = null;
        else {
            if (winLevel > sounds.size()) winLevel = sounds.size();
            sound = sounds.get(winLevel - 1);
        }
        return sound;
    }
}
