package com.pribelix.android.sdk.inbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.pribelix.android.sdk.Options;
import com.pribelix.android.sdk.PribeLix;
import com.pribelix.android.sdk.internal.AppDetails;
import com.pribelix.android.sdk.internal.PlatformDetails;
import com.pribelix.android.sdk.internal.config.ConfigService;
import com.pribelix.android.sdk.internal.content.inbox.InboxInfo;
import com.pribelix.android.sdk.internal.content.inbox.InboxService;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.PayloadBuilder;
import com.pribelix.android.sdk.internal.network.PribeLixUrls;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;
import com.pribelix.android.sdk.internal.tracking.event.EventService;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rich inbox: the server's mailbox state and message JSON, parsed and stored by the SDK's own
 * classes and read back through InboxUtility. The server is a local one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InboxSyncTest {

    private static final String APP_KEY = "KEY1";
    private static final String MAILBOX = "/" + APP_KEY + "/user-1/rich/mailbox";

    private HttpServer server;
    /** Path to "code body" answers; anything else gets 200 "{}". */
    private final Map<String, String[]> answers = new ConcurrentHashMap<>();
    /** "METHOD path?query body", in arrival order. */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private Application context;
    private Settings settings;
    private InboxService inboxService;
    private ConfigService configService;
    private EventService eventService;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            String path = exchange.getRequestURI().getPath();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            String[] answer = exchange.getRequestMethod().equals("GET") && answers.containsKey(path)
                    ? answers.get(path) : new String[]{"200", "{}"};
            byte[] out = answer[1].getBytes(StandardCharsets.UTF_8);
            int code = Integer.parseInt(answer[0]);
            exchange.sendResponseHeaders(code, code == 304 ? -1 : out.length);
            if (code != 304) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
            exchange.close();
        });
        server.start();
        final String base = "http://localhost:" + server.getAddress().getPort();

        // Every endpoint of the SDK points at the local server.
        PribeLixUrls urls = (PribeLixUrls) Proxy.newProxyInstance(PribeLixUrls.class.getClassLoader(),
                new Class<?>[]{PribeLixUrls.class}, (InvocationHandler) (proxy, method, args) -> base);

        context = RuntimeEnvironment.getApplication();
        settings = new Settings(context);
        settings.setAppKey(APP_KEY);
        settings.setTrackingId("user-1");
        HttpClient httpClient = new HttpClient();
        UrlBuilder urlBuilder = new UrlBuilder(urls);
        PayloadBuilder payloadBuilder = new PayloadBuilder(settings, new PlatformDetails(context), new AppDetails(context));
        inboxService = new InboxService(httpClient, payloadBuilder, settings, urlBuilder);
        configService = new ConfigService(context, settings, httpClient, urlBuilder);
        eventService = new EventService(settings, httpClient, payloadBuilder, urlBuilder);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** A new InboxUtility, as after an app start; it syncs with the server on its first call. */
    private InboxUtility newInbox() {
        return new InboxUtility(context, new InboxInfo(context, settings), settings, inboxService, configService, eventService);
    }

    private static String message(long id, long created, String extra) {
        return "{\"id\":" + id + ",\"sline\":\"Subject " + id + "\",\"content\":\"%3Cb%3EHi%20" + id + "%3C%2Fb%3E\","
                + "\"blbl\":\"Play\",\"burl\":\"app://lobby/" + id + "\",\"phash\":\"p" + id + "\","
                + "\"end\":1900000000,\"created\":" + created + extra + "}";
    }

    private void serveMessage(long id, long created, String extra) {
        answers.put(MAILBOX + "/messages/" + id, new String[]{"200", message(id, created, extra)});
    }

    private void serveState(String code, String rows) {
        answers.put(MAILBOX, new String[]{code, "{\"notification\":[" + rows + "],\"synchronisation_complete\":true}"});
    }

    private static final Object FAILED = new Object();

    /** Runs one sync as the app does and returns the delivered list, or FAILED with the error. */
    private Object[] sync(InboxUtility inbox) throws InterruptedException {
        final Object[] result = new Object[2];
        inbox.getMessagesFromPribeLix(new InboxMessagesResponseHandler() {
            @Override
            public void onSuccess(List<InboxMessage> messages) {
                result[0] = messages;
            }

            @Override
            public void onFailure(String error) {
                result[0] = FAILED;
                result[1] = error;
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (result[0] == null) {
            fail("the inbox sync answered neither onSuccess nor onFailure");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private List<InboxMessage> syncOk(InboxUtility inbox) throws InterruptedException {
        Object[] result = sync(inbox);
        assertFalse("sync failed: " + result[1], result[0] == FAILED);
        return (List<InboxMessage>) result[0];
    }

    private static List<Long> ids(List<InboxMessage> messages) {
        List<Long> ids = new ArrayList<>();
        for (InboxMessage m : messages) {
            ids.add(m.getMessageId());
        }
        return ids;
    }

    private static InboxMessage byId(List<InboxMessage> messages, long id) {
        for (InboxMessage m : messages) {
            if (m.getMessageId() == id) {
                return m;
            }
        }
        fail("no message " + id + " in " + ids(messages));
        return null;
    }

    private boolean requested(String prefix) {
        synchronized (requests) {
            for (String r : requests) {
                if (r.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void awaitRequest(String prefix) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!requested(prefix) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(requests.toString(), requested(prefix));
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void firstSyncDownloadsParsesAndStoresTheServersMessages() throws Exception {
        serveState("200", "{\"id\":11,\"read\":0,\"delivered_at\":1700000500},{\"id\":12,\"read\":0}");
        serveMessage(11, 1700000000L, ",\"bg_color\":\"FF0000\",\"card_url\":\"http://img/11.png\",\"meta_data\":{\"k\":\"v\"}");
        serveMessage(12, 1700000100L, ",\"fg_color\":\"#00FF00\"");
        InboxUtility inbox = newInbox();

        List<InboxMessage> messages = syncOk(inbox);

        // The state request names the app key and tracking id and carries the hash of the (empty) local state.
        assertTrue(requests.toString(), requested("GET " + MAILBOX + "?"));
        assertTrue(requests.toString(), requested("GET " + MAILBOX + "/messages/11 "));
        String stateRequest = requests.get(0);
        assertTrue(stateRequest, stateRequest.contains("stateHash=" + md5("{\"notification\":[]}")));

        // Newest first (11 by its delivery time); each message as the server described it, stored and read back.
        assertEquals(Long.valueOf(11), ids(messages).get(0));
        assertEquals(2, messages.size());
        InboxMessage m11 = byId(messages, 11);
        assertTrue(m11.getLocalDbId() > 0);
        assertEquals("Subject 11", m11.getSubjectLine());
        assertEquals("<b>Hi 11</b>", m11.getContentHtml());
        assertEquals("Play", m11.getCtaButtonText());
        assertEquals("app://lobby/11", m11.getCtaButtonUrl());
        assertEquals("#FF0000", m11.getCardBackgroundColour());
        assertEquals("#000000", m11.getCardForegroundColour());
        assertEquals("http://img/11.png", m11.getCardImageUrl());
        assertEquals("v", m11.getMetadata().getString("k"));
        assertEquals("p11", m11.getPhash());
        assertEquals(1900000000L * 1000, m11.getExpiry());
        assertFalse(m11.isReadStatus());
        InboxMessage m12 = byId(messages, 12);
        assertEquals("#FFFFFF", m12.getCardBackgroundColour());
        assertEquals("#00FF00", m12.getCardForegroundColour());
        assertEquals("", m12.getCardImageUrl());
        assertEquals(1700000100L * 1000, (long) m12.getCreatedAt());
        assertEquals(2, inbox.getUnreadCount());

        // Opening marks it read locally and on the server.
        inbox.openMessage(m11);
        assertTrue(m11.isReadStatus());
        assertEquals(1, inbox.getUnreadCount());
        awaitRequest("PUT " + MAILBOX + "/messages/11 {\"read\":true}");

        // A sync soon after the last one answers from the database without asking the server.
        requests.clear();
        assertEquals(ids(messages), ids(syncOk(inbox)));
        assertFalse(requests.toString(), requested("GET " + MAILBOX));

        // The delivery time the mailbox state gives overrides the message's own created time.
        assertEquals(1700000500L * 1000, (long) byId(inbox.getAll(), 11).getCreatedAt());
    }

    @Test
    public void laterSyncReconcilesLocalAndServerState() throws Exception {
        serveState("200", "{\"id\":11,\"read\":0},{\"id\":12,\"read\":0},{\"id\":13,\"read\":0},{\"id\":15,\"read\":0}");
        for (long id : new long[]{11, 12, 13, 14, 15}) {
            serveMessage(id, 1700000000L + id, "");
        }
        InboxUtility inbox = newInbox();
        List<InboxMessage> first = syncOk(inbox);
        assertEquals(4, first.size());

        inbox.openMessage(byId(first, 11));
        inbox.deleteMessageFromDB(byId(first, 12));
        assertEquals("[15, 13, 11]", ids(inbox.getAll()).toString());

        // Server: 11 still unread there, 12 still listed, 13 read elsewhere, 14 new, 15 gone.
        serveState("200", "{\"id\":11,\"read\":0},{\"id\":12,\"read\":0},{\"id\":13,\"read\":1},{\"id\":14,\"read\":0}");
        awaitRequest("PUT " + MAILBOX + "/messages/11 {\"read\":true}");
        awaitRequest("PUT " + MAILBOX + "/messages/12 {\"deleted\":true}");
        requests.clear();
        inbox = newInbox();
        List<InboxMessage> second = syncOk(inbox);

        assertEquals("[14, 13, 11]", ids(second).toString());
        assertTrue(byId(second, 11).isReadStatus());
        assertTrue(byId(second, 13).isReadStatus());
        assertFalse(byId(second, 14).isReadStatus());
        assertEquals(1, inbox.getUnreadCount());
        String sent = requests.toString();
        assertTrue(sent, requested("PUT " + MAILBOX + "/messages/11 {\"read\":true}"));
        assertTrue(sent, requested("PUT " + MAILBOX + "/messages/12 {\"deleted\":true}"));
        assertFalse(sent, requested("GET " + MAILBOX + "/messages/12"));
        assertTrue(sent, requested("GET " + MAILBOX + "/messages/14"));

        // 304: nothing changed on the server; the stored messages are returned.
        answers.put(MAILBOX, new String[]{"304", ""});
        assertEquals(ids(second), ids(syncOk(newInbox())));
    }

    @Test
    public void aFarFutureExpiryIsStoredAndReadBackWhole() throws Exception {
        serveState("200", "{\"id\":21,\"read\":0}");
        answers.put(MAILBOX + "/messages/21", new String[]{"200", message(21, 1700000000L, "").replace("1900000000", "4102444800")});

        assertEquals(4102444800L * 1000, byId(syncOk(newInbox()), 21).getExpiry());
    }

    @Test
    public void serverErrorsReachTheCallerAndDoNotBlockLaterSyncs() throws Exception {
        answers.put(MAILBOX, new String[]{"500", "down"});
        Object[] result = sync(newInbox());
        assertTrue(result[0] == FAILED);
        assertTrue(String.valueOf(result[1]), String.valueOf(result[1]).contains("500"));

        // A 200 whose body is not the mailbox JSON must also end the sync with an answer.
        answers.put(MAILBOX, new String[]{"200", "<html>maintenance</html>"});
        InboxUtility inbox = newInbox();
        Object[] broken = sync(inbox);
        assertNotNull(broken[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imagePreloadEndsWhenAnImageDoesNotDecode() throws Exception {
        serveState("200", "{\"id\":31,\"read\":0}");
        serveMessage(31, 1700000000L, ",\"card_url\":\"http://localhost:" + server.getAddress().getPort() + "/img/31.png\"");
        List<InboxMessage> messages = syncOk(newInbox());
        Options options = new Options();
        options.appKey = APP_KEY;
        options.notificationActivity = android.app.Activity.class;
        PribeLix.init(context, options);

        // The image answer ("{}") decodes to no bitmap (native graphics): the preload still ends at once.
        Class<?> task = Class.forName("com.pribelix.android.sdk.inbox.view.CardImageRetrieverPreLoad");
        java.lang.reflect.Constructor<?> create = task.getDeclaredConstructors()[0];
        java.lang.reflect.Method preload = task.getDeclaredMethod("doInBackground", InboxMessage[].class);
        create.setAccessible(true);
        preload.setAccessible(true);
        long start = System.currentTimeMillis();
        preload.invoke(create.newInstance((Object) null), (Object) messages.toArray(new InboxMessage[0]));
        long took = System.currentTimeMillis() - start;
        java.lang.reflect.Field sdk = PribeLix.class.getDeclaredField("instance");
        sdk.setAccessible(true);
        sdk.set(null, null);
        assertTrue(requests.toString(), requested("GET /img/31.png"));
        assertTrue("took " + took + " ms", took < 10000);
    }
}
