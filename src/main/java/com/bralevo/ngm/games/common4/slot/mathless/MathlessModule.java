package com.bralevo.ngm.games.common4.slot.mathless;

import com.bralevo.ngm.games.common4.slot.SlotGameModule;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.MathlessSlotEngine;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.MathlessWinCalculator;
import com.bralevo.ngm.games.common4.slot.mathless.model.state.MathlessFreeSpinsMode;
import com.bralevo.ngm.games.common4.slot.model.engine.SlotEngineProducer;
import com.bralevo.ngm.games.common4.slot.project.Features;
import com.bralevo.ngm.uicore.UICoreModule;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the mathless engine, win calculator and free spins mode: the wins come from the
 * server, so they replace the slot's own calculation.
 */
public class MathlessModule extends UICoreModule {

    @Override
    public void init() {
        SlotEngineProducer.registerSlotEngine(MathlessSlotEngine.class);
        // Game configs refer to the calculator and mode by these names, so the names and the
        // configs must change together.
        Features.getCalculatorProvider().register("mathless-win", MathlessWinCalculator.class);
        Features.getModeProvider().register("mathless-free-spins", MathlessFreeSpinsMode.class);
    }

    @Override
    public List<Class<? extends UICoreModule>> requires() {
        // Depends on SlotGameModule, which owns the engine producer and feature providers these
        // registrations go into.
        return Arrays.asList(SlotGameModule.class);
    }
}
