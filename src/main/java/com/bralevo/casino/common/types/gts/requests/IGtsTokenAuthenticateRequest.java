package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS token authentication request.
 */
public interface IGtsTokenAuthenticateRequest {

    /**
     * Unlike the customer variant, no casino name goes with this token.
     */
    String getToken();

}
