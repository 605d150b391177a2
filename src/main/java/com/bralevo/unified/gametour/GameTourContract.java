package com.bralevo.unified.gametour;

import com.bralevo.unified.commons.game.GameTourModel;

public interface GameTourContract {

    /**
     * Implemented by the activity that hosts GameTourFragment, which casts its context to this
     * type on attach.
     */
    interface Navigator {
        /**
         * Starts the tour: its first game is launched and the next ones follow it.
         */
        void startGameTour(GameTourModel gameTour);
    }
}
