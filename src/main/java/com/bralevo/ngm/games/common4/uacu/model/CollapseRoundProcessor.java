/*
 * Supplies reel stops without a server call. For each display column it builds 100 random symbol
 * indices, each from 0 to the symbol count minus one. It then hands the list of lists to the
 * callback's onSuccess before returning.
 */
package com.bralevo.ngm.games.common4.uacu.model;

import com.bralevo.ngm.games.common4.slot.model.CascadeRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.concurrent.Callback;

import java.util.ArrayList;
import java.util.List;

public class CollapseRoundProcessor extends CascadeRoundProcessor {

    @Override
    protected void _fetchReelStops(Callback<List<?>> callback) {
        List<List<Integer>> reelsSequences = new ArrayList<>();
        for (int i = 0; i < SlotGame.engine().getDisplay().getWidth(); i++) {
            List<Integer> sequence = new ArrayList<>();
            for (int j = 0; j < 100; j++) {
                sequence.add(MathUtils.random().nextInt(SlotGame.config().getSymbols().size()));
            }
            reelsSequences.add(sequence);
        }
        callback.onSuccess(reelsSequences);
    }
}
