/*
 * Holds one process-wide platform object that ties a lobby, a launcher and on-device game module
 * storage together. init must run first: it builds the single instance around a wrapped lobby,
 * creates the games facade and registers the "gamelistmodule" module, and any later init call does
 * nothing. get and startGame end the process if init has not run. The per-game file methods look
 * up the game's ModuleResource through ModulesProvider and pass it the lobby's assets server URL
 * and languages. The other methods copy bundled games, list downloaded modules or clear the
 * modules directory.
 */
package com.bralevo.gameplatform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bralevo.gameplatform.dynamicload.AssetsModel;
import com.bralevo.gameplatform.dynamicload.GameFacadeImpl;
import com.bralevo.gameplatform.dynamicload.GamesFacade;
import com.bralevo.gameplatform.dynamicload.ModuleResource;
import com.bralevo.gameplatform.dynamicload.ModulesProvider;
import com.bralevo.unified.commons.GamesLobbyInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import rx.Single;
import rx.schedulers.Schedulers;

public class NCGamePlatform {

    public static void init(Context context, final GamesLobbyInterface lobby, final ILauncher launcher) {
        if (!inited) {
            // The raw lobby is wrapped in GamesLobbyInterfaceWrapper, and that wrapper is what
            // getLobby later hands out as a Lobby.
            NCGamePlatform.instance = new NCGamePlatform(context, launcher, new GamesLobbyInterfaceWrapper(lobby));
            inited = true;
            GameFacadeImpl.getInstance(context); // creates the facade singleton
            ModuleResource resource = new ModuleResource("gamelistmodule", context);
            ModulesProvider.addModule("gamelistmodule", resource);
        }
    }

    public static NCGamePlatform get() {
        checkInit();
        return NCGamePlatform.instance;
    }

    private static NCGamePlatform instance;
    private static transient boolean inited = false;
    private ILauncher launcher;
    private final Context context;
    private final Lobby lobby;
    private GamePreferences gamePreferences;
    /**
     * A counter rather than a flag: each setGameRunning(true) adds one and each false subtracts
     * one. Two overlapping starts and one end leave 2 - 1 = 1, which still reads as running.
     */
    private int isGameRunning;
    public final static String TEMP_DIR = "tempdir";

    private NCGamePlatform(Context context, ILauncher launcher, Lobby lobby) {
        this.context = context;
        this.launcher = launcher;
        this.lobby = lobby;
        gamePreferences = new GamePreferences(context);
        isGameRunning = 0;
    }

    /**
     * Ends the whole process with exit status 0 instead of throwing when init has not been called.
     */
    private static void checkInit() {
        if (!inited) {
            System.exit(0);
        }
    }

    public static boolean isInited() {
        return inited;
    }

    public void startGame(Activity activity, Bundle args, String gameId, String gameName) {
        checkInit();
        launcher.startGame(activity, args, gameId, gameName, true);
    }

    public Lobby getLobby() {
        return lobby;
    }

    public GamePreferences getGamePreferences() {
        return gamePreferences;
    }

    public boolean isGameRunning() {
        return isGameRunning > 0;
    }

    public void setGameRunning(boolean isGameRunning) {
        if (isGameRunning) {
            this.isGameRunning += 1;
        } else {
            this.isGameRunning -= 1;
        }
    }

    public Map<String, File> createDownloadFilesMap(String gameId) {
        // Builds the full download map from the game's assets server URL and the current and
        // default languages; the update methods below use the same module lookup.
        return getModule(gameId).getDownloadFilesMap(lobby.getAssetsServerUrl(gameId), lobby.getLanguage(true), lobby.getDefaultLanguage(true), true, null);
    }

    public Map<String, File> createCheckingUpdateFilesMap(String gameId) {
        return getModule(gameId).getCheckingUpdateFilesMap(lobby.getAssetsServerUrl(gameId));
    }

    /**
     * An IOException raised by the module while building the map reaches the caller unchanged.
     */
    public Map<String, File> createUpdateFilesMap(String gameId, List<String> missedFiles) throws IOException {
        return getModule(gameId).getUpdateFilesMap(lobby.getAssetsServerUrl(gameId), lobby.getLanguage(true), lobby.getDefaultLanguage(true), missedFiles);
    }

    public Map<String, File> prepareForUpdate(String gameId, List<String> missedFiles) throws IOException {
        return getModule(gameId).prepareForUpdate(lobby.getAssetsServerUrl(gameId), lobby.getLanguage(true), lobby.getDefaultLanguage(true), missedFiles);
    }

    public AssetsModel loadAssetsModel(String gameId) throws FileNotFoundException {
        return getModule(gameId).loadAssetsModel();
    }

    public void onUpdateFilesDownloaded(String gameId) {
        getModule(gameId).onUpdateFilesDownloaded();
    }

    public File getGameDestinationDirectory(String gameId) {
        return getModule(gameId).getResourcesDir();
    }

    /**
     * Each call queries ModulesProvider again with the context and id; nothing is cached in this
     * class.
     */
    private ModuleResource getModule(String gameId) {
        return ModulesProvider.getModuleById(context, gameId);
    }

    public GamesFacade getGamesFacade() {
        return GameFacadeImpl.getInstance(context);
    }

    public Map<String, List<File>> copyGamesFromAssets() {
        return ModulesProvider.copyGamesFromAssets(context, lobby.getLanguage(true), lobby.getDefaultLanguage(true));
    }

    public boolean hasNotCopiedGames() {
        return !ModulesProvider.gamesCopied(context);
    }

    public boolean hasGamesFromPreviousBuilds() {
        File modulesDir =  ModuleResource.getModulesDir(context);
        // File.list() returns null when the path cannot be listed as a directory, so the null test
        // guards the length check; an existing but empty directory counts as no earlier games.
        return modulesDir.exists() && modulesDir.list() != null && modulesDir.list().length>0;
    }

    /**
     * Names are captured before deletion so the caller learns which modules were removed; every
     * entry is deleted recursively while the modules directory itself stays.
     */
    public List<String> removeGamesFromPreviousBuilds() {
        File modulesDir = ModuleResource.getModulesDir(context);
        List<String> gameModules = Arrays.asList(modulesDir.list());
        for (File module : modulesDir.listFiles()){
            remove(module);
        }
        return gameModules;
    }

    /**
     * The directory is listed lazily on subscription, on the io scheduler, and yields the entry
     * names of the modules directory.
     */
    public Single<List<String>> getDownloadedGames() {
        return Single.fromCallable(() -> Arrays.asList(ModuleResource.getModulesDir(context).list()))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Depth-first: children go before their directory because File.delete does not remove a
     * directory that still has entries.
     */
    private static void remove(File f) {
        if (f.isFile()) {
            f.delete();
        } else {
            File[] files = f.listFiles();
            if (files != null && files.length > 0) {
                for (File childFile : files) {
                    remove(childFile);
                }
            }
            f.delete();
        }
    }
}
