/*
 * Defines what the game can ask of, or report to, its hosting platform: balance, menu and UI
 * state, the loading lifecycle, info messages, free spin bonus, autoplay, golden chips,
 * configuration and storage. A nested Stub gives every operation a local default so callers keep
 * moving when no platform answers. Its Runnable-taking methods run their callback at once, and
 * balance changes and autoplay starts report TRUE. Deprecated methods forward to their
 * replacements, so a subclass only needs to override the newer ones. Money formatting falls back
 * to the game's own formatter, and storage falls back to local storage.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.utils.storage.Storage;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;
import java.util.Map;

/**
 * Implementations stand between game code and the platform; extending Stub lets an implementation
 * override only the operations it supports and keep the defaults for the rest.
 */
public interface IPlatformMessenger {

    void sendInsufficientBalanceRequest(long bet);

    void sendBalanceRequest(Handler<Long> responseHandler);

    /**
     * Deprecated in favour of setBalance; Stub forwards the long unchanged, boxed to Long.
     */
    @Deprecated
    void sendSetBalanceRequest(long balance);

    void setBalance(Long balance);

    void setSettingsState(boolean settings, boolean help, boolean fsbActive);

    String formatMoney(Long amount, Boolean keepZeros, Boolean withCurrency);

    /**
     * Deprecated in favour of setMenuState; Stub passes menu visibility as visible and the enable
     * flag as enabled, in that order.
     */
    @Deprecated
    void sendSetUiElementsStateRequest(Boolean menuVisibility, Boolean enableMenuButton);

    void setMenuState(Boolean visible, Boolean enabled);

    void setUiElementsState(Boolean bottomPanelVisibility, Boolean BRGVisibility);

    void sendGameBusyRequest(boolean isGameBusy);

    void freezeBalance(boolean on);

    void sendSetGameLogoutConfirmRequest();

    void readLoginData(Runnable callback);

    void readRegulations();

    void init();

    void initGame(Runnable callback);

    void gameLoaded();

    void gameDisplayed(Runnable callback);

    void sendGameLoggedInRequest(boolean isLoggedIn);

    /**
     * Deprecated in favour of showInfoMessage; Stub adapts the IMessageCallback into a Runnable
     * and supplies a null title.
     */
    @Deprecated
    void sendInfoMessageRequest(String message, IMessageCallback<String> callback);

    void showInfoMessage(String title, String message, Runnable callback);

    void showBGMessage(String message, Runnable callbackOptional);

    void sendListOfFailedJmms(String bodyJSON);

    void addGameButtonToMenu(String type, String localAction, String buttonImageURL,
                             String buttonPressedImageURL, String buttonDisabledImageURL,
                             List<GameMode> channels, int displayPosition);

    void redirect(String page);

    void sendServerTimeoutNotification();

    void sendActiveSceneRequest(String sceneName);

    void sendGameErrorNotification(boolean fatalError);

    void sendStartFSBRequest(boolean isStatusReady);

    void sendStopFSBRequest(int remainingSpinsCount);

    void setFSBCount(int spinsLeft);

    void sendMainHandLayoutRequest(Callback<MainHandData> callback);

    void setGameId(String gameId);

    void changeBalance(long amount, Handler<Boolean> responseHandler);

    void sendLoadingProgress(float progress);

    void showCloseButton(boolean on);

    void startAutoplay(Long totalBet, int spinsCount, Handler<Boolean> responseHandler);

    void autoPlayStopped();

    void getSettings();

    void jackpotWon(long amount);

    void animationFinished();

    void getGoldenChips(Handler<Map<Long, Integer>> callback);

    void setGoldenChips(Map<Long, Integer> response);

    void warningsStateNotification(boolean enabled);

    void messengerReady();

    void setHelpFrameFocused(boolean focused);

    void gamePopup(String type, boolean open);

    void getGameConfiguration(Handler<JMObject<JMNode>> handler);

    void sendGameCrashNotification();

    Object getBrokenGameData();

    void setSupportedOrientation(boolean isLandscape, boolean isPortrait);

    void reportBet(Long value);

    Storage getStorage();

    void reelsStopped(boolean isFreeSpinTriggered);

    boolean isReset();

    //---- STUB -----------------------------------------------------------------------------------------------------------------------

    class Stub implements IPlatformMessenger {

        @Override
        public void sendInsufficientBalanceRequest(long bet) {
            //do nothing by default
        }

        /**
         * The Stub never calls the handler, so a caller waiting for a balance gets no reply;
         * changeBalance, by contrast, does answer.
         */
        @Override
        public void sendBalanceRequest(Handler<Long> responseHandler) {
            //do nothing by default
        }

        @Override
        public void sendSetBalanceRequest(long balance) {
            // Forwarding means a subclass that overrides only setBalance also handles calls made
            // through this deprecated entry point.
            setBalance(balance);
        }

        @Override
        public void setBalance(Long balance) {
            //do nothing by default
        }

        @Override
        public void setSettingsState(boolean settings, boolean help, boolean fsbActive) {
            //do nothing by default
        }

        @Override
        public void setSupportedOrientation(boolean isLandscape, boolean isPortrait) {
            //do nothing by default
        }

        @Override
        public void sendSetUiElementsStateRequest(Boolean menuVisibility, Boolean enableMenuButton) {
            // Same forwarding pattern as sendSetBalanceRequest, so overriding setMenuState covers
            // both entry points.
            setMenuState(menuVisibility, enableMenuButton);
        }

        @Override
        public void setMenuState(Boolean visible, Boolean enabled) {
            //do nothing by default
        }

        @Override
        public void setUiElementsState(Boolean bottomPanelVisibility, Boolean BRGVisibility) {
            //do nothing by default
        }

        @Override
        public void sendGameBusyRequest(boolean isGameBusy) {
            //do nothing by default
        }

        @Override
        public void freezeBalance(boolean on) {
            //do nothing by default
        }

        @Override
        public void sendSetGameLogoutConfirmRequest() {
            //do nothing by default
        }

        @Override
        public void readLoginData(Runnable callback) {
            // Runs the callback synchronously, before returning, since there is no login data to
            // wait for; a null callback is skipped.
            if (callback != null) {
                callback.run();
            }
            //do nothing by default
        }

        @Override
        public void readRegulations() {
            //do nothing by default
        }

        @Override
        public void init() {
            //do nothing by default
        }

        @Override
        public void initGame(Runnable callback) {
            // Same immediate, null-checked callback as readLoginData, so a startup sequence
            // chained through initGame continues on the calling thread.
            if (callback != null) {
                callback.run();
            }
            //do nothing by default
        }

        @Override
        public void gameLoaded() {
            //do nothing by default
        }

        @Override
        public void gameDisplayed(Runnable callback) {
            // Also completes at once, because nothing is displayed and there is nothing to wait
            // for.
            if (callback != null) {
                callback.run();
            }
            //do nothing by default
        }

        @Override
        public void sendGameLoggedInRequest(boolean isLoggedIn) {
            //do nothing by default
        }

        @Override
        public void sendInfoMessageRequest(String message, IMessageCallback<String> callback) {
            // A null callback stays null, so showInfoMessage skips it; otherwise the wrapper
            // reports done with a null result when the message completes.
            showInfoMessage(null, message, callback == null ? null : new Runnable() {
                @Override
                public void run() {
                    callback.done(null);
                }
            });
        }

        @Override
        public void showInfoMessage(String title, String message, Runnable callback) {
            // With no platform dialog the message is dropped and the completion runs straight
            // away, so code waiting for dismissal is not left hanging.
            if (callback != null) {
                callback.run();
            }
            //do nothing by default
        }

        @Override
        public void showBGMessage(String message, Runnable callbackOptional) {
            // Routed through showInfoMessage with a null title, so a subclass that overrides
            // showInfoMessage also receives these messages.
            showInfoMessage(null, message, callbackOptional);
        }

        @Override
        public void sendListOfFailedJmms(String bodyJSON) {
            //do nothing by default
        }

        @Override
        public void addGameButtonToMenu(String type, String localAction, String buttonImageURL, String buttonPressedImageURL,
                                        String buttonDisabledImageURL, List<GameMode> channels, int displayPosition) {
            //do nothing by default
        }

        @Override
        public void redirect(String page) {
            //do nothing by default
        }

        @Override
        public void sendServerTimeoutNotification() {
            //do nothing by default
        }

        @Override
        public void sendActiveSceneRequest(String sceneName) {
            //do nothing by default
        }

        @Override
        public void sendGameErrorNotification(boolean fatalError) {
            //do nothing by default
        }

        @Override
        public void sendStartFSBRequest(boolean isStatusReady) {
            //do nothing by default
        }

        @Override
        public void sendStopFSBRequest(int remainingSpinsCount) {
            //do nothing by default
        }

        @Override
        public void setFSBCount(int spinsLeft) {
            //do nothing by default
        }

        /**
         * Unlike the Runnable-taking methods, the callback is not invoked here, so any follow-up
         * work tied to it does not happen with the Stub.
         */
        @Override
        public void sendMainHandLayoutRequest(Callback<MainHandData> callback) {
            //do nothing by default
        }

        @Override
        public void setGameId(String gameId) {
            //do nothing by default
        }

        @Override
        public void changeBalance(long amount, Handler<Boolean> responseHandler) {
            // Reports success at once without looking at amount, so callers proceed as if the
            // platform accepted the change.
            if (responseHandler != null) {
                responseHandler.handle(Boolean.TRUE);
            }
        }

        @Override
        public void sendLoadingProgress(float progress) {
            //do nothing by default
        }

        @Override
        public void showCloseButton(boolean on) {
            //do nothing by default
        }

        @Override
        public void startAutoplay(Long totalBet, int spinsCount, Handler<Boolean> responseHandler) {
            // Likewise answers TRUE straight away; totalBet and spinsCount are not inspected.
            if (responseHandler != null) {
                responseHandler.handle(Boolean.TRUE);
            }
        }

        @Override
        public void autoPlayStopped() {
            //do nothing by default
        }

        @Override
        public void jackpotWon(long amount) {

        }

        @Override
        public void animationFinished() {

        }

        @Override
        public void getGoldenChips(Handler<Map<Long, Integer>> callback) {
            // The handler receives null rather than an empty map, so a handler must null-check
            // before reading chip counts.
            if (callback != null) {
                callback.handle(null);
            }
        }

        @Override
        public void setGoldenChips(Map<Long, Integer> response) {

        }

        @Override
        public void warningsStateNotification(boolean enabled) {}

        @Override
        public void getSettings() {}

        @Override
        public void messengerReady() {}

        @Override
        public void setHelpFrameFocused(boolean focused) {}

        @Override
        public void gamePopup(String type, boolean open) {}

        /**
         * As with sendMainHandLayoutRequest, the handler is not called.
         */
        @Override
        public void getGameConfiguration(Handler<JMObject<JMNode>> handler) {}

        @Override
        public void sendGameCrashNotification() {}

        @Override
        public Object getBrokenGameData() {
            // The Stub holds no saved game state, so callers get null.
            return null;
        }

        @Override
        public void reportBet(Long value) {

        }

        @Override
        public void reelsStopped(boolean isFreeSpinTriggered) {}

        @Override
        public String formatMoney(Long amount, Boolean keepZeros, Boolean withCurrency) {
            // A null keepZeros defers to the shared formatter's own isKeepZeros setting; an
            // explicit value overrides it.
            final Boolean zeros = keepZeros == null ? GameContext.moneyFormatter().isKeepZeros() : keepZeros;

            // Only an explicit FALSE for withCurrency selects the three-argument formatAmount with
            // null as its first argument; null and TRUE both use the two-argument form. For
            // example, formatMoney(1500L, null, null) ends in formatAmount(1500L, zeros), with
            // zeros taken from isKeepZeros().
            return withCurrency != null && !withCurrency ?
                    GameContext.moneyFormatter().formatAmount(null, amount, zeros) :
                    GameContext.moneyFormatter().formatAmount(amount, zeros);
        }

        @Override
        public boolean isReset() {
            // The Stub never reports a reset.
            return false;
        }

        @Override
        public Storage getStorage() {
            // Looks up local storage through Resources on each call instead of keeping a
            // reference.
            return Resources.getStorage(Storage.Type.LOCAL);
        }
    }
}
