/*
 * Mutable response pairing a count with a list of players; both fields are null until their
 * setters run.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

/**
 * Search players response - contains found players and the total results count
 *
 */
public class SearchPlayersInfo extends AbstractCorrelationIdInfo implements IInfo {
    
    /**
     * Set apart from foundPlayers; nothing here ties it to the list's size, so the two can differ.
     */
    private Integer resultCount;
    private List<PlayerData> foundPlayers;

    public Integer getResultCount() {
        return resultCount;
    }

    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }

    public List<PlayerData> getFoundPlayers() {
        return foundPlayers;
    }

    /**
     * Stores the given list reference without copying, so later changes made by the caller are
     * visible here.
     */
    public void setFoundPlayers(List<PlayerData> foundPlayers) {
        this.foundPlayers = foundPlayers;
    }

    @Override
    public String toString() {
        return "SearchPlayersInfo [resultCount=" + resultCount + ", foundPlayers=" + foundPlayers + "]";
    }
    
}
