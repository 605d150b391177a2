/*
 * Error response for context creation, carrying a CreateContextError payload under its
 * MessagesEnum id.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.api.connection.CreateContextError;
import com.bralevo.system.common.types.messages.MessagesEnum;

/**
 * Response to CreateContextRequest on failure.
 * Contains CreateContextError object.
 *
 * @see CreateContextError
 */
public class CreateContextErrorResponse extends DataResponseMessage<CreateContextError> {

    /**
     * Fixed version id for Java serialization; changing it makes earlier serialized forms fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    public static final int ID = MessagesEnum.SystemCreateContextErrorResponse.getId();

    public CreateContextErrorResponse() {
        super(Integer.valueOf(ID));
    }

    /**
     * Both constructors box ID with Integer.valueOf before passing it on.
     */
    public CreateContextErrorResponse(CreateContextError data) {
        super(Integer.valueOf(ID), data);
    }

}
