package com.bralevo.ngm.android.lucky_sevens;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.platform.events.StopAutoPlayEvent;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

/**
 * The main scene: the spin button plays one round through the framework's round processor (the
 * gateway gives the reels and the win) when the balance covers its bet; the bet and the win go to
 * the balance. The auto button
 * asks the platform for an autoplay and, once allowed, starts rounds one after another until it is
 * tapped again or the platform stops it; its end is told to the platform (and, as the framework's slot UI does, its start and
 * stop to the analytics).
 */
public class LuckySevensScene extends BaseMainScene<LuckySevensView> {

    /**
     * True from the platform's allowance until a second tap, the platform's stop, a failed funds
     * check or a failed round; while it is true each finished round starts the next one.
     */
    private boolean autoplay;

    @Override
    public void init() {
        super.init();
        configureEngine();
        view().spin().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                spin();
            }
        });
        view().auto().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // A tap during autoplay stops it directly rather than through stopAutoplay, so the
                // analytics event is "Stop Autoplay" and not "Auto close".
                if (autoplay) {
                    autoplay = false;
                    Analytics.log("Auto play", "Stop Autoplay", 999);
                    SlotGame.cp().autoPlayStopped();
                    return;
                }
                // as the framework's slot scene does: the platform allows the autoplay first (a
                // market's autoplay limits), for the bet of each round
                SlotGame.cp().startAutoplay(SlotGame.engine().getBet().getTotalBet(), -1, new Handler<Boolean>() {
                    @Override
                    public void handle(Boolean allow) {
                        // The !autoplay check keeps a second allowance, granted while one autoplay
                        // already runs, from starting a second chain of rounds.
                        if (allow && !autoplay) {
                            autoplay = true;
                            Analytics.log("Auto play", "Start Autoplay", 999);
                            // A disabled button means a round is in flight; its success callback
                            // carries the autoplay on, so no round is started here.
                            if (!view().spin().isDisabled()) {
                                spin();
                            }
                        }
                    }
                });
            }
        });
        // the platform's stop (a market's autoplay limit reached) ends the autoplay, as the
        // framework's slot scene does
        handlers.add(Events.addHandler(StopAutoPlayEvent.class, new Handler<StopAutoPlayEvent>() {
            @Override
            public void handle(StopAutoPlayEvent event) {
                stopAutoplay();
            }
        }));
    }

    private void spin() {
        // as the framework's slot scenes do: no round without the funds for its bet (the engine
        // tells the platform of the insufficient balance); a running autoplay ends
        if (!SlotGame.roundProcessor().isCanPlay()) {
            // This does nothing when no autoplay runs, so a manual tap without the funds simply
            // returns.
            stopAutoplay();
            return;
        }
        // Disabled before the request so a second tap cannot start an overlapping round; both
        // callbacks enable it again.
        view().spin().setDisabled(true);
        // busy for the round, as the framework's slot scenes are: the platform holds the gateway's
        // balance back until the round, which credits the win itself, is over
        SlotGame.cp().sendGameBusyRequest(true);
        SlotGame.roundProcessor().playRound(new Callback<ISpinResult>() {
            @Override
            public void onSuccess(ISpinResult result) {
                updateBalance();
                SlotGame.cp().sendGameBusyRequest(false);
                view().spin().setDisabled(false);
                // as the framework's slot does, the round's end with no autoplay going on is told
                // to the platform (a market's message held until then shows)
                if (autoplay) {
                    // Chains straight into the next round, whose own funds check ends the autoplay
                    // once the balance no longer covers the bet.
                    spin();
                } else {
                    SlotGame.cp().animationFinished();
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.error("[LuckySevensScene] The round failed", cause);
                SlotGame.cp().sendGameBusyRequest(false);
                // The round's end is told even during autoplay, because the autoplay ends on this
                // path.
                SlotGame.cp().animationFinished();
                view().spin().setDisabled(false);
                stopAutoplay();
            }
        });
    }

    private void stopAutoplay() {
        // Does nothing when no autoplay runs, so the platform's stop, the funds check and the
        // failure path can each call it.
        if (autoplay) {
            autoplay = false;
            Analytics.log("Auto play", "Auto close", 999);
            SlotGame.cp().autoPlayStopped();
        }
    }
}
