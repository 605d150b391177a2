/*
 * Carries client messages over a plain or SSL TCP socket as JSON text, one message per line.
 * Outgoing messages are Gson-serialized, terminated by CRLF and written and flushed in one call.
 * Incoming bytes are split into lines by a LineDelimiterFramerDecoder, turned back into strings by
 * StringDecoder and deserialized against this connector's resolver. The base class supplies the
 * host, port, SSL context and executor.
 */
package com.bralevo.core.client.socket.json;

import com.bralevo.core.client.socket.AbstractSocketConnector;
import com.bralevo.core.client.socket.IDecoder;
import com.bralevo.core.client.socket.IFramer;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.SSLContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonSocketConnector extends AbstractSocketConnector {

	/**
	 * CRLF ends each message; a readLine-based reader treats "\r\n" as a single terminator.
	 */
	private static final String JSON_MESSAGE_DELIMETER = "\r\n";

	private static final Logger LOGGER = LoggerFactory.getLogger(JsonSocketConnector.class);

	/**
	 * The serializer and decoder are static and shared by every instance; StringDecoder holds no
	 * state.
	 */
	private static final IMessageSerializer serializer = GsonMessageSerializer.getInstance();

	private static final IDecoder decoder = new StringDecoder();

	public JsonSocketConnector(final InetAddress host, final int port) {
		super(host, port);
	}
	
	public JsonSocketConnector(final InetAddress host, final int port, final SSLContext sslContext) {
		super(host, port, sslContext);
	}

	public JsonSocketConnector(final ExecutorService executor, final InetAddress host, final int port, final SSLContext sslContext) {
		super(executor, host, port, sslContext);
	}

	@Override
	protected IFramer initializeFramer(ExecutorService executor) {
		ITypeResolver clientTypeResolver = getResolver();
		// Each framer gets a deserializer built on this connector's resolver, so incoming types
		// are resolved the same way as the connector's own.
		IMessageDeserializer deserializer = new GsonMessageDeserializer(clientTypeResolver);
		return new LineDelimiterFramerDecoder(executor, decoder, deserializer);
	}

	@Override
	public void write(final Socket socket, final Object message) throws Exception {
		// Fails fast with a ConnectException before anything is serialized.
		if (!socket.isConnected()) {
			throw new ConnectException("Socket is closed");
		}
		final byte[] bytes = convertToBytes(message);
		socket.getOutputStream().write(bytes, 0, bytes.length);
		socket.getOutputStream().flush();
	}

	private byte[] convertToBytes(Object message) throws Exception {
		// For example, a serialized "{...}" becomes "{...}\r\n".
		final String data = (String)serializer.serialize(message) + JSON_MESSAGE_DELIMETER;
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("JSON Encoded: " + data);
		}
		// getBytes uses the platform default charset, the same one the reading side uses when it
		// decodes lines.
		return data.getBytes();
	}
	
	@Override
	public String toString() {
		// For example, "TCP JSON SSL @ host:port", with the "SSL" part left empty when no context
		// is set.
		return new StringBuilder().append("TCP JSON ").append(sslContext == null ? "" : "SSL").append(" @ ").append(getHostAddress()).append(":").append(getPort()).toString();
	}

}
