/*
 * Base for cascade round processors. It fills the reel-stop fetch with locally generated random
 * symbol ids and builds a CascadeSpinResult that carries those values, a total win of 0 and no
 * wins. The win-pricing and totalling methods only make the parent's versions public.
 */
package com.bralevo.ngm.games.common.slot.model;

import com.bralevo.ngm.games.common.slot.model.common.CascadeSpinResult;
import com.bralevo.ngm.games.common.slot.model.common.ISpinResult;
import com.bralevo.ngm.games.common.slot.model.common.RoundWin;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public abstract class CascadeRoundProcessor extends FSBRoundProcessor {

    @Override
    protected void _fetchReelStops(Callback<List<?>> callback) {
        List<Integer> result = new ArrayList<>();
        Random random = new Random();
        for(int i = 0; i < 100; i++){
            result.add(random.nextInt(SlotGame.config().getSymbols().size()));
        }
        // The callback gets a one-element list whose single element is the 100-id list.
        callback.onSuccess(new ArrayList<Object>(Arrays.asList(result)));
    }

    @Override
    protected ISpinResult createSpinResult(List<?> result) {
        // Replaces the parent's pipeline completely, so reel-stop handling, display updates, win
        // calculation and balance crediting do not happen here.
        return new CascadeSpinResult(slotEngine, 0, Collections.<RoundWin>emptyList(), (List)result);
    }

    @Override
    public void prepareWinnings(List<RoundWin> winnings) {
        // Makes the parent's pricing public without changing it.
        super.prepareWinnings(winnings);
    }

    @Override
    public long getTotalWin(List<RoundWin> winnings) {
        // Makes the parent's sum-and-round public without changing it.
        return super.getTotalWin(winnings);
    }
}
