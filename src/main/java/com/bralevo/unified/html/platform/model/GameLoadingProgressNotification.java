/*
 * Carries the game's loading percentage as text and forwards it as an int to
 * showGameLoadingProgress.
 */
package com.bralevo.unified.html.platform.model;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.bralevo.unified.html.platform.ClientPlatform;

public class GameLoadingProgressNotification extends Message {
    /**
     * Kept as a String because that is how it arrives in the JSON; conversion waits until execute.
     */
    private String progress;

    public GameLoadingProgressNotification(long id) {
        super(id);
    }

    public String getGameLoadingPercent() {
        return progress;
    }

    @Override
    public void execute(final ClientPlatform clientPlatform) {
        // A null or empty value sends nothing; "42" sends 42, while "45%" throws
        // NumberFormatException, which is printed and likewise sends nothing.
        try {
            if (!TextUtils.isEmpty(progress)) {
                clientPlatform.showGameLoadingProgress(Integer.parseInt(progress));
            }
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
