/*
 * Engine contract: total bet, sending or clearing it, and golden chip counts.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.model;

import java.util.Map;

public interface IEngine {

    long getTotalBet();

    void sendBet();

    void clearBet();

    Map<Long,Integer> getGcMap();

}
