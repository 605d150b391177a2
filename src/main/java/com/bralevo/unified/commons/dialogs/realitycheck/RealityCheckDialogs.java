package com.bralevo.unified.commons.dialogs.realitycheck;

import android.app.Activity;

/**
 * This class handles all behavior relevant to dialogs related to Reality Check.
 *
 */

public interface RealityCheckDialogs {

    /**
     * Shows the Reality Check dialog.
     */
    void showRealityCheckDialog(Activity activity, String message, String messageType);

    /**
     * Hides the Reality Check dialog previously shown for this activity.
     */
    void hideDialog(Activity activity);

    /**
     * Key name under which the dialog's identifier is stored; implementations and callers must use
     * this same constant.
     */
    String DIALOG_ID= "dialogId";
}
