package com.bralevo.ngm.games.common4.core.net;

import com.bralevo.utils.concurrent.Callback;

/**
 * Logs the player in to the game server; the callback gets the broken-round data (null for none).
 */
public interface ILoginHelper<T> {

    void login(Callback<T> loginCallback);

    /**
     * Same callback contract as login(), used to sign in again.
     */
    void relogin(Callback<T> loginCallback);

    boolean isFirstLogin();

    void logout();
}
