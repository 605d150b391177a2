/*
 * Immutable message for a login state, with optional text data and optional broken-games info. The
 * shorter constructors default the data to an empty string and the broken-games info to null.
 */
package com.bralevo.middle.userservice;

import android.support.annotation.Nullable;

public class LoginEvent {
    public final LoginState loginState;
    public final String data;
    @Nullable
    public final BrokenGamesInfo brokenGamesInfo;

    public LoginEvent(LoginState loginState, String data, @Nullable BrokenGamesInfo brokenGamesInfo) {
        this.loginState = loginState;
        this.data = data;
        this.brokenGamesInfo = brokenGamesInfo;
    }

    public LoginEvent(LoginState loginState, String data) {
        this(loginState, data, null);
    }

    public LoginEvent(LoginState loginState, @Nullable BrokenGamesInfo brokenGamesInfo) {
        this(loginState, "", brokenGamesInfo);
    }

    public LoginEvent(LoginState loginState) {
        this(loginState, "", null);
    }

    @Override
    public String toString() {
        // Leaves out brokenGamesInfo.
        return "loginState - " + loginState + ", data - " + data;
    }
}
