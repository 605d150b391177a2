/*
 * Tests a WheelState, returning true only when autoplay is in progress, the menu buttons are
 * visible and the second game has not been launched.
 */
package com.bralevo.unified.game.gameswheel.view.manager;

import com.android.internal.util.Predicate;

public class WheelPredicate implements Predicate<WheelState> {

    @Override
    public boolean apply(WheelState wheelState) {
        return wheelState.autoplayInProgress && wheelState.menuButtonsVisible && !wheelState.secondGameLaunched;
    }

}
