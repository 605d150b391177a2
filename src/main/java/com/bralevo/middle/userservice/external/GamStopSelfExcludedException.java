/*
 * Checked exception for a Gamstop self-exclusion; the one-argument constructor carries the
 * response's message text.
 */
package com.bralevo.middle.userservice.external;

public class GamStopSelfExcludedException extends Exception {
    public GamStopSelfExcludedException() {
        super("You've been self-excluded by external service Gamstop. Bye!");
    }

    public GamStopSelfExcludedException(String message) {
        super(message);

    }
}
