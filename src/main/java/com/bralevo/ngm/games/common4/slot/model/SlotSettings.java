/*
 * Adds an observable left-hand flag to the base settings and narrows when turbo mode counts as on.
 */
package com.bralevo.ngm.games.common4.slot.model;

import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.utils.binding.properties.BooleanProperty;

public class SlotSettings extends Settings {
    
    private BooleanProperty leftHand = new BooleanProperty(false);
    
    @Override
    public void setup() {
        super.setup();
    }

    public boolean isLeftHand() {
        return leftHand.getValue();
    }

    public void setLeftHand(boolean leftHand) {
        this.leftHand.setValue(leftHand);
    }

    public BooleanProperty getLeftHandProperty() {
        return leftHand;
    }

    @Override
    public boolean isTurbo() {
        // Turbo is on only if the base setting allows it and, when a game state exists, the game
        // is neither in free spins nor before more free spins; with no state, the base value
        // stands.
        return super.isTurbo() && (SlotGame.state()==null || !SlotGame.state().isFreeSpins() && !SlotGame.state().isBeforeMoreFreeSpins());
    }
    
}
