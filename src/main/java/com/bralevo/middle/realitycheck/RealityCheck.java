/*
 * Lifecycle and click callbacks for reality-check dialogs shown over one activity.
 */
package com.bralevo.middle.realitycheck;

import android.app.Activity;

public interface RealityCheck {
    void activate(Activity activity);
    void deactivate();
    void realityCheckContinueClicked(String dialogId);
    void realityCheckStopClicked(String dialogId);
}
