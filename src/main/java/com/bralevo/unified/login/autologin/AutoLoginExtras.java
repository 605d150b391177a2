/*
 * Bundle keys for the auto-login fragment: the four credential keys go in its arguments, the
 * others in a nested extras bundle.
 */
package com.bralevo.unified.login.autologin;

public interface AutoLoginExtras {

    String USERNAME = "EXTRA_USERNAME";
    String PASSWORD = "EXTRA_PASSWORD";
    String TEMPTOKEN = "TEMPTOKEN";
    String EXTERNAL_TOKEN = "EXTERNAL_TOKEN";
    String GAME_INFO = "EXTRA_GAME_INFO";
    String OPEN_CASHIER = "EXTRA_OPEN_CASHIER";
    String REDIRECT_URL = "REDIRECT_URL";
    String TRACK_REGISTRATION = "TRACK_REGISTRATION";
}
