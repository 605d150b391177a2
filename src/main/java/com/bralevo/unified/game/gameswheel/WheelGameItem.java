/*
 * Holds one wheel entry: a game id, a name and an icon URI fixed at construction, plus a drawable
 * icon that is the only mutable field.
 */
package com.bralevo.unified.game.gameswheel;

import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public class WheelGameItem {
    private final String gameId;
    private final String gameName;
    private final Uri iconUri;
    /**
     * Starts null; it is set once the icon is loaded and cleared when the item leaves view.
     */
    private BitmapDrawable icon;

    public WheelGameItem(String gameId, String gameName, Uri iconUri) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.iconUri = iconUri;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public Uri getIconUri() {
        return iconUri;
    }

    public void setIcon(BitmapDrawable icon) {
        this.icon = icon;
    }

    public BitmapDrawable getIcon() {
        return icon;
    }
}
