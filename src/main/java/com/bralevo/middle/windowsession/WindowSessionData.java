/*
 * Holds a window session's id, name, game type and several subscription lists. The constructor is
 * private, so instances come only from the nested Builder. There are no public setters, and lists
 * are kept by reference exactly as passed in.
 */
package com.bralevo.middle.windowsession;

import java.util.List;

class WindowSessionData {

    private String sessionId;
    private String name;
    private String gameType;
    private List<String> subBalanceTypes;
    private List<Integer> subRequestedPlayerData;
    private List<String> subBonusEvents;
    private List<String> subActionTypes;

    private WindowSessionData() {
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getName() {
        return name;
    }

    public String getGameType() {
        return gameType;
    }

    public List<String> getSubBalanceTypes() {
        return subBalanceTypes;
    }

    public List<Integer> getSubRequestedPlayerData() {
        return subRequestedPlayerData;
    }

    public List<String> getSubBonusEvents() {
        return subBonusEvents;
    }

    public List<String> getSubActionTypes() {
        return subActionTypes;
    }

    /**
     * Every setter writes straight into one instance created with the builder. createData returns
     * that same object, so setters called afterwards change the object already returned.
     */
    static class Builder {

        private WindowSessionData data = new WindowSessionData();

        Builder setSessionId(String sessionId) {
            data.sessionId = sessionId;
            return this;
        }

        Builder setName(String name) {
            data.name = name;
            return this;
        }

        Builder setGameType(String gameType) {
            data.gameType = gameType;
            return this;
        }

        Builder setSubBalanceTypes(List<String> subBalanceTypes) {
            data.subBalanceTypes = subBalanceTypes;
            return this;
        }

        Builder setSubRequestedPlayerData(List<Integer> subRequestedPlayerData) {
            data.subRequestedPlayerData = subRequestedPlayerData;
            return this;
        }

        Builder setSubBonusEvents(List<String> subBonusEvents) {
            data.subBonusEvents = subBonusEvents;
            return this;
        }

        Builder setSubActionTypes(List<String> subActionTypes) {
            data.subActionTypes = subActionTypes;
            return this;
        }

        WindowSessionData createData() {
            return data;
        }
    }
}
