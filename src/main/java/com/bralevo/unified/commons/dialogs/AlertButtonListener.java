/*
 * Callback receiving the alert dialog id, the pressed button id and optional extras.
 */
package com.bralevo.unified.commons.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface AlertButtonListener {
    void onAlertButtonClicked(int id, int buttonId, @Nullable Bundle extra);
}
