package com.bralevo.gameplatform.regulations.uk.limit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** UK autoplay stop limits: the loss budget, the jackpot stop, trial copies and their order. */
public class UKAutoplayLimitsTest {

    @Test
    public void autoplayStopsOnceLossesExceedTheBudgetOrAJackpotIsWon() {
        IUKLimit loss = new UKLossLimit(500, 100);
        IUKLimit jackpot = new UKJackpotLimit();

        // Bets and wins count against the budget; losing exactly the budget is still allowed.
        for (long diff : new long[]{-200, -200, 50, -150}) {
            loss.update(diff);
            jackpot.update(diff);
        }
        assertFalse(loss.isReached());
        assertFalse(jackpot.isReached());

        // A trial copy takes the next spin without touching the live limit.
        IUKLimit trial = loss.createCopy();
        trial.update(-1);
        assertTrue(trial.isReached());
        assertFalse(loss.isReached());
        loss.update(-1);
        assertTrue(loss.isReached());

        jackpot.setReached(true);
        assertTrue(jackpot.createCopy().isReached());

        // Reached limits are reported jackpot first.
        List<IUKLimit> reached = new ArrayList<>();
        reached.add(loss);
        reached.add(jackpot);
        // Jackpot comes before loss whatever the insertion order.
        Collections.sort(reached, new UKLimitComparator());
        assertEquals(jackpot, reached.get(0));
        assertEquals(loss, reached.get(1));
    }
}
