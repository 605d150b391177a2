/*
 * Restores a saved game by passing the server's init-game data to the round processor's setupGame.
 * The cast requires the active round processor to be a MathlessRoundProcessor.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.state.restore;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.ngm.games.common4.core.model.state.GameStateOriginator;
import com.bralevo.ngm.games.common4.slot.mathless.net.MathlessRoundProcessor;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;

public class MathlessSlotEngineOriginator implements GameStateOriginator<DataResponseMessage<? extends MathlessInitGameInfo>> {


    @Override
    public void restore(DataResponseMessage<? extends MathlessInitGameInfo> state) {

        MathlessRoundProcessor roundProcessor = (MathlessRoundProcessor) SlotGame.roundProcessor();
        roundProcessor.setupGame(state.getData());
    }
}
