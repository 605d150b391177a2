/*
 * Error response for leaving a context, carrying a LeaveContextError payload under its
 * MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.LeaveContextError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to LeaveContextRequest on failure.
 * Contains LeaveContextError object.
 *
 * @see LeaveContextError
 */
public class LeaveContextErrorResponse extends DataResponseMessage<LeaveContextError> {

    /**
     * Serialization version id; changing it breaks deserialization of earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnum.SystemLeaveContextErrorResponse.getId();

    public LeaveContextErrorResponse() {
        super(Integer.valueOf(ID));
    }

    /**
     * Boxes ID and passes it with the payload to DataResponseMessage.
     */
    public LeaveContextErrorResponse(LeaveContextError data) {
        super(Integer.valueOf(ID), data);
    }

}
