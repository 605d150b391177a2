package com.bralevo.unified.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the config CDN: serves the files under stubs/host/cdn over HTTP on the
 * loopback address (the app's configs_CDN is http://127.0.0.1:8080/configs). A path naming a
 * directory is answered with that directory's index.json (the configs_CDN address itself, read
 * for initial_url). Unknown paths get 404, which the app's loader reports as a missing file.
 * GET and HEAD only; Last-Modified is the file's time, so the app's config cache works as usual.
 * A test can hold the answers under a path, as a stalled link does ({@link #hold}).
 */
public final class ConfigServer {

    public static final int PORT = 8080;

    private final File root;
    private volatile File overlay;
    /** When {@link #overlay(String)} published the overlay: its files are dated no earlier. */
    private volatile long published;
    private final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer server;

    public ConfigServer() {
        this(defaultRoot());
    }

    public ConfigServer(File root) {
        this.root = root;
    }

    /**
     * Serves the files under {@code overlay} in place of the same paths under {@code root} (a test's
     * own changed configs); paths the overlay lacks come from {@code root}.
     */
    public ConfigServer(File root, File overlay) {
        this(root);
        this.overlay = overlay;
    }

    /** From now on serves test resource folder {@code name} as the overlay (files the CDN publishes while the app runs). */
    public void overlay(String name) {
        overlay = testResources(name);
        published = System.currentTimeMillis();
    }

    /** Test resource folder {@code name} (e.g. "splash/login"): the class-path copy if any, else the source folder. */
    public static File testResources(String name) {
        URL url = ConfigServer.class.getResource("/" + name);
        if (url != null && "file".equals(url.getProtocol())) {
            return new File(url.getPath());
        }
        return new File("src/test/resources/" + name);
    }

    /** The copy on the test class path if there is one, else the source folder (run from the project root). */
    static File defaultRoot() {
        URL url = ConfigServer.class.getResource("/cdn/configs/layouts.json");
        if (url != null && "file".equals(url.getProtocol())) {
            return new File(url.getPath()).getParentFile().getParentFile();
        }
        return new File("stubs/host/cdn");
    }

    public ConfigServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[cdn] serving " + root.getAbsolutePath() + " on http://127.0.0.1:" + PORT);
        return this;
    }

    public void stop() {
        release();
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Paths under this prefix get their answers only after {@link #release()} (null: none held). */
    private String held;

    /** From now on the answers for paths under {@code prefix} wait, as over a stalled link, until {@link #release()}. */
    public synchronized void hold(String prefix) {
        held = prefix;
    }

    /** The held answers go out. */
    public synchronized void release() {
        held = null;
        notifyAll();
    }

    private synchronized void waitWhileHeld(String path) {
        while (held != null && path.startsWith(held)) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Every path asked for so far, in order ("GET /configs/layouts.json 200"). */
    public List<String> requested() {
        synchronized (requested) {
            return new ArrayList<>(requested);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        waitWhileHeld(path);
        File file = resolve(path);
        // Conditional request headers are not read: a found file always gets a full 200, never the
        // 304 Not Modified that an HTTP server may send.
        int status = file == null ? 404 : "GET".equals(method) || "HEAD".equals(method) ? 200 : 405;
        String line = method + " " + path + " " + status;
        requested.add(line);
        System.out.println("[cdn] " + line);
        try {
            if (status != 200) {
                // The 405 goes out without the Allow header that HTTP requires with it.
                exchange.sendResponseHeaders(status, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            long modified = overlay != null && file.toPath().startsWith(overlay.toPath())
                    ? Math.max(file.lastModified(), published) : file.lastModified();
            exchange.getResponseHeaders().set("Last-Modified", httpDate(modified));
            if ("HEAD".equals(method)) {
                // the size a GET would send, as a web server tells it (the download manager sizes by it)
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } finally {
            exchange.close();
        }
    }

    private File resolve(String path) throws IOException {
        File file = overlay == null ? null : resolve(overlay, path);
        return file != null ? file : resolve(root, path);
    }

    private static File resolve(File root, String path) throws IOException {
        File file = new File(root, path);
        // stay inside the root
        if (!file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            return null;
        }
        if (file.isDirectory()) {
            file = new File(file, "index.json");
        }
        return file.isFile() ? file : null;
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".js")) return "application/javascript; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        return "text/plain; charset=utf-8";
    }

    private static String httpDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    /** Serves until killed: {@code java ... com.bralevo.unified.host.ConfigServer [root]}. */
    public static void main(String[] args) throws Exception {
        new ConfigServer(args.length > 0 ? new File(args[0]) : defaultRoot()).start();
        Thread.currentThread().join();
    }
}
