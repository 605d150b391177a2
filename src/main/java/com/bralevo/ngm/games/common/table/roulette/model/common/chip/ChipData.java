/*
 * Value object for a chip amount tagged as golden or regular, with equality and hashing over both
 * the amount and the tag. The split getters let callers total golden and regular money separately
 * from the same chips.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common.chip;

public class ChipData {

    protected final Long value;
    protected final boolean isGolden;

    public static ChipData regular(Long value){
        return new ChipData(value, false);
    }

    /**
     * Copies only the amount, so a golden chip of 25 becomes a regular chip of 25.
     */
    public static ChipData regular(ChipData chip){
        return new ChipData(chip.getValue(), false);
    }

    public static ChipData golden(Long value){
        return new ChipData(value, true);
    }

    public ChipData(Long value, boolean isGolden){
        this.value = value;
        this.isGolden = isGolden;
    }

    public Long getValue() {
        return value;
    }

    /**
     * Exactly one of this and getRegularValue returns the amount and the other returns 0, so the
     * two always sum to getValue.
     */
    public Long getGoldenValue(){
        return isGolden ? value : 0L;
    }

    public Long getRegularValue(){
        return isGolden ? 0L : value;
    }

    public boolean isGolden(){
        return isGolden;
    }

    public boolean isRegular(){
        return !isGolden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChipData chipData = (ChipData) o;

        return value.equals(chipData.value) && isGolden == chipData.isGolden;
    }

    @Override
    public int hashCode() {
        int result = value.intValue();
        result = 31 * result + (isGolden ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return value + (isGolden ? "g" : "r");
    }
}
