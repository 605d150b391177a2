/*
 * Describes a game lock screen. Gson fills the enabled flag, the password and the path to a
 * blocked-games file, while the blocked list itself is loaded separately through setBlockedGames
 * and then queried by isGameLocked.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GameLockScreen {

    @SerializedName("enabled")
    private boolean enabled;

    /**
     * Path to the config file with the list of blocked games.
     */
    @SerializedName("pathToBlockedGamesConfigFile")
    private String pathToConfig;

    @SerializedName("password")
    private String password;

    private transient final List<String> blockedGames = new ArrayList<>();

    /**
     * Replaces the list rather than appending to it. A null value or a null games list throws
     * NullPointerException.
     */
    public void setBlockedGames(BlockedGames value) {
        blockedGames.clear();
        blockedGames.addAll(value.games);
    }

    public List<String> getBlockedGames() {
        return blockedGames;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPathToConfig() {
        return pathToConfig;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Exact, case-sensitive match against the loaded ids, and false for every id until
     * setBlockedGames runs.
     */
    public boolean isGameLocked(String gameId) {
        return blockedGames.contains(gameId);
    }

    public static class BlockedGames {
        @SerializedName("blockedGames")
        private List<String> games;
    }
}
