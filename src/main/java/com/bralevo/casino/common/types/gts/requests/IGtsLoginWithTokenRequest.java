package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS login with a session token.
 */
public interface IGtsLoginWithTokenRequest {

    /**
     * The game title, session token and fingerprint are all plain strings.
     */
    String getGameTitle();

    String getSessionToken();

    String getFingerprint();

}
