/*
 * A single wheel animation frame that has a pockets frame and a ball state and can be shown.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

public interface IWheelFrame {

    int getPocketsFrame();

    IBallState getState();

    void set(int newPocketsFrame, int widgetBallFrame, int x, int y, IBallState newState);

    void show();

}
