/*
 * Plays the jackpot-win animation across the three jackpot panels. showWinAnimation first copies
 * each panel's stored amount into its "win_animation_amount" label and runs every panel transition
 * together, then plays the winning level's ticker-scaling and splash animations. Two actions
 * queued after the splash set isScaleTickersAnimationCompleted, then build and start a second
 * sequence with an end splash, a fixed pause and a ticker reset. When that second sequence ends, a
 * JackpotEndEvent carrying the win is fired and the flag is cleared, so callers can poll the flag
 * to learn that the splash phase has finished.
 */
package com.bralevo.ngm.games.jackpot.sportinglegends.ui;

import com.bralevo.casino.common.types.game.common.notification.SportingLegendsJackpotInfo;
import com.bralevo.ngm.games.common4.core.events.JackpotEndEvent;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.jackpot.sportinglegends.config.SLJackpotType;
import com.bralevo.ngm.games.jackpot.sportinglegends.ui.widgets.SLJackpotPanel;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.EnumMap;

public class SLJackpotWinAnimator {

    /**
     * Pause passed to addDelay between the end splash and the win-end animation; all three levels
     * use this same value.
     */
    private static final int SHOW_WIN_TICKER_DURATION = 4000;

    /**
     * Becomes true once the winning level's splash has played and returns to false when the end
     * sequence finishes; it stays false when the level matches no branch.
     */
    protected boolean isScaleTickersAnimationCompleted;
    /**
     * Replaced by a new sequence on each call to showWinAnimation.
     */
    protected Animation.Sequence winSequence;

    public SLJackpotWinAnimator() {

    }

    /**
     * Shows win animation for jackpot winner.
     *
     * @param jackpotData instance of data received from server when jackpot is won
     */
    public void showWinAnimation(EnumMap<SLJackpotType, SLJackpotPanel> jackpotPanels, final SportingLegendsJackpotInfo jackpotData) {
        winSequence = new Animation.Sequence();

        // Left empty here and filled only inside a deferred action, so its portrait or landscape
        // choice follows the orientation at the moment the splash finishes, not when this method
        // was called.
        final Animation.Sequence winSequenceEnd = new Animation.Sequence();

        // Every panel's transition goes into one group, so all of them run together as the first
        // step of winSequence.
        final Animation.Group panelsTransition = new Animation.Group();
        for (SLJackpotPanel jackpotPanel : jackpotPanels.values()) {
            // set all panels amount in win  animation
            final long jackpotAmount = jackpotPanel.getJackpotAmount();
            Label winAnimationAmount = ((Label)jackpotPanel.lookup("win_animation_amount"));
            // An amount of -1 is shown as the text "empty" instead of being formatted, the same
            // rule as in SLJackpotPanel.setJackpotAmountLabel.
            winAnimationAmount.setText(jackpotAmount == -1 ?  "empty" : SlotGame.formatAmount(jackpotAmount));

            panelsTransition.add(jackpotPanel.getAnimationsPanel().getTweenAnimation().createAnimation(jackpotPanel));
        }
        winSequence.add(panelsTransition);

        // set the win animation transition for vertical orientation
        if (Stage.orientation().isPortrait()) {
            // These portrait transitions are added to the same group object already queued in
            // winSequence, so they run alongside the tween transitions.
            panelsTransition.add(Resources.getAnimation("weekly_transition_portrait").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
            panelsTransition.add(Resources.getAnimation("legends_transition_portrait").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
            panelsTransition.add(Resources.getAnimation("daily_transition_portrait").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
        }

        // The server level is compared with each constant's level; for example, level 2 selects
        // this weekly branch. A level outside 1 to 3 adds nothing after the transitions, so the
        // end sequence is never built or started, no JackpotEndEvent is fired and the flag stays
        // false.
        if (jackpotData.getJpLevel() == SLJackpotType.WEEKLY.getJpLevel()) {

            // As in the daily and legends branches, this animation targets the weekly panel
            // itself.
            winSequence.add(Resources.getAnimation("scale_tickers_in_series_weekly").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
            winSequence.add(Resources.getAnimation("win_splash_weekly").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
            // The queued actions run after the splash in this order: the flag is raised first,
            // then the end sequence is assembled and started.
            winSequence.addAction(new Runnable() {
                @Override
                public void run() {
                    isScaleTickersAnimationCompleted = true;
                }
            });
            winSequence.addAction(new Runnable() {
                @Override
                public void run() {
                    if (Stage.orientation().isPortrait()) {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_weekly_p").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                    } else {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_weekly").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                    }
                    // delay before the win end animation
                    winSequenceEnd.addDelay(SHOW_WIN_TICKER_DURATION);
                    winSequenceEnd.add(Resources.getAnimation("win_end_weekly").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                    // The reset animations are grouped so that, in portrait, the info-panel reset
                    // runs at the same time as the ticker reset, as the last step.
                    final Animation.Group tickersReset = new Animation.Group();
                    tickersReset.add(Resources.getAnimation("reset_all_tickers").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));

                    if (Stage.orientation().isPortrait()) {
                        tickersReset.add(Resources.getAnimation("reset_info_panel").createAnimation(jackpotPanels.get(SLJackpotType.WEEKLY)));
                    }

                    winSequenceEnd.add(tickersReset);

                    // Because this start happens inside winSequence's last action, the end phase
                    // can begin only after the splash has finished.
                    winSequenceEnd.start();
                }
            });
        } else if (jackpotData.getJpLevel() == SLJackpotType.DAILY.getJpLevel()) {
            // Follows the same steps as the weekly branch, using the daily animations and the
            // daily panel.
            winSequence.add(Resources.getAnimation("scale_tickers_in_series_daily").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
            winSequence.add(Resources.getAnimation("win_splash_daily").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
            winSequence.addAction(new Runnable() {
                @Override
                public void run() {
                    isScaleTickersAnimationCompleted = true;
                }
            });
            winSequence.addAction(new Runnable() {

                @Override
                public void run() {
                    if (Stage.orientation().isPortrait()) {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_daily_p").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                    } else {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_daily").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                    }
                    winSequenceEnd.addDelay(SHOW_WIN_TICKER_DURATION);
                    winSequenceEnd.add(Resources.getAnimation("win_end_daily").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                    final Animation.Group tickersReset = new Animation.Group();
                    tickersReset.add(Resources.getAnimation("reset_all_tickers").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));

                    if (Stage.orientation().isPortrait()) {
                        tickersReset.add(Resources.getAnimation("reset_info_panel").createAnimation(jackpotPanels.get(SLJackpotType.DAILY)));
                    }

                    winSequenceEnd.add(tickersReset);

                    winSequenceEnd.start();
                }
            });
        } else if (jackpotData.getJpLevel() == SLJackpotType.LEGENDS.getJpLevel()) {
            // Follows the same steps as the weekly branch, using the legends animations and the
            // legends panel.
            winSequence.add(Resources.getAnimation("scale_tickers_in_series_legends").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
            winSequence.add(Resources.getAnimation("win_splash_legends").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
            winSequence.addAction(new Runnable() {
                @Override
                public void run() {
                    isScaleTickersAnimationCompleted = true;
                }
            });
            winSequence.addAction(new Runnable() {
                @Override
                public void run() {
                    if (Stage.orientation().isPortrait()) {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_legends_p").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                    } else {
                        winSequenceEnd.add(Resources.getAnimation("win_splash_end_legends").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                    }
                    winSequenceEnd.addDelay(SHOW_WIN_TICKER_DURATION);
                    winSequenceEnd.add(Resources.getAnimation("win_end_legends").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                    final Animation.Group tickersReset = new Animation.Group();
                    tickersReset.add(Resources.getAnimation("reset_all_tickers").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                    if (Stage.orientation().isPortrait()) {
                        tickersReset.add(Resources.getAnimation("reset_info_panel").createAnimation(jackpotPanels.get(SLJackpotType.LEGENDS)));
                    }
                    winSequenceEnd.add(tickersReset);
                    winSequenceEnd.start();
                }
            });
        }

        winSequence.start();

        // Fires the event with the win value from the server data and clears the flag, so the next
        // win starts from false.
        winSequenceEnd.setAnimationHandler(new AnimationHandler() {
            @Override
            public void onEnd() {
                Events.fire(new JackpotEndEvent(jackpotData.getJpWin()));

                isScaleTickersAnimationCompleted = false;
            }
        });
    }

    /**
     * Returns true from the end of the splash until the end sequence finishes.
     */
    public boolean isScaleTickersAnimationCompleted() {
        return isScaleTickersAnimationCompleted;
    }
}
