// Stand-in for the socket.io-java-client SocketIO: a Socket.IO 0.9 client (HTTP handshake, then the websocket transport) on OkHttp.
package io.socket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class SocketIO {

    private static SSLContext defaultSslContext;

    private final URL url;
    private IOCallback callback;
    private WebSocket webSocket;
    private volatile boolean connected;

    public SocketIO(String url) throws MalformedURLException {
        this(new URL(url));
    }

    public SocketIO(URL url) {
        this.url = url;
    }

    public static void setDefaultSSLSocketFactory(SSLContext sslContext) {
        defaultSslContext = sslContext;
    }

    public boolean isConnected() {
        return connected;
    }

    /** Handshakes on a background thread, then opens the websocket; the callback hears the outcome. */
    public void connect(IOCallback callback) {
        if (this.callback != null) {
            throw new IllegalStateException("Already connected or connecting");
        }
        this.callback = callback;
        final OkHttpClient client = client();
        new Thread(new Runnable() {
            @Override
            public void run() {
                handshake(client);
            }
        }, "socket.io handshake").start();
    }

    public void send(String message) {
        if (webSocket != null) {
            webSocket.send("3:::" + message);
        }
    }

    public void disconnect() {
        if (webSocket != null) {
            webSocket.send("0::");
            webSocket.close(1000, null);
        }
        if (connected) {
            connected = false;
            callback.onDisconnect();
        }
    }

    private OkHttpClient client() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS);
        if (defaultSslContext != null && "https".equals(url.getProtocol())) {
            builder.sslSocketFactory(defaultSslContext.getSocketFactory(), defaultTrustManager());
        }
        return builder.build();
    }

    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("No default trust manager", e);
        }
        throw new IllegalStateException("No default trust manager");
    }

    private void handshake(OkHttpClient client) {
        // Only the scheme and authority are used, so a path in the URL never selects a namespace,
        // unlike socket.io-java-client, where the URL path names the namespace.
        String base = url.getProtocol() + "://" + url.getAuthority();
        Request request = new Request.Builder()
                .url(base + "/socket.io/1/?t=" + System.currentTimeMillis()).build();
        String sessionId;
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                callback.onError(new SocketIOException("Handshake failed: HTTP " + response.code()));
                return;
            }
            // "sid:heartbeat timeout:close timeout:transports"
            String[] parts = response.body().string().split(":");
            if (!Arrays.asList(parts.length > 3 ? parts[3].split(",") : new String[0]).contains("websocket")) {
                callback.onError(new SocketIOException("Server offers no websocket transport"));
                return;
            }
            sessionId = parts[0];
        } catch (IOException e) {
            callback.onError(new SocketIOException("Error while handshaking", e));
            return;
        }
        webSocket = client.newWebSocket(new Request.Builder()
                .url(base + "/socket.io/1/websocket/" + sessionId).build(), new Listener());
    }

    private final class Listener extends WebSocketListener {

        @Override
        public void onMessage(WebSocket socket, String text) {
            // "type:id:endpoint:data"
            String[] frame = text.split(":", 4);
            // The endpoint field is never read, so frames of every namespace reach this one
            // callback.
            String type = frame[0];
            final String id = frame.length > 1 ? frame[1] : "";
            String data = frame.length > 3 ? frame[3] : "";
            IOAcknowledge ack = new IOAcknowledge() {
                @Override
                public void ack(Object... args) {
                    String messageId = id.endsWith("+") ? id.substring(0, id.length() - 1) : id;
                    socket.send("6:::" + messageId + (args.length > 0 ? "+" + new JSONArray(Arrays.asList(args)) : ""));
                }
            };
            try {
                switch (type) {
                    case "0":
                        connected = false;
                        callback.onDisconnect();
                        socket.close(1000, null);
                        break;
                    case "1":
                        connected = true;
                        callback.onConnect();
                        break;
                    case "2":
                        socket.send("2::");
                        break;
                    case "3":
                        callback.onMessage(data, ack);
                        break;
                    case "4":
                        callback.onMessage(new JSONObject(data), ack);
                        break;
                    case "5":
                        JSONObject event = new JSONObject(data);
                        JSONArray array = event.optJSONArray("args");
                        Object[] args = new Object[array == null ? 0 : array.length()];
                        for (int i = 0; i < args.length; i++) {
                            args[i] = array.get(i);
                        }
                        callback.on(event.getString("name"), ack, args);
                        break;
                    case "7":
                        callback.onError(new SocketIOException(data));
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                callback.onError(new SocketIOException("Malformed message: " + text, e));
            }
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            connected = false;
            callback.onError(new SocketIOException("Websocket failed", t));
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            if (connected) {
                connected = false;
                callback.onDisconnect();
            }
        }
    }
}
