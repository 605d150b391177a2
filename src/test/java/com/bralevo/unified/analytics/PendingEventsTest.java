package com.bralevo.unified.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bralevo.unified.host.LobbyScreens.find;
import static com.bralevo.unified.host.LobbyScreens.mainScreen;
import static com.bralevo.unified.host.LobbyScreens.runUntil;
import static com.bralevo.unified.host.LobbyScreens.settle;
import static com.bralevo.unified.host.LobbyScreens.shown;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.bralevo.unified.MainActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.host.HostTestRunner;
import com.bralevo.unified.host.StandIns;
import com.bralevo.unified.login.nativelogin.LoginFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Analytics with the SDK config naming ElasticSearch (three events to a batch, its
 * base_url at a listener here) and Urban Airship (events sent right after the trackers start):
 * the start reaches the main screen; a category tap and a login are queued, the app going to the
 * background stores them and coming back posts them once, in order; three more taps post a batch.
 */
@RunWith(HostTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PendingEventsTest {

    @ClassRule
    public static final StandIns hosts = new StandIns("analytics");

    private static HttpServer listener;
    /** The messages of each batch posted to the ElasticSearch base_url, in order. */
    private static final List<List<String>> batches = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startServers() throws Exception {
        listener = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9200), 0);
        listener.createContext("/lobby-events", exchange -> {
            List<String> messages = new ArrayList<>();
            for (JsonElement entry : JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8)).getAsJsonArray()) {
                messages.add(entry.getAsJsonObject().get("message").getAsString());
            }
            batches.add(messages);
            exchange.sendResponseHeaders(201, -1);
            exchange.close();
        });
        listener.start();
    }

    @AfterClass
    public static void stopServers() {
        listener.stop(0);
    }

    @Test
    public void eventsQueuedAreStoredInTheBackgroundAndPostedOnReturn() throws Exception {
        ActivityController<MainActivity> controller = mainScreen();
        MainActivity main = controller.get();

        openCategory(main);
        main.findViewById(R.id.header_login_textview).performClick();
        settle();
        LoginFragment login = shown(main, LoginFragment.class);
        View form = login.getView();
        ((EditText) form.findViewById(R.id.username_field)).setText("penguin");
        ((EditText) form.findViewById(R.id.password_field)).setText("icefloe88");
        form.findViewById(R.id.login_btn).performClick();
        runUntil("the login screen stayed", () -> !login.isAdded());
        settle();
        assertTrue("posted before the threshold: " + batches, batches.isEmpty());

        File stored = new File(main.getFilesDir(), "elastic_search_events.json");
        controller.pause().stop();
        runUntil("the queued events were not stored in the background", stored::exists);
        assertTrue("posted in the background: " + batches, batches.isEmpty());

        controller.restart().resume();
        runUntil("nothing posted on return", () -> !batches.isEmpty());
        assertEquals("[[category_open Table games, on_sign_in penguin]]", batches.toString());
        assertTrue("the stored events were kept", !stored.exists());

        for (int i = 0; i < 3; i++) {
            openCategory(main);
        }
        runUntil("no batch posted at the threshold", () -> batches.size() == 2);
        assertEquals("[category_open Table games, category_open Table games, category_open Table games]",
                batches.get(1).toString());
    }

    /** Taps the Table games badge on the main screen, then goes back to it. */
    private static void openCategory(MainActivity main) {
        ((View) find(main.findViewById(R.id.games_list), "Table games").getParent()).performClick();
        settle();
        main.onBackPressed();
        settle();
    }
}
