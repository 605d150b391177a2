/*
 * Keeps the side-bet state shared by dealer and player models: the side-bet places and the win
 * type recorded for each side-bet type, where "none" means no win. Subclasses fill the places map
 * in their constructors and define how nextActiveHand and resetCurrentHand move through their
 * hands.
 */
package com.bralevo.ngm.games.common.table.card.model.player;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public abstract class BasePlayer {

    protected final Map<String, String> sideBetWinTypesMap = new HashMap<>();
    protected final Map<String, BjBetPlace> sideBetPlacesMap = new HashMap<>();

    protected final int id;

    public BasePlayer(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setWinType(String sideBetType, String winType) {
        sideBetWinTypesMap.put(sideBetType, winType);
    }

    public String getWinType(String sideBetType) {
        String winType = sideBetWinTypesMap.get(sideBetType);
        if (winType == null) {
            winType = "none";
        }
        return winType;
    }

    public boolean hasNoSideBetWin() {
        for (String type : sideBetWinTypesMap.values()) {
            if (!type.equals("none")) {
                return false;
            }
        }
        return true;
    }

    public BjBetPlace getSideBetPlace(String betType) {
        return sideBetPlacesMap.get(betType);
    }

    public Collection<BjBetPlace> getSideBetPlaces() {
        return sideBetPlacesMap.values();
    }

    /**
     * The bet type must have a place in the map. If it has none, getSideBetPlace returns null and
     * this call throws.
     */
    public boolean hasSideBet(String betType) {
        return getSideBetPlace(betType).hasBet();
    }

    /**
     * Each stored win type is overwritten with "none" rather than removed, so the keys stay and
     * hasNoSideBetWin returns true afterwards.
     */
    public void clear() {
        for (Map.Entry<String, String> entry : sideBetWinTypesMap.entrySet()) {
            entry.setValue("none");
        }
    }

    public abstract Hand nextActiveHand();

    public abstract void resetCurrentHand();
}
