/*
 * Contract for bet actions: each one changes the engine model using its own nested Params class
 * and reports a BetActionResult.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public interface IBetAction {

    BetActionResult perform(EngineModel data, Params params);

    interface Params {
    }

}
