package com.bralevo.unified.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bralevo.core.client.socket.IEventDispatcherCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The socket's reader thread: a read that fails while it runs reports an error, a disconnect and
 * a reconnect request; a stop followed by the socket's close (the connector's disconnect, as in
 * each reconnect) reports nothing, so no late disconnect of the old socket follows the new one's
 * connect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NCEventDispatcherThreadTest {

    /**
     * Messages are dropped here; the test reads the events through the reader's last argument.
     */
    private static final IEventDispatcherCallback IGNORED = new IEventDispatcherCallback() {
        @Override
        public void messageReceived(Object message) {
        }

        @Override
        public void onThrowabe(Throwable e) {
        }
    };

    /** The events of a reader thread on a live connection after {@code stop} and the socket's close. */
    private static List<String> eventsAfterClose(boolean stop) throws Exception {
        // The reader thread adds to this list while the test thread reads it.
        List<String> events = new CopyOnWriteArrayList<>();
        // Port 0 takes a free port; the server listens on loopback only.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            NCEventDispatcherThread reader = new NCEventDispatcherThread(socket,
                    (in, callback) -> in.read() >= 0, IGNORED, event -> events.add(event.getClass().getSimpleName()));
            reader.start();
            // The reader must be inside its blocking read when the close comes.
            Thread.sleep(200); // blocked in its read
            if (stop) {
                reader.stopDispatching();
            }
            // Closing the socket under a blocked read makes that read throw.
            socket.close();
            reader.join(5_000);
            assertTrue("the reader did not end", !reader.isAlive());
        }
        return events;
    }

    @Test
    public void aFailedReadReportsTheLossButAStoppedReaderNothing() throws Exception {
        // The order matters: error, then disconnect, then reconnect.
        assertEquals(List.of("ErrorEvent", "DisconnectEvent", "ReconnectEvent"), eventsAfterClose(false));
        assertEquals(List.of(), eventsAfterClose(true));
    }
}
