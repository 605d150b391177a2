/*
 * Resolves which version string to use for a game. A per-game entry matching both engine type and
 * game code takes precedence; otherwise the version listed for the engine type is used. Per-game
 * entries are filtered on each call, while the engine-type table is cached in a SparseArray the
 * first time it is needed.
 */
package com.bralevo.middle.model.config;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class GameVersionsConfig {

    @SerializedName("game_versions")
    public GameEngineVersion[] gameEngineVersions;

    @SerializedName("games_with_unique_version")
    @Nullable
    public GamesUniqueVersion[] gamesUniqueVersions;

    /**
     * Lazily built cache keyed by engine type. Once set, it is never rebuilt.
     */
    private SparseArray<String> gameEngineVersionArray;

    /**
     * Example: for gameId abc and type 2, a unique entry with engine 2, codes [ABC] and version
     * 1.5 gives 1.5. With no such entry, the engine table's value for 2 is returned, or null if
     * type 2 is absent.
     */
    public String getGameEngineVersion(String gameId, int gameType) {
        // look for exact game id config version
        String version = findVersionByGameId(gameId, gameType);
        // An empty per-game version counts as not found and falls through to the engine table.
        if (TextUtils.isEmpty(version)) {
            // if game id not found, look for engine type version
            if (gameEngineVersionArray == null) {
                // Needs gameEngineVersions to be non-null. If two entries share an engine type,
                // the later one wins.
                gameEngineVersionArray = new SparseArray<>(gameEngineVersions.length);
                for (GameEngineVersion engineVersion : gameEngineVersions) {
                    gameEngineVersionArray.put(engineVersion.engineType, engineVersion.version);
                }
            }
            version = gameEngineVersionArray.get(gameType);
        }
        return version;
    }

    private String findVersionByGameId(String gameId, int gameType) {
        // Null or empty ids skip the per-game search and return null.
        if (!TextUtils.isEmpty(gameId)) {
            List<GamesUniqueVersion> versions = findGamesUniqueVersions(gameType);
            for (GamesUniqueVersion versionItem : versions) {
                for (String gameCode : versionItem.gameCodes) {
                    if (gameId.equalsIgnoreCase(gameCode)) {
                        return versionItem.version;
                    }
                }
            }
        }
        return null;
    }

    private List<GamesUniqueVersion> findGamesUniqueVersions(int gameType) {
        List<GamesUniqueVersion> gamesUniqueVersions = new ArrayList<>();
        // A null per-game array yields an empty list, not null.
        if (this.gamesUniqueVersions != null) {
            for (GamesUniqueVersion versionItem : this.gamesUniqueVersions) {
                if (versionItem.engineType == gameType) {
                    gamesUniqueVersions.add(versionItem);
                }
            }
        }
        return gamesUniqueVersions;
    }

    public static class GameEngineVersion {

        @SerializedName("engine")
        public final int engineType;

        @SerializedName("version")
        public final String version;

        public GameEngineVersion(int engineType, String version) {
            this.engineType = engineType;
            this.version = version;
        }
    }

    public static class GamesUniqueVersion {

        @SerializedName("engine")
        public final int engineType;

        @SerializedName("version")
        private String version;

        @SerializedName("game_codes")
        private String[] gameCodes;

        public GamesUniqueVersion(int engineType, String version, String[] gameCodes) {
            this.version = version;
            this.gameCodes = gameCodes;
            this.engineType = engineType;
        }

        public int getEngineType() {
            return engineType;
        }

        public String getVersion() {
            return version;
        }

        public String[] getGameCodes() {
            return gameCodes;
        }
    }

}
