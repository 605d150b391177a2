/*
 * Slot game core that adds the UACU module to the registered modules and builds its slot engine
 * through UACUEngineProducer. After the base initialisation, it registers the named angle
 * patterns, and on shutdown it resets the angle pattern registry.
 */
package com.bralevo.ngm.games.common4.uacu;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.slot.SlotGameCore;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngine;
import com.bralevo.ngm.games.common4.uacu.model.engine.UACUEngineProducer;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatternDefault;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatternToIntersect;
import com.bralevo.ngm.games.common4.uacu.ui.controller.dynamic.util.AnglePatterns;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Modules;

public abstract class UACUGameCore<T extends ResponseMessage> extends SlotGameCore<T> {

    public UACUGameCore(GameClient gameClient, String jmp) {
        super(gameClient, jmp);
    }

    @Override
    protected void registerModules() {
        // The base modules are registered first, then the UACU module.
        super.registerModules();
        Modules.register(UACUModule.class);
    }

    @Override
    protected void initialize(GameClient client) {
        super.initialize(client);

        // Patterns are registered only after the base initialise has completed.
        registerAnglePatterns();
    }

    /**
     * Maps the names "default" and "to-intersect" to their pattern classes in the shared provider;
     * subclasses can override this to register other names.
     */
    protected void registerAnglePatterns() {
        AnglePatterns.getProvider().register("default", AnglePatternDefault.class);
        AnglePatterns.getProvider().register("to-intersect", AnglePatternToIntersect.class);
    }
    
    @Override
    protected SlotEngine createSlotEngine() {
        return new UACUEngineProducer().createSlotEngine();
    }

    @Override
    public void shutdown() {
        super.shutdown();
        // The registry is reset after the base shutdown, so registrations do not carry over into a
        // later game core.
        AnglePatterns.reset();
    }
}
