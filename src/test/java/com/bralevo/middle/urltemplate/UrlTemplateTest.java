package com.bralevo.middle.urltemplate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.host.AndroidKeyStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

/** URL templates: placeholders in path and query are filled by the tag handler, the rest is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UrlTemplateTest {

    /** The lobby screens are not part of URL processing: every call answers nothing. */
    @SuppressWarnings("unchecked")
    private static <T> T absent(Class<T> type) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (p, m, a) -> m.getReturnType().isInterface() ? absent(m.getReturnType())
                        : m.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    /** The URL as the app's template makes it from a fresh middle layer. */
    private static String processed(String url, Map<String, String> params) throws Exception {
        AndroidKeyStoreProvider.install();
        com.bralevo.unified.host.HostTestRunner.bindServicesAsTheSystemDoes();
        Application app = RuntimeEnvironment.getApplication();
        MiddleLayer middleLayer = MiddleLayer.create(app, absent(com.bralevo.middle.Lobby.class));
        UrlTemplateImpl template = new UrlTemplateImpl(app, middleLayer);

        final String[] result = new String[1];
        template.processUrl("someUrl", url, params)
                .subscribe(u -> result[0] = u, e -> result[0] = "error: " + e);
        // The result is delivered on the main thread: run its looper until it comes.
        long deadline = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return result[0];
    }

    @Test
    public void fillsPathAndQueryPlaceholdersAndKeepsPlainValues() throws Exception {
        String url = processed(
                "https://host.example/{deviceModel}/games/[gameCode]?gametype=[GAMETYPE]&htcmd=x&model=%7BdeviceModel%7D",
                Collections.singletonMap("game_code", "slot7"));

        assertEquals("https://host.example/Android/games/slot7?gametype=slot7&htcmd=x&model=Android", url);
    }

    /** A link whose query holds an encoded return URL opens with that value kept whole, not split. */
    @Test
    public void keepsEncodedQueryValuesEncoded() throws Exception {
        String link = "https://host.example/login?next=https%3A%2F%2Fhost.example%2Fcashier%3Fa%3D1%26b%3D2";
        assertEquals(link, processed(link, Collections.<String, String>emptyMap()));
    }

    /** A missing URL comes back missing, as a link that is no web address comes back as it is. */
    @Test
    public void missingUrlComesBackMissing() {
        UrlTemplateImpl template = new UrlTemplateImpl(RuntimeEnvironment.getApplication(), null);
        assertNull(template.processUrl("someUrl", null, Collections.<String, String>emptyMap()).toBlocking().value());
    }
}
