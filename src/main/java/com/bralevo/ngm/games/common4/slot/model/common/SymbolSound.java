/*
 * Holds the sounds tied to one symbol id (special, feature and loop), plus whether the loop
 * continues. Each sound name given to the constructor is wrapped in a Sound.Ref.
 */
package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.uicore.media.Sound;

public class SymbolSound {

    private int id;
    private Sound specSound;
    private Sound featureSound;
    private Sound loopSound;
    private boolean continueLoop;

    public SymbolSound(int id, String specSound, String featureSound, String loopSound, boolean continueLoop) {
        this.id = id;
        // A null name leaves that sound null, so the matching getter returns null for sounds that
        // were not named.
        if (specSound != null) {
            this.specSound = new Sound.Ref(specSound);
        }
        if (featureSound != null) {
            this.featureSound = new Sound.Ref(featureSound);
        }
        if (loopSound != null) {
            this.loopSound = new Sound.Ref(loopSound);
        }
        this.continueLoop = continueLoop;
    }

    public int getId() {
        return id;
    }

    public Sound getSpecSound() {
        return specSound;
    }

    public Sound getFeatureSound() {
        return featureSound;
    }

    public Sound getLoopSound() {
        return loopSound;
    }

    public boolean isContinueLoop() {
        return continueLoop;
    }
}
