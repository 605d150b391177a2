/*
 * Keeps a bounded, in-memory history of spin results for the roulette statistics, stores it on the
 * server as a client parameter, and pushes every change to the attached bet-area listeners.
 * Showing the controller sends a read request, and the reply arrives through the event handler
 * registered in the constructor and replaces the history. Each new result is appended, the oldest
 * is dropped once the list passes the configured limit, and listeners are told. The whole list is
 * then written back as a comma-separated string of pocket numbers. Listeners receive the live list
 * itself, so they also see later changes.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller.statistics;

import com.bralevo.casino.client.game.ro.proxy.api.IRouletteService;
import com.bralevo.casino.gateway.game.messages.ro.RouletteReadClientParamResponse;
import com.bralevo.core.client.api.IEventHandler;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.Network;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.PocketColor;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.controller.BaseController;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StatisticsController extends BaseController implements IStatisticsController {

    protected static final String STATS_PREFIX = "ro_stats_";

    protected final RouletteGameState state = RouletteGame.state();

    protected final IRouletteService rouletteService = Network.getServiceImplementation(IRouletteService.class);

    /**
     * Upper bound on stored results; addDealResult drops the oldest entry once the list grows past
     * it.
     */
    protected final int maxHistorySize = RouletteGame.config().getMaxHistorySize();

    /**
     * Maps pocket numbers to colors so that results rebuilt from stored numbers get their color
     * back.
     */
    protected final Map<Integer, PocketColor> pocketColorsMap = RouletteGame.config().getTableConfig().getPocketColorsMap();

    /**
     * A LinkedList keeps removal of the oldest entry at index 0 cheap.
     */
    protected final List<DealResult> dealResults = new LinkedList<>();

    /**
     * Null until setStatisticsBetControllers is called; while it is null, onResultsUpdated
     * notifies no one.
     */
    protected List<IStatisticsBetController> statisticsBetControllers;

    public StatisticsController() {
        // The handler is registered once per instance and fires for every read response; responses
        // without data or a statistics string are ignored.
        Network.registerEventHandler(new IEventHandler<RouletteReadClientParamResponse>() {
            @Override
            public void onEvent(RouletteReadClientParamResponse response) {
                if (response != null && response.getData() != null && response.getData().getStatistics() != null) {
                    onReadResponse(response.getData().getStatistics());
                }
            }
        }, RouletteReadClientParamResponse.class);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Only sends the request; the reply is handled by the event handler registered in the
        // constructor, not returned here.
        readHistory();
    }

    @Override
    public void reset() {
        super.reset();
        // Only the in-memory list is cleared; the stored client parameter is left as it is.
        dealResults.clear();
    }

    /** -------- HISTORY -------- */

    @Override
    public void addDealResult(DealResult dealResult) {
        dealResults.add(dealResult);
        // Example: with a limit of 10, the eleventh result is added and the first is removed, so
        // ten remain.
        if (dealResults.size() > maxHistorySize) {
            dealResults.remove(0);
        }
        onResultsUpdated(dealResults);
        // Listeners are updated before the write, and the full list is sent each time, not just
        // the new entry.
        writeHistory(dealResults);
    }

    protected void writeHistory(List<DealResult> results) {
        rouletteService.rouletteWriteClientParam(getParamKey(), toString(results));
    }

    protected String getParamKey() {
        // The key is built from the game code, so each game keeps its own history.
        return STATS_PREFIX + GameContext.gameData().getGameCode();
    }

    protected String toString(List<DealResult> results) {
        StringBuilder result = new StringBuilder();
        for (DealResult dealResult : results) {
            result.append(dealResult.getPocketNumber()).append(',');
        }
        // Drops the trailing comma, so results 5, 0 and 32 become "5,0,32".
        result.deleteCharAt(result.length() - 1);
        return result.toString();
    }

    protected void readHistory() {
        rouletteService.rouletteReadClientParam(getParamKey());
    }

    protected void onReadResponse(String statistics) {
        // The stored string replaces any results gathered locally before the reply arrived.
        parseString(statistics, dealResults);
        onResultsUpdated(dealResults);
    }

    protected void parseString(String statistics, List<DealResult> results) {
        results.clear();
        // Each piece must parse as an integer or parseInt throws; a number missing from the color
        // map gets a null color.
        String[] parts = statistics.split(",");
        for (String s : parts) {
            Integer pocketNumber = Integer.parseInt(s);
            PocketColor pocketColor = pocketColorsMap.get(pocketNumber);
            results.add(new DealResult(pocketNumber, pocketColor));
        }
    }

    protected void onResultsUpdated(List<DealResult> results) {
        if (statisticsBetControllers != null) {
            for (IStatisticsBetController statisticsBetController : statisticsBetControllers) {
                statisticsBetController.updateResult(results);
            }
        }
    }

    public void setStatisticsBetControllers(List<IStatisticsBetController> statisticsBetControllers) {
        this.statisticsBetControllers = statisticsBetControllers;
    }
}
