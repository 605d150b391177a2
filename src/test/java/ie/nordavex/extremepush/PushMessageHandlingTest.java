package ie.nordavex.extremepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import ie.nordavex.extremepush.api.model.Message;
import ie.nordavex.extremepush.google.GCMListenerService;
import ie.nordavex.extremepush.receivers.CoreBroadcastReceiver;
import ie.nordavex.extremepush.util.SharedPrefUtils;
import ie.nordavex.extremepush.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * XtremePush message handling: a push as GCM delivers it to GCMListenerService, turned into the
 * notification the user sees, and the notification's carousel, buttons and clearing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageHandlingTest {

    private Application app;
    private NotificationManager notifications;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        UrlUtils.currentIndexes.clear();
        UrlUtils.largeIcons.clear();

        // Images for carousels come from a local server.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img/", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(image);
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The push as GCM hands it to the app's listener service. */
    private void receive(String json) {
        Bundle data = new Bundle();
        data.putString("message", json);
        GCMListenerService service = Robolectric.setupService(GCMListenerService.class);
        service.onMessageReceived("sender", data);
    }

    /** Waits, running main-thread work, until notification id is posted. */
    private Notification awaitNotification(int id) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Notification n = shadowOf(notifications).getNotification(id);
            if (n != null) {
                return n;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static Message messageOf(PendingIntent pendingIntent) {
        return (Message) shadowOf(pendingIntent).getSavedIntent().getSerializableExtra(GCMListenerService.EXTRAS_PUSH_MESSAGE);
    }

    @Test
    public void pushInTheBackgroundBecomesANotification() throws Exception {
        receive("{\"id\":\"40\",\"title\":\"Bonus\",\"text\":\"Free spins\",\"sound\":\"coins.mp3\","
                + "\"data\":{\"priority\":\"1\"},\"actions\":[{\"id\":\"b1\",\"title\":\"Play\"}]}");

        Notification n = awaitNotification(40);
        assertNotNull("no notification posted under the message id", n);
        assertEquals("Bonus", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Free spins", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Priority 1 or more goes to the priority channel; the sound is the app's raw resource without extension.
        assertEquals("xp_priority_channel", n.getChannelId());
        assertEquals(Uri.parse("android.resource://" + app.getPackageName() + "/raw/coins"), n.sound);

        // A tap hands the message to the click handler; a button also names itself.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationOnClickHandlerService.class.getName(), tap.getComponent().getClassName());
        assertEquals("40", messageOf(n.contentIntent).id);
        assertEquals(1, n.actions.length);
        assertEquals("Play", String.valueOf(n.actions[0].title));
        assertEquals("b1", shadowOf(n.actions[0].actionIntent).getSavedIntent().getStringExtra(GCMListenerService.EXTRAS_PUSH_CLICKED));
        // Clearing it tells CoreBroadcastReceiver.
        Intent cleared = shadowOf(n.deleteIntent).getSavedIntent();
        assertEquals(UrlUtils.deleteIntentAction, cleared.getAction());
        assertEquals(CoreBroadcastReceiver.class.getName(), cleared.getComponent().getClassName());

        // Without a sound the default one plays; "silent" plays none.
        receive("{\"id\":\"42\",\"text\":\"Quiet\",\"sound\":\"silent\"}");
        Notification quiet = awaitNotification(42);
        assertNotNull(quiet);
        assertNull(quiet.sound);
        assertEquals(0, quiet.defaults & Notification.DEFAULT_SOUND);
        assertEquals("xp_default_channel", quiet.getChannelId());
        receive("{\"id\":\"43\",\"text\":\"Loud\"}");
        assertTrue((awaitNotification(43).defaults & Notification.DEFAULT_SOUND) != 0);

        // From Android 12 (targetSdk 31+) the platform refuses a PendingIntent that does not say
        // whether it is mutable, so the notification could not be built at all.
        if (app.getApplicationInfo().targetSdkVersion >= 31) {
            for (PendingIntent pi : new PendingIntent[]{n.contentIntent, n.deleteIntent, n.actions[0].actionIntent}) {
                assertTrue(shadowOf(pi).getSavedIntent().toString(),
                        (shadowOf(pi).getFlags() & (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_MUTABLE)) != 0);
            }
        }
    }

    @Test
    public void pushWithANonNumericPriorityIsStillShown() throws Exception {
        receive("{\"id\":\"44\",\"title\":\"Bonus\",\"text\":\"Free spins\",\"data\":{\"priority\":\"high\"}}");

        assertNotNull("no notification posted for an unparsable priority", awaitNotification(44));
    }

    @Test
    public void pushesWithoutTextOrWhileTheAppIsVisibleAreNotShown() throws Exception {
        receive("{\"id\":\"50\",\"data\":{\"k\":\"v\"}}");
        SharedPrefUtils.setActivityVisible(app, true);
        receive("{\"id\":\"51\",\"title\":\"Hello\",\"text\":\"while playing\"}");

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void carouselPreloadsItsImagesAndItsArrowsWrapAround() throws Exception {
        String images = "[{\"image\":\"" + base + "/img/0.png\",\"deeplink\":\"app://game/0\"},"
                + "{\"image\":\"" + base + "/img/1.png\",\"deeplink\":\"app://game/1\"},"
                + "{\"image\":\"" + base + "/img/2.png\",\"deeplink\":\"app://game/2\"}]";
        receive(new JSONObject().put("id", "60").put("title", "Games").put("text", "Pick one")
                .put("data", new JSONObject().put("carouselImages", images)).toString());

        Notification n = awaitNotification(60);
        assertNotNull("carousel notification not posted", n);
        assertNotNull(n.bigContentView);
        assertEquals("app://game/0", messageOf(n.contentIntent).deeplink);
        JSONObject stored = UrlUtils.readFileAsJson(app.getFilesDir().getPath() + UrlUtils.carouselImageFile);
        assertEquals(3, stored.getJSONObject("60").length());

        // The left arrow on the first image goes round to the last one and re-posts in place.
        Message shown = messageOf(n.contentIntent);
        Intent left = new Intent(app, NotificationOnClickHandlerService.class)
                .putExtra("carouselButton", "leftButton").putExtra(GCMListenerService.EXTRAS_PUSH_MESSAGE, shown);
        Robolectric.buildIntentService(NotificationOnClickHandlerService.class, left).create().get().onHandleIntent(left);
        Notification moved = awaitNotification(60);
        assertEquals("app://game/2", messageOf(moved.contentIntent).deeplink);
        assertEquals(Integer.valueOf(2), UrlUtils.currentIndexes.get("60"));
        assertEquals(1, shadowOf(notifications).size());

        // Clearing the notification drops its stored images and position.
        Intent cleared = shadowOf(moved.deleteIntent).getSavedIntent();
        new CoreBroadcastReceiver().onReceive(app, cleared);
        assertFalse(UrlUtils.readFileAsJson(app.getFilesDir().getPath() + UrlUtils.carouselImageFile).has("60"));
        assertFalse(UrlUtils.currentIndexes.containsKey("60"));
    }
}
