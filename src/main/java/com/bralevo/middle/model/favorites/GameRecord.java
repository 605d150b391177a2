/*
 * Realm-stored record for each game, keyed by game id. It holds a favorite flag, a last-played
 * value, a bets-per-line string and a favorites-change value. Every public accessor and
 * constructor goes through the realmGet$/realmSet$ methods, so a Realm proxy that overrides them
 * handles the storage.
 */
package com.bralevo.middle.model.favorites;

import io.realm.GameRecordRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GameRecord extends RealmObject implements GameRecordRealmProxyInterface {

    /**
     * No-argument constructor required by Realm; every field keeps its default (null id and
     * strings, false, zero).
     */
    public GameRecord() {
    }

    /**
     * Leaves lastPlayedDate, betsPerLine and favoritesChangeDate at 0, null and 0.
     */
    public GameRecord(String gameId, boolean isFavorite) {
        realmSet$gameId(gameId);
        realmSet$isFavorite(isFavorite);
    }

    public GameRecord(String gameId, boolean isFavorite, long lastPlayedDate) {
        realmSet$gameId(gameId);
        realmSet$isFavorite(isFavorite);
        realmSet$lastPlayedDate(lastPlayedDate);
    }

    public String getGameId() {
        return realmGet$gameId();
    }

    public void setGameId(String gameId) {
        realmSet$gameId(gameId);
    }

    public boolean isFavorite() {
        return realmGet$isFavorite();
    }

    public void setFavorite(boolean favorite) {
        realmSet$isFavorite(favorite);
    }

    public void setLastPlayedDate(long lastPlayedDate) {
        realmSet$lastPlayedDate(lastPlayedDate);
    }

    public long getLastPlayedDate() {
        return realmGet$lastPlayedDate();
    }

    /**
     * Primary key, so Realm keeps one record per game id.
     */
    @PrimaryKey
    private String gameId;

    private boolean isFavorite;

    private long lastPlayedDate;

    /**
     * Kept as a String rather than a number, so any parsing is left to callers.
     */
    private String betsPerLine;

    private long favoritesChangeDate;

    public String getBetsPerLine() {
        return realmGet$betsPerLine();
    }

    public void setBetsPerLine(String betsPerLine) {
        realmSet$betsPerLine(betsPerLine);
    }

    public long getFavoritesChangeDate() {
        return realmGet$favoritesChangeDate();
    }

    public void setFavoritesChangeDate(long favoritesChangeDate) {
        realmSet$favoritesChangeDate(favoritesChangeDate);
    }

    /**
     * These overrides of GameRecordRealmProxyInterface are the only code that reads or writes the
     * fields directly; every public accessor above delegates to them.
     */
    @Override
    public String realmGet$betsPerLine() {
        return betsPerLine;
    }

    @Override
    public long realmGet$favoritesChangeDate() {
        return favoritesChangeDate;
    }

    @Override
    public String realmGet$gameId() {
        return gameId;
    }

    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public long realmGet$lastPlayedDate() {
        return lastPlayedDate;
    }

    @Override
    public void realmSet$betsPerLine(String betsPerLine) {
        this.betsPerLine = betsPerLine;
    }

    @Override
    public void realmSet$favoritesChangeDate(long favoritesChangeDate) {
        this.favoritesChangeDate = favoritesChangeDate;
    }

    @Override
    public void realmSet$gameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void realmSet$isFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public void realmSet$lastPlayedDate(long lastPlayedDate) {
        this.lastPlayedDate = lastPlayedDate;
    }
}
