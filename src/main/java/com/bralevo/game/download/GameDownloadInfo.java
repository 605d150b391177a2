/*
 * Describes one game build identified by id and engine. The URL-to-file map, the dependency infos
 * and the flags are held in memory, while state, progress, size, version and installation date are
 * persisted in a shared preferences file under keys built from id and engine. The setters that
 * shape the download (files, dependencies, zip support) throw unless the provider's filler has
 * switched on the inside-filler flag, so an info can be populated only during that fill step. The
 * reported state combines the stored value with the dependencies: an Installed game whose
 * dependency tree is not fully Installed reads as Installing.
 */
package com.bralevo.game.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.unified.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameDownloadInfo {

    private final Context context;
    /**
     * Shared by every instance and opened once from the first context passed in; later contexts
     * are not used to reopen it.
     */
    private static SharedPreferences preferences;
    private final String id;
    private final int engine;
    private final List<GameDownloadInfo> dependencies = new ArrayList<>();
    /**
     * Keyed by URL, so putting the same URL twice keeps only the last destination file.
     */
    private final Map<String, File> downloadFiles = new HashMap<>();
    private boolean insideFiller;
    private boolean zipSupport;
    private boolean notRequiredFilesCanBeSkipped;

    GameDownloadInfo(Context context, String id, int engine) {
        this.context = context;
        this.id = id;
        this.engine = engine;
    }

    @Override
    public String toString() {
        return "GameDownloadInfo{" +
                "context=" + context +
                ", id='" + id + '\'' +
                ", state='" + getState() + '\'' +
                ", engine=" + engine +
                ", dependencies=" + dependencies +
                ", downloadFiles=" + downloadFiles +
                ", insideFiller=" + insideFiller +
                ", zipSupport=" + zipSupport +
                ", notRequiredFilesCanBeSkipped=" + notRequiredFilesCanBeSkipped +
                '}';
    }

    public void setZipSupport(boolean zipSupport) {
        checkFillerState();
        this.zipSupport = zipSupport;
    }

    public void setNotRequiredFilesCanBeSkipped(boolean notRequiredFilesCanBeSkipped) {
        this.notRequiredFilesCanBeSkipped = notRequiredFilesCanBeSkipped;
    }

    public boolean isNotRequiredFilesCanBeSkipped() {
        return notRequiredFilesCanBeSkipped;
    }

    public void putFile(String url, File destinationFile) {
        checkFillerState();
        downloadFiles.put(url, destinationFile);
    }

    public void addDependency(GameDownloadInfo gameDownloadInfo) {
        checkFillerState();
        dependencies.add(gameDownloadInfo);
    }

    public void setState(GameState state) {
        Logger.d("UPDATE\u00a0TAG", "[setState] gameId" + id + ", state - " + state);
        // commit() writes to disk before returning, unlike the apply() calls used for progress,
        // size and installation date.
        getPreferences(context).edit().putString(getKey(), state.toString()).commit();
    }

    public void setInstallationDate(long time) {
        getPreferences(context).edit().putLong(getInstallationDateKey(), time).apply();
    }

    public void setProgress(int progress) {
        // Progress is stored under the state key plus "_progress"; for example, id "chess" with
        // engine 2 gives "chess_2_progress".
        getPreferences(context).edit().putInt(getKey() + "_progress", progress).apply();
    }

    public int getProgress() {
        return getPreferences(context).getInt(getKey() + "_progress", 0);
    }

    public void setTotalSize(long totalSize) {
        getPreferences(context).edit().putLong(getKey() + "_size", totalSize).apply();
    }

    public long getTotalSize() {
        return getPreferences(context).getLong(getKey() + "_size", 0L);
    }

    public void setGameVersion(String version) {
        getPreferences(context).edit().putString(getKey() + "_game_version", version).commit();
    }

    public String getGameVersion() {
        return getPreferences(context).getString(getKey() + "_game_version", null);
    }

    public int getEngine() {
        return engine;
    }

    public GameState getState() {
        // With nothing stored, the default Non is used. A stored string that is not a GameState
        // constant name makes valueOf throw IllegalArgumentException.
        GameState state = GameState.valueOf(getPreferences(context).getString(getKey(), GameState.Non.toString()));
        if (state == GameState.Installed) {
            GameState dependenciesState = getDependenciesState();
            if (dependenciesState != GameState.Installed) {
                state = GameState.Installing;
            } else {
                state = GameState.Installed;
            }
        }
        return state;
    }

    public List<GameDownloadInfo> getDependencies() {
        // Returns the live list, so changes made through it do not pass the filler check.
        return dependencies;
    }

    public Map<String, File> getDownloadFiles() {
        return downloadFiles;
    }

    public void setDownloadFiles(Map<String, File> downloadFiles) {
        checkFillerState();
        // Clears before copying, so the map ends up equal to the argument rather than merged with
        // earlier entries.
        this.downloadFiles.clear();
        this.downloadFiles.putAll(downloadFiles);
    }

    public String getId() {
        return id;
    }

    public GameState getDependenciesState() {
        // Depth-first search that returns the first non-Installed state found, checking each
        // dependency's own state before its dependencies. An empty list yields Installed.
        for (GameDownloadInfo dependency : dependencies) {
            GameState dependencyState = dependency.getState();
            if (dependencyState != GameState.Installed) {
                return dependencyState;
            }
            dependencyState = dependency.getDependenciesState();
            if (dependencyState != GameState.Installed) {
                return dependencyState;
            }
        }
        return GameState.Installed;
    }

    public boolean zipSupport() {
        return zipSupport;
    }

    void setInsideFiller(boolean insideFiller) {
        this.insideFiller = insideFiller;
    }

    /**
     * Throws IllegalStateException outside DownloadInfoFiller.fill, which sets the flag before
     * fillImpl and clears it afterwards.
     */
    private void checkFillerState() {
        if (!insideFiller) {
            throw new IllegalStateException("GameDownloadInfo can be filled with data only inside of " +
                    "GameDownloadInfoProvider.DownloadInfoFiller subclass");
        }
    }

    private String getKey() {
        // For example, id "chess" with engine 2 gives "chess_2", so the same id under another
        // engine keeps separate stored values.
        return id + "_" + engine;
    }

    private String getInstallationDateKey() {
        // No separator is added, so "chess_2" becomes "chess_2installationDate".
        return getKey() + "installationDate";
    }

    private static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("GameStatePrefs", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public long getInstallationDate() {
        // -1 means no installation date has been stored.
        return getPreferences(context).getLong(getInstallationDateKey(), -1);
    }
}
