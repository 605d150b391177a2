/*
 * Callback receiving an alert dialog id and its checkbox's new state.
 */
package com.bralevo.unified.commons.dialogs;

public interface AlertCheckBoxListener {
    void onAlertCheckBoxStateChanged(int id, boolean isChecked);
}
