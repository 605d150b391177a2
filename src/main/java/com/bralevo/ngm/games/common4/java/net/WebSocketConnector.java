/*
 * Implements the connector interface over a Socket.IO connection to a URL built from a host, a
 * port and a security flag. connect() creates the socket, so it must run before write() or
 * disconnect() can do anything useful. Incoming string messages are deserialized through a Gson
 * deserializer backed by a client type resolver, and response messages are dispatched through the
 * event manager along with connect and disconnect events. Outgoing game requests get the current
 * user's session ID as their window ID before being serialized to JSON and sent, and a closed or
 * missing socket is reported as an ErrorEvent rather than thrown.
 */
package com.bralevo.ngm.games.common4.java.net;

import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.client.socket.ClientTypeResolver;
import com.bralevo.core.client.socket.EventManager;
import com.bralevo.core.client.socket.IEventDispatcherCallback;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.gateway.api.messages.serialization.IMessageDeserializer;
import com.bralevo.gateway.api.messages.serialization.IMessageSerializer;
import com.bralevo.gateway.protocols.json.GsonMessageDeserializer;
import com.bralevo.gateway.protocols.json.GsonMessageSerializer;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.utils.log.Logger;

import io.socket.IOAcknowledge;
import io.socket.IOCallback;
import io.socket.SocketIO;
import io.socket.SocketIOException;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketConnector implements IConnector {

    private URL url;

    /**
     * One serializer instance shared by all connectors; write casts its result to String before
     * sending.
     */
    private static final IMessageSerializer serializer =
            GsonMessageSerializer.getInstance();

    /**
     * The same resolver backs the deserializer and is what getResolver hands out.
     */
    private ClientTypeResolver resolver;

    private IMessageDeserializer deserializer;

    private EventManager eventManager;

    /**
     * Forwards any ResponseMessage it receives to the event manager and wraps any reported
     * throwable in an ErrorEvent.
     */
    final IEventDispatcherCallback eventDispatcherCallback = createEventDispatcherCallback();

    private SocketIO socket;

    public WebSocketConnector(InetAddress host, int port, boolean secure) {
        // Chooses https for secure connections and http otherwise; connect() later reads that
        // scheme to decide whether to set up SSL.
        this(createUrl(host, port, secure));
    }

    public WebSocketConnector(URL url) {
        this.url = url;

        resolver = new ClientTypeResolver();
        deserializer = new GsonMessageDeserializer(resolver);
        eventManager = new EventManager();

        Logger.info("[WS Connector] WebSocketConnection is created, url: " + url);
    }

    @Override
    public void connect() {
        // For https the JVM default SSL context becomes SocketIO's default socket factory before
        // the socket is created; if no default exists this is logged and the connection goes ahead
        // without it.
        if ("https".equals(url.getProtocol())) {
            try {
                final SSLContext sslcontext = SSLContext.getDefault();
                SocketIO.setDefaultSSLSocketFactory(sslcontext);
            } catch (NoSuchAlgorithmException nsae) {
                Logger.error("[WS Connector] Cannot create default SSL context");
                nsae.printStackTrace();
            }
        }

        // Each call makes a new SocketIO and replaces the previous reference.
        socket = new SocketIO(url);

        IOCallback callback = new IOCallback() {

            @Override
            public void onMessage(JSONObject json, IOAcknowledge ack) {
                try {
                    Logger.debug("[WS Connector] Server said JSON:" + json.toString(2));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMessage(String data, IOAcknowledge ack) {
                Logger.debug("[WS Connector] Server said data: " + data);
                read(data);
            }

            @Override
            public void onError(SocketIOException socketIOException) {
                Logger.error("[WS Connector] an Error occured");
                socketIOException.printStackTrace();
            }

            @Override
            public void onDisconnect() {
                Logger.info("[WS Connector] Connection terminated.");
                eventManager.dispatchEvent(new DisconnectEvent());
            }

            @Override
            public void onConnect() {
                Logger.info("[WS Connector] Connection established");
                eventManager.dispatchEvent(new ConnectEvent());
            }

            @Override
            public void on(String event, IOAcknowledge ack, Object... args) {
                Logger.debug("[WS Connector] Server triggered event '" + event + "'");
            }
        };
        socket.connect(callback);
    }

    @Override
    public void disconnect() {
        // Does nothing if connect was never called or the socket is already disconnected.
        if (socket != null && socket.isConnected()) {
            socket.disconnect();
        }
    }

    /**
     * Results that are not a ResponseMessage, including null, are not dispatched, and any
     * deserialization exception is logged by its message only.
     */
    private void read(String message) {
        try {
            Object deserializedMessage = deserializer.deserialize(message);
            if (deserializedMessage == null) {
                System.err.println("[WS Connector] DeserializedMessage is null");
            }
            if (deserializedMessage instanceof ResponseMessage) {
                eventManager.dispatchEvent((ResponseMessage) deserializedMessage);
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    public <T extends RequestMessage> void write(T message)
    {
        try {
            // Same window ID rule as the socket connector: only game requests, and only when a
            // user is present.
            if(message instanceof AbstractGameRequest){
                UserContext user = GameContext.user();
                if (user != null) {
                    String sessionId = user.getLoginData().getSessionId();
                    ((AbstractGameRequest) message).setWindowId(sessionId);
                }
            }

            // A closed socket raises ConnectException, and a socket never created by connect fails
            // here too; the outer catch turns both into an ErrorEvent.
            if (!socket.isConnected()) {
                throw new ConnectException("[WS Connector] Socket is closed");
            }
            // Serialization and send failures are caught here and only printed, so they produce no
            // ErrorEvent.
            try {
                String serializedMessage = (String) serializer.serialize(message);
                socket.send(serializedMessage);
            } catch (Exception t) {
                t.printStackTrace();
            }

        } catch (Exception ex) {
            //Could happen if connector is disconnected
            ErrorEvent event = new ErrorEvent(
                    "[WS Connector] SocketConnector: Failed to send message: " +
                            message, ex);
            eventManager.dispatchEvent(event);
        }
    }

    private IEventDispatcherCallback createEventDispatcherCallback() {
        return new IEventDispatcherCallback() {
            @Override
            public void messageReceived(final Object message) {
                if (message instanceof ResponseMessage) {
                    eventManager.dispatchEvent((ResponseMessage) message);
                }
            }

            @Override
            public void onThrowabe(Throwable t) {
                ErrorEvent ev = new ErrorEvent(
                        "[WS Connector] SocketConnector: Failed to deserialize received message",
                        t);
                eventManager.dispatchEvent(ev);
            }
        };
    }

    @Override
    public State getState() {
        return null;
    }


    @Override
    public ITypeResolver getResolver() {
        return resolver;
    }

    @Override
    public IEventManager getEventManager() {
        return eventManager;
    }

    private static URL createUrl(InetAddress host, int port, boolean secure) {
        URL result = null;
        String protocol = secure ? "https" : "http";
        try {
            result = new URL(protocol, host.getHostName(), port, "");
        } catch (MalformedURLException murle) {
            murle.printStackTrace();
            Logger.error("[WS Connector] Cannot create correct URL, check connection parameters!");
        }
        return result;
    }
}
