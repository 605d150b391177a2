/*
 * Error response for joining a context, carrying a JoinContextError payload under its MessagesEnum
 * id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.JoinContextError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to JoinContextRequest on failure.
 * Contains JoinContextError object.
 *
 * @see JoinContextError
 */
public class JoinContextErrorResponse extends DataResponseMessage<JoinContextError> {

    /**
     * Serialization version id; changing it breaks deserialization of earlier serialized forms.
     */
    private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnum.SystemJoinContextErrorResponse.getId();

    public JoinContextErrorResponse() {
        super(Integer.valueOf(ID));
    }

    /**
     * Boxes ID and passes it with the payload to DataResponseMessage.
     */
    public JoinContextErrorResponse(JoinContextError data) {
        super(Integer.valueOf(ID), data);
    }

}
