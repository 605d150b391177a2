/*
 * Lifecycle and dialog-button callbacks of the reality-check feature, which RealityCheck
 * implements.
 */
package com.bralevo.gameplatform.regulations.realitycheck;

public interface IRealityCheck {
    void activate();
    void deactivate(boolean isActivityFinishing);
    void realityCheckContinueClicked(String dialogId);
    void realityCheckStopClicked(String dialogId);
}
