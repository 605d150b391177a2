/*
 * Builds JSON request strings for the host application addressed as "parent" and sends them
 * through one IRemoteMessenger. Replies are parsed with JMM and either written into shared
 * GameContext state (regulations, money format) or passed to the caller's handler or callback. The
 * tutorial methods read tutorial pages from GameContext.config() and shift each tooltip and arrow
 * by a per-group offset before serialising. sendOpenTutorialRequest reads
 * GameContext.regulations() without creating it, so regulations must exist first, for example
 * after a reply to sendRegulationsRequest. When no messenger is set, most requests are dropped,
 * and some methods answer their handler locally instead.
 */
package com.bralevo.ngm.games.common.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameMode;
import com.bralevo.ngm.games.common.core.model.MoneyFormat;
import com.bralevo.ngm.games.common.core.model.Regulations;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.tutorial.TooltipArrow;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialTooltip;
import com.bralevo.ngm.games.common.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common.core.platform.data.UserData;
import com.bralevo.ngm.games.common.core.platform.events.RegulationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends every request to the app name "parent". Replies reach the given IMessageCallback only when
 * one is passed; fire-and-forget requests pass null.
 */
public class PlatformMessenger {

    /**
     * May be null. Most paths go through sendRequest, which checks for null; a few methods check
     * it themselves and call it directly.
     */
    private final IRemoteMessenger<String> messenger;


    /**
     * Accepts null, which turns the instance into a sender that silently drops requests.
     */
    public PlatformMessenger(IRemoteMessenger<String> messenger) {
        this.messenger = messenger;
    }

    /**
     * Sends a request to the given app through the remote messenger, if one is set.
     *
     * @param message {@link String} message
     */
    protected void sendRequest(String app, String message, IMessageCallback<String> onResult) {
        // Without a messenger nothing is sent and onResult is never invoked, so callers waiting on
        // a reply get no answer.
        if (messenger != null) {
            messenger.sendRequest(app, message, onResult);
        }
    }

    /**
     * The classifier is placed between quotes as is, with no escaping, so it should be a plain
     * identifier.
     */
    public void sendRequest(String classifier, IMessageCallback<String> onResult) {
        sendRequest("parent", "{\"classifier\": \"" + classifier + "\"}", onResult);
    }

    @Deprecated
    public void sendMenuStateRequest(boolean requestForbidMenu, boolean menuButtonVisible) {
        // requestForbidMenu is inverted into "enabled". For example, (true, true) sends visible
        // true and enabled false. The boxed two-argument overload then copies both values to the
        // right button and leaves the bottom panel and branding out.
        sendSetUiElementsStateRequest(Boolean.valueOf(menuButtonVisible), Boolean.valueOf(!requestForbidMenu));
    }

    @Deprecated
    public void sendMenuStateRequest(boolean requestForbidMenu, boolean menuButtonVisible, boolean bottomPanelVisible) {
        // Routes to the three-boolean overload, so the bottom panel key is sent and the branding
        // key is left out.
        sendSetUiElementsStateRequest(menuButtonVisible, !requestForbidMenu, bottomPanelVisible);
    }

    /**
     * No reply is expected; the bet goes out as a bare number in whatever unit the caller holds.
     */
    public void sendInsufficientBalanceRequest(long bet) {
        sendRequest("parent", "{\"classifier\":\"IInsufficientBalanceRequest\", \"bet\": " + bet + "}", null);
    }

    /**
     * The callback receives the balance in cents, derived from the reply's "amount" field.
     */
    public void sendBalanceRequest(final Handler<Long> callback) {
        sendRequest("parent", "{\"classifier\":\"IBalanceRequest\"}", new IMessageCallback<String>() {

            public void done(String responseMessage) {
                JMObject<JMNode> requestObject = JMM.parse(responseMessage);
                // The host reports the amount in major units and the game works in cents. Its exact
                // decimal is truncated toward zero, so 12.34 becomes 1234.
                callback.handle(BigDecimal.valueOf(requestObject.getDouble("amount")).movePointRight(2).longValue());
            }

        });
    }

    /**
     * newBalance goes out unchanged under "amount"; no unit conversion happens here, unlike the
     * cents conversion in sendBalanceRequest.
     */
    public void sendSetBalanceRequest(long newBalance) {
        sendRequest("parent", "{\"classifier\":\"ISetBalanceRequest\", \"amount\": " + newBalance + "}", null);
    }

    public void sendSetSettingsStateRequest(boolean settingsVisible, boolean helpVisible, boolean fsbActive) {
        sendRequest("parent", "{\"classifier\":\"ISetSettingsHelpStateRequest\", \"settings\": " + settingsVisible
                + ", \"help\": " + helpVisible
                + ", \"fsbActive\": " + fsbActive
                + "}", null);
    }

    /**
     * The parameter portraite is sent under the key "portrait".
     */
    public void sendPlatformSupportedOrientationRequest(boolean landscape, boolean portraite) {
        sendRequest("parent", "{\"classifier\":\"ISetPlatformSupportedOrientationRequest\", \"landscape\": " + landscape
                + ", \"portrait\": " + portraite + "}", null);
    }

    /**
     * The same visible and enabled values are applied to both the left and the right menu button.
     * Bottom panel and branding are null, so their keys are omitted.
     */
    public void sendSetUiElementsStateRequest(Boolean leftMenuButtonVisible, Boolean leftMenuButtonEnabled) {
        sendSetUiElementsStateRequest(leftMenuButtonVisible, leftMenuButtonEnabled, leftMenuButtonVisible, leftMenuButtonEnabled, null, null);
    }

    /**
     * Primitives are autoboxed into the six-argument form, so every key except branding is always
     * present.
     */
    public void sendSetUiElementsStateRequest(boolean menuVisibility, boolean enableMenuButton, boolean bottomPanelVisibility) {
        sendSetUiElementsStateRequest(menuVisibility, enableMenuButton, menuVisibility, enableMenuButton, bottomPanelVisibility, null);
    }

    public void sendSetUiElementsStateRequest(boolean menuVisibility, boolean enableMenuButton, boolean bottomPanelVisibility, boolean brandingGuidelineVisibility) {
        sendSetUiElementsStateRequest(menuVisibility, enableMenuButton, menuVisibility, enableMenuButton, bottomPanelVisibility, brandingGuidelineVisibility);
    }

        /**
         * Each null argument drops its key entirely, letting callers change only some elements.
         * For example, (true, false, null, null, null, null) yields
         * {"classifier":"ISetUiElementsStateRequest", "menuButtonVisibility": true,
         * "enableMenuButton": false}. The left-button values use the key names
         * menuButtonVisibility and enableMenuButton.
         */
        public void sendSetUiElementsStateRequest(
            Boolean leftMenuButtonVisible,
            Boolean leftMenuButtonEnabled,
            Boolean rightMenuButtonVisible,
            Boolean rightMenuButtonEnabled,
            Boolean bottomPanelVisible,
            Boolean brandingGuidelineVisibility
    ) {
        String request = "{\"classifier\":\"ISetUiElementsStateRequest\"";
        request += leftMenuButtonVisible != null ? ", \"menuButtonVisibility\": " + leftMenuButtonVisible : "";
        request += leftMenuButtonEnabled != null ? ", \"enableMenuButton\": " + leftMenuButtonEnabled : "";
        request += rightMenuButtonVisible != null ? ", \"rightMenuButtonVisibility\": " + rightMenuButtonVisible : "";
        request += rightMenuButtonEnabled != null ? ", \"rightMenuButtonEnabled\": " + rightMenuButtonEnabled : "";
        request += bottomPanelVisible != null ? ", \"bottomPanelVisibility\": " + bottomPanelVisible : "";
        request += brandingGuidelineVisibility != null ? ", \"brandingGuidelineVisibility\": " + brandingGuidelineVisibility : "";
        request += "}";
        sendRequest("parent", request, null);
    }


    /**
     * Sends two messages in order, the busy flag first and then a balance freeze with the same
     * value, so marking the game busy also freezes the balance display.
     */
    public void sendGameBusyRequest(final boolean isBusy) {
        sendRequest("parent", "{\"classifier\": \"IGameBusyRequest\", \"isBusy\": " + Boolean.toString(isBusy) + "}", null);
        freezeBalance(isBusy);
    }

    public void freezeBalance(final boolean freeze) {
        sendRequest("parent", "{\"classifier\": \"FreezeBalanceNotification\", \"freeze\": " + Boolean.toString(freeze) + "}", null);
    }

    public void sendSetGameLogoutConfirmRequest() {
        sendRequest("parent", "{\"classifier\": \"SetGameLogoutConfirmRequest\"}", null);
    }

    /**
     * Fills the shared Regulations and MoneyFormat from the host reply, then fires
     * RegulationEvent. Existing instances are updated in place, so references held elsewhere see
     * the new values.
     */
    public void sendRegulationsRequest() {
        sendRequest("parent", "{\"classifier\": \"IGetRegulationsRequest\"}", new IMessageCallback<String>() {
            public void done(final String responseMessage) {

                // Creates the targets lazily on the first reply; later replies reuse the same
                // objects.
                if (GameContext.regulations() == null) {
                    GameContext.setRegulations(new Regulations());
                }
                final Regulations regulation = GameContext.regulations();

                if (GameContext.moneyFormat() == null) {
                    GameContext.setMoneyFormat(new MoneyFormat());
                }
                final MoneyFormat mf = GameContext.moneyFormat();

                JMObject<JMNode> response = JMM.parse(responseMessage);
                // A missing "turboMode" keeps the current setting. The other keys without a
                // default are expected to be present.
                regulation.setTurboModeEnabled(response.getBoolean("turboMode", regulation.isTurboModeEnabled()));
                // Host flags say what is allowed, while the model stores what is skipped or
                // forbidden, so these three are negated. For example, "autospin": true gives
                // forbidAutoplayMode false.
                regulation.setSkipMarvelPlayingRound(!response.getBoolean("marvelJackpot"));
                regulation.setForbidAutoplayMode(!response.getBoolean("autospin"));
                regulation.setForbidUntilFeature(!response.getBoolean("untilFeature"));
                regulation.setShowConfirmAutoplayDialog(response.getBoolean("confirmDialog"));
                regulation.setSpinStopDisabled(response.getBoolean("spinStopDisabled"));
                // The autoplay values are collected into a fresh ArrayList of integers.
                regulation.setAutoplayValues(JMM.intCollection(response.get("autoplay"), new ArrayList<Integer>()));
                // A missing "min_spin_duration" means 0. A missing "jackpotTickersAvailable" means
                // true.
                regulation.setMinSpinDuration(response.getInt("min_spin_duration", 0));
                regulation.setHelpRegulations(response.getString("helpRegulations"));
                regulation.setJackpotTickersAvailable(response.getBoolean("jackpotTickersAvailable", true));
                mf.setCurrencyCode(response.getString("currency"));

                // The currency format object is cast and read without a null check, so the reply
                // must carry it.
                JMObject<JMNode> currencyFormat = (JMObject<JMNode>) response.get("currencyFormat");
                mf.setCurrencySign(currencyFormat.getString("sybmol"));
                mf.setDecimalSeparator(currencyFormat.getString("decimalSeparator"));
                mf.setGroupSeparator(currencyFormat.getString("groupSeparator"));
                mf.setSignPrefix(currencyFormat.getBoolean("isSymbolPrefix"));
                mf.setCurrencySeparator(currencyFormat.getString("currencySeparator"));

                // Fired only after every field is written, so listeners never observe partly
                // updated regulations or money format.
                Events.fire(new RegulationEvent());
            }
        });
    }

    public void sendGameLoggedInRequest(boolean isLoggedIn) {
        sendRequest("parent", "{\"classifier\": \"IGameLoggedInRequest\", \"loggedIn\": " + Boolean.toString(isLoggedIn) + "}", null);
    }

    /**
     * The message is quoted and escaped through appendQuoted. A null message becomes the text
     * "null" because of String.valueOf.
     */
    public void sendInfoMessageRequest(String message, IMessageCallback<String> onResult) {
        StringBuilder request = new StringBuilder("{\"classifier\": \"IInfoMessageRequest\", \"message\": ");
        JMAbstractValue.appendQuoted(request, String.valueOf(message));
        sendRequest("parent", request.append('}').toString(), onResult);
    }

    /**
     * Unlike sendInfoMessageRequest, jmmsList is placed between quotes without escaping.
     */
    public void sendListOfFailedJmms(String jmmsList) {
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \"" + jmmsList + "\"}", null);
    }

    /**
     * Nothing happens without a messenger. With one, an unknown pageId throws
     * IllegalArgumentException from getTutorialPage before anything is sent.
     */
    public void sendUpdateTutorialPageRequest(final String pageId, final Map<String, IPoint2D> offsetsMap)
    {
        if (messenger != null)
        {
            TutorialPage tutorialPage = getTutorialPage(pageId);
            StringBuilder sb = new StringBuilder();

            sb.append("{\"classifier\": \"").append("UpdateTutorialPageRequest").append("\", ");
            sb.append(generateTooltipsInformation(tutorialPage, offsetsMap));
            sb.append("}");
            sendRequest("parent", sb.toString(), null);
        }
    }

    /**
     * Returns the exact JSON that was sent, or null when no messenger is set. If the page list is
     * empty, an error is logged and "pages": [] is still sent.
     */
    public String sendOpenTutorialRequest() {
        String result = null;

        if (messenger != null)
        {
            StringBuilder sb = new StringBuilder();

            sb.append("{\"classifier\": \"").append("OpenTutorialRequest").append("\", \"pages\": [");
            Regulations reg = GameContext.regulations();
            GameConfiguration gameConfiguration = GameContext.config();
            List<TutorialPage> pages = gameConfiguration.getTutorialPages();

            if (pages.isEmpty()) {
                Logger.error("Tutorial pages are empty");
            }

            // For example, with pages A, B, C and autoplay forbidden, the list becomes ["A","B"].
            // The comma rule based on i != 0 stays valid because only the last index is ever
            // skipped.
            for (int i = 0; i < pages.size(); i++) {
                // the last page is left out when autoplay is forbidden
                if (reg.isForbidAutoplayMode() && (i == pages.size() - 1)) {
                    continue;
                }

                if (i != 0) {
                    sb.append(",");
                }

                TutorialPage page = pages.get(i);

                sb.append("\"").append(page.getPageId()).append("\"");
            }

            sb.append("]}");
            sendRequest("parent", sb.toString(), null);
            result = sb.toString();
        }

        return result;
    }

    /**
     * Builds the same tooltip payload as sendUpdateTutorialPageRequest but returns it instead of
     * sending it, and throws for an unknown pageId.
     */
    public static String generateShowTutorialPageResponse(String pageId, Map<String, IPoint2D> offsetsMap) {
        TutorialPage tutorialPage = getTutorialPage(pageId);
        StringBuilder sb = new StringBuilder();

        sb.append("{\"classifier\": \"").append("ShowTutorialPageResponse").append("\", ");
        sb.append(generateTooltipsInformation(tutorialPage, offsetsMap));
        sb.append("}");
        return sb.toString();
    }

    public static String generateCloseTutorialResponse() {
        return "{\"classifier\": \"CloseTutorialResponse\"}";
    }

    /**
     * Returns without doing anything when the messenger is null. Otherwise both the request and
     * the host reply are logged at debug level. When allowedGameModes is null or empty,
     * "availableInMode" is omitted. text values are inserted without escaping.
     */
    public void addGameButtonToMenu(String id, String caption, String enabledButtonImgUrl, String pressedButtonImgUrl, String disabledButtonImgUrl, List<GameMode> allowedGameModes, int index) {
        if (messenger != null)
        {
            StringBuilder message = new StringBuilder("{\"classifier\": \"");
            message.append("AddMenuButtonRequest").append("\", ");
            message.append("\"id\":\"").append(id).append("\", ");
            message.append("\"caption\":\"").append(caption).append("\", ");
            message.append("\"images\":{");
            message.append("\"enabled\":\"").append(enabledButtonImgUrl).append("\",");
            message.append("\"pressed\":\"").append(pressedButtonImgUrl).append("\",");
            message.append("\"disabled\":\"").append(disabledButtonImgUrl).append("\"");
            message.append("}, ");
            if (allowedGameModes != null && allowedGameModes.size() > 0)
            {
                message.append("\"availableInMode\":[");
                for (GameMode mode : allowedGameModes)
                {
                    // FOR_FUN is sent as "FUN", and every other mode is sent by its enum name. For
                    // example, [FOR_FUN, X] gives "availableInMode":["FUN","X"].
                    if (mode == GameMode.FOR_FUN)
                    {
                        message.append("\"FUN\"").append(",");
                    }
                    else
                    {
                        message.append("\"").append(mode.name()).append("\",");
                    }
                }
                // drop the trailing comma
                message.replace(message.length() - 1, message.length(), "");
                message.append("], ");
            }
            message.append("\"orderIndex\":").append(index);
            message.append("}");
            Logger.debug(message.toString());
            messenger.sendRequest("parent", message.toString(), new IMessageCallback<String>() {

                @Override
                public void done(String s) {
                    Logger.debug(s);
                }
            });
        }
    }

    /**
     * Writes pageId and one object per tooltip. Each object holds title and text, the body
     * position shifted by the offset of the tooltip's group, the width as a whole number, and its
     * arrows. offsetsMap needs an entry for every tooltip and arrow group, because a missing group
     * fails when its x() is read.
     */
    private static String generateTooltipsInformation(TutorialPage tutorialPage, Map<String, IPoint2D> offsetsMap) {
        StringBuilder sb = new StringBuilder();

        sb.append("\"pageId\":\"").append(tutorialPage.getPageId()).append("\", \"tooltips\": [");
        for (int i = 0; i < tutorialPage.getTooltips().size(); i++) {
            TutorialTooltip tooltip = tutorialPage.getTooltips().get(i);
            if (i != 0) {
                sb.append(",");
            }
            sb.append("{");
            sb.append(generateParam("title", tooltip.getHeader())).append(", ");
            sb.append(generateParam("text", tooltip.getText())).append(", ");
            IPoint2D delta = offsetsMap.get(tooltip.getGroup());
            // The overload of generateParam is picked by the numeric type of the sum. For example,
            // position 100 with group offset 20 gives "bodyX":120.
            sb.append(generateParam("bodyX", tooltip.getPosition().x() + delta.x())).append(", ");
            sb.append(generateParam("bodyY", tooltip.getPosition().y() + delta.y())).append(", ");
            sb.append(generateParam("width", tooltip.getWidth().intValue())).append(", ");
            sb.append(generateArrowsInformation(tooltip, offsetsMap));
            sb.append("}");
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Each arrow is shifted by the offset of its own group, which can differ from the group of its
     * tooltip. The start side is written as a quoted string.
     */
    private static String generateArrowsInformation(TutorialTooltip tooltip, Map<String, IPoint2D> offsetsMap) {
        StringBuilder sb = new StringBuilder();

        sb.append("\"arrows\": [");
        for (int i = 0; i < tooltip.getArrows().size(); i++) {
            TooltipArrow arrow = tooltip.getArrows().get(i);
            if (i != 0) {
                sb.append(",");
            }
            sb.append("{");
            sb.append(generateParam("start", arrow.getStartSide())).append(", ");
            IPoint2D delta = offsetsMap.get(arrow.getGroup());
            sb.append(generateParam("endX", arrow.getEndPosition().x() + delta.x())).append(", ");
            sb.append(generateParam("endY", arrow.getEndPosition().y() + delta.y()));
            sb.append("}");
        }
        sb.append("]");

        return sb.toString();
    }

    /**
     * Quotes the value without escaping. A null value is written as the quoted text "null",
     * because StringBuilder appends it that way.
     */
    private static String generateParam(String paramName, String paramValue) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"").append(paramName).append("\":\"").append(paramValue).append("\"");
        return sb.toString();
    }

    /**
     * Writes the value unquoted, as a JSON number.
     */
    private static String generateParam(String paramName, int paramValue) {
        return "\"" + paramName + "\":" + paramValue;
    }

    /**
     * The cast truncates toward zero, so 13.9f becomes 13 and -2.7f becomes -2.
     */
    private static String generateParam(String paramName, float paramValue) {
        return generateParam(paramName, (int) paramValue);
    }

    /**
     * Does a linear search in configuration order, and the first page with a matching id wins.
     * pageId must not be null, because equals is called on it. No match throws
     * IllegalArgumentException.
     */
    private static TutorialPage getTutorialPage(String pageId) {
        List<TutorialPage> pages = GameContext.config().getTutorialPages();
        TutorialPage tutorialPage = null;
        for (TutorialPage page : pages) {
            if (pageId.equals(page.getPageId())) {
                tutorialPage = page;
                break;
            }
        }
        if (tutorialPage == null) {
            throw new IllegalArgumentException("Cannot find Tutorial Page by pageId: " + pageId);
        }
        return tutorialPage;
    }

    /**
     * Copies the four string fields of the reply into a new UserData and reports it through
     * onSuccess.
     */
    public void getUserData(final Callback<UserData> callback) {
        sendRequest("parent", "{\"classifier\":\"IUserDataRequest\"}", new IMessageCallback<String>() {
            public void done(String responseMessage) {
                JMObject<JMNode> response = JMM.parse(responseMessage);
                UserData data = new UserData();
                data.setUserName(response.getString("userName"));
                data.setMode(response.getString("mode"));
                data.setLanguage(response.getString("language"));
                data.setWindowId(response.getString("windowId"));
                callback.onSuccess(data);
            }
        });
    }

    /**
     * The url is inserted between quotes as is.
     */
    public void redirect(String url) {
        sendRequest("parent", "{\"classifier\":\"GoToPageRequest\",\"page\":\"" + url + "\"}", null);
    }

    public void sendServerTimeoutNotification() {
        sendRequest("parent", "{\"classifier\":\"OGWTimeoutNotification\"}", null);
    }

    public void sendActiveSceneRequest(String scene) {
        sendRequest("parent", "{\"classifier\":\"ISetActiveSceneRequest\",\"sceneName\":\"" + scene + "\"}", null);
    }

    public void sendGameErrorNotification(boolean isFatal) {
        sendRequest("parent", "{\"classifier\":\"GameErrorNotification\",\"isFatal\":" + String.valueOf(isFatal) + "}", null);
    }
    public void sendStartFSBRequest(boolean isGameStatusOK) {
        sendRequest("parent", "{\"classifier\":\"GameStartFSBRequest\",\"isStatusOk\":" + String.valueOf(isGameStatusOK) + "}", null);
    }

    public void sendStopFSBRequest(int freeSpinsCountRemaining) {
        sendRequest("parent", "{\"classifier\":\"GameStopFSBRequest\",\"freeSpinsCountRemaining\":" + String.valueOf(freeSpinsCountRemaining) + "}", null);
    }

    public void setFSBCount(int spinsLeft) {
        sendRequest("parent", "{\"classifier\":\"UpdateFSBRequest\",\"freeSpinsCount\":" + spinsLeft + "}", null);
    }

    /**
     * Reports through onSuccess whether the host uses the left-handed layout, taken from "isLeft".
     */
    public void sendMainHandLayoutRequest(final Callback<MainHandData> callback) {
        sendRequest("parent", "{\"classifier\":\"GameCanSwitchMainHandLayoutRequest\"}", new IMessageCallback<String>() {
            public void done(String responseMessage) {
                JMObject<JMNode> response = JMM.parse(responseMessage);
                MainHandData data = new MainHandData();
                data.setLeft(response.getBoolean("isLeft"));
                callback.onSuccess(data);
            }
        });
    }

    public void setGameId(String id) {
        sendRequest("parent", "{\"classifier\":\"GameRuntimeParameters\",\"gameId\":\"" + id + "\"}", null);
    }


    /**
     * With no messenger or in offline mode, the handler is answered true at once; the
     * short-circuit means GameContext.user() is read only when a messenger exists. Online, a null
     * handler sends no callback. A null reply leaves the handler uncalled, and a reply without
     * "playerCanBet" counts as true.
     */
    public void changeBalance(long centsChange, final Handler<Boolean> handler) {
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            sendRequest("parent", "{\"classifier\":\"ChangeBalanceRequest\",\"balanceChangeInCents\":" + centsChange + "}", handler == null ? null : new IMessageCallback<String>() {
                @Override
                public void done(String responseMessage) {
                    if (responseMessage != null) {
                        JMObject<JMNode> response = JMM.parse(responseMessage);
                        handler.handle(response.getBoolean("playerCanBet", true));
                    }
                }
            });
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    /**
     * The decimal text is cut to five characters to limit precision. For example, 0.123456 becomes
     * "0.123", while 1.0 stays "1.0".
     */
    public void sendLoadingProgress(float progress) {
        String progressText = String.valueOf(progress);
        if (progressText.length() > 5) {
            progressText = progressText.substring(0, 5);
        }
        sendRequest("parent", "{\"classifier\":\"GameLoadingProgressNotification\",\"progress\":" + progressText + "}", null);
    }

    /**
     * Uses the same classifier as sendSetUiElementsStateRequest but carries only the close-button
     * key, so other element states are not included.
     */
    public void showCloseButton(boolean show){
        if (messenger != null) {

            StringBuilder sb = new StringBuilder();
            sb.append("{\"classifier\":\"").append("ISetUiElementsStateRequest").append("\", ");
            sb.append("\"closeGamePageButtonVisibility\": ").append(show);
            sb.append("}");
            messenger.sendRequest("parent", sb.toString(), null);
        }
    }

    /**
     * Offline or without a messenger, the handler is answered true immediately. Online, the
     * handler receives the reply's "allow" flag, which is read with no default.
     */
    public void autoPlayStartRequest(long totalBet, final Handler<Boolean> handler) {
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            String request = "{\"classifier\": \"AutoPlayStartRequest\", \"totalBetPerSpinCents\": " + totalBet + "}";
            sendRequest("parent", request, new IMessageCallback<String>() {
                @Override
                public void done(String s) {
                    JMObject<JMNode> response = JMM.parse(s);
                    Boolean allowAutoplay = response.getBoolean("allow");
                    handler.handle(allowAutoplay);
                }
            });
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    public void autoPlayStopped() {
        String request = "{\"classifier\": \"AutoPlayStoppedNotification\"}";
        sendRequest("parent", request, null);
    }

    public void jackpotWon(long centsValue) {
        String request = "{\"classifier\": \"JackpotWonNotification\", \"winCents\": " + centsValue + "}";
        sendRequest("parent", request, null);
    }

    /**
     * Checks the messenger itself and calls it directly, which has the same effect as going
     * through sendRequest.
     */
    public void animationFinished() {
        String request = "{\"classifier\": \"SpinAnimationStopped\"}";
        if (messenger != null) {
            messenger.sendRequest("parent", request, null);
        }
    }

    /**
     * Without a messenger, the handler receives null rather than an empty map. Otherwise it
     * receives the parsed map, keyed by chip value in cents.
     */
    public void getGoldenChips(final Handler<Map<Long, Integer>> handler) {
        if (messenger == null) {
            handler.handle(null);
        } else {
            messenger.sendRequest("parent", "{\"classifier\": \"GoldenChipRequest\"}", new IMessageCallback<String>() {
                @Override
                public void done(String s) {
                    handler.handle(parseGoldenChips(JMM.parse(s)));
                }
            });
        }
    }

    /**
     * Keys go out as major units in decimal text: 250 cents gives "2.5" and 100 gives "1.0".
     * Counts are the map values. The whole object is serialised through JMBasicObject.toString.
     */
    public void setGoldenChips(Map<Long, Integer> goldenChips) {
        JMObject<JMNode> result = new JMBasicObject<>();
        JMObject<JMNode> cfg = new JMBasicObject<>();
        result.put("classifier", "GoldenChipNotification");
        result.put("availableChips", cfg);
        for (Long value : goldenChips.keySet()) {
            String key = String.valueOf(value / 100D);
            cfg.put(key, goldenChips.get(value));
        }
        sendRequest("parent", result.toString(), null);
    }

    /**
     * Reverses the key format of setGoldenChips. Quotes are stripped from each key, the key is
     * parsed as a double, and it is shifted to cents, so "2.5" becomes 250. Any failure while
     * reading logs an error and returns Collections.emptyMap, which cannot be modified.
     */
    public Map<Long, Integer> parseGoldenChips(JMObject<JMNode> cfg) {
        Map<Long, Integer> map;
        try {
            map = new HashMap<Long, Integer>();
            JMObject object = (JMObject) cfg.get("availableChips");
            for (String key : (Iterable<String>) object.fields()) {
                // BigDecimal.valueOf goes through the double's shortest decimal text, so "0.1"
                // yields exactly 10 instead of a binary rounding error. longValue then truncates
                // any fraction of a cent.
                Long value = BigDecimal.valueOf(Double.parseDouble(key.replaceAll("[\"]", ""))).movePointRight(2).longValue();
                Integer amount = object.getInt(key);
                map.put(value, amount);
            }
        } catch (Throwable e) {
            Logger.error("[PlatformMessenger] Cannot parse golden chips");
            map = Collections.emptyMap();
        }
        return map;
    }

    /**
     * Negates the flag. warningsState true sends "warningsDisabled": false.
     */
    public void warningsStateNotification(boolean warningsState) {
        String request = "{\"classifier\":\"ISetDisableWarningsRequest\",\"warningsDisabled\":" + String.valueOf(!warningsState) + "}";
        sendRequest("parent", request, null);
    }

    /**
     * Both values are placed between quotes without escaping.
     */
    public void sendHelpParameters(String helpUrl, String helpParameters) {
        String request = "{\"classifier\": \"GetHelpUrlResponse\"" +
                ",\"helpUrl\":\"" + helpUrl + "\"" +
                ", \"helpParams\":\"" + helpParameters + "\"" +
                "}";
        sendRequest("parent", request, null);
    }

    public void gamePopup(String popupType, boolean open) {
        String request = "{\"classifier\":\"GamePopupNotification\",\"type\":\"" + popupType + "\",\"visible\":" + String.valueOf(open) + "}";
        sendRequest("parent", request, null);
    }

    /**
     * Without a messenger the handler is never called, unlike getGoldenChips. A null reply is
     * ignored. Only the "config" sub-object is passed on, and it is null if the key is absent.
     */
    public void getGameConfiguration(final Handler<JMObject<JMNode>> handler) {
        if (messenger != null) {
            sendRequest("parent", "{\"classifier\": \"GameConfigRequest\"}", new IMessageCallback<String>() {

                @Override
                public void done(String response) {
                    if (response != null) {
                        JMObject<JMNode> jmm = JMM.parse(response);
                        handler.handle((JMObject<JMNode>) jmm.get("config"));
                    }
                }
            });
        }
    }

    public void messengerReady() {
        sendRequest("parent", "{\"classifier\": \"GameMessengerReadyNotification\"}", null);
    }
    
    /**
     * Reports a crash by asking the host for a refresh through the IGameRefreshRequest classifier.
     */
    public void sendGameCrashNotification() {
        sendRequest("parent", "{\"classifier\":\"IGameRefreshRequest\"}", null);
    }

}
