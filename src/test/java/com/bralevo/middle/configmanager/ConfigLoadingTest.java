package com.bralevo.middle.configmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.bralevo.middle.cookie.CookiesImpl;
import com.bralevo.middle.data.Repository;
import com.bralevo.middle.data.games.GamesRepositoryImpl;
import com.bralevo.middle.frontend.multidomain.MultiDomainImpl;
import com.bralevo.middle.language.LanguageManagerIml;
import com.bralevo.middle.layouts.LayoutsImpl;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.settings.SettingsImpl;
import com.bralevo.unified.host.ConfigServer;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The config files' load (ConfigManager.loadConfigs over the loader chain that MiddleLayer builds:
 * online loader with its cache check, the disk cache behind it) against the stand-in config CDN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfigLoadingTest {

    /**
     * Every Loader uses this one cache name, so a Loader made later in the same test reads what an
     * earlier one wrote.
     */
    private static final String CACHE_NAME = "configs";

    private final Context context = RuntimeEnvironment.getApplication();
    private ConfigServer cdn;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopCdn() {
        if (cdn != null) cdn.stop();
    }

    /** MiddleLayer's loader chain over the disk cache; files fetched online are noted for the cache. */
    private final class Loader {
        final FileCache cache = new FileCacheImpl(context, CACHE_NAME);
        final FilesLoaderCachingInterceptor interceptor = new FilesLoaderCachingInterceptor();
        final FilesLoader files;

        Loader() {
            Repository repository = new Repository();
            // Online first, with the disk cache as fallback behind it.
            OnlineFilesLoaderImpl online = new OnlineFilesLoaderImpl(cache,
                    new CookiesImpl(context, repository, new SettingsImpl(context, repository)), new OkHttpClient());
            // The interceptor only records fetched files; nothing reaches disk until writeCache.
            online.addInterceptor(interceptor);
            files = new FileLoaderImpl(online, new CacheFilesLoaderImpl(cache));
        }

        /** As MiddleLayer does after each load. */
        void writeCache() {
            // Blocks until the write ends, so the next Loader finds the files on disk.
            interceptor.writeToCache(cache).toBlocking().last();
            interceptor.reset();
        }
    }

    /** Loads every config into {@code repository} with the app's collaborators; the load's error, or null. */
    private Throwable load(FilesLoader files, Repository repository) {
        // New collaborators for each load, all on the given repository.
        SettingsImpl settings = new SettingsImpl(context, repository);
        MultiDomainImpl multiDomain = new MultiDomainImpl(context, repository, null);
        LayoutsImpl layouts = new LayoutsImpl(settings, repository);
        ConfigManager configManager = new ConfigManager(repository,
                new GamesRepositoryImpl(repository, layouts, null, multiDomain), layouts,
                new LanguageManagerIml(settings), multiDomain, context);
        // Yields the load's error, or null on success; it fails if the load takes longer than 60
        // s.
        return configManager.loadConfigs(context, files).get(60, TimeUnit.SECONDS);
    }

    private List<String> requestsFor(String path) {
        List<String> lines = new ArrayList<>();
        for (String line : cdn.requested()) {
            // Request lines read "METHOD path STATUS". The surrounding spaces keep one path from
            // matching a longer one that starts with it.
            if (line.contains(" " + path + " ")) lines.add(line);
        }
        return lines;
    }

    @Test
    public void diskCacheServesUnchangedFilesAndTheWholeLoadWhenTheCdnIsDown() throws Exception {
        // CDN unreachable, nothing cached yet: the load fails as not cached (the app's "no internet").
        Throwable error = load(new Loader().files, new Repository());
        assertTrue(String.valueOf(error), error instanceof FileCache.NoCachedFileException);

        cdn = new ConfigServer().start();
        Loader loader = new Loader();
        Repository first = new Repository();
        assertNull(load(loader.files, first));
        // Written before any new Loader is made, so the later and the offline loads can use the
        // cache.
        loader.writeCache();
        // Style links ("$name") are resolved against the basic styles, which load before the lobby configs.
        String background = JsonParser.parseString(new String(Files.readAllBytes(
                new File(ConfigServer.testResources("cdn"), "configs/Basic_Styles.json").toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("style:attributes").get("color_background").getAsString();
        String common = first.getRawConfigJsonMapping().get(LobbyCommonStyles.class);
        assertTrue(common, common.contains("\"color:background\":\"" + background + "\"") && !common.contains("$color_background"));
        // One GET on the first load.
        assertEquals(1, requestsFor("/configs/Lobby_Layout.json").size());

        // Next start: the server's copy is no newer than the cached one, so it is only asked for its date.
        Repository second = new Repository();
        assertNull(load(new Loader().files, second));
        List<String> layoutRequests = requestsFor("/configs/Lobby_Layout.json");
        assertEquals(2, layoutRequests.size());
        // The second request is the date check only.
        assertTrue(layoutRequests.toString(), layoutRequests.get(1).startsWith("HEAD "));
        assertNotNull(second.getStyles());

        // CDN unreachable: every file the load needs comes from the disk cache.
        cdn.stop();
        // Nulled so that stopCdn does not stop the server again.
        cdn = null;
        Repository offline = new Repository();
        assertNull(load(new Loader().files, offline));
        assertNotNull(offline.getStyles());
        assertNotNull(offline.getCommonStyles());
        assertNotNull(offline.getContent());
        assertEquals("127.0.0.1", offline.getLicenseeEnvironmentConfig().getAddress());
    }

    @Test
    public void androidEntryOfTheCdnIndexNamesTheConfigsCdn() throws Exception {
        // The android entry moves the configs base to /configs-android.
        cdn = new ConfigServer(ConfigServer.testResources("cdn"), ConfigServer.testResources("middle/android-cdn")).start();
        assertNull(load(new Loader().files, new Repository()));
        assertEquals("http://127.0.0.1:8080/configs-android", ConfigManager.Utils.getConfigCDN());
        assertEquals(1, requestsFor("/configs-android/layouts.json").size());
    }

    @Test
    public void fileGoneFromTheCdnIsNotTakenFromTheCache() throws Exception {
        // Placed under configs/ of the server root, so it is served at /configs/Feature.json.
        File file = new File(folder.newFolder("configs"), "Feature.json");
        Files.write(file.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        cdn = new ConfigServer(folder.getRoot()).start();
        String url = "http://127.0.0.1:" + ConfigServer.PORT + "/configs/Feature.json";
        Loader loader = new Loader();
        assertEquals("{}", loader.files.loadFileSingle(url).toBlocking().value());
        loader.writeCache();

        // Removed on the server only; the cached copy stays.
        assertTrue(file.delete());
        try {
            new Loader().files.loadFileSingle(url).toBlocking().value();
            fail("a file the CDN no longer has must not be served from the cache");
        } catch (RuntimeException e) {
            assertTrue(String.valueOf(e), causes(e, FileNotFoundException.class));
        }
        // Asked once each time: a missing file is not retried.
        assertEquals(Arrays.asList("GET /configs/Feature.json 200", "HEAD /configs/Feature.json 404"),
                requestsFor("/configs/Feature.json"));
    }

    @Test
    public void malformedRequiredFileFailsTheLoadWithItsParseError() throws Exception {
        cdn = new ConfigServer(ConfigServer.testResources("cdn"), ConfigServer.testResources("middle/malformed-layout")).start();
        Throwable error = load(new Loader().files, new Repository());
        assertTrue(String.valueOf(error), causes(error, JsonParseException.class));
        // The file itself was served with 200; the failure comes from parsing it, not from
        // fetching it.
        assertTrue(cdn.requested().toString(), requestsFor("/configs/Lobby_Layout.json").get(0).endsWith(" 200"));
    }

    @Test
    public void malformedOptionalFileIsLeftOut() throws Exception {
        cdn = new ConfigServer(ConfigServer.testResources("cdn"), ConfigServer.testResources("middle/malformed-urls")).start();
        Repository repository = new Repository();
        assertNull(load(new Loader().files, repository));
        // The broken optional config stays null while the rest of the load succeeds.
        assertNull(repository.getUrlsConfig());
        assertNotNull(repository.getStyles());
    }

    /**
     * Walks the getCause chain from error itself; a null error gives false.
     */
    private static boolean causes(Throwable error, Class<? extends Throwable> type) {
        for (Throwable t = error; t != null; t = t.getCause()) {
            if (type.isInstance(t)) return true;
        }
        return false;
    }
}
