/*
 * Connects a client to a Socket.IO server, sends each request as a Gson-serialized JSON string and
 * turns incoming string messages into response events on its own event manager. The state field
 * goes CLOSED, then CONNECTING in connect, OPEN in onConnect and CLOSING in disconnect. It returns
 * to CLOSED in onDisconnect, or in onError once the socket is no longer connected. connect has to
 * run before write, disconnect or onError, because the SocketIO instance is created there.
 */
package com.bralevo.core.client.socket.io;

import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.socket.EventManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.InetAddress;
import java.net.MalformedURLException;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketIOConnector implements IConnector, IOCallback {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SocketIOConnector.class);
	
	/**
	 * These single event instances are static, so every connector dispatches the same objects on
	 * each connect and disconnect.
	 */
	private static final ConnectEvent CONNECT_EVENT = new ConnectEvent();
	
	private static final DisconnectEvent DISCONNECT_EVENT = new DisconnectEvent();
	
	private final String url;
	
	private final SSLContext sslContext;
	
	private final ITypeResolver resolver;
	
	private final IEventManager eventManager;
	
	private final IMessageDeserializer deserializer;
	
	private final IMessageSerializer serializer;
	
	private State state = State.CLOSED;
	
	/**
	 * Stays null until connect runs; write, disconnect and onError dereference it.
	 */
	private SocketIO socketIo;
	
	public SocketIOConnector(String address, int port, SSLContext sslContext) {
		this.url = (sslContext != null ? "https://" : "http://") + address + ":" + port;
		this.sslContext = sslContext;
		
		this.resolver = new ClientTypeResolver();
		this.eventManager = new EventManager();
		// The deserializer uses the same resolver instance that getResolver exposes.
		deserializer = new GsonMessageDeserializer(resolver);
		serializer = GsonMessageSerializer.getInstance();
	}
	
	public SocketIOConnector(InetAddress hostAddress, int port) {
		this(hostAddress, port, null);
	}
	
	public SocketIOConnector(InetAddress hostAddress, int port, SSLContext sslContext) {
		// getCanonicalHostName may do a reverse name lookup, so the URL can hold a host name
		// rather than the numeric address.
		this(hostAddress.getCanonicalHostName(), port, sslContext);
	}

	@Override
	public void connect() {
		try {
            if (sslContext != null) {
                // This is a static setter on SocketIO, so its effect is not limited to this
                // connector.
                SocketIO.setDefaultSSLSocketFactory(sslContext);
            }
			socketIo = new SocketIO(url);
			// CONNECTING is set before connect(this), so an onConnect callback can move the state
			// on to OPEN.
			state = State.CONNECTING;
			if(LOGGER.isDebugEnabled()){
				LOGGER.debug("Trying to connect to url: " + url);
			}
			socketIo.connect(this);
			
		} catch (MalformedURLException e1) {
			// Only an invalid URL gets here; the state goes back to CLOSED and the caller gets an
			// unchecked exception.
			state = State.CLOSED;
			throw new RuntimeException("Failed to connect with socketIO connector to " + url);
		}
	}

	@Override
	public void write(RequestMessage message) {
		String requestStr = null;
		try {
			// The serializer's result is cast to String because the Socket.IO send below takes
			// text.
			requestStr = (String)serializer.serialize(message);
			if(LOGGER.isDebugEnabled()){
				LOGGER.debug("Message sent --> " + message);
			}
		} catch (Exception e) {
			LOGGER.error("Failed to serialize request message : {}", message);
			// A serialization failure reaches listeners as an ErrorEvent; write itself returns
			// normally.
			eventManager.dispatchEvent(new ErrorEvent("SocketIOConnector: Failed to send message: " + message, e));
			return;
		}
		// If serialization failed, an ErrorEvent was dispatched above and nothing is sent.
		socketIo.send(requestStr);
	}

	@Override
	public void disconnect() {
		// CLOSED is set only in onDisconnect or, for a lost connection, in onError, so CLOSING
		// lasts until the socket reports the disconnect or the loss.
		state = State.CLOSING;
		socketIo.disconnect();
		if(LOGGER.isDebugEnabled()){
			LOGGER.debug("Connector disconnected: " + url);
		}
	}

	@Override
	public State getState() {
		return state;
	}

	@Override
	public ITypeResolver getResolver() {
		return resolver;
	}

	@Override
	public IEventManager getEventManager() {
		return eventManager;
	}

	@Override
	public void onMessage(JSONObject json, IOAcknowledge ack) {
		// JSON-object messages are logged and dropped; only string messages are treated as
		// protocol data.
		LOGGER.info("SocketIO server received JSON '" + json + "', Ignore that");
	}

	@Override
	public void onMessage(String data, IOAcknowledge ack) {
		if(LOGGER.isDebugEnabled()){
			LOGGER.debug("Message received <-- " +data);
		}
		try {
			Object message = deserializer.deserialize(data);
			// Decoded objects that are not ResponseMessage are dropped without any event.
			if(message instanceof ResponseMessage) {
				eventManager.dispatchEvent((ResponseMessage)message);
			}
		} catch (Exception e) {
			// A failed decode is only logged; no ErrorEvent is dispatched.
			LOGGER.error("Failed to deserialize response message : {}", data);
			e.printStackTrace();
		}
	}

	@Override
	public void onError(SocketIOException socketIOException) {
		LOGGER.error("An Error occured, {}", socketIOException);
		// A server error packet leaves the socket connected; only a lost connection closes.
		if (!socketIo.isConnected()) {
			state = State.CLOSED;
		}
	}

	@Override
	public void onDisconnect() {
		state = State.CLOSED;
		// The state is CLOSED before listeners run, so they see the closed state.
		eventManager.dispatchEvent(DISCONNECT_EVENT);
	}

	@Override
	public void onConnect() {
		state = State.OPEN;
		// OPEN is set before the event, so a listener may write straight away.
		eventManager.dispatchEvent(CONNECT_EVENT);
	}

	@Override
	public void on(String event, IOAcknowledge ack, Object... args) {
		LOGGER.info("SocketIO server triggered event '" + event + "', Ignore that");
	}
	
	@Override
	public String toString() {
		return new StringBuilder().append("Socket.IO JSON ").append(sslContext == null ? "" : "SSL").append(" @ ").append(url).toString();
	}
	
}
