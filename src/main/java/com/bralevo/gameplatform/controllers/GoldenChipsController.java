/*
 * Keeps golden-chip bonus state in step between the server, the running game and the host UI. A
 * server balance notification or a game request leads to a balance-breakdown call, deferred by
 * flags until a game scene has loaded. The response is grouped into a coin-value-to-count map for
 * the current game. It is sent to the game as a JSON message, held back while the game context is
 * busy, and then drives the notification, the counter and the menu button. Chip maps the game
 * reports itself only refresh the UI.
 */
package com.bralevo.gameplatform.controllers;

import android.content.Context;

import com.bralevo.casino.client.game.proxy.api.IGameService;
import com.bralevo.casino.common.types.game.response.BalanceBreakdownInfo;
import com.bralevo.casino.common.types.game.response.BonusDataGCB;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownErrorResponse;
import com.bralevo.casino.gateway.game.messages.BalanceBreakdownResponse;
import com.bralevo.casino.gateway.game.messages.GoldenChipBalanceNotification;
import com.bralevo.gameplatform.GameConfig;
import com.bralevo.gameplatform.NCGamePlatform;
import com.bralevo.gameplatform.R;
import com.bralevo.gameplatform.component.ComponentProvider;
import com.bralevo.gameplatform.event.GameSceneChangedEvent;
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsRequestedEvent;
import com.bralevo.gameplatform.event.goldenchipbonus.GoldenChipsUpdatedGameEvent;
import com.bralevo.gameplatform.overlay.BonusNotificationType;
import com.bralevo.nativeclient.analytics.GameAnalytics;
import com.bralevo.nativeclient.menu.event.MenuUpdateEvent;
import com.bralevo.nativeclient.menu.event.ShowGoldenChipInfoPageEvent;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.localization.I18N;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;

public class GoldenChipsController {

    private static final String LOG_TAG = GoldenChipsController.class.getSimpleName();
    /**
     * Selects the bonus-list message format in sendBalanceNotificationToGame; any other version
     * gets the value-to-count map format.
     */
    private static final int GOLDEN_CHIP_VERSION_2 = 2;

    private final Context context;
    private final ComponentProvider componentProvider;
    private final GameConfig gameConfig;

    /**
     * Set when a bonus request must wait until a scene change reports the "game" scene.
     */
    private boolean requestChipsOnSceneChange = false;
    /**
     * Becomes true on the first scene change of any kind and is never reset here.
     */
    private boolean gameLoaded = false;
    /**
     * Makes the first server update show the notification whenever any chips exist, even with no
     * increase.
     */
    private boolean firstBonusUpdate = true;
    /**
     * Starting at Integer.MAX_VALUE means no count can look like an increase until updateUI has
     * recorded a real count.
     */
    private int lastGoldenChipsCount = Integer.MAX_VALUE;
    /**
     * Breakdown that could not reach the game yet; the busy subscription in subscribe sends it
     * once the game context reports idle.
     */
    private BalanceBreakdownInfo lastBalanceBreakDownInfo;

    private static final String AVAILABLE_CHIPS = "availableChips";
    private static final String VALUE_PLACEHOLDER = "[value]";
    private static final String COUNT_PLACEHOLDER = "[count]";

    public GoldenChipsController(Context context, ComponentProvider componentProvider) {
        this.context = context;
        this.componentProvider = componentProvider;
        this.gameConfig = componentProvider.getGameConfig();
    }

    public void subscribe() {
        GameConfig.GameSettings gameSettings = gameConfig.getSettings();
        // Nothing is registered unless the resource flag is set, settings exist and the golden
        // chip feature is active.
        if (!context.getResources().getBoolean(R.bool.com_pt_show_golden_chips) || gameSettings == null || !gameSettings.isGoldenChipActive()) {
            return;
        }
        subscribeToNetworkEvents();
        componentProvider.getEventBus().register(this);

        componentProvider.getGameContext().getBusyObservable().subscribe(isBusy -> {
            if (!isBusy && lastBalanceBreakDownInfo != null) {
                sendBalanceNotificationToGame(lastBalanceBreakDownInfo);
                lastBalanceBreakDownInfo = null;
            }
        });
    }

    /**
     * Only the event bus registration is undone here.
     */
    public void unSubscribe() {
        componentProvider.getEventBus().unregister(this);
    }

    private void subscribeToNetworkEvents() {
        componentProvider.getNetworkManager().registerEventHandler(
                responseMessage -> {
                    // Before any scene change the request is only flagged, so the
                    // GameSceneChangedEvent handler issues it later.
                    if (gameLoaded) {
                        requestBonuses();
                    } else {
                        requestChipsOnSceneChange = true;
                    }
                } , GoldenChipBalanceNotification.class);
    }

    /**
     * The parsed map may be empty when the JSON has no availableChips, which gives a count of 0
     * and hides the menu button; passing false means only a rise above lastGoldenChipsCount shows
     * a notification.
     */
    public void onEvent(GoldenChipsUpdatedGameEvent event) {
        try {
            updateUI(getChipsMapFromJson(event.getJson()), false);
        } catch (JSONException e) {
            throw new RuntimeException("Can not parse JSON from Game: " + event.getJson());
        }
    }

    public void onEvent(ShowGoldenChipInfoPageEvent event) {
        String messangeToGame = "{\"classifier\":\"GoldenChipInfoPageNotification\"}";
        componentProvider.getMessenger().request(messangeToGame, null);

        // Stays null for the analytics placeholder when config or settings are missing.
        String gameCode = null;
        if (gameConfig != null && gameConfig.getSettings() != null) {
            gameCode = gameConfig.getSettings().getGameCode();
        }
        GameAnalytics.get().getTracker().sendEvent(Events.just("golden_chip_button_click").withPlaceholder("{gameId}", gameCode));
    }

    public void onEvent(GameSceneChangedEvent event) {
        gameLoaded = true;
        // A deferred request fires only on the "game" scene; other scenes leave the flag set.
        if (event.getGameScene().equals("game") && requestChipsOnSceneChange) {
            requestBonuses();
            requestChipsOnSceneChange = false;
        }
    }

    public void onEvent(GoldenChipsRequestedEvent event) {
        requestChipsOnSceneChange = true;
        if (gameLoaded) {
            requestBonuses();
        } else {
            requestChipsOnSceneChange = true;
        }
        return;
    }

    /**
     * Handles each successful balance-breakdown response from requestBonuses.
     */
    private void processServerGoldenChipsUpdate(BalanceBreakdownInfo balanceBreakdownInfo) {
        Map<Double, Integer> chipsMap = getChipsMapFromBonusInfo(balanceBreakdownInfo);
        // Stored first, and cleared again after a non-busy send, so the same info is not sent
        // again on the next busy-to-idle change.
        lastBalanceBreakDownInfo = balanceBreakdownInfo;
        if (componentProvider.getGameContext().isBusy()) {
            lastBalanceBreakDownInfo = balanceBreakdownInfo;
        } else {
            sendBalanceNotificationToGame(balanceBreakdownInfo);
            lastBalanceBreakDownInfo = null;
        }
        updateUI(chipsMap, firstBonusUpdate);
        firstBonusUpdate = false;
    }

    private void sendBalanceNotificationToGame(BalanceBreakdownInfo balanceBreakdownInfo) {
        // Version 2 passes the raw bonus list so the game also receives bonus ids, and other
        // versions pass the aggregated map.
        if (gameConfig.getSettings().getGoldenChipVersion() == GOLDEN_CHIP_VERSION_2) {
            sendGoldenChipNotificationV2(balanceBreakdownInfo.getGcbBonuses());
        } else {
            sendGoldenChipNotification(getChipsMapFromBonusInfo(balanceBreakdownInfo));
        }
    }

    private void updateUI(Map<Double, Integer> chipsMap, boolean showNotification) {
        // Runs asynchronously on the main thread, so lastGoldenChipsCount and the menu config
        // change only there.
        runOnUiThread(() -> {
            double goldenChipsValue = 0.0;
            int goldenChipsCount = 0;
            // Example: map {0.5=5, 1.0=1} gives count 6 and value 0.5*5 + 1.0*1 = 3.5.
            for (Map.Entry<Double, Integer> chipsEntry : chipsMap.entrySet()) {
                goldenChipsCount +=  chipsEntry.getValue();
                goldenChipsValue += (chipsEntry.getValue() * chipsEntry.getKey());
            }

            // A notification needs at least one chip and either a forced first update or a count
            // higher than the previous one, e.g. 4 after 3, but not 3 after 4.
            if (goldenChipsCount > 0 && (showNotification || goldenChipsCount > lastGoldenChipsCount)) {
                componentProvider.getBonusNotificatonController().showNotification(BonusNotificationType.GOLDEN_CHIPS,
                        getNotificationMessage(goldenChipsCount, goldenChipsValue));
            }
            componentProvider.getBonusNotificatonController().setGoldenChipsCount(goldenChipsCount);
            gameConfig.getSettings().getMenuButtonsConfig().setShowGoldenChips(goldenChipsCount > 0);
            lastGoldenChipsCount = goldenChipsCount;
            // Posted after the visibility flag is set, so the menu rebuild sees the new state.
            componentProvider.getEventBus().post(new MenuUpdateEvent());
        });
    }

    private String getNotificationMessage(int goldenChipsCount, double goldenChipsValue) {
        String message = I18N.get("GAMEUI_NOTIFICATION_GOLDENCHIPS_AVAILABLE");
        message = message.replace(COUNT_PLACEHOLDER, String.valueOf(goldenChipsCount));
        // The value is rounded to cents and formatted as money by the lobby, e.g. 4.00 with its
        // currency sign.
        return message.replace(VALUE_PLACEHOLDER, NCGamePlatform.get().getLobby().formatMoney(Math.round(goldenChipsValue * 100) / 100.0));
    }

    private void sendGoldenChipNotification(Map<Double, Integer> chipsMap) {
        JSONObject gameNotification = new JSONObject();
        try {
            gameNotification.put("classifier", "GoldenChipNotification");
            JSONObject avilableChips = new JSONObject();
            for (Map.Entry<Double, Integer> chipsEntry : chipsMap.entrySet()) {
                // Keys are Double.toString values such as "0.5" or "1.0", the form
                // getChipsMapFromJson parses back with Double.parseDouble.
                avilableChips.put(chipsEntry.getKey().toString(), chipsEntry.getValue().intValue());
            }
            gameNotification.put(AVAILABLE_CHIPS, avilableChips);
        } catch (Exception e) {
            throw new RuntimeException("Error while creating request GoldenChipNotification");
        }
        componentProvider.getMessenger().request(gameNotification.toString(), null);
    }

    private void sendGoldenChipNotificationV2(List<BonusDataGCB> bonusDataGCBs) {
        JSONObject gameNotification = new JSONObject();
        try {
            gameNotification.put("classifier", "GoldenChipNotificationV2");
            JSONArray bonusData = new JSONArray();
            for (BonusDataGCB bonus : bonusDataGCBs) {
                // Filters by the game code from GameConfig, while getChipsMapFromBonusInfo filters
                // by the core helper's game id.
                final String gameId = gameConfig.getSettings().getGameCode();
                if (bonus.getGameCodes().contains(gameId)) {
                    // Each entry reads value:count:bonusId, e.g. a 0.5 coin with 3 coins gives
                    // "0.5:3:" followed by the bonus id.
                    bonusData.put(String.format("%s:%s:%s", bonus.getGoldenCoinsValue(), bonus.getGoldenCoinsCounts(), bonus.getBonusId()));
                }
            }
            gameNotification.put("bonusData", bonusData);
        } catch (Exception e) {
            throw new RuntimeException("Error while creating request GoldenChipNotificationV2");
        }
        componentProvider.getMessenger().request(gameNotification.toString(), null);
    }

    /**
     * Keeps only bonuses whose game codes contain the current game id and sums counts per coin
     * value; e.g. (0.5, 3), (0.5, 2), (1.0, 1) give {0.5=5, 1.0=1}, and an empty list gives an
     * empty map.
     */
    private Map<Double, Integer> getChipsMapFromBonusInfo(BalanceBreakdownInfo balanceBreakdownInfo) {
        Map<Double, Integer> chipsMap = new HashMap<>();
        List<BonusDataGCB> goldenChipBonusListData = balanceBreakdownInfo.getGcbBonuses();
        for (int i =  0; i < goldenChipBonusListData.size(); i++) {
            BonusDataGCB bonus = goldenChipBonusListData.get(i);
            String gameId = componentProvider.getCoreManager().getCoreHelper().getGameId();
            if (!bonus.getGameCodes().contains(gameId)) {
                continue;
            }
            int value = bonus.getGoldenCoinsCounts();
            if (chipsMap.containsKey(bonus.getGoldenCoinsValue())) {
                value += chipsMap.get(bonus.getGoldenCoinsValue());
            }
            chipsMap.put(bonus.getGoldenCoinsValue(), value);
        }
        return chipsMap;
    }

    /**
     * Reads each key of availableChips as a coin value and its int as the count; a non-numeric key
     * or count throws, and the caller turns that into a RuntimeException.
     */
    private Map<Double, Integer> getChipsMapFromJson(JSONObject jsonObject) throws JSONException {
        Map<Double, Integer> chipsMap = new HashMap<>();
        if (jsonObject.has(AVAILABLE_CHIPS)) {
            JSONObject availableChips = jsonObject.getJSONObject(AVAILABLE_CHIPS);
            Iterator<String> keys = availableChips.keys();
            while (keys.hasNext()) {
                String chipValue = keys.next();
                chipsMap.put(Double.parseDouble(chipValue), availableChips.getInt(chipValue));
            }
        }
        return chipsMap;
    }

    /**
     * Fetches all bonuses for the current window id and passes the response data on; the error
     * handler does nothing, so a failed call changes no state.
     */
    private void requestBonuses() {
        componentProvider.getNetworkManager()
                .apiCall(BalanceBreakdownResponse.class, BalanceBreakdownErrorResponse.class,
                 (networkManager) -> networkManager.getServiceImplementation(IGameService.class).getAllBonuses(componentProvider.getCoreManager().getCoreHelper().getWindowId()))
                 .subscribe(balanceBreakdownResponse -> processServerGoldenChipsUpdate(balanceBreakdownResponse.getData()), throwable -> {});
    }

    /**
     * Wraps the runnable in a Single subscribed on the Android main thread; the method returns at
     * once, and any exception from the runnable reaches the empty error handler.
     */
    private void runOnUiThread(final Runnable runnable) {
        Single.fromCallable(() -> {
            runnable.run();
            return null;
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
        }, throwable -> {
        });
    }
}
