package com.bralevo.unified.commons.dialogs;

/**
 * Told when the shown message is paused (covered) and resumed, so that queued messages wait.
 */
public interface MessageLifecycleListener {

    void onMessagePaused();

    /**
     * Pairs with onMessagePaused; queued messages wait until this is called.
     */
    void onMessageResumed();
}
