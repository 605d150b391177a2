/*
 * Error type with no state of its own, built either empty or from a numeric code and message.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error response containing user-related errors and system errors
 *
 */
public class GetPlayerFavoritesError extends OGPBaseUmsgwError {

    public GetPlayerFavoritesError() {
    }

    /**
     * Passes the code and message unchanged to the parent constructor.
     */
    public GetPlayerFavoritesError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
