/*
 * Spin mode whose feature is looked up by name in the game configuration and that is active from
 * construction.
 */
package com.bralevo.ngm.games.common4.slot.model.state;

import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class GeneralMode extends ReelsSpinMode {

    public GeneralMode(String featureName) {
        setFeature(SlotGame.config().getFeatures().get(featureName));
        setActive(true);
    }
}
