/*
 * Shows table notifications on widgets taken from BjView in initInternal, so every call must
 * follow init. Status lines go through showMessage to the message panel, information popups go
 * through showPopup to the error popup with a chip style and an optional hide action, and
 * confirmations go through confirm or confirmGcDeductionInfo. Both confirmation paths send a
 * menu-state request before showing the popup and another after the answer, which enables the
 * buttons only when no round is playing. showWin shows a positive total, and a later zero total
 * hides the panel after the configured delay and then resets it to zero.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.notify;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.widgets.ConfirmPopup;
import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.GameFlowConfig;
import com.bralevo.ngm.games.common.table.card.model.state.BjGameState;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.BjBetPlaceWidget;
import com.bralevo.ngm.games.common.table.card.ui.widget.StubMessagePanel;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.ActionErrorPopup;
import com.bralevo.ngm.games.common.table.project.Text;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.project.Audio;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.LoadableResource;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class NotifyController extends BaseDynamicController implements INotifyController {

    /**
     * Passed as the second argument of the menu-state request while a popup is open; after the
     * answer that argument becomes !isPlayingRound, so it is true only between rounds.
     */
    protected static final boolean MENU_BUTTONS_DISABLED = false;
    protected static final boolean MENU_VISIBLE = true;

    protected ConfirmPopup confirmPopup;
    protected ActionErrorPopup errorPopup;
    protected StubMessagePanel messagePanel;
    protected WinPanel winPanel;

    protected final BjGameState gameState;

    protected final TweenAnimation tweenHighlight;
    protected final GameFlowConfig gameFlowConfig;
    protected final int showWinDuration;

    /**
     * Runs after the panel hides and resets its total to 0, so a further zero showWin does not
     * schedule another hide.
     */
    protected final Runnable clearWinPanelAction = new Runnable() {
        @Override
        public void run() {
            winPanel.setTotalWin(0);
        }
    };
    protected final Runnable hideWinPanelAction = new Runnable() {
        @Override
        public void run() {
            winPanel.hide(clearWinPanelAction);
        }
    };
    /**
     * Shared by both buttons of the golden-chip popup, so either answer restores the menu state
     * the same way.
     */
    protected final Handler<ActionEvent> cancelHandler = new Handler<ActionEvent>() {
        @Override
        public void handle(ActionEvent e) {
            GameContext.cp().sendSetUiElementsStateRequest(MENU_VISIBLE, !BjGame.state().isPlayingRound());
        }
    };

    protected ConfirmPopup gcDeductionPopup;

    /**
     * The show-win duration is read once here; the "game_flow" item must be a GameFlowConfig or
     * the cast throws ClassCastException.
     */
    public NotifyController() {
        gameState = BjGame.state();
        tweenHighlight = Resources.getAnimation("bet.highlight");
        gameFlowConfig = (GameFlowConfig) BjGame.config().getConfigItem("game_flow");
        showWinDuration = gameFlowConfig.getShowWinDuration();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        errorPopup = view.errorPopup();
        confirmPopup = view.confirmPopup();
        gcDeductionPopup = view.gcAlreadyPlacedPopup();
        messagePanel = view.messagePanel();
        winPanel = view.winPanel();
    }

    @Override
    public void showWin(long totalWin, Runnable endAction) {
        // Example: showWin(150, a) sets 150, plays the win sound and shows the panel with a as its
        // end action. A later showWin(0, b) sees 150 on the panel, so after showWinDuration it
        // hides the panel and resets it to 0. With 0 on the panel nothing happens. In neither zero
        // case does this method run endAction.
        if (totalWin > 0) {
            winPanel.setTotalWin(totalWin);
            BjSound.WIN_SOUND.play();
            winPanel.show(endAction);
        } else if (winPanel.getTotalWin() > 0) {
            Project.runAfter(showWinDuration, hideWinPanelAction);
        }
    }

    /**
     * state names the chip style of the popup; hideAction may be null, and the bet-warning popups
     * use it to start highlighting when the popup closes.
     */
    protected void showPopup(String state, String message, Runnable hideAction) {
        errorPopup.setMessage(state, message);
        errorPopup.showWithHideAction(hideAction);
    }

    @Override
    public void insurancePopup() {
        showPopup("blue_chip", Keys.MSG_INSURANCE_AVAILABLE, null);
    }

    @Override
    public void placeYourBetsPopup() {
        // The voice line waits until the voice pool is ready; each call adds another ready
        // handler.
        Audio.getPool("voice").addReadyHandler(new Handler<LoadableResource>() {
            @Override
            public void handle(LoadableResource event) {
                BjSound.playLater(BjSound.PLACE_YOUR_BETS);
            }
        });
        // Updates the status line as well, so the popup and the message panel agree.
        placeYourBetsMessage();
        showPopup("white_chip", Keys.MSG_PLACE_BET_TO_START, null);
    }

    protected void showMessage(String message) {
        // Without a message panel every status message is skipped, not an error.
        if (messagePanel != null) {
            messagePanel.toggle(message);
        }
    }

    @Override
    public void placeYourBetsMessage() {
        showMessage(Keys.PLACE_YOUR_BETS);
    }

    @Override
    public void insuranceLostMessage() {
        showMessage(Keys.INSURANCE_LOST);
    }

    @Override
    public void dealingCardsMessage() {
        showMessage(Keys.DEALING_CARDS);
    }

    @Override
    public void clearMessagePanel() {
        // Clearing works by toggling the panel to the EMPTY key, not by hiding it.
        showMessage(Keys.EMPTY);
    }

    @Override
    public void insuranceMessage() {
        showMessage(Keys.INSURANCE);
    }

    @Override
    public void confirmClearBet(Runnable yesAction, Runnable noAction) {
        confirm("clear_bet_confirm", yesAction, noAction);
    }

    @Override
    public void confirmHit(int score, Runnable yesAction, Runnable noAction) {
        // Text.format puts the score into the hit text, e.g. score 17 gives the hit confirmation
        // for 17.
        confirm(Text.format(Keys.MB_CONFIRM_HIT, String.valueOf(score)), yesAction, noAction);
    }

    @Override
    public void confirmStand(int score, Runnable yesAction, Runnable noAction) {
        confirm(Text.format(Keys.MB_CONFIRM_STAND, String.valueOf(score)), yesAction, noAction);
    }

    @Override
    public void confirmNoMixedGcAllowed() {
        confirmGcDeductionInfo(Resources.getText(Keys.MB_CONFIRM_GC_MIXED));
    }

    @Override
    public void confirmNoMultipleGcAllowed() {
        confirmGcDeductionInfo(Resources.getText(Keys.MB_CONFIRM_MULTIPLE_GC));
    }

    @Override
    public void confirmOnlyRealMoney() {
        confirmGcDeductionInfo(Resources.getText(Keys.MB_CONFIRM_ONLY_REAL_MONEY));
    }

    /**
     * The yes handler runs yesAction and then restores the menu state from the round state; the no
     * handler runs only noAction. Neither action is null-checked, so callers must pass both.
     */
    protected void confirm(String msg, Runnable yesAction, Runnable noAction) {
        GameContext.cp().sendSetUiElementsStateRequest(MENU_VISIBLE, MENU_BUTTONS_DISABLED);
        confirmPopup.show(msg, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                yesAction.run();
                boolean notPlayingRound = !BjGame.state().isPlayingRound();
                GameContext.cp().sendSetUiElementsStateRequest(MENU_VISIBLE, notPlayingRound);
            }
        }, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                noAction.run();
            }
        });
    }

    protected void confirmGcDeductionInfo(String msg) {
        GameContext.cp().sendSetUiElementsStateRequest(MENU_VISIBLE, MENU_BUTTONS_DISABLED);
        // Both buttons share cancelHandler, so the popup is information only and no caller action
        // runs.
        gcDeductionPopup.show(msg, cancelHandler, cancelHandler);
    }

    @Override
    public void emptyMainWithSideBets(final List<BjBetPlaceWidget> emptyMainBets) {
        // The side-bet text is resolved and wrapped to the popup before it is shown.
        String message = errorPopup.wrapText(Resources.getText(Keys.MB_NOT_PLACE_SIDE_BET));
        showPopup("red_chip", message, new Runnable() {
            @Override
            public void run() {
                // Highlighting starts only when the popup hides, so the warning is read before the
                // empty places flash.
                highlightBets(emptyMainBets);
            }
        });
    }

    @Override
    public void emptyMainBets(final List<BjBetPlaceWidget> emptyMainBets) {
        showPopup("red_chip", Keys.MSG_PLACE_BET_TO_START, new Runnable() {
            @Override
            public void run() {
                highlightBets(emptyMainBets);
            }
        });
    }

    @Override
    public void exceedTableMax() {
        showPopup("red_chip", Keys.NO_MORE_BETS, null);
    }

    @Override
    public void exceedPlaceLimits(boolean isMax) {
        // isMax picks the message: true for a maximum reached, false for a minimum not reached.
        showPopup("red_chip", isMax ? Keys.MAX_BET_REACHED : Keys.MIN_BET_NOT_REACHED, null);
    }

    protected void highlightBets(List<BjBetPlaceWidget> emptyMainBets) {
        // Each widget starts the same shared highlight tween; an empty list highlights nothing.
        for (BjBetPlaceWidget bet : emptyMainBets) {
            bet.startTweenAnimation(tweenHighlight);
        }
    }

    @Override
    public void noGoldenChipsToRemove() {
        showPopup("white_chip", Keys.NO_GC_TO_REMOVE, null);
    }

    @Override
    public void noRegularChipsToRemove() {
        showPopup("white_chip", Keys.NO_RC_TO_REMOVE, null);
    }

    /**
     * Resource keys for the texts of messages, popups and confirmations; MB_CONFIRM_HIT and
     * MB_CONFIRM_STAND also take the score through Text.format.
     */
    public interface Keys {
        String MB_NOT_PLACE_SIDE_BET = "bp.not_place_side-bet";

        String NO_MORE_BETS = "no_more_bets";
        String MAX_BET_REACHED = "max_bet_reached";
        String MIN_BET_NOT_REACHED = "min_bet_not_reached";
        String NO_GC_TO_REMOVE = "no_gc_to_remove";
        String NO_RC_TO_REMOVE = "no_rc_to_remove";

        String EMPTY = "empty";
        String MSG_INSURANCE_AVAILABLE = "msg.insurance_available";
        String MSG_PLACE_BET_TO_START = "msg.place_bet_to_start";
        String PLACE_YOUR_BETS = "place_your_bets";
        String INSURANCE = "insurance";

        String DEALING_CARDS = "dealing_cards";
        String INSURANCE_LOST = "insurance_lost";
        String MB_CONFIRM_STAND = "mb.confirm.stand";
        String MB_CONFIRM_HIT = "mb.confirm.hit";

        String MB_CONFIRM_GC_MIXED = "mb.gc_mixed_not_allowed";
        String MB_CONFIRM_MULTIPLE_GC = "mb.multiple_gc_not_allowed";
        String MB_CONFIRM_ONLY_REAL_MONEY = "mb.only_real_money";
    }
}
