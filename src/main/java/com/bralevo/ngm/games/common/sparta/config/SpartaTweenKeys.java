package com.bralevo.ngm.games.common.sparta.config;

/**
 * Names of the tween animations the Sparta games play; each defaults to its own key.
 */
public class SpartaTweenKeys {

    /**
     * Plain bean: setters only store the value, so whatever loads the configuration fills these.
     */
    private String winSymbol;
    private String lineSymbol;
    private String winAmountText;
    private String totalWinSymbol;
    /**
     * Read by SpartaAnticipationAnimation, which resolves it through Resources.getAnimation.
     */
    private String anticipation;
    private String freeGamesTrigger;

    public String getWinSymbol() {
        return winSymbol;
    }

    public void setWinSymbol(String winSymbol) {
        this.winSymbol = winSymbol;
    }

    public String getLineSymbol() {
        return lineSymbol;
    }

    public void setLineSymbol(String lineSymbol) {
        this.lineSymbol = lineSymbol;
    }

    public String getWinAmountText() {
        return winAmountText;
    }

    public void setWinAmountText(String winAmountText) {
        this.winAmountText = winAmountText;
    }

    public String getTotalWinSymbol() {
        return totalWinSymbol;
    }

    public void setTotalWinSymbol(String totalWinSymbol) {
        this.totalWinSymbol = totalWinSymbol;
    }

    public String getAnticipation() {
        return anticipation;
    }

    public void setAnticipation(String anticipation) {
        this.anticipation = anticipation;
    }

    public String getFreeGamesTrigger() {
        return freeGamesTrigger;
    }

    public void setFreeGamesTrigger(String freeGamesTrigger) {
        this.freeGamesTrigger = freeGamesTrigger;
    }
}
