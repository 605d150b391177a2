/*
 * Maps place ids to the bet units on those places and adds whole-table operations on top of
 * HashMap. It sums totals over all units, counts golden chips across places, adds, doubles and
 * undoes bets per place, makes deep copies, and spreads complex-place bets onto child places. The
 * static factories wrap one chip, a chip list or a chip-per-place map into a new map with one unit
 * per place.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.bet;

import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.IComplexPlaceConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetUnitsMap extends HashMap<Integer, BetUnit> {

    public static BetUnitsMap withBetUnit(Integer betPlaceId, BetUnit betUnit) {
        BetUnitsMap betMap = new BetUnitsMap();
        betMap.put(betPlaceId, betUnit);
        return betMap;
    }

    public static BetUnitsMap chipToPlace(Integer betPlaceId, ChipData chip) {
        BetUnitsMap betMap = new BetUnitsMap();
        betMap.put(betPlaceId, BetUnit.withChip(chip));
        return betMap;
    }

    public static BetUnitsMap chipsToPlace(Integer betPlaceId, List<ChipData> chips) {
        BetUnitsMap betMap = new BetUnitsMap();
        betMap.put(betPlaceId, BetUnit.withChips(chips));
        return betMap;
    }

    public static BetUnitsMap chipsToPlaces(Map<Integer, ChipData> chipsMap) {
        BetUnitsMap betMap = new BetUnitsMap();
        for (Map.Entry<Integer, ChipData> entry : chipsMap.entrySet()) {
            betMap.put(entry.getKey(), BetUnit.withChip(entry.getValue()));
        }
        return betMap;
    }

    public BetUnitsMap() {
    }

    public BetUnitsMap(Map<Integer, BetUnit> map) {
        super(map);
    }

    public long getTotalBet() {
        long totalBet = 0;
        for (BetUnit betUnit : values()) {
            totalBet += betUnit.getTotalBet();
        }
        return totalBet;
    }

    public long getRegularBet() {
        long regularBet = 0;
        for (BetUnit betUnit : values()) {
            regularBet += betUnit.getRegularBet();
        }
        return regularBet;
    }

    public long getGoldenBet() {
        long goldenBet = 0;
        for (BetUnit betUnit : values()) {
            goldenBet += betUnit.getGoldenBet();
        }
        return goldenBet;
    }

    public Map<Long, Integer> getGcMap() {
        // Unlike BetUnit.getGcMap, this returns an empty map rather than null and counts each
        // golden value across all places, e.g. [5] on one place and [5, 10] on another give {5=2,
        // 10=1}.
        Map<Long, Integer> gcMap = new HashMap<>();
        for (BetUnit betUnit : values()) {
            if (betUnit.hasGoldenBet()) {
                for (Long gcValue : betUnit.getGcValues()) {
                    Integer gcAmount = gcMap.get(gcValue);
                    gcAmount = gcAmount != null ? gcAmount + 1 : 1;
                    gcMap.put(gcValue, gcAmount);
                }
            }
        }
        return gcMap;
    }

    public void addBet(Integer betPlaceId, ChipData chip) {
        BetUnit betUnit = get(betPlaceId);
        if (betUnit == null) {
            // Creates the unit on the first chip for a place, so this method adds a place only
            // when a chip is put on it.
            betUnit = new BetUnit();
            put(betPlaceId, betUnit);
        }
        betUnit.addBet(chip);
    }

    public void doubleBet(boolean replaceGC) {
        for (BetUnit betUnit : values()) {
            betUnit.doubleBet(replaceGC);
        }
    }

    public void undoBet(BetUnitsMap betMap) {
        // Every place in the given map must already be present here; otherwise get returns null
        // and the call throws NullPointerException, and the places already undone stay undone.
        for (Map.Entry<Integer, BetUnit> entry : betMap.entrySet()) {
            get(entry.getKey()).undoBet(entry.getValue());
        }
    }

    public BetUnitsMap createCopy() {
        BetUnitsMap copy = new BetUnitsMap();
        for (Entry<Integer, BetUnit> entry : this.entrySet()) {
            // Copies each unit through createCopy, so the copy's units and golden lists are
            // independent of these.
            copy.put(entry.getKey(), entry.getValue().createCopy());
        }
        return copy;
    }

    public BetUnitsMap createCopy(boolean replaceGC) {
        BetUnitsMap copy = new BetUnitsMap();
        for (Entry<Integer, BetUnit> entry : this.entrySet()) {
            copy.put(entry.getKey(), entry.getValue().createCopy(replaceGC));
        }
        return copy;
    }

    /**
     * Spreads the bets of the given complex places onto their child places,
     * summing bets that land on the same child.
     */
    public BetUnitsMap aggregateComplexBet(Collection<? extends IComplexPlaceConfig> configs) {
        BetUnitsMap unitsMap = new BetUnitsMap();

        for (IComplexPlaceConfig placeConfig : configs) {
            // Complex places without a bet here are skipped, and bets on places not listed in
            // configs do not appear in the result, whose keys are child ids only.
            BetUnit unit = get(placeConfig.getId());
            if (unit != null) {
                for (Integer id : placeConfig.getChildIds()) {
                    if (unitsMap.containsKey(id)) {
                        unitsMap.get(id).addBet(unit);
                    } else {
                        // The first bet reaching a child is copied and later ones are added into
                        // that copy, so the units held here are never changed; e.g. a complex
                        // place with 10 on children {1, 2} and one with 5 on {2, 3} give {1=10,
                        // 2=15, 3=5}.
                        unitsMap.put(id, unit.createCopy());
                    }
                }
            }
        }

        return unitsMap;
    }

}
