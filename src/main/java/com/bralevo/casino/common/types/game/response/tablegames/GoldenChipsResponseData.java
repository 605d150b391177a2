/*
 * Data container wrapping a list of golden chip entries; it can be built empty, leaving the list
 * null, or around a given list. The list is kept by reference, not copied, so the getter, setter
 * and constructor all share the caller's list.
 */
package com.bralevo.casino.common.types.game.response.tablegames;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

import java.util.List;

/**
 * represents golden chips response container
 **/
public class GoldenChipsResponseData implements IData {

    private List<GoldenChipResponseData> goldenChips;

    /**
     * Leaves goldenChips null; getGoldenChips returns null until the setter or the other
     * constructor supplies a list.
     */
    public GoldenChipsResponseData() { }

    public GoldenChipsResponseData(List<GoldenChipResponseData> goldenChips) {
        this.goldenChips = goldenChips;
    }

    /**
     * represents golden chips response container (set [-,-,-,...])
     **/
    public List<GoldenChipResponseData> getGoldenChips() {
        // Returns the stored list itself, so edits through it change this object's contents.
        return goldenChips;
    }


    public void setGoldenChips(List<GoldenChipResponseData> goldenChips) {
        this.goldenChips = goldenChips;
    }

    @GwtIncompatible
    @Override
    public String toString() {
        return "GoldenChipData [goldenChips=" + goldenChips + "]";
    }


}
