/*
 * Converts a server list of past winning pocket numbers into DealResult entries, each paired with
 * its colour from the table config, and stores them as the restored history in the roulette state.
 */
package com.bralevo.ngm.games.common.table.roulette.model;

import com.bralevo.casino.gateway.game.messages.ro.RouletteHistoryNotification;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * handles {@link RouletteHistoryNotification} and sets the restored history of the roulette state
 */
public class RouletteHistoryNotificationHandler implements IEventHandler<RouletteHistoryNotification> {

    @Override
    public void onEvent(RouletteHistoryNotification response) {
        // A null response or null data leaves the stored history unchanged.
        if (response != null && response.getData() != null) {
            List<Integer> history = response.getData().getHistory();
            RouletteGame.state().setRestoredHistory(createResultsHistory(history));
        }
    }

    /**
     * @param responseHistory response's history integer list
     * @return history converted to DealResult list
     */
    protected List<DealResult> createResultsHistory(List<Integer> responseHistory) {
        // A null list yields null, not an empty list, and is stored as such; a number missing from
        // the colour map gets a null colour.
        List<DealResult> history = responseHistory == null ? null : new ArrayList<>(responseHistory.size());
        if (responseHistory != null) {
            Map<Integer, PocketColor> pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();
            for (Integer pocketNumber : responseHistory) {
                history.add(new DealResult(pocketNumber, pocketColorsMap.get(pocketNumber)));
            }
        }
        return history;
    }

}
