package com.bralevo.casino.common.types.gts.requests;

/**
 * GTS customer authentication request.
 */
public interface IGtsCustomerAuthenticateRequest {

    /**
     * The token and the casino name both travel as plain strings.
     */
    String getToken();

    String getCasinoName();

}
