/*
 * Free spins mode whose counters are filled from the server's SetFreegameModeComponent instead of
 * being counted locally. init sets up a newly created mode, and update adjusts a mode that is
 * already running when new data arrives. Any other IData type is ignored, and fields that are null
 * keep their current values.
 */
package com.bralevo.ngm.games.common4.slot.mathless.model.state;

import com.bralevo.casino.common.types.game.common.mathless.response.components.SetFreegameModeComponent;
import com.bralevo.core.common.types.api.IData;
import com.bralevo.ngm.games.common4.slot.mathless.model.engine.math.IMathlessFeatureMode;
import com.bralevo.ngm.games.common4.slot.model.state.FreeSpinsMode;

public class MathlessFreeSpinsMode extends FreeSpinsMode implements IMathlessFeatureMode {

    @Override
    public void init(IData data) {
        if (data instanceof SetFreegameModeComponent) {
            SetFreegameModeComponent fsData = (SetFreegameModeComponent) data;

            if (fsData.getRemaining() != null) {
                setSpinsLeft(fsData.getRemaining());
            }

            if (fsData.getTotal() != null) {
                // Spins played is the total minus the remaining spins. For example, a total of 10
                // with 7 remaining gives 3 played. If remaining was null, the existing spins-left
                // value is used instead.
                setSpinsPlayed(fsData.getTotal() - getSpinsLeft());
            }

            if (fsData.getMultiplier() != null) {
                setWinMultiplier(fsData.getMultiplier().floatValue());
            }

            if (fsData.getWonSoFar() != null) {
                setFeatureWin(fsData.getWonSoFar());
            }
        }
    }

    @Override
    public void update(IData data) {
        if (data instanceof SetFreegameModeComponent) {
            SetFreegameModeComponent fsData = (SetFreegameModeComponent) data;

            if (fsData.getRemaining() != null) {
                // more spins remaining than known: extra spins were awarded

                if (fsData.getRemaining() > getSpinsLeft()) {
                    addSpins(fsData.getRemaining() - getSpinsLeft());
                }
                else {
                    setSpinsLeft(fsData.getRemaining());
                }
            }

        }
    }
}
