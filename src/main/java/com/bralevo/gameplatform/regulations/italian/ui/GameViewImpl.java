/*
 * Renders the Italian regulation flow on Android and sends user input back to an injected
 * Controller. Requests from the controller become common or Italy dialogs, menu-button flags in
 * the game config, JSON requests on the messenger, and event-bus posts. Dialog results come back
 * through Rx subscriptions, and bus events come back through the onEvent handlers. Both reach the
 * controller through the same entry points, mostly onModeSelected and bringMoney. Call
 * injectController and injectPlatform before onResume or any method that uses them, and pair
 * onResume with onPause so that the bus registration is balanced.
 */
package com.bralevo.gameplatform.regulations.italian.ui;

import com.bralevo.casino.common.types.game.notification.ErrorNotificationInfo;
import com.bralevo.gameplatform.Lobby;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.context.GameContext;
import com.bralevo.gameplatform.event.GameBalanceUpdateEvent;
import com.bralevo.gameplatform.event.WindowIdChangeEvent;
import com.bralevo.gameplatform.event.freespinbonus.FreeSpinsBonusUpdateEvent;
import com.bralevo.gameplatform.event.regulation.GameAutoPlayStartEvent;
import com.bralevo.gameplatform.event.regulation.StartRealMoneyModeEvent;
import com.bralevo.gameplatform.overlay.BonusNotificationType;
import com.bralevo.gameplatform.platform.Platform;
import com.bralevo.gameplatform.regulations.italian.controller.Controller;
import com.bralevo.nativeclient.configuration.Configuration;
import com.bralevo.nativeclient.menu.event.StartGameBonusModeEvent;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.dialogs.italy.BringMoneyEvent;
import com.bralevo.unified.commons.dialogs.italy.ItalyDialogs;
import com.bralevo.unified.commons.dialogs.italy.ItalyModel;
import com.bralevo.unified.commons.dialogs.italy.ModeChooseEvent;
import com.bralevo.unified.commons.localization.I18N;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Completable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * GameView implementation
 */
public class GameViewImpl implements GameView {

    /**
     * This stays null until injectPlatform runs, and showLoadingView and hideLoadingView depend on
     * it.
     */
    private Platform platform;
    private ComponentProvider componentProvider;
    private Lobby lobby;
    private ItalyDialogs italyDialogs;
    /**
     * This stays null until injectController runs, and nearly every forwarding method and bus
     * handler depends on it.
     */
    private Controller controller;
    private GameContext gameContext;
    /**
     * Each subscription is kept so that reopening a dialog can drop the previous one;
     * bringMoneySubscription is shared by all four bring-money dialogs.
     */
    private Subscription modeChooseSubscription;
    private Subscription bringMoneySubscription;

    /**
     * Filled once in the constructor from a raw JSON resource, then read by showErrorDialog using
     * keys of the form "serverError.<code>".
     */
    private final Map<String, String> textErrors = new HashMap<String, String>();

    /**
     * gameContext must be assigned before parseErrorMessages, because loading the resource needs
     * the game activity.
     */
    public GameViewImpl(ComponentProvider componentProvider, Lobby lobby) {
        this.componentProvider = componentProvider;
        this.lobby = lobby;
        this.italyDialogs = lobby.getItalyDialogs();
        this.gameContext = componentProvider.getGameContext();
        parseErrorMessages();
    }

    public void onResume(Completable gameLoadedCompletable) {
        // Registering on the bus first lets the onEvent handlers receive events raised while the
        // controller resumes.
        componentProvider.getEventBus().register(this);
        controller.onResume(gameLoadedCompletable);
    }

    public void onPause() {
        componentProvider.getEventBus().unregister(this);
        controller.onPause();
    }

    public void injectPlatform(Platform platform) {
        this.platform = platform;
    }

    public void injectController(Controller gameController) {
        this.controller = gameController;
    }

    /**
     * Lets the controller decide which bring-money dialog, if any, to open.
     */
    public void showBringMoney() {
        controller.onBringMoneyClick();
    }

    /**
     * Unlike the boolean overload, this only asks the controller to select real mode; the overload
     * is what changes menus and notifies the game.
     */
    public void switchToRealMode() {
        controller.onModeSelected(ItalyModel.REAL_MONEY_MODE);
    }

    @Override
    public void showInsufficeintBalanceForBringMoneyDialog() {
        lobby.getCommonDialogs().builder()
                .requestId(AlertDialogConstants.ALERT_ID_INSUFFICIENT_BALANCE)
                .message(I18N.get("GAMEUI_IT_INSUFFICIENT_BALANCE_FOR_CONTINUE_GAMING"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .show(gameContext.getGameActivity());
    }

    @Override
    public void showInsufficeintBonusBalanceForBringMoneyDialog() {
        lobby.getCommonDialogs().builder()
                .requestId(AlertDialogConstants.ALERT_ID_ITALY_EMPTY_BONUS_BALANCE)
                .message(I18N.get("GAMEUI_IT_INSUFFICIENT_BONUS_BALANCE_FOR_CONTINUE_GAMING"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .show(gameContext.getGameActivity());
    }

    public void showInsufficientBalanceDialog() {
        lobby.getCommonDialogs().builder()
                .requestId(AlertDialogConstants.ALERT_ID_ITALY_INSUFFICIENT_BALANCE)
                .message(I18N.get("GAMEUI_IT_INSUFFICIENT_BALANCE"))
                .positiveButton(I18N.get("LOBBY_POPUP_YES"))
                .negativeButton(I18N.get("LOBBY_POPUP_NO"))
                .show(gameContext.getGameActivity());
    }

    @Override
    public void showLoadingView() {
        platform.showActivityIndicatorView();
    }

    @Override
    public void hideLoadingView() {
        platform.hideActivityIndicatorView();
    }

    @Override
    public void showModeChooseDialog() {
        // Unsubscribing first ensures that only the newest dialog's choice reaches the controller
        // and that an earlier dialog cannot fire onModeSelected later.
        if (modeChooseSubscription != null) {
            modeChooseSubscription.unsubscribe();
        }
        modeChooseSubscription = italyDialogs.showModeChooseDialog(gameContext.getGameActivity()).subscribe(new Action1<ModeChooseEvent>() {
            @Override
            public void call(ModeChooseEvent event) {
                controller.onModeSelected(event.getChosenMode());
            }
        });
    }

    /**
     * Real and bonus cents are added together, so real 500 plus bonus 200 calls bringMoney(700,
     * fsbCount), while the free-spin count goes separately; the four bring dialogs share this
     * handler.
     */
    private Action1<BringMoneyEvent> onBringMoney = new Action1<BringMoneyEvent>() {
        @Override
        public void call(BringMoneyEvent bringMoneyEvent) {
            controller.bringMoney(bringMoneyEvent.realCents + bringMoneyEvent.bonusCents, bringMoneyEvent.fsbCount);
        }
    };

    @Override
    public void showBringRealMoneyDialog(ItalyModel model) {
        // As with the mode dialog, the previous bring-money subscription is released so that only
        // one dialog can trigger bringMoney.
        if (bringMoneySubscription != null) {
            bringMoneySubscription.unsubscribe();
        }
        bringMoneySubscription = italyDialogs.showBringRealMoneyDialog(gameContext.getGameActivity(), model).subscribe(onBringMoney);
    }

    @Override
    public void showBringGameBonusDialog(ItalyModel model) {
        if (bringMoneySubscription != null) {
            bringMoneySubscription.unsubscribe();
        }
        bringMoneySubscription = italyDialogs.showBringGameBonusDialog(gameContext.getGameActivity(), model).subscribe(onBringMoney);
    }

    @Override
    public void showBringFsbDialog(ItalyModel model) {
        if (bringMoneySubscription != null) {
            bringMoneySubscription.unsubscribe();
        }
        bringMoneySubscription = italyDialogs.showBringFsbDialog(gameContext.getGameActivity(), model).subscribe(onBringMoney);
    }

    @Override
    public void showBringMultiBonusesDialog(ItalyModel model) {
        if (bringMoneySubscription != null) {
            bringMoneySubscription.unsubscribe();
        }
        bringMoneySubscription = italyDialogs.showBringMultiBonusesDialog(gameContext.getGameActivity(), model).subscribe(onBringMoney);
    }

    @Override
    public void switchToRealMode(boolean isBonusModeAvailable) {
        // While in real mode the "real money" menu entry is hidden, and the bonus entry shows only
        // when a bonus is available; the game is then told to switch to "real".
        componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowRealMoney(false);
        componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowBonusMoney(isBonusModeAvailable);

        componentProvider.getMessenger().request("{\"classifier\":\"SwitchGameModeRequest\", \"mode\":\"real\"}", null);
    }

    @Override
    public void switchToGameBonusMode() {
        // The reverse of the real-mode switch: the real-money entry is offered, the bonus entry is
        // hidden, and the game is told "game_bonus".
        componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowRealMoney(true);
        componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowBonusMoney(false);

        componentProvider.getMessenger().request("{\"classifier\":\"SwitchGameModeRequest\", \"mode\":\"game_bonus\"}", null);
    }

    @Override
    public void updateViewControls(boolean realMoneyMode, boolean isBonusModeAvailable) {
        // Real mode with a bonus available yields showRealMoney=false and showBonusMoney=true;
        // bonus mode always yields true and false, whatever isBonusModeAvailable is.
        componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowRealMoney(!realMoneyMode);
        componentProvider.getGameConfig().getSettings().getMenuButtonsConfig().setShowBonusMoney(realMoneyMode && isBonusModeAvailable);
        if (realMoneyMode) {
            // In real mode the free-spins counter listeners are reset to zero.
            componentProvider.getEventBus().post(new FreeSpinsBonusUpdateEvent(0L));
        }
    }

    @Override
    public void gameModeNotification(int mode) {
        // Defaults to "real", so any mode other than BONUS_MODE, including unknown values, is
        // reported as real.
        String message = "real";
        if (mode == ItalyModel.BONUS_MODE) {
            message = "game_bonus";
        }
        componentProvider.getMessenger().request("{\"classifier\":\"GameModeNotification\", \"gameModeType\":\"" + message + "\"}", null);
    }

    @Override
    public void showRealMoneyModeAvailableNotification() {
        componentProvider.getBonusNotificatonController().showNotification(BonusNotificationType.BONUS_MESSAGE, I18N.get("GAMEUI_IT_REAL_MONEY_MODE_NOTIFICATION"));
    }

    @Override
    public void showGameBonusModeAvailableNotification() {
        componentProvider.getBonusNotificatonController().showNotification(BonusNotificationType.BONUS_MESSAGE, I18N.get("GAMEUI_IT_BONUS_MODE_NOTIFICATION"));
    }

    @Override
    public void setBalance(long balance) {
        // The amount is spliced as a bare JSON number, and the same value then updates the lobby's
        // table balance in its currency and is posted on the bus, keeping all three in step.
        componentProvider.getMessenger().request("{\"classifier\" : \"ISetGameBalanceRequest\", \"amount\": " + balance
                + " }", null);
        lobby.setTableBalance(lobby.getCurrencyCode(), balance);
        componentProvider.getEventBus().post(new GameBalanceUpdateEvent(balance));
    }

    @Override
    public void setFreeSpinsCount(int freeSpinsCount) {
        componentProvider.getEventBus().post(new FreeSpinsBonusUpdateEvent(freeSpinsCount));
    }

    @Override
    public void startFreeSpinsBonus(int freeSpinsCount) {
        // The count is inserted as a bare number into the JSON start request.
        componentProvider.getMessenger().request("{\"classifier\": \"PlatformStartFSBRequest\", \"freeSpinsCount\": " + freeSpinsCount + "}", null);
    }

    @Override
    public void showTransactionResult(long cents, String sessionCode) {
        italyDialogs.showTransactionResult(gameContext.getGameActivity(), cents, sessionCode);
    }

    @Override
    public void onTransactionResultShowed() {
        controller.onTransactionResultShowed();
    }

    @Override
    public void autoPlayConfirmClicked(boolean confirmed) {
        controller.autoPlayConfirmClicked(confirmed);
    }

    @Override
    public void showAtoPlayConfirmDialog() {
        italyDialogs.showAutoPlayConfirmDialog(gameContext.getGameActivity());
    }

    @Override
    public void showReachedLimitDialog(long limit) {
        italyDialogs.showReachedLimitDialog(gameContext.getGameActivity(), limit);
    }

    @Override
    public void closeGame() {
        // Closing is delegated to the game state controller, with all three clear flags false.
        componentProvider.getGameStateController().clearGameState(false, false, false);
    }

    @Override
    public boolean handleErrorNotification(ErrorNotificationInfo errorNotificationInfo) {
        return controller.handleErrorNotification(errorNotificationInfo);
    }

    @Override
    public void showErrorDialog(Long errorCode) {
        // For example, code 42 gives key "serverError.42"; a null code gives "serverError.null",
        // and an unknown key leaves errMessage null, which is passed to the dialog as is.
        final String messageKey = "serverError." + errorCode;
        String errMessage = textErrors.get(messageKey);
        lobby.getCommonDialogs().showMessageDialog(gameContext.getGameActivity(), "italyErrorDialog", AlertDialogConstants.ALERT_ID_ITALY_ERROR_DIALOG, errMessage, null);
    }

    @Override
    public void onDestroy() {
        controller.onDestroy();
    }

    /**
     * The onEvent handlers are called by the event bus only between onResume and onPause.
     */
    public void onEvent(WindowIdChangeEvent windowIdChangeEvent) {
        controller.onWindowIdChanged();
    }

    /**
     * Bus-driven mode requests use the same onModeSelected entry point as the mode-choose dialog,
     * so both paths behave the same.
     */
    public void onEvent(StartGameBonusModeEvent startGameBonusModeEvent) {
        controller.onModeSelected(ItalyModel.BONUS_MODE);
    }

    public void onEvent(StartRealMoneyModeEvent event) {
        controller.onModeSelected(ItalyModel.REAL_MONEY_MODE);
    }

    public void onEvent(GameAutoPlayStartEvent event) {
        controller.onAutoPlayStart(event.getCallback());
    }

    /**
     * Copies every top-level key and string value of the error resource into textErrors.
     */
    private void parseErrorMessages() {
        JSONObject errors = null;
        // On an IO or JSON error the trace is printed and the map keeps only the entries copied
        // before the failure, so later lookups for missing entries return null.
        try {
            errors = Configuration.getResourceConfiguration(gameContext.getGameActivity(), R.raw.sky_server_errors);
            Iterator<String> iter = errors.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                textErrors.put(key, errors.getString(key));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
