/*
 * Reads the input stream as text lines and hands each line to the executor as a SocketWorker. The
 * worker is given the line's bytes, the string decoder, the deserializer and the dispatch
 * callback. Reading blocks on the calling thread until the stream ends, while decoding and
 * dispatch run on the executor.
 */
package com.bralevo.core.client.socket.json;

import com.bralevo.core.client.socket.IDecoder;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.client.socket.SocketWorker;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;

public class LineDelimiterFramerDecoder implements IFramer {

	private final IDecoder decoder;

	private final IMessageDeserializer deserializer;
	
	private final ExecutorService executor;

	public LineDelimiterFramerDecoder(ExecutorService executor, final IDecoder decoder, final IMessageDeserializer deserializer) {
		this.decoder = decoder;
		this.deserializer = deserializer;
		this.executor = executor;
	}

	@Override
	public boolean frame(InputStream inputStream, IEventDispatcherCallback callback) {
		// The reader decodes with the platform default charset, and getBytes below re-encodes with
		// the same one.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
		String line;
		try {
			// readLine removes the "\n", "\r" or "\r\n" terminator, so workers never see the
			// delimiter.
			while ((line = reader.readLine()) != null) {
				// Each line becomes its own task, so the order in which messages are handled
				// depends on the executor.
				executor.execute(new SocketWorker(line.getBytes(), deserializer, decoder, callback));
			}

			// Reached only when readLine returns null at the end of the stream.
			return false;

		} catch (IOException e) {
			// Read failures are rethrown unchecked, with the IOException as the cause.
			throw new RuntimeException("Failed to read message from stream ", e);
		}
	}
}
