/*
 * Loads feature resources before a resumed game or a feature starts, then runs the callback.
 * prepareBrokenGame gathers "jackpot" when the state is in jackpot, plus the name of every
 * non-"regular" mode on the mode stack. It runs the callback directly when nothing is gathered.
 * prepareFeature loads a single id, with jackpot taking priority over the current mode's name.
 */
package com.bralevo.ngm.games.common4.slot.utils;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class ResourcesHelper extends BaseResourcesHelper {

    @Override
    public void prepareBrokenGame(final Runnable callback) {
        final List<String> featureIds = new ArrayList<>();
        if (SlotGame.state().isJackpot()) {
            featureIds.add("jackpot");
        }
        for (GameMode mode : SlotGame.state().getModeStack()) {
            if (!mode.getName().equals("regular")) {
                featureIds.add(mode.getName());
            }
        }

        if (!featureIds.isEmpty()) {
            load(callback, featureIds.toArray(new String[featureIds.size()]));
        } else {
            callback.run();
        }
    }
    
    @Override
    public void prepareFeature(Runnable callback) {
        load(SlotGame.state().isJackpot() ? "jackpot" : SlotGame.state().getCurrentMode().getName(), callback);
    }
    
    /**
     * Nothing is loaded here; the callback runs at once.
     */
    public void prepareOnReelsFeature(Runnable callback) {
        callback.run();
    }
}
