package com.bralevo.unified.view.keyboard;

/**
 * Interface definition for a callback to be invoked when keyboard visibility event occurs.
 */
public interface KeyboardVisibilityEventListener {

    /**
     * isOpen is true when the keyboard became visible, false when it was hidden.
     */
    void onVisibilityChanged(boolean isOpen);
}
