/*
 * Event carrying the golden chip list parsed from a V2 notification. Each inner list holds value,
 * amount and bonus id as longs.
 */
package com.bralevo.ngm.games.common.table.roulette.platform.events;

import com.bralevo.ngm.uicore.events.Event;

import java.util.List;

public class GoldenChipsV2UpdateEvent extends Event {

    private List<List<Long>> goldenChips;

    public GoldenChipsV2UpdateEvent(List<List<Long>> goldenChips) {
        this.goldenChips = goldenChips;
    }

    public List<List<Long>> getGoldenChips() {
        return goldenChips;
    }
}
