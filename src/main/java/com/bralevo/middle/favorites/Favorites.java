/*
 * Declares favorite-game operations, the action strings sent in change requests, and the error
 * kinds carried by FavoritesException.
 */
package com.bralevo.middle.favorites;

import android.support.annotation.StringDef;

import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import rx.Observable;

public interface Favorites {

    String ADD_ACTION = "add";
    String REMOVE_ACTION = "remove";

    /**
     * Limits annotated String parameters to ADD_ACTION or REMOVE_ACTION; with SOURCE retention
     * this is checked only at build time.
     */
    @StringDef({ADD_ACTION, REMOVE_ACTION})
    @Retention(RetentionPolicy.SOURCE)
    @interface ChangeFavoritesAction {}

    void addFavorite(GameInfo gameInfo);
    void removeFavorite(GameInfo gameInfo);
    boolean isFavorite(GameInfo gameInfo);
    Observable<List<LobbyGameInfo>> getFavorites();

    enum Error {
        NO_CONNECTION,
        UMS_ERROR,
        USER_IS_NOT_LOGGED_IN
    }

    /**
     * Extends Throwable, not Exception; the detail message is the error's name, while getMessage
     * adds a prefix.
     */
    class FavoritesException extends Throwable {

        final Error cause;

        public FavoritesException(Error cause) {
            super(cause.name());
            this.cause = cause;
        }

        public Error getError() {
            return cause;
        }

        @Override
        public String getMessage() {
            return "FavoritesException: " + cause;
        }

    }

}
