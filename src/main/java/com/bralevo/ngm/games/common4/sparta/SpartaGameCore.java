/*
 * Sparta-specific slot game core: it extends the shared slot core by registering SpartaModule
 * after the base modules, supplying SpartaSettings as its settings object, and handing the
 * base-built slot engine a SpartaRoundWinComparator, so round wins are compared by Sparta rules.
 */
package com.bralevo.ngm.games.common4.sparta;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.model.Settings;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.sparta.model.SpartaSettings;
import com.bralevo.ngm.games.common4.sparta.model.engine.math.payout.SpartaRoundWinComparator;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

public abstract class SpartaGameCore<T extends ResponseMessage> extends SlotGameCore<T> {

    public SpartaGameCore(GameClient gameClient, String jmeterScenario) {
        super(gameClient, jmeterScenario);
    }

    @Override
    protected void registerModules() {
        // Base modules are registered first, and SpartaModule is added after them.
        super.registerModules();
        Modules.register(SpartaModule.class);
    }

    @Override
    protected Settings createSettings() {
        return new SpartaSettings();
    }

    @Override
    protected SlotEngine createSlotEngine() {
        // Keeps the engine exactly as the base class configures it and only swaps in the win
        // comparator.
        SlotEngine slotEngine = super.createSlotEngine();
        slotEngine.setWinComparator(new SpartaRoundWinComparator());
        return slotEngine;
    }

}
