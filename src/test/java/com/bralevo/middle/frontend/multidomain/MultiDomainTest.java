package com.bralevo.middle.frontend.multidomain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.bralevo.middle.R;
import com.bralevo.middle.data.Repository;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Domain fail-over: the CDN resolver probes the stored domain list and the first reachable domain wins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MultiDomainTest {

    private HttpServer first;
    private HttpServer second;

    private static HttpServer serve() throws Exception {
        // Port 0 lets the OS pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/configs/layouts.json", exchange -> {
            // 200 with no body (-1 length) is all the probe gets; other paths are not served.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    @After
    public void stop() {
        if (first != null) first.stop(0);
        if (second != null) second.stop(0);
    }

    /** The app's context, with the config CDN address templated on the domain placeholder. */
    private static Context contextWithTemplatedCdn() {
        final Context app = RuntimeEnvironment.getApplication();
        final Resources base = app.getResources();
        final Resources res = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                // Only the CDN address is changed. The resolver puts each domain in place of the
                // placeholder to probe it.
                return id == R.string.configs_CDN ? "http://" + MultiDomainUtils.DOMAIN_PLACEHOLDER + "/configs"
                        : base.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return res;
            }
        };
    }

    @Test
    public void skipsUnreachableDomainAndKeepsListOrder() throws Exception {
        // Started and stopped at once, so its port is known and refuses connections.
        HttpServer dead = serve();
        int deadPort = dead.getAddress().getPort();
        dead.stop(0);
        first = serve();
        second = serve();
        String live1 = "127.0.0.1:" + first.getAddress().getPort();
        String live2 = "127.0.0.1:" + second.getAddress().getPort();

        Context context = contextWithTemplatedCdn();
        context.getSharedPreferences("multi_domain", Context.MODE_PRIVATE).edit()
                .putString("storedList", "127.0.0.1:" + deadPort + ";" + live1 + ";" + live2).commit();

        MultiDomainImpl multiDomain = new MultiDomainImpl(context, new Repository(), null);
        // Blocks until the probing has ended.
        multiDomain.initializeByCdn().await();

        assertTrue(multiDomain.enabled());
        // The dead domain is skipped and live1 wins over live2 by list order. The URL's own scheme
        // and query are kept.
        assertEquals("https://" + live1 + "/lobby?x=1",
                multiDomain.processUrl("https://" + MultiDomainUtils.DOMAIN_PLACEHOLDER + "/lobby?x=1"));
        // An encoded placeholder is replaced as well.
        assertEquals("https://" + live1 + "/a",
                multiDomain.processUrl("https://%5Bsuperdomain%5D/a"));
    }
}
