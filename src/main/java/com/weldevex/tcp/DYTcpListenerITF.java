package com.weldevex.tcp;

/**
 * Listener of DYTcpClient: connection opened/closed and each complete message received.
 */
public interface DYTcpListenerITF {

    void connectionOpened();

    void connectionClosed();

    void callbackMessageReceiver(String message);
}
