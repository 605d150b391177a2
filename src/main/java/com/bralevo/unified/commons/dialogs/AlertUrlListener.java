/*
 * Callback receiving an alert dialog id and the URL tapped in it.
 */
package com.bralevo.unified.commons.dialogs;

public interface AlertUrlListener {
    void onAlertUrlClicked(int id, String url);
}
