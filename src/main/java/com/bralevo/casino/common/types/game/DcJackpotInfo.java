/*
 * Holds jackpot data as four nullable fields (a level, a total jackpot win, a waiting time and a
 * list of integer items), with a no-argument constructor and plain getters and setters. It
 * implements IInfo.
 */
package com.bralevo.casino.common.types.game;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class DcJackpotInfo implements IInfo {
    
    private Integer level;
    
    private Long totalJpWin;
    
    private Long waitingTime;
    
    private List<Integer> items;
    
    public DcJackpotInfo() {
        
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Long getTotalJpWin() {
        return totalJpWin;
    }

    public void setTotalJpWin(Long totalJpWin) {
        this.totalJpWin = totalJpWin;
    }

    public Long getWaitingTime() {
        return waitingTime;
    }

    public void setWaitingTime(Long waitingTime) {
        this.waitingTime = waitingTime;
    }

    public List<Integer> getItems() {
        return items;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getItems.
     */
    public void setItems(List<Integer> items) {
        this.items = items;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "DcJackpotInfo[level=" + level 
    			+ ", totalJpWin=" + totalJpWin 
    			+ ", waitingTime=" + waitingTime 
    			+ ", items=" + items + "]";
    }
}
