package com.bralevo.unified.common;

/**
 * Can lock the system back button (while a login is in progress).
 */
public interface LockBackButtonInterface {

    /**
     * True locks the back button; false unlocks it again.
     */
    void setBackButtonLocked(boolean lock);
}
