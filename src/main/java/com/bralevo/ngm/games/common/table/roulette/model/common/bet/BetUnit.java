/*
 * Holds a bet as a regular amount plus a list of golden chip values, caching their sum and the
 * overall total. Each constructor and mutator keeps totalBet equal to regularBet plus goldenBet.
 * gcValues stays null until the first golden chip arrives. Adding, doubling and copying come in
 * two forms: the plain one keeps golden chips as separate entries, while the replaceGC one counts
 * the affected amount as regular and appends no golden values.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.bet;

import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BetUnit {

    public static long computeTotalBet(long regularBet, List<Long> gcValues) {
        return sum(gcValues) + regularBet;
    }

    public static long sum(List<Long> values) {
        long sum = 0;
        if (values != null) {
            for (long value : values) sum += value;
        }
        return sum;
    }

    public static BetUnit withChip(ChipData chip) {
        return chip.isGolden() ?
            new BetUnit(0, Collections.singletonList(chip.getValue())) :
            new BetUnit(chip.getValue(), null);

    }

    public static BetUnit withChips(List<ChipData> chips) {
        long regularBet = 0;
        // Stays null when no chip is golden, matching the rule that a unit without golden chips
        // has no list; an empty input gives an all-zero unit.
        List<Long> gcValues = null;
        for (ChipData chip : chips) {
            if (chip.isGolden()) {
                if (gcValues == null) {
                    gcValues = new ArrayList<>();
                }
                gcValues.add(chip.getValue());
            } else {
                regularBet += chip.getValue();
            }
        }
        return new BetUnit(regularBet, gcValues);
    }

    private long regularBet;
    /**
     * Value of each golden chip, one entry per chip so duplicates are kept; goldenBet is their
     * sum.
     */
    private List<Long> gcValues;

    private long goldenBet;
    private long totalBet;


    public BetUnit() {
    }

    public BetUnit(long regularBet, List<Long> gcValues) {
        this.regularBet = regularBet;
        this.gcValues = gcValues;
        this.goldenBet = sum(gcValues);
        this.totalBet = goldenBet + regularBet;
    }

    public long getTotalBet() {
        return totalBet;
    }

    public long getRegularBet() {
        return regularBet;
    }

    public long getGoldenBet() {
        return goldenBet;
    }

    public List<Long> getGcValues() {
        return gcValues;
    }

    public boolean hasBet() {
        return totalBet > 0;
    }

    public boolean hasGoldenBet() {
        return goldenBet > 0;
    }

    public void addBet(ChipData chip) {
        long value = chip.getValue();
        totalBet += value;
        if (chip.isRegular()) {
            regularBet += value;
        } else {
            goldenBet += value;
            if (gcValues == null) {
                gcValues = new ArrayList<>();
            }
            gcValues.add(value);
        }
    }

    public void addBet(BetUnit addBet) {
        totalBet += addBet.totalBet;
        regularBet += addBet.regularBet;
        goldenBet += addBet.goldenBet;
        if (addBet.gcValues != null) {
            if (gcValues != null) {
                gcValues.addAll(addBet.gcValues);
            } else {
                // Copies the other unit's list rather than sharing it, so later appends here leave
                // that unit unchanged.
                gcValues = new ArrayList<>(addBet.gcValues);
            }
        }
    }

    public void addBet(BetUnit addBet, boolean replaceGC) {
        if (replaceGC) {
            // The whole added total, golden part included, goes into regularBet and no golden
            // values are appended, e.g. adding regular 10 plus golden 5 raises both regular and
            // total by 15.
            totalBet += addBet.getTotalBet();
            regularBet += addBet.getTotalBet();
        } else {
            addBet(addBet);
        }
    }

    public void doubleBet(boolean replaceGC) {
        if (replaceGC) {
            // Adds the old total to the regular part before doubling the total, leaving the golden
            // chips as they are, e.g. regular 10, golden 5, total 15 becomes regular 25, golden 5,
            // total 30.
            regularBet += totalBet;
            totalBet *= 2;
        } else {
            doubleBet();
        }
    }

    public void doubleBet() {
        if (totalBet > 0) {
            totalBet *= 2;
            regularBet *= 2;
            goldenBet *= 2;
            if (gcValues != null) {
                // Appends a copy of the list to itself, e.g. [5, 10] becomes [5, 10, 5, 10],
                // matching the doubled goldenBet.
                gcValues.addAll(new ArrayList<>(gcValues));
            }
        }
    }

    public void undoBet(BetUnit undoBet) {
        totalBet -= undoBet.totalBet;
        regularBet -= undoBet.regularBet;
        goldenBet -= undoBet.goldenBet;
        if (gcValues != null && undoBet.gcValues != null) {
            int size = gcValues.size();
            // A negative golden part in the undone step means that step removed chips; appending
            // each of its values negated puts them back, e.g. an entry of -5 adds 5.
            if (undoBet.goldenBet < 0) {
                for (Long gcValue : undoBet.gcValues) {
                    gcValues.add(-gcValue);
                }
            } else {
                // Otherwise the undone golden chips are taken off the end of the list, so they
                // must be the most recently appended ones and the list must hold at least as many
                // entries.
                gcValues.subList(size - undoBet.gcValues.size(), size).clear();
            }
        }
    }

    public void clearBet() {
        totalBet = regularBet = goldenBet = 0;
        gcValues = null;
    }

    public Map<Long, Integer> getGcMap() {
        // Counts chips per value, e.g. [5, 5, 10] gives {5=2, 10=1}; it returns null rather than
        // an empty map when there is no list.
        Map<Long, Integer> map = null;
        if (gcValues != null) {
            map = new HashMap<>();
            for (Long gcValue : gcValues) {
                Integer gcAmount = map.get(gcValue);
                gcAmount = gcAmount != null ? gcAmount + 1 : 1;
                map.put(gcValue, gcAmount);
            }
        }
        return map;
    }

    public BetUnit createCopy() {
        return createCopy(false);
    }

    public BetUnit createCopy(boolean replaceGC) {
        BetUnit copy = new BetUnit();
        if (replaceGC) {
            copy.totalBet = totalBet;
            // Copies the whole total as regular, with goldenBet 0 and no list.
            copy.regularBet = totalBet;
        } else {
            copy.totalBet = totalBet;
            copy.regularBet = regularBet;
            copy.goldenBet = goldenBet;
            if (gcValues != null) {
                copy.gcValues = new ArrayList<>(gcValues);
            }
        }
        return copy;
    }

    public BetUnit createMultiplied(int multiplier) {
        BetUnit betUnit = new BetUnit();
        betUnit.totalBet = this.totalBet * multiplier;
        betUnit.regularBet = this.regularBet * multiplier;
        betUnit.goldenBet = this.goldenBet * multiplier;
        if (this.gcValues != null) {
            // Repeats the list multiplier times; a multiplier of 0 leaves an empty list rather
            // than null, and a negative one makes the ArrayList constructor throw.
            betUnit.gcValues = new ArrayList<>(this.gcValues.size() * multiplier);
            for (int i = 0; i < multiplier; i++) {
                betUnit.gcValues.addAll(this.gcValues);
            }
        }
        return betUnit;
    }

    public BetUnit createMultiplied(int multiplier, boolean replaceGC) {
        BetUnit unit;
        if (replaceGC) {
            unit = new BetUnit();
            unit.totalBet = totalBet * multiplier;
            unit.regularBet = unit.totalBet;
        } else {
            unit = createMultiplied(multiplier);
        }
        return unit;
    }

    @Override
    public String toString() {
        return "BetUnit{"
            + "regularBet=" + regularBet
            + ", goldenChips=" + gcValues
            + '}';
    }
}
