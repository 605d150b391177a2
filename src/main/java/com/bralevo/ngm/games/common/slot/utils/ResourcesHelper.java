/*
 * Decides which feature resources to load from the current SlotGame state before play continues,
 * then hands control on through the callback, either via load or directly when nothing is needed.
 */
package com.bralevo.ngm.games.common.slot.utils;

import com.bralevo.ngm.games.common.core.utils.BaseResourcesHelper;
import com.bralevo.ngm.games.common.slot.project.SlotGame;

import java.util.ArrayList;
import java.util.List;

public class ResourcesHelper extends BaseResourcesHelper {

    /**
     * Process preparing game after recovering
     */
    @Override
    public void prepareBrokenGame(Runnable callback) {
        // After recovery every active feature is loaded in one call, unlike prepareFeature, which
        // picks a single one.
        List<String> featureIds = new ArrayList<>();

        if (SlotGame.state().isJackpot()) {
            featureIds.add("jackpot");
        }

        if (SlotGame.state().getFreeSpinsMode() != null) {
            featureIds.add("free-games");
        }

        if (SlotGame.state().getReSpinMode() != null) {
            featureIds.add("re-spin");
        }

        if (SlotGame.state().getBonusMode() != null) {
            featureIds.add("bonus");
        }

        if (!featureIds.isEmpty()) {
            load(callback, featureIds.toArray(new String[featureIds.size()]));
        } else {
            callback.run();
        }
    }

    /**
     * Process preparing feature
     */
    @Override
    public void prepareFeature(Runnable callback) {
        String featureId = null;

        // Only one feature is chosen, by priority: jackpot, then free games, re-spin and bonus.
        if (SlotGame.state().isJackpot()) {
            featureId = "jackpot";
        } else if (SlotGame.state().isBeforeFreeSpins()) {
            featureId = "free-games";
        } else if (SlotGame.state().isBeforeReSpin()) {
            featureId = "re-spin";
        } else if (SlotGame.state().isBeforeBonus()) {
            featureId = "bonus";
        }

        if (featureId != null) {
            load(featureId, callback);
        } else {
            callback.run();
        }
    }

    /**
     * Process preparing feature if it was shown on reels
     */
    public void prepareOnReelsFeature(Runnable callback) {
        // Runs the callback at once; being public and non-final, it can be overridden to load
        // resources first.
        callback.run();
    }
}
