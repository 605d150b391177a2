package com.bralevo.unified.dialogs.alert;

/**
 * Lets content shown inside an alert (e.g. its items list) close the alert.
 */
public interface OnAlertDismissClickListener {
    /**
     * Called by the content to close the alert that holds it.
     */
    void dismissDialog();
}
