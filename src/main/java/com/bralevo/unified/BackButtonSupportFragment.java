package com.bralevo.unified;

/**
 * A fragment that handles the system back button itself; true when it consumed the press.
 */
public interface BackButtonSupportFragment {

    /**
     * False leaves the press unconsumed, for the caller to handle.
     */
    boolean onSystemBackButtonPressed();
}
