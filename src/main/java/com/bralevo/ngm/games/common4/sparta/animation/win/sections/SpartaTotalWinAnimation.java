/*
 * Presents the spin's total win in one step. It plays a sound chosen by win range, lights the side
 * buttons of every line win, and sets and tweens the total-win label while the total_win symbol
 * widgets play. It then finishes and runs the next section when the label tween ends. It is active
 * only for win ranges below the big win level, and finishAnimation undoes its work by stopping the
 * symbol widgets, hiding the label and clearing the side buttons.
 */
package com.bralevo.ngm.games.common4.sparta.animation.win.sections;

import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.ui.animation.SymbolAnimator;
import com.bralevo.ngm.games.common4.slot.ui.animation.win.IWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.animation.SpartaWinAnimatorData;
import com.bralevo.ngm.games.common4.sparta.config.SpartaConfig;
import com.bralevo.ngm.games.common4.sparta.stage.SpartaMainView;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.ArrayList;
import java.util.List;

public class SpartaTotalWinAnimation extends SpartaBaseAnimation {

    private Label totalLabel;

    public SpartaTotalWinAnimation(IWinAnimatorData winData) {
        super(winData);
    }

    @Override
    public boolean isActive() {
        // Wins at or above the big win level skip this section.
        return super.isActive() &&
                winData.getSpinResult().getWinRange() < SlotGame.config().getAnimationsConfig().getBigWinLevel();
    }

    @Override
    protected void startAnimation() {
        super.startAnimation();

        playSound();
        // Only LINE wins contribute line numbers; other win types are left out of the side-button
        // state.
        List<Integer> lineNumbers = new ArrayList<>();
        for (RoundWin win : winData.getSpinResult().getRoundWins()) {
            if (win.getType() == RoundWin.Type.LINE) {
                lineNumbers.add(win.getLineNumber());
            }
        }
        winData.getUI().getSideButtons().showWinState(lineNumbers);

        totalLabel = ((SpartaMainView) winData.getUI().getView()).totalWin();
        totalLabel.setText(GameContext.formatAmount(winData.getSpinResult().getTotalWin()));
        SymbolAnimator.startAnimations(((SpartaWinAnimatorData) winData).getTotalWinAnimations().values());

        // The Action runs after the label tween, so the section ends exactly when the label
        // animation does.
        baseAnimation = new Animation.Sequence(
                totalLabel.getTweenAnimation().createAnimation(totalLabel),
                new Animation.Action() {
                    @Override
                    public void run() {
                        finishAnimation();
                        runNext();
                    }
                }
        );
        baseAnimation.start(winData.getUI().getSymbolAnimator().getAnimator());
    }

    @Override
    protected void finishAnimation() {
        super.finishAnimation();
        SymbolAnimator.stopAnimations(((SpartaWinAnimatorData) winData).getTotalWinAnimations().values());
        // totalLabel is set only in startAnimation, so finishing assumes the section was started.
        totalLabel.setVisible(false);
        winData.getUI().getSideButtons().clear();
    }

    @Override
    protected Sound getSound() {
        int winLevel = winData.getSpinResult().getWinRange();
        List<Sound> sounds = GameContext.config(SpartaConfig.class).getTotalWinSounds();
        Sound sound = null;

        // The win range picks a 1-based sound: range 2 uses the second sound, and a range above
        // the list size is clamped, so range 5 with three sounds uses the third; range 0 or no
        // configured list gives no sound.
        if (sounds != null && winLevel != 0) {
            if (winLevel > sounds.size()) {
                winLevel = sounds.size();
            }
            sound = sounds.get(winLevel - 1);
        }

        return sound;
    }

}
