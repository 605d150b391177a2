package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS login with credentials.
 */
public interface IGtsLoginWithCredentialsRequest {

    /**
     * Only the password is carried; this interface has no user name getter.
     */
    String getPassword();

    String getGameTitle();

}
