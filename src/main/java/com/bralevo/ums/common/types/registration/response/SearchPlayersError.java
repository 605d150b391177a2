/*
 * Error response that keeps its parent's state and only changes how it is printed.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error in response to a search players request
 *
 * @see SearchPlayersInfo
 */
public class SearchPlayersError extends OGPBaseUmsgwError {

    @Override
    public String toString() {
        // Builds the text from four inherited getters in a fixed order: code, error message,
        // message, then user errors; a null value prints as null through StringBuilder.append.
        StringBuilder builder = new StringBuilder();
        builder.append("SearchPlayersError [");
        builder.append("getErrorCode()=").append(getErrorCode());
        builder.append(", getErrorMessage()=").append(getErrorMessage());
        builder.append(", getMessage()=").append(getMessage());
        builder.append(", getUserErrors()=").append(getUserErrors());
        builder.append("]");
        return builder.toString();
    }
}
