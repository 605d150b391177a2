package com.bralevo.middle.update;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Completable;
import rx.Observable;
import rx.Single;

/**
 * Entry point for app, game and image-cache update checks and for running the app update.
 */
public interface UpdateManager {

    /**
     * Source retention only, so at runtime these are plain ints and nothing checks their range.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UPDATE_TYPE_FORCE, UPDATE_TYPE_OPTIONAL, UPDATE_TYPE_GOOGLE_PLAY_FORCE, UPDATE_TYPE_GOOGLE_PLAY_OPTIONAL})
    @interface UpdateType {
    }

    /**
     * These values also travel in UpdateEvent.intData of download-end events.
     */
    int UPDATE_TYPE_FORCE = 1;
    int UPDATE_TYPE_OPTIONAL = 2;
    int UPDATE_TYPE_GOOGLE_PLAY_FORCE = 3;
    int UPDATE_TYPE_GOOGLE_PLAY_OPTIONAL = 4;

    /**
     * Check latest application and game versions
     *
     * @return Completable instance (completes if up to date)
     */
    Completable checkUpdates();

    /**
     * Check latest application version
     *
     * @return Completable instance (completes if up to date).
     * Complete with ForceUpdateAvailableException or OptionalUpdateAvailableException instance on subscribe error, or  if update available
     */
    Completable checkAppVersion();

    /**
     * Start application updating
     *
     * @return Observable stream with update events
     */
    Observable<UpdateEvent> update();

    /**
     * Check cache
     *
     * @return Completable
     */
    Completable checkImagesCache();

    /**
     * @return true if updating process is in progress, false otherwise
     */
    boolean isUpdateActive();

    /**
     * Check if application version was changed and set new version
     *
     * @return Single with 'true' if application version was changed, 'false' otherwise
     */
    Single<Boolean> checkAppWasUpdated();

    /**
     * Force update exception
     */
    class ForceUpdateAvailableException extends Exception{
        /**
         * Signalled through onError, not thrown. UpdateManagerImpl picks it when the delegate's
         * update type equals UPDATE_TYPE_FORCE.
         */
        public ForceUpdateAvailableException(){
        }
    }

    /**
     * Optional update exception
     */
    class OptionalUpdateAvailableException extends Exception{
        /**
         * Picked for every update type other than UPDATE_TYPE_FORCE, including the Google Play
         * types.
         */
        public OptionalUpdateAvailableException(){
        }
    }

    /**
     * No updates exception
     */
    class NoUpdateAvailableException extends Exception{
    }

    /**
     * Google optional update exception
     */
    class GooglePlayOptionalUpdateAvailableException extends Exception{
    }

    /**
     * Google force update exception
     */
    class GooglePlayForceUpdateAvailableException extends Exception{
    }
}
