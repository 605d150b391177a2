/*
 * Adapts the casino login flow to slot games and keeps the player's last coin size in local
 * storage. The limits request carries the saved coin, if there is one. On first login, the limits
 * response sets the default coin index from the sorted coin list and may store an overriding coin.
 * The login request then sends the bet limits and the current coin size. The stored coin is keyed
 * by user name and game code.
 */
package com.bralevo.ngm.games.common.slot.net;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.games.common.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.ngm.games.common.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.utils.storage.Storage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CasinoLoginHelper customized for slot games
 * Handles player login /limit settings / coin settings
 */
public class SlotCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

    public SlotCasinoLoginHelper(Class<T> brokenDataClass) {
        super(brokenDataClass);
    }

    @Override
    protected void addHandlers() {
        // Acts only on the first login, so later limits responses leave the coin index and the
        // saved coin as they are.
        networkManager.registerEventHandler(new IEventHandler<GameLimitsResponse>() {
            @Override
            public void onEvent(GameLimitsResponse response) {
                if (isFirstLogin()) {
                    List<Long> coins = response.getData().getCoinSizes();
                    // use coins from config if no data in response
                    if (coins == null || coins.isEmpty()) {
                        coins = config.getCoinSizes();
                    }
                    // work on a copy so the source list keeps its original order
                    final List<Long> sortedCoins = new ArrayList<>(coins);
                    // The default coin is the first entry in the unsorted order, so it must be
                    // read before sorting. For example, sizes [20, 5, 10] give default 20, which
                    // sorts to [5, 10, 20] and sets coin index 2.
                    long defCoin = sortedCoins.get(0);
                    // sort it and set initial default coin
                    Collections.sort(sortedCoins);
                    config.setCoinIndex(sortedCoins.indexOf(defCoin));
                    // check if default coin is overridden
                    Long overriddenCoin = response.getData().getOverrideCoin();
                    // An override is saved only when it is one of the offered sizes. It goes to
                    // storage, not to the coin index set above.
                    if (overriddenCoin != null && sortedCoins.contains(overriddenCoin)) {
                        setSavedCoin(overriddenCoin);
                    }
                }
            }
        }, GameLimitsResponse.class);
        super.addHandlers();
    }

    @Override
    protected void performLogin() {
        final GameLimits limits = SlotGame.limits();
        // The timeout for the login request starts before the request is sent. The first argument
        // is null, the position bet limits come from the wrapped limits object, and the coin size
        // is whatever the config holds at that moment.
        timeout.start(SlotGameLoginRequest.class);
        gameService.slotGameLogin(
                null,
                userContext.getGameData().getGameCode(),
                config.getGameTechnology(),
                limits.getMinBet(),
                limits.getMaxBet(),
                limits.get().getMinPosBet(),
                limits.get().getMaxPosBet(),
                userContext.getGameData().getGameVersion(),
                config.getCoinSize());
    }

    @Override
    protected Long getSavedCoin() {
        Long savedCoin = null;
        // Without a user name there is no storage key, so null is returned. Null also means
        // nothing has been stored under this user's key yet.
        if (userContext.getLoginData().getUserName() != null) {
            String stored = Resources.getStorage(Storage.Type.LOCAL).getItem(getSEKey());
            if (stored != null) {
                JMObject<JMNode> object = JMM.parse(stored);
                // The coin is read under the coinNominal key from SlotEngineSerializer's key set,
                // inside the object stored under this helper's key.
                savedCoin = object.getLong(SlotEngineSerializer.Key.coinNominal.toString());
            }
        }
        return savedCoin;
    }

    protected void setSavedCoin(Long coin) {
        // Does nothing when there is no user name.
        if (userContext.getLoginData().getUserName() != null) {
            String stored = Resources.getStorage(Storage.Type.LOCAL).getItem(getSEKey());
            // Read-modify-write: the stored object is parsed and only coinNominal is replaced, so
            // other fields under the same key are kept. A fresh object is used when nothing is
            // stored yet.
            JMObject<JMNode> object = stored == null ? new JMBasicObject<>() : JMM.parse(stored);
            object.put(SlotEngineSerializer.Key.coinNominal.toString(), coin);
            Resources.getStorage(Storage.Type.LOCAL).setItem(getSEKey(), object.toString());
        }
    }

    protected String getSEKey() {
        // Joins user name, game code and a fixed suffix with underscores. For example, user u1 in
        // game g7 gives u1_g7_slot_engine.
        return GameContext.user().getLoginData().getUserName() + "_" + GameContext.user().getGameData().getGameCode() + "_slot_engine";
    }

    @Override
    protected void sendLimitsRequest() {
        // Holds at most one entry, the saved coin, and is sent empty when no coin is saved.
        List<Long> lastCoins = new ArrayList<>();
        Long savedCoin = getSavedCoin();
        if (savedCoin != null) {
            lastCoins.add(savedCoin);
        }
        // The timeout is keyed by the request class and started before the request goes out.
        timeout.start(SmartGameLimitsRequest.class);
        gameService.smartGameLimits(userContext.getGameData().getGameCode(), lastCoins);
    }
}
