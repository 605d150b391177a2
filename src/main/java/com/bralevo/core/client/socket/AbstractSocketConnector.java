package com.bralevo.core.client.socket;

import com.bralevo.core.client.api.ConnectEvent;
import com.bralevo.core.client.api.DisconnectEvent;
import com.bralevo.core.client.api.ErrorEvent;
import com.bralevo.core.client.api.IConnector;
import com.bralevo.core.client.api.IEventManager;
import com.bralevo.core.messages.api.ITypeResolver;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connector implementation abstraction that transmits raw binary messages through socket.
 * must provide specific {@link IFramer} framer to extract frames from socket stream.
 * Also by default uses a shared {@link ExecutorService} but can be changed in constructor.
 */
public abstract class AbstractSocketConnector implements IConnector {

    /** Constant used for specific {@link IFramer} for "sleep" duration. */
    private static final int FRAMER_TIMEOUT = 1;

    /** Logger of the class */
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractSocketConnector.class);

    /** Static instance of {@link ConnectEvent} */
    private static final ConnectEvent CONNECT_EVENT = new ConnectEvent();

    /** Static instance of {@link DisconnectEvent} */
    private static final DisconnectEvent DISCONNECT_EVENT = new DisconnectEvent();

    /** Static instance of {@link ExecutorService} that uses within connector by default */
    private static final ExecutorService defaultExecutor = Executors
            .newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    /** Current socket instance */
    private Socket socket;
    /** Current connector state */
    private IConnector.State state = IConnector.State.CLOSED;
    /** Whether the event dispatcher thread keeps reading */
    private volatile boolean eventDispatcherThreadRunning = true;
    private final InetAddress hostAddress;
    private final int port;
    protected final SSLContext sslContext;
    /** Type resolver that set up automatically */
    private final ITypeResolver resolver;
    private final IEventManager eventManager;
    /**
     * Framer instance that used to parse socket stream to frames.
     * The algorithm and framing strategy depends on concrete protocol and specified for different
     * implementations of abstract connector.
     */
    private final IFramer framer;

    public AbstractSocketConnector(ExecutorService framerExecutor,
                                   InetAddress hostAddress,
                                   int port,
                                   SSLContext sslContext) {
        this.hostAddress = hostAddress;
        this.port = port;
        this.sslContext = sslContext;
        this.resolver = new ClientTypeResolver();
        this.eventManager = new EventManager();
        this.framer = initializeFramer(framerExecutor);
    }

    public AbstractSocketConnector(final InetAddress hostAddress,
                                   final int port) {
        this(hostAddress, port, null);
    }

    public AbstractSocketConnector(final InetAddress hostAddress,
                                   final int port,
                                   SSLContext sslContext) {
        this(defaultExecutor, hostAddress, port, sslContext);
    }

    @Override
    public IEventManager getEventManager() {
        return eventManager;
    }

    @Override
    public ITypeResolver getResolver() {
        return resolver;
    }

    public InetAddress getHostAddress() {
        return hostAddress;
    }

    public int getPort() {
        return port;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void connect() {
        try {
            state = State.CONNECTING;
            InetSocketAddress inetSocketAddress = new InetSocketAddress(getHostAddress(), port);
            if (sslContext == null) {
                // This constructor already connects the plain socket, so the connect call below is
                // skipped for it.
                socket = new Socket(inetSocketAddress.getAddress(), port);
            } else {
                SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
                // The SSL socket is created connected to the same address; client mode makes this
                // side start the handshake.
                SSLSocket sslSocket = (SSLSocket) sslSocketFactory.createSocket(inetSocketAddress.getAddress(), port);
                sslSocket.setUseClientMode(true);
                SSLParameters sslParameters = sslSocket.getSSLParameters();
                sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                sslSocket.setSSLParameters(sslParameters);
                socket = sslSocket;
            }

            // Guards against connecting twice, which a Socket rejects.
            if (!socket.isConnected()) {
                socket.connect(inetSocketAddress);
            }
            state = State.OPEN;
            // The reader thread has to be running before CONNECT_EVENT fires, so handlers reacting
            // to the connect event do not miss early responses.
            startEventDispatcherThread();
            fireEvent(CONNECT_EVENT);
        } catch (IOException e) {
            state = State.CLOSED;
            fireEvent(new ErrorEvent("SocketConnector: Failed to connect", e));
        }
    }

    private void startEventDispatcherThread() {
        // Reset here so a connector that was disconnected can be connected again.
        eventDispatcherThreadRunning = true;
        final IEventDispatcherCallback dispatcherCallback = createEventDispatcherCallback();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (eventDispatcherThreadRunning) {
                        // A false result from the framer means no frame was ready; sleeping
                        // FRAMER_TIMEOUT milliseconds keeps the loop from spinning on an idle
                        // stream.
                        if (!framer.frame(socket.getInputStream(), dispatcherCallback)) {
                            try {
                                Thread.sleep(AbstractSocketConnector.FRAMER_TIMEOUT);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop, and the thread then exits after one ErrorEvent;
                    // after disconnect, reading from the closed socket usually lands here.
                    fireEvent(new ErrorEvent("SocketConnector: Event dispatcher thread exception", e));
                }
            }

        }, "OGP::ClientAPI::EventDispatcherThread");

        thread.start();
    }

    /**
     * Creates default event dispatcher callback, that handles and notifies listeners
     * about message notifications from {@link IFramer} specific framer
     *
     * @return - new instance of {@link IEventDispatcherCallback}
     */
    private IEventDispatcherCallback createEventDispatcherCallback() {
        return new IEventDispatcherCallback() {
            @Override
            public void messageReceived(Object message) {
                if (LOGGER.isDebugEnabled()) {
                    LOGGER.debug("Message received <-- " + message);
                }

                // Anything that is not a ResponseMessage is logged at debug level and dropped.
                if (message instanceof ResponseMessage) {
                    fireEvent((ResponseMessage) message);
                }
            }

            @Override
            public void onThrowabe(Throwable e) {
                fireEvent(new ErrorEvent("SocketConnector: Failed to deserialize received message", e));
            }
        };
    }

    @Override
    public void disconnect() {
        // The flag is cleared before closing, so the reader loop stops at its next check.
        eventDispatcherThreadRunning = false;
        state = State.CLOSED;
        if (socket != null && !socket.isClosed()) {
            try {
                socket.close();
                // DISCONNECT_EVENT fires only when an open socket was actually closed; calling
                // disconnect again is a no-op.
                fireEvent(DISCONNECT_EVENT);
            } catch (IOException e) {
                fireEvent(new ErrorEvent("SocketConnector: Failed to disconnect", e));
            }
        }
    }

    @Override
    public void write(RequestMessage message) {
        try {
            // A write before connect, while the socket is still null, goes to the abstract write
            // with null; any exception is turned into an ErrorEvent, not thrown.
            write(socket, message);

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Message sent ------> " + message);
            }
        } catch (Exception e) {
            fireEvent(new ErrorEvent("SocketConnector: Failed to send message: " + message, e));
        }
    }

    /**
     * Fire specified response event that routes to all related listeners
     *
     * @param message - message to be fired up
     */
    protected void fireEvent(ResponseMessage message) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("Connector " + this + " fire event: " + message);
        }
        // Dispatch runs on the calling thread, which is the dispatcher thread or a framer executor
        // thread for received messages.
        eventManager.dispatchEvent(message);
    }

    /**
     * Initialize specific stream framer at the time when connector is created.
     * Depends on concrete framing strategy for the protocol.
     *
     * @param framerExecutor - executor service to be set into {@link IFramer}
     * @return - {@link IFramer} instance specified for connector
     */
    protected abstract IFramer initializeFramer(ExecutorService framerExecutor);

    /**
     * Writes message to specified socket as binary representation.
     * Depends on concrete serialization strategy for the protocol.
     *
     * @param socket - where to write prepared binary representation of the message
     * @param message - message instance that must be sent through socket
     */
    protected abstract void write(Socket socket, Object message) throws Exception;
}
