/*
 * A bet action that can also be replayed through restore. In the actions shown here, restore skips
 * the total bet check.
 */
package com.bralevo.ngm.games.common.table.card.model.engine.betaction;

import com.bralevo.ngm.games.common.table.card.model.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;

public interface IRestorableBetAction extends IBetAction {

    BetActionResult restore(EngineModel data, Params params);

}
