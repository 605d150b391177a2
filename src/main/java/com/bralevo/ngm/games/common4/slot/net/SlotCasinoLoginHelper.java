/*
 * Configures slot-game login: before logging in it asks for game limits, passing the coin
 * remembered in local storage, and when the limits reply comes on the first login it sets the
 * starting coin index and may store a server-chosen coin. The remembered coin lives in a
 * serialized object in the context storage, keyed per user name and game code. getSavedCoin and
 * setSavedCoin share that entry and do nothing when there is no user name.
 */
package com.bralevo.ngm.games.common4.slot.net;

import com.bralevo.casino.gateway.game.messages.GameLimitsResponse;
import com.bralevo.casino.gateway.game.messages.common.limits.SmartGameLimitsRequest;
import com.bralevo.casino.gateway.game.messages.slotgames.SlotGameLoginRequest;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.games.common4.core.net.CasinoLoginHelper;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.games.common4.slot.serializer.SlotEngineSerializer;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SlotCasinoLoginHelper<T extends ResponseMessage> extends CasinoLoginHelper<T> {

    public SlotCasinoLoginHelper(Class<T> brokenDataClass) {
        super(brokenDataClass);
    }

    protected void addHandlers() {
        // This handler is registered ahead of the base class handlers, which super.addHandlers
        // adds afterwards.
        networkManager.registerEventHandler(new IEventHandler<GameLimitsResponse>() {
            public void onEvent(GameLimitsResponse response) {
                if (isFirstLogin()) {
                    List<Long> coins = response.getData().getCoinSizes();
                    // The configured coin sizes are used when the server sends no list or an empty
                    // one.
                    if (coins == null || coins.isEmpty()) {
                        coins = config.getCoinSizes();
                    }
                    // The list is copied before sorting so the source order is kept; the first
                    // coin in that order sets the index. For example, [5, 1, 10] sorts to [1, 5,
                    // 10], so the index becomes 1.
                    List<Long> sortedCoins = new ArrayList<>(coins);
                    long firstCoin = sortedCoins.get(0);
                    Collections.sort(sortedCoins);
                    config.setCoinIndex(sortedCoins.indexOf(firstCoin));
                    Long overriddenCoin = response.getData().getOverrideCoin();
                    // An override coin is stored only if it is one of the offered sizes.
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
        GameLimits limits = SlotGame.limits();
        // The timeout is started before the request is sent, so it covers the whole wait for the
        // login reply.
        timeout.start(SlotGameLoginRequest.class);
        gameService.slotGameLogin(null, userContext.getGameData().getGameCode(), config.getGameTechnology(),
                limits.getMinBet(), limits.getMaxBet(),
                limits.get().getMinPosBet(), limits.get().getMaxPosBet(),
                userContext.getGameData().getGameVersion(), config.getCoinSize());
    }

    @Override
    protected Long getSavedCoin() {
        Long savedCoin = null;
        // Without a user name there is no storage key, so the method returns null.
        if (userContext.getLoginData().getUserName() != null) {
            String serialized = GameContext.cp().getStorage().getItem(getSEKey());
            if (serialized != null) {
                JMObject<JMNode> object = JMM.parse(serialized);
                savedCoin = object.getLong(SlotEngineSerializer.Key.coinNominal.toString());
            }
        }
        return savedCoin;
    }

    protected void setSavedCoin(Long coin) {
        if (userContext.getLoginData().getUserName() != null) {
            String serialized = GameContext.cp().getStorage().getItem(getSEKey());
            // The stored object is read, changed and written back, so other keys in it are kept; a
            // new object is used when nothing is stored yet.
            JMObject<JMNode> object = serialized == null ? new JMBasicObject<JMNode>() : JMM.parse(serialized);
            object.put(SlotEngineSerializer.Key.coinNominal.toString(), coin);
            GameContext.cp().getStorage().setItem(getSEKey(), object.toString());
        }
    }

    protected String getSEKey() {
        // For user name u1 and game code g7 the key is "u1_g7_slot_engine".
        return GameContext.user().getLoginData().getUserName() + "_" + GameContext.user().getGameData().getGameCode() + "_slot_engine";
    }

    @Override
    protected void sendLimitsRequest() {
        // The list holds the saved coin, or is empty when no coin was stored.
        List<Long> lastCoins = new ArrayList<>();
        Long savedCoin = getSavedCoin();
        if (savedCoin != null) {
            lastCoins.add(savedCoin);
        }
        timeout.start(SmartGameLimitsRequest.class);
        gameService.smartGameLimits(userContext.getGameData().getGameCode(), lastCoins);
    }
}
