/*
 * Realm-stored favorite flag for a game, with the game id as primary key. The getters, setters and
 * the two-argument constructor all go through the realmGet$/realmSet$ methods rather than the
 * fields, so a Realm proxy that overrides those methods sees every access.
 */
package com.bralevo.middle.model.favorites;

import io.realm.FavoriteActionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FavoriteAction extends RealmObject implements FavoriteActionRealmProxyInterface {

    /**
     * Realm needs a public no-argument constructor.
     */
    public FavoriteAction() {
    }

    public FavoriteAction(String gameId, boolean isFavorite) {
        realmSet$gameId(gameId);
        realmSet$isFavorite(isFavorite);
    }

    public String getGameId() {
        return realmGet$gameId();
    }

    public boolean isFavorite() {
        return realmGet$isFavorite();
    }

    public void setGameId(String gameId) {
        realmSet$gameId(gameId);
    }

    public void setFavorite(boolean favorite) {
        realmSet$isFavorite(favorite);
    }

    @PrimaryKey
    private String gameId;

    private boolean isFavorite;

    @Override
    public String realmGet$gameId() {
        return gameId;
    }

    @Override
    public boolean realmGet$isFavorite() {
        return isFavorite;
    }

    @Override
    public void realmSet$gameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void realmSet$isFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
