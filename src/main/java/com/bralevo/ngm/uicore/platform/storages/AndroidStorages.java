package com.bralevo.ngm.uicore.platform.storages;

import android.content.Context;
import android.content.SharedPreferences;

import com.bralevo.ngm.uicore.utils.storage.Storage;

import java.util.ArrayList;

import playn.android.GameViewController;

/**
 * Android storages: the local storage is kept in the game's shared preferences (named by the view
 * controller), so it outlives the process; the session storage stays in memory.
 */
public class AndroidStorages extends PlatformStorages {

    private final GameViewController viewController;

    public AndroidStorages(GameViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    protected Storage createLocalStorage() {
        // MODE_PRIVATE keeps the file readable only by this app; the same name across runs finds
        // the same data.
        return new PreferencesStorage(
                viewController.getContext().getSharedPreferences(viewController.prefsName(), Context.MODE_PRIVATE));
    }

    /**
     * Storage over shared preferences; single changes are written at once (apply), a batch on
     * commit.
     */
    static class PreferencesStorage implements Storage {

        private final SharedPreferences prefs;

        PreferencesStorage(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public Iterable<String> keys() {
            // a copy, so items may be removed while iterating
            return new ArrayList<String>(prefs.getAll().keySet());
        }

        @Override
        public String getItem(String key) {
            // null for a missing key; a value stored as another type throws ClassCastException.
            return prefs.getString(key, null);
        }

        @Override
        public void setItem(String key, String value) {
            // apply updates the in-memory values at once and writes to disk in the background.
            prefs.edit().putString(key, value).apply();
        }

        @Override
        public void removeItem(String key) {
            prefs.edit().remove(key).apply();
        }

        @Override
        public void clear() {
            // Removes every key of these preferences, including keys not written through this
            // class.
            prefs.edit().clear().apply();
        }

        @Override
        public boolean isPersisted() {
            return true;
        }

        @Override
        public Batch startBatch() {
            // One editor for the whole batch; nothing is stored until commit.
            final SharedPreferences.Editor editor = prefs.edit();
            return new Batch() {
                @Override
                public void setItem(String key, String value) {
                    editor.putString(key, value);
                }

                @Override
                public void removeItem(String key) {
                    editor.remove(key);
                }

                @Override
                public void commit() {
                    // apply returns without waiting for the disk write.
                    editor.apply();
                }
            };
        }
    }
}
