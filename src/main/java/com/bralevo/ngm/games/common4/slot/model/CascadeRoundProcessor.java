/*
 * Cascade round processor that, after any free-spins-bonus step from its parent, draws 100 random
 * symbol indexes locally instead of sending the casino spin request. Its result is a
 * CascadeSpinResult with zero win and no winnings, built without the base processReelStops or
 * display update. It registers a win-capping handler that only sets the max win.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.casino.gateway.game.messages.common.WinCappingNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common4.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common4.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class CascadeRoundProcessor extends FSBRoundProcessor {

    @Override
    protected void _fetchReelStops(Callback<List<?>> callback) {
        List<Integer> result = new ArrayList<>();
        Random random = new Random();
        for(int i = 0; i < 100; i++) {
            // Each value lies from 0 to the configured symbol count minus one.
            result.add(random.nextInt(SlotGame.config().getSymbols().size()));
        }
        // Arrays.asList wraps the whole list, so the callback gets a one-element list whose only
        // element is the list of 100 values.
        callback.onSuccess(new ArrayList<>(Arrays.asList(result)));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected ISpinResult createSpinResult(List<?> result) {
        // Passed through raw, skipping the base steps of handler call, display update and win
        // calculation.
        return new CascadeSpinResult(slotEngine, 0, Collections.emptyList(), (List)result);
    }

    @Override
    protected void addMaxWinHandler() {
        networkManager.registerEventHandler(new IEventHandler<WinCappingNotification>() {
            @Override
            public void onEvent(WinCappingNotification response) {
                SlotGame.winProcessor().setMaxWin(response.getData().getMaxWin());
            }
        }, WinCappingNotification.class);
    }
}
