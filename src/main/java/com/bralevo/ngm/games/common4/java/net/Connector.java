/*
 * Extends the JSON socket connector so that each outgoing game request carries the current user's
 * session ID as its window ID, and so that each request written and each response passed to
 * fireEvent is logged at debug level. Secure connections can take an explicit SSL context or the
 * JVM default one.
 */
package com.bralevo.ngm.games.common4.java.net;

import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;
import com.bralevo.core.client.socket.json.JsonSocketConnector;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.context.UserContext;
import com.bralevo.utils.log.Logger;

import java.net.InetAddress;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

/**
 * Socket connector specifying context awareness.
 * This connector sets client's session ID as socket connection's window ID on outbound locally constructed messages.
 * @see JsonSocketConnector
 */
public class Connector extends JsonSocketConnector {

    public Connector(InetAddress host, int port) {
        super(host, port);
    }

    public Connector(InetAddress host, int port, SSLContext sslContext) {
        super(host, port, sslContext);
    }

    public Connector(InetAddress host, int port, boolean secure) {
        // When secure is false the context is null; when true it is the JVM default, which is also
        // null if creating it failed.
        super(host, port, secure ? createDefaultSSLContext() : null);
    }

    /**
     * Returns the JVM default SSLContext, or null after logging and printing the stack trace if no
     * default algorithm is available.
     */
    private static SSLContext createDefaultSSLContext() {
        SSLContext result = null;
        try{
            result = SSLContext.getDefault();
        } catch (NoSuchAlgorithmException nsae) {
            Logger.error("[Connector] Cannot create default SSL context");
            nsae.printStackTrace();
        }
        return result;
    }

    @Override
    public void write(RequestMessage request) {
        // Only AbstractGameRequest instances get a window ID; other requests go out unchanged, and
        // with no user in GameContext the existing window ID is kept.
        if(request instanceof AbstractGameRequest){
            UserContext user = GameContext.user();
            if (user != null) {
                String sessionId = user.getLoginData().getSessionId();
                ((AbstractGameRequest) request).setWindowId(sessionId);
            }
        }
        Logger.debug("[Connector] >> " + request);
        super.write(request);
    }

    @Override
    protected void fireEvent(ResponseMessage event) {
        Logger.debug("[Connector] << " + event);
        super.fireEvent(event);
    }
}
