/*
 * Error reply for a URL lookup, wrapping a GetURLsError under the UMSGetURLSErrorResponse enum ID.
 * The no-argument constructor sets only the ID.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.GetURLsError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class GetURLsErrorResponse extends DataResponseMessage<GetURLsError> {

    private static final long serialVersionUID = -159668281057320249L;

    public static final int ID = MessagesEnumCasino.UMSGetURLSErrorResponse.getId();

    public GetURLsErrorResponse() {
        super(ID);
    }

    public GetURLsErrorResponse(GetURLsError error) {
        super(ID, error);
    }
}
