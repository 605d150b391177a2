package com.bralevo.ngm.uicore.stage;

/**
 * Screen shown over the game while it waits (e.g. for the server).
 */
public interface WaitScreen {

    /**
     * Shows at once; hide also stops a deferred show that has not appeared yet.
     */
    void show();

    /** Shows the screen once the delay has passed, unless it is hidden before. */
    void showDeffered(int delay);

    void hide();
}
