/*
 * Throttles clicks globally through static, synchronized state. A click passes only if enough time
 * has passed since the last click that passed, and every click is refused while disabled.
 */
package com.bralevo.nativeclient;

import com.bralevo.unified.utils.Logger;

public class TouchController {
    private static final long ACTION_THRESHOLD = 1000;
    private static long lastActionTime = System.currentTimeMillis();
    private static boolean enabled = true;

    public static synchronized boolean preventClick() {
        return preventClick(ACTION_THRESHOLD);
    }

    public static synchronized boolean preventClick(long clickDelayMsec) {
        // While disabled, every click is prevented
        if (!enabled) {
            return true;
        }
        long now = System.currentTimeMillis();
        long delay = (now - lastActionTime);
        // With the 1000 ms default, a pass at t=0 followed by a click at t=400 gives delay 400, so
        // it is refused; a click at t=1200 passes.
        if ( delay < clickDelayMsec) {
            return true;
        }
        Logger.i("Delay: " + delay);
        // The timestamp moves only when a click passes, so refused clicks never lengthen the wait.
        lastActionTime = System.currentTimeMillis();
        return false;
    }

    public static void setEnabled(boolean enabled) {
        // Resetting the timestamp means the first click after any enable or disable waits a full
        // threshold.
        lastActionTime = System.currentTimeMillis();
        TouchController.enabled = enabled;
    }
}
