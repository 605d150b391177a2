/*
 * Error response for the last-known-message-id query, carrying a GetLastKnownMessageIdError
 * payload under its MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.GetLastKnownMessageIdError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to GetLastKnownMessageIdRequest on failure.
 * Contains GetLastKnownMessageIdError object.
 *
 * @see GetLastKnownMessageIdError
 */
public class GetLastKnownMessageIdErrorResponse extends DataResponseMessage<GetLastKnownMessageIdError> {

    /**
     * Serialization version id; changing it makes earlier serialized forms of this class fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnum.SystemGetLastKnownMessageIdErrorResponse.getId();

    public GetLastKnownMessageIdErrorResponse() {
        super(Integer.valueOf(ID));
    }

    /**
     * Boxes ID with Integer.valueOf and hands it, together with the payload, to
     * DataResponseMessage.
     */
    public GetLastKnownMessageIdErrorResponse(GetLastKnownMessageIdError data) {
        super(Integer.valueOf(ID), data);
    }

}
