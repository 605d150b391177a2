package com.bralevo.ngm.games.common4.slot.model.state;

/**
 * Free spins bonus granted by the platform; each spin's win stands alone.
 */
public class FSBonusMode extends ReelsSpinFeatureMode {

    @Override
    public void update() {
        super.update();
        // The reset comes after super.update(), so each spin's win starts from zero.
        featureWin = 0;
    }
}
