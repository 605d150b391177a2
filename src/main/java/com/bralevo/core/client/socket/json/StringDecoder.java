/*
 * Turns a received byte buffer into a String, using the platform default charset, and logs it at
 * debug level.
 */
package com.bralevo.core.client.socket.json;

import com.bralevo.core.client.socket.IDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StringDecoder implements IDecoder {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(StringDecoder.class);

	@Override
	public Object decode(byte[] buffer) {
		String message = new String(buffer);
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("JSON Decoded: " + message);
		}
		return message;
	}
}
