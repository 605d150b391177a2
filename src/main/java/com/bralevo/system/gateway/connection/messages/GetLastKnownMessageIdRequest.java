/*
 * Request for the last known message id that has no fields of its own; only its MessagesEnum id,
 * passed to RequestMessage, identifies it.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.connection.IGetLastKnownMessageIdRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class GetLastKnownMessageIdRequest extends RequestMessage implements IGetLastKnownMessageIdRequest{

	private static final long serialVersionUID = -4021481582673461808L;
	public static final int ID = MessagesEnum.SystemGetLastKnownMessageIdRequest.getId();
	
	/**
	 * Default constructor.
	 */
	public GetLastKnownMessageIdRequest(){
		super(ID);
	}

        /**
         * Prints fixed text because the request carries no fields.
         */
        @Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("GetLastKnownMessageIdRequest []");
		return builder.toString();
	}
	
}
