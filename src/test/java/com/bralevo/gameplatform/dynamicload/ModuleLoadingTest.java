package com.bralevo.gameplatform.dynamicload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Downloaded game modules: which files a game needs from the assets server, which an update
 * re-downloads, and loading a downloaded module with the modules it requires.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModuleLoadingTest {

    /**
     * This base URL only builds the expected names; nothing is fetched from it.
     */
    private static final String SERVER = "https://assets.example/games";

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ModuleResource.init(app);
        // The provider caches modules statically, so a module left from an earlier test would
        // carry its state into this one.
        ModulesProvider.modules.clear();
    }

    private static void write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A zip holding an empty classes.dex is enough to count as downloaded, though not to load.
     */
    private static void writeJar(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.closeEntry();
        }
    }

    /** URL to local file name, sorted. */
    private static Map<String, String> names(Map<String, File> files, File dir) {
        // This also checks that every file goes into the module's own directory.
        Map<String, String> names = new TreeMap<>();
        for (Map.Entry<String, File> e : files.entrySet()) {
            assertEquals(dir, e.getValue().getParentFile());
            names.put(e.getKey(), e.getValue().getName());
        }
        return names;
    }

    @Test
    public void aGameDownloadsItsListingGeneralAndLanguageArchives() {
        ModuleResource game = ModulesProvider.getModuleById(app, "slots");
        // Each module gets its own subdirectory, named after the module id, under the modules dir.
        File dir = new File(app.getDir(ModuleResource.MODULES_DIR, 0), "slots");

        // The player's language, the operator's default and English as the fallback.
        assertEquals("{" + SERVER + "/slots/slots_assets.json=slots_assets.json, "
                        + SERVER + "/slots/slots_de.zip=slots_de.zip, "
                        + SERVER + "/slots/slots_en.zip=slots_en.zip, "
                        + SERVER + "/slots/slots_fr.zip=slots_fr.zip, "
                        + SERVER + "/slots/slots_general.zip=slots_general.zip}",
                names(game.getDownloadFilesMap(SERVER, "de", "fr", true, null), dir).toString());
        // With the flag false the listing is left out, and when language and default are both
        // English, only one language archive is requested.
        assertEquals("{" + SERVER + "/slots/slots_en.zip=slots_en.zip, "
                        + SERVER + "/slots/slots_general.zip=slots_general.zip}",
                names(game.getDownloadFilesMap(SERVER, "en", "en", false, null), dir).toString());
        // getModuleById returns the cached instance rather than a new one.
        assertTrue(ModulesProvider.getModuleById(app, "slots") == game);
    }

    @Test
    public void anUpdateDownloadsOnlyChangedOrMissingFiles() throws Exception {
        ModuleResource game = ModulesProvider.getModuleById(app, "slots");
        File dir = game.getResourcesDir();
        // The checked listing goes to a separate file, so the installed listing stays intact until
        // the update has finished.
        assertEquals("{" + SERVER + "/slots/slots_assets.json=slots_assets_updated.json}",
                names(game.getCheckingUpdateFilesMap(SERVER), dir).toString());
        write(new File(dir, "slots_assets.json"), "{\"module\":\"slots\",\"files\":["
                + "{\"location\":\"slots/slots_general.zip\",\"md5\":\"g1\"},"
                + "{\"location\":\"slots/slots_en.zip\",\"md5\":\"e1\"}]}");
        write(new File(dir, "slots_assets_updated.json"), "{\"module\":\"slots\",\"files\":["
                + "{\"location\":\"slots/slots_general.zip\",\"md5\":\"g2\"},"
                + "{\"location\":\"slots/slots_en.zip\",\"md5\":\"e1\"},"
                + "{\"location\":\"slots/slots_de.zip\",\"md5\":\"d1\"}]}");

        // General changed, English unchanged and installed, German new.
        Map<String, File> update = game.prepareForUpdate(SERVER, "de", "en",
                Arrays.asList("slots_general.zip", "slots_en.zip"));
        // General's md5 changed from g1 to g2 and German is new. English keeps md5 e1 and is
        // already installed, so it is skipped.
        assertEquals("{" + SERVER + "/slots/slots_de.zip=slots_de.zip, "
                        + SERVER + "/slots/slots_general.zip=slots_general.zip}",
                names(update, dir).toString());

        // Once downloaded, the new listing becomes the installed one.
        game.onUpdateFilesDownloaded();
        // The updated listing takes the installed one's place: no separate file remains, and the
        // listing now names three files.
        assertFalse(new File(dir, "slots_assets_updated.json").exists());
        AssetsModel installed = game.loadAssetsModel();
        assertEquals(3, installed.fileList.size());
        assertTrue(installed.hasFile("slots_de.zip"));
    }

    @Test
    public void aDownloadedModuleFirstLoadsTheModulesItRequires() throws Exception {
        // Not downloaded yet: nothing to load.
        ModulesProvider.loadModule("slots", app);
        // With no dex file, loadModule loads nothing and does not throw.
        assertFalse(ModulesProvider.getModuleById(app, "slots").isLoaded());

        ModuleResource slots = ModulesProvider.getModuleById(app, "slots");
        writeJar(slots.getModuleDexFile());
        // The jar and the media file are listed with their sizes, and "common" is required before
        // this module.
        write(slots.getModuleJSON(), "{\"module\":\"slots\",\"files\":[{\"location\":\"slots.jar\",\"size\":10},"
                + "{\"location\":\"media/logo.png\",\"size\":3}],\"required\":[\"common\"]}");
        // The module's jar counts as required, the media file as optional.
        assertFalse(slots.getModel().getFiles().get(0).isOptional());
        assertTrue(slots.getModel().getFiles().get(1).isOptional());
        // The required module is downloaded but its descriptor is unreadable: it refuses to
        // load, before anything of the game itself is loaded. (Dex loading itself needs a device.)
        ModuleResource common = ModulesProvider.getModuleById(app, "common");
        writeJar(common.getModuleDexFile());
        // The descriptor is deliberately truncated JSON.
        write(common.getModuleJSON(), "{\"module\":");
        try {
            ModulesProvider.loadModule("slots", app);
            fail("a module loaded with a broken requirement");
        } catch (RuntimeException e) {
            // The message names the broken required module, not the game being loaded.
            assertEquals("Module is broken: common", e.getMessage());
        }
        assertFalse(common.isLoaded());
        assertFalse(slots.isLoaded());
    }
}
