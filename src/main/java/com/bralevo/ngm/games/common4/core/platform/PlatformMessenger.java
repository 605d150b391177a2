/*
 * Sends JSON messages to the "parent" application through a remote messenger, and can install an
 * incoming handler on a receiver. Each message is built by string concatenation or as a JMObject,
 * and carries a "classifier" field naming its kind. Requests that expect an answer pass an
 * IMessageCallback. Its done method parses the reply with JMM.parse and then either writes into
 * shared GameContext state (regulations, money format, login data) or hands a converted value to
 * the caller's handler or callback. Either collaborator may be null: without the messenger nothing
 * is sent, and a few methods answer their handler directly instead.
 */
package com.bralevo.ngm.games.common4.core.platform;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.jmnode.nodes.common.JMAbstractValue;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameMode;
import com.bralevo.ngm.games.common4.core.model.MoneyFormat;
import com.bralevo.ngm.games.common4.core.model.Regulations;
import com.bralevo.ngm.games.common4.core.platform.data.MainHandData;
import com.bralevo.ngm.games.common4.core.platform.events.RegulationEvent;
import com.bralevo.ngm.messenger.api.IMessageCallback;
import com.bralevo.ngm.messenger.api.IMessenger;
import com.bralevo.ngm.messenger.api.IRemoteMessenger;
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

public class PlatformMessenger extends IPlatformMessenger.Stub {

    /**
     * Outgoing channel. It may be null, in which case every send below is skipped.
     */
    private IRemoteMessenger<String> messenger;

    /**
     * Incoming channel. It is used only in initGame to register a MessageHandler, and may be null.
     */
    private IMessenger<String> receiver;

    public PlatformMessenger(IMessenger<String> receiver, IRemoteMessenger<String> messenger) {
        this.receiver = receiver;
        this.messenger = messenger;
    }

    @Override
    public void initGame(final Runnable callback) {
        if (receiver != null) {
            // The handler is installed before the superclass initialization runs, and only when a
            // receiver was supplied.
            receiver.initHandler(new MessageHandler());
        }
        super.initGame(callback);
    }

    /**
     * Most outgoing messages pass through here, except addGameButtonToMenu and showCloseButton,
     * which call the messenger themselves. When the messenger is null, the request and its
     * callback are dropped, so the callback never runs.
     */
    protected void sendRequest(String appId, String request, IMessageCallback<String> callback){
        if (messenger != null) {
            messenger.sendRequest(appId, request, callback);
        }
    }

    public void sendRequest(String classifier, IMessageCallback<String> callback){
        // For example, "SettingsRequest" becomes {"classifier": "SettingsRequest"} addressed to
        // "parent".
        sendRequest("parent", "{\"classifier\": \"" + classifier + "\"}", callback);
    }


    @Override
    public void sendInsufficientBalanceRequest(long bet) {
        sendRequest("parent", "{\"classifier\":\"IInsufficientBalanceRequest\", \"bet\": " + bet + "}", null);
    }

    @Override
    public void sendBalanceRequest(final Handler<Long> callback) {
        sendRequest("parent", "{\"classifier\":\"IBalanceRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                JMObject<JMNode> requestObject = JMM.parse(response);
                // The platform reports the balance in major units, so it is converted to cents by
                // truncating its exact decimal. For example, 12.34 becomes 1234.
                callback.handle(BigDecimal.valueOf(requestObject.getDouble("amount")).movePointRight(2).longValue());
            }
        });
    }

    @Override
    public void setBalance(Long amount) {
        sendRequest("parent", "{\"classifier\":\"ISetBalanceRequest\", \"amount\": " + amount + "}", null);
    }

    @Override
    public void setSettingsState(boolean settings, boolean help, boolean fsbActive) {
        sendRequest("parent", "{\"classifier\":\"ISetSettingsHelpStateRequest\", \"settings\": " + settings + ", \"help\": "+help+", \"fsbActive\": "+fsbActive+"}", null);
    }

    @Override
    public void setSupportedOrientation(boolean landscape, boolean portrait) {
        sendRequest("parent", "{\"classifier\":\"ISetPlatformSupportedOrientationRequest\", \"landscape\": "+landscape+", \"portrait\": "+portrait+"}", null);
    }

    @Override
    public void setMenuState(Boolean visible, Boolean enabled) {
        // The same visibility and enabled values go to both the main menu button and the right
        // menu button. The bottom panel and branding fields are passed as null, so they are left
        // out of the message.
        sendSetUiElementsStateRequest(visible, enabled, visible, enabled, null, null);
    }

    @Override
    public void setUiElementsState(Boolean bottomPanelVisibility, Boolean brandingGuidelineVisibility) {
        // Only the bottom panel and branding fields are sent. The four menu arguments are null and
        // so are omitted.
        sendSetUiElementsStateRequest(null, null, null, null, bottomPanelVisibility, brandingGuidelineVisibility);
    }

    public void sendSetUiElementsStateRequest(
            Boolean menuVisibility, Boolean enableMenuButton,
            Boolean rightMenuButtonVisibility, Boolean rightMenuButtonEnabled,
            Boolean bottomPanelVisibility, Boolean brandingGuidelineVisibility
    ) {
        // Each null argument is omitted and each non-null one appends a ", key: value" pair. For
        // example, (true, null, null, null, false, null) yields
        // {"classifier":"ISetUiElementsStateRequest", "menuButtonVisibility": true,
        // "bottomPanelVisibility": false}.
        String request = "{\"classifier\":\"ISetUiElementsStateRequest\"";
        request += menuVisibility != null ? ", \"menuButtonVisibility\": " + menuVisibility : "";
        request += enableMenuButton != null ? ", \"enableMenuButton\": " + enableMenuButton : "";

        request += rightMenuButtonVisibility != null ? ", \"rightMenuButtonVisibility\": " + rightMenuButtonVisibility : "";
        request += rightMenuButtonEnabled != null ? ", \"rightMenuButtonEnabled\": " + rightMenuButtonEnabled : "";

        request += bottomPanelVisibility != null ? ", \"bottomPanelVisibility\": " + bottomPanelVisibility : "";
        request += brandingGuidelineVisibility != null ? ", \"brandingGuidelineVisibility\": " + brandingGuidelineVisibility : "";
          request += "}";
        sendRequest("parent", request, null);
    }

    @Override
    public void sendGameBusyRequest(boolean busy) {
        sendRequest("parent", "{\"classifier\": \"IGameBusyRequest\", \"isBusy\": " + Boolean.toString(busy) + "}", null);
        // Every busy request is followed by a FreezeBalanceNotification with the same flag, so
        // busy true also sends freeze true.
        freezeBalance(busy);
    }

    @Override
    public void freezeBalance(boolean freeze) {
        sendRequest("parent", "{\"classifier\": \"FreezeBalanceNotification\", \"freeze\": " + Boolean.toString(freeze) + "}", null);
    }

    @Override
    public void sendSetGameLogoutConfirmRequest() {
        sendRequest("parent", "{\"classifier\": \"SetGameLogoutConfirmRequest\"}", null);
    }

    @Override
    public void readRegulations() {
        sendRequest("parent", "{\"classifier\": \"IGetRegulationsRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String responseMessage) {
                // Regulations and MoneyFormat are created in GameContext on first use. Later
                // replies overwrite fields of the same instances in place.
                if (GameContext.regulations() == null) {
                    GameContext.setRegulations(new Regulations());
                }
                Regulations regulation = GameContext.regulations();
                if (GameContext.moneyFormat() == null) {
                    GameContext.setMoneyFormat(new MoneyFormat());
                }
                MoneyFormat moneyFormat = GameContext.moneyFormat();

                JMObject<JMNode> response = JMM.parse(responseMessage);
                // turboMode keeps the current value when the key is absent. The next three flags
                // invert the platform's permission into a skip or forbid flag; for example,
                // autospin true gives forbidAutoplayMode false.
                regulation.setTurboModeEnabled(response.getBoolean("turboMode", regulation.isTurboModeEnabled()));
                regulation.setSkipMarvelPlayingRound(!response.getBoolean("marvelJackpot"));
                regulation.setForbidAutoplayMode(!response.getBoolean("autospin"));
                regulation.setForbidUntilFeature(!response.getBoolean("untilFeature"));
                regulation.setShowConfirmAutoplayDialog(response.getBoolean("confirmDialog"));
                regulation.setSpinStopDisabled(response.getBoolean("spinStopDisabled"));
                regulation.setAutoplayValues(JMM.intCollection(response.get("autoplay"), new ArrayList<>()));
                // A missing min_spin_duration gives 0.
                regulation.setMinSpinDuration(response.getInt("min_spin_duration", 0));
                regulation.setHelpRegulations(response.getString("helpRegulations"));

                // These three settings default to true when the key is missing.
                regulation.setProposeRestartAutoplay(response.getBoolean("autoplayRestart", Boolean.TRUE));
                regulation.setSkipLineToggle(response.getBoolean("skipWinLineTogglingEnabled", Boolean.TRUE));
                regulation.setJackpotTickersAvailable(response.getBoolean("jackpotTickersAvailable", Boolean.TRUE));

                moneyFormat.setCurrencyCode(response.getString("currency"));
                // Currency formatting is read from a nested currencyFormat object, and the cast
                // requires that field to be a JSON object.
                JMObject<JMNode> currencyFormat = (JMObject<JMNode>) response.get("currencyFormat");
                moneyFormat.setCurrencySign(currencyFormat.getString("sybmol"));
                moneyFormat.setDecimalSeparator(currencyFormat.getString("decimalSeparator"));
                moneyFormat.setGroupSeparator(currencyFormat.getString("groupSeparator"));
                moneyFormat.setSignPrefix(currencyFormat.getBoolean("isSymbolPrefix"));
                moneyFormat.setCurrencySeparator(currencyFormat.getString("currencySeparator"));

                // The event is fired only after both the regulations and the money format have
                // been updated, so listeners read the new values of both.
                Events.fire(new RegulationEvent());
            }
        });
    }

    @Override
    public void sendGameLoggedInRequest(boolean loggedIn) {
        sendRequest("parent", "{\"classifier\": \"IGameLoggedInRequest\", \"loggedIn\": " + Boolean.toString(loggedIn) + "}", null);
    }

    @Override
    public void showInfoMessage(String title, String message, final Runnable callback) {
        // The title is not sent. The message is escaped before it is inserted into the JSON.
        StringBuilder request = new StringBuilder("{\"classifier\": \"IInfoMessageRequest\", \"message\": ");
        JMAbstractValue.appendQuoted(request, String.valueOf(message));
        sendRequest("parent", request.append('}').toString(), new IMessageCallback<String>() {
            @Override
            public void done(String response) {
                // The callback is optional and runs only once the platform replies.
                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void sendListOfFailedJmms(String failedJmms) {
        // Reuses the IInfoMessageRequest classifier, inserting the given text directly between
        // quotes.
        sendRequest("parent", "{\"classifier\": \"IInfoMessageRequest\", \"message\": \"" + failedJmms +"\"}", null);
    }

    @Override
    public void addGameButtonToMenu(String buttonId, String caption, String enabledImageUrl, String pressedImageUrl, String disabledImageUrl, List<GameMode> allowedModes, int order) {
        // The request is sent only when a messenger exists. It is built here and sent without
        // going through sendRequest, and the reply is only logged.
        if (messenger != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{\"classifier\": \"").append("AddMenuButtonRequest").append("\", ");
            builder.append("\"id\":\"").append(buttonId).append("\", ");
            builder.append("\"caption\":\"").append(caption).append("\", ");
            builder.append("\"images\":{");
                builder.append("\"enabled\":\"").append(enabledImageUrl).append("\",");
                builder.append("\"pressed\":\"").append(pressedImageUrl).append("\",");
                builder.append("\"disabled\":\"").append(disabledImageUrl).append("\"");
            builder.append("}, ");
            // A null or empty list omits availableInMode entirely. FOR_FUN is sent as "FUN" and
            // every other mode by its enum name; for example, [FOR_FUN] gives
            // "availableInMode":["FUN"], .
            if (allowedModes != null && allowedModes.size() > 0) {
                builder.append("\"availableInMode\":[");
                for (GameMode mode : allowedModes) {
                    if (mode == GameMode.FOR_FUN) {
                        builder.append("\"FUN\"" ).append(",");
                    } else {
                        builder.append("\"").append(mode.name()).append("\"").append(",");
                    }
                }
                // Drops the comma written after the last mode. There is always one here, because
                // the loop ran at least once.
                builder.replace(builder.length() - 1, builder.length(), "");
                builder.append("], ");
            }
            builder.append("\"orderIndex\":").append(order);
            builder.append("}");
            Logger.debug(builder.toString());
            messenger.sendRequest("parent", builder.toString(), new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    Logger.debug(response);
                }
            });
        }
    }

    @Override
    public void readLoginData(Runnable callback) {
        sendRequest("parent", "{\"classifier\":\"IUserDataRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String responseMessage) {
                JMObject<JMNode> response = JMM.parse(responseMessage);
                // The session id is taken from the reply's "windowId" field. Both values are
                // stored in GameContext's login data before the optional callback runs.
                GameContext.user().getLoginData().setUserName(response.getString("userName"));
                GameContext.user().getLoginData().setSessionId(response.getString("windowId"));

                if (callback != null) {
                    callback.run();
                }
            }
        });
    }

    @Override
    public void redirect(String page) {
        sendRequest("parent", "{\"classifier\":\"GoToPageRequest\",\"page\":\"" + page + "\"}", null);
    }

    @Override
    public void sendServerTimeoutNotification() {
        sendRequest("parent", "{\"classifier\":\"OGWTimeoutNotification\"}", null);
    }

    @Override
    public void sendActiveSceneRequest(String sceneName) {
        sendRequest("parent", "{\"classifier\":\"ISetActiveSceneRequest\",\"sceneName\":\"" + sceneName + "\"}", null);
    }

    @Override
    public void sendGameErrorNotification(boolean isFatal) {
        sendRequest("parent", "{\"classifier\":\"GameErrorNotification\",\"isFatal\":" + String.valueOf(isFatal) + "}", null);
    }

    @Override
    public void sendStartFSBRequest(boolean isStatusReady) {
        sendRequest("parent", "{\"classifier\":\"GameStartFSBRequest\",\"isStatusOk\":" + String.valueOf(isStatusReady) + "}", null);
    }

    @Override
    public void sendStopFSBRequest(int remainingSpinsCount) {
        sendRequest("parent", "{\"classifier\":\"GameStopFSBRequest\",\"freeSpinsCountRemaining\":" + String.valueOf(remainingSpinsCount) + "}", null);
    }

    @Override
    public void setFSBCount(int spinsLeft) {
        sendRequest("parent", "{\"classifier\":\"UpdateFSBRequest\",\"freeSpinsCount\":" + spinsLeft + "}", null);
    }

    @Override
    public void sendMainHandLayoutRequest(final Callback<MainHandData> callback) {
        sendRequest("parent", "{\"classifier\":\"GameCanSwitchMainHandLayoutRequest\"}", new IMessageCallback<String>() {
            @Override
            public void done(String responseMessage) {
                JMObject<JMNode> response = JMM.parse(responseMessage);
                MainHandData data = new MainHandData();
                data.setLeft(response.getBoolean("isLeft"));
                callback.onSuccess(data);
            }
        });
    }

    @Override
    public void setGameId(String gameId) {
        sendRequest("parent", "{\"classifier\":\"GameRuntimeParameters\",\"gameId\":\"" + gameId + "\"}", null);
    }

    @Override
    public void changeBalance(final long diff, final Handler<Boolean> handler) {
        // In offline mode, or without a messenger, the change is approved locally with
        // handler(true). Online with a null handler, no callback is attached. A null reply leaves
        // the handler uncalled, and a missing playerCanBet counts as true.
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            sendRequest("parent", "{\"classifier\":\"ChangeBalanceRequest\",\"balanceChangeInCents\":" + diff + "}", handler == null ? null : new IMessageCallback<String>() {
                @Override
                public void done(String responseMessage) {
                    JMObject<JMNode> response;
                    if(responseMessage != null) {
                        response = JMM.parse(responseMessage);
                        handler.handle(response.getBoolean("playerCanBet", true));
                    }
                }
            });
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    @Override
    public void sendLoadingProgress(float progress) {
        String p = String.valueOf(progress);
        // Limits the number text to five characters; for example, 0.123456 is sent as 0.123, and
        // 0.5 stays 0.5.
        if (p.length() > 5) {
            p = p.substring(0, 5);
        }
        sendRequest("parent", "{\"classifier\":\"GameLoadingProgressNotification\",\"progress\":" + p + "}", null);
    }

    @Override
    public void showCloseButton(boolean show) {
        // Without a messenger nothing is sent. The message carries only
        // closeGamePageButtonVisibility, sent directly on the messenger.
        if (messenger != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("{\"classifier\":\"").append("ISetUiElementsStateRequest").append("\", ");
            builder.append("\"closeGamePageButtonVisibility\": ").append(show);
            builder.append("}");
            messenger.sendRequest("parent", builder.toString(), null);
        }
    }

    @Override
    public void startAutoplay(Long totalBet, int autoSpins, final Handler<Boolean> handler) {
        // Uses the same offline and no-messenger shortcut as changeBalance, approving with
        // handler(true). Online, the reply's "allow" value is passed on. autoSpins is not included
        // in the request.
        if (messenger != null && !GameContext.user().isOfflineMode()) {
            String request = "{\"classifier\": \"AutoPlayStartRequest\", \"totalBetPerSpinCents\": " + totalBet + "}";
            sendRequest("parent", request, new IMessageCallback<String>() {
                @Override
                public void done(String responseMessage) {
                    Boolean allowAutoplay = JMM.parse(responseMessage).getBoolean("allow");
                    handler.handle(allowAutoplay);
                }
            });
        } else if (handler != null) {
            handler.handle(true);
        }
    }

    @Override
    public void autoPlayStopped() {
        String request = "{\"classifier\": \"AutoPlayStoppedNotification\"}";
        sendRequest("parent", request, null);
    }

    @Override
    public void jackpotWon(long amount) {
        String request = "{\"classifier\": \"JackpotWonNotification\", \"winCents\": " + amount + "}";
        sendRequest("parent", request, null);
    }

    @Override
    public void animationFinished() {
        String request = "{\"classifier\": \"SpinAnimationStopped\"}";
        sendRequest("parent", request, null);
    }


    @Override
    public void getGoldenChips(final Handler<Map<Long, Integer>> handler) {
        if (messenger == null) {
            // Without a messenger the handler receives null, not an empty map.
            handler.handle(null);
        } else {
            sendRequest("parent", "{\"classifier\": \"GoldenChipRequest\"}", new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    handler.handle(parseGoldenChips(JMM.parse(response)));
                }
            });
        }
    }

    @Override
    public void setGoldenChips(Map<Long, Integer> goldenChips) {
        // Builds the message as a JMObject tree and serializes it with toString, instead of
        // concatenating strings.
        JMObject<JMNode> result = new JMBasicObject<>();
        JMObject<JMNode> cfg = new JMBasicObject<>();

        result.put("classifier", "GoldenChipNotification");
        result.put("availableChips", cfg);

        for (Long value : goldenChips.keySet()) {
            // Keys convert cents to major units; for example, 250 becomes "2.5" and 100 becomes
            // "1.0". parseGoldenChips turns these back into 250 and 100. Values are the chip
            // counts.
            String key = String.valueOf(value / 100.0);
            cfg.put(key, goldenChips.get(value));
        }
        sendRequest("parent", result.toString(), null);
    }

    /**
     * Reads availableChips from a parsed reply and maps each chip value in cents to its count. Any
     * failure, such as a missing availableChips object or a non-numeric key, is logged and yields
     * an empty immutable map, so this method never returns null.
     */
    public Map<Long, Integer> parseGoldenChips(JMObject<JMNode> cfg) {
        Map<Long, Integer> map;
        try {
            map = new HashMap<>();
            JMObject<JMNode> object = (JMObject<JMNode>) cfg.get("availableChips");

            for (String key : object.fields()) {
                // Strips quotes and converts major units back to cents by truncation of the exact
                // decimal. For example, "2.5" becomes 250 and "0.29" becomes 29.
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

    @Override
    public void warningsStateNotification(boolean warningsEnabled) {
        // The flag is inverted: the platform receives warningsDisabled, so warningsEnabled true
        // sends false.
        sendRequest("parent", "{\"classifier\":\"ISetDisableWarningsRequest\",\"warningsDisabled\":" + String.valueOf(!warningsEnabled) + "}", null);
    }

    @Override
    public void getSettings() {
        // No callback is attached, so any reply is not handled here.
        sendRequest("SettingsRequest", null);
    }

    @Override
    public void messengerReady() {
        // Sent with no callback, like getSettings.
        sendRequest("GameMessengerReadyNotification", null);
    }

    @Override
    public void setHelpFrameFocused(boolean focused) {
        sendRequest("parent", "{\"classifier\":\"HelpFrameStateNotification\",\"focused\":" + String.valueOf(focused) + "}", null);
    }

    @Override
    public void gamePopup(String type, boolean visible) {
        String request = "{\"classifier\":\"GamePopupNotification\",\"type\":\"" + type + "\",\"visible\":" + String.valueOf(visible) + "}";
        sendRequest("parent", request, null);
    }

    @Override
    public void getGameConfiguration(final Handler<JMObject<JMNode>> handler) {
        if (messenger != null) {
            sendRequest("parent", "{\"classifier\": \"GameConfigRequest\"}", new IMessageCallback<String>() {
                @Override
                public void done(String response) {
                    if(response != null) {
                        JMObject<JMNode> jmm = JMM.parse(response);
                        // Only the nested "config" object is passed to the handler. A null reply,
                        // or a missing messenger, means the handler is never called.
                        handler.handle((JMObject<JMNode>) jmm.get("config"));
                    }
                }
            });
        }
    }

    @Override
    public void sendGameCrashNotification() {
        // A crash is reported to the platform with the IGameRefreshRequest classifier.
        sendRequest("parent", "{\"classifier\":\"IGameRefreshRequest\"}", null);
    }
}
