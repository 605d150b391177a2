package com.bralevo.ngm.games.common.slot.model.engine.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.slot.model.SimpleDisplay;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Slot;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPayout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.Payout;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.Paytable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Generation 1 slot: reel stops from the spin become the display, and a payline pays its best payout. */
public class SlotPayoutTest {

    /**
     * The wild id differs from every other symbol on the reels and in the paytable.
     */
    static final int WILD = 10;

    @Before
    public void config() {
        SlotGameConfiguration config = new SlotGameConfiguration();
        config.setAnimationsConfig(new SlotGameConfiguration.Animations());
        config.setReelStopLine(1);
        config.setWildSymbolId(WILD);
        Paytable paytable = new Paytable();
        // Payout(symbol, count, pay, type): three 3s pay 5, four 3s pay 15, five 4s pay 20, three
        // wilds pay 50.
        paytable.addPayout(new Payout(3, 3, 5f, IPayout.Type.LINE_BET));
        paytable.addPayout(new Payout(3, 4, 15f, IPayout.Type.LINE_BET));
        paytable.addPayout(new Payout(4, 5, 20f, IPayout.Type.LINE_BET));
        paytable.addPayout(new Payout(WILD, 3, 50f, IPayout.Type.LINE_BET));
        config.setPaytable(paytable);
        // The config is static; clear() resets it after each test.
        GameContext.setGameConfig(config);
    }

    @After
    public void clear() {
        GameContext.setGameConfig(null);
    }

    /** One row, reel by reel. */
    static SimpleDisplay row(int... symbols) {
        List<Reel> reels = new ArrayList<>();
        List<Integer> stops = new ArrayList<>();
        for (int s : symbols) {
            // Each strip begins with the wanted symbol, so stop 0 puts it on the stop line.
            reels.add(new Reel(new int[] {s, 0, 1, 2}));
            stops.add(0); // the stop symbol sits on stop line 1, the middle row of the 3-high window
        }
        SimpleDisplay display = new SimpleDisplay(3, reels);
        display.update(stops);
        return display;
    }

    static List<Slot> middleLine() {
        List<Slot> slots = new ArrayList<>();
        // One slot per reel on row 1 forms the five-reel middle payline.
        for (int x = 0; x < 5; x++) slots.add(new Slot(x, 1));
        return slots;
    }

    @Test
    public void reelStopsFillTheWindowAroundTheStopLineWrappingAtTheReelStart() {
        SimpleDisplay display = new SimpleDisplay(3, Arrays.asList(new Reel(new int[] {7, 8, 9, 6})));
        display.update(Arrays.asList(0));
        // window starts one above the stop: position -1 wraps to the reel's last symbol
        assertEquals(6, display.getSymbolPayoutId(0, 0));
        assertEquals(7, display.getSymbolPayoutId(0, 1));
        assertEquals(8, display.getSymbolPayoutId(0, 2));
    }

    @Test
    public void leadingWildsJoinTheLineSymbolAndTheBestPayoutWins() {
        PaylineWinCalculator calc = new PaylineWinCalculator(1f);

        // The leading wild takes the value 3, making three 3s before the 5 ends the run; that pays
        // 5.
        IPayout p = calc.calculatePayout(row(WILD, 3, 3, 5, 3), middleLine());
        assertEquals(3, p.getSymbolId());
        assertEquals(3, p.getSymbolCount());

        // three wilds pay more (50) than the five 4s they complete (20)
        p = calc.calculatePayout(row(WILD, WILD, WILD, 4, 4), middleLine());
        assertEquals(WILD, p.getSymbolId());
        assertEquals(3, p.getSymbolCount());

        // a wild inside the run extends it
        p = calc.calculatePayout(row(3, 3, WILD, 3, 5), middleLine());
        assertEquals(3, p.getSymbolId());
        // 3, 3, wild, 3 count as four 3s, paying 15; the 5 ends the run.
        assertEquals(4, p.getSymbolCount());

        // The 4 on reel 2 ends the run at a single 3, which has no payout, so nothing is returned.
        assertNull(calc.calculatePayout(row(3, 4, 3, 3, 3), middleLine()));
    }
}
