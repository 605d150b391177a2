package com.bralevo.unified.commons;

/**
 * The regulation rules the games ask the lobby about.
 */
public interface IRegulationManager {

    /**
     * Asked per game code whether that game may be played in bonus mode.
     */
    boolean gameAvailableInBonusMode(String gameCode);
}
