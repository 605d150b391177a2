/*
 * Error type with no state of its own, built either empty or from a numeric code and message.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error response containing user-related errors and system errors
 *
 */
public class ChangePlayerFavoritesError extends OGPBaseUmsgwError {

    public ChangePlayerFavoritesError() {
    }

    /**
     * Hands the code and message straight to the parent constructor, so storing and formatting
     * them is the parent's job.
     */
    public ChangePlayerFavoritesError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
