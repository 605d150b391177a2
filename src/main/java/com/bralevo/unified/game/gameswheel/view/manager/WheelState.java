/*
 * Mutable holder of three boolean flags, all false at creation, written by WheelStateManager and
 * read by WheelPredicate.
 */
package com.bralevo.unified.game.gameswheel.view.manager;

public class WheelState {
    public boolean autoplayInProgress;
    public boolean menuButtonsVisible;
    public boolean secondGameLaunched;
}
