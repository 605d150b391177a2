/*
 * Backs script storage calls with three stores chosen by name: an in-memory map for session
 * storage and two preferences-backed stores for local and cookie storage. get checks the requested
 * stores in the order the array lists them and returns the first non-null value. set and remove
 * act on every listed store regardless of order. All state is static, so every caller shares it,
 * and clearData empties all three together.
 */
package com.weldevex.dyjshandler;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.engine.DYEngine;

import java.util.HashMap;

public class DYJSStorageUtils {

    private final static String DY_COOKIE_STORAGE = "cookieStorage";
    private final static String DY_LOCAL_STORAGE = "localStorage";
    private final static String DY_SESSION_STORAGE = "sessionStorage";

    private static HashMap<String, String> mSessionsStorage = new HashMap<String, String>();
    /**
     * The two preferences stores are created once, during static initialisation, from whatever
     * DYEngine.getContext() returns when this class is first used.
     */
    private static DYPreferencesHelper mLocalStorage = new DYPreferencesHelper(
            DYEngine.getContext(), DY_LOCAL_STORAGE);
    private static DYPreferencesHelper mCookieStorage = new DYPreferencesHelper(
            DYEngine.getContext(), DY_COOKIE_STORAGE);

    /**
     * 
     * @param name
     * @param storage
     *        {"sessionStorage","localStorage","cookieStorage"}
     * @param scope
     *        currently ignored
     * @return a string that contains the value of the key or null if no item
     *         with the given key exists
     */
    public static String get(String name, String[] storage, Object scope) {
        String result = null;
        String res = null;
        if (storage != null) {
            for (int i = 0; i < storage.length; i++) {
                String type = storage[i];
                // Switching on a null string throws NullPointerException, so storage must contain
                // no null entries.
                switch (type) {
                case DY_COOKIE_STORAGE:
                    res = mCookieStorage.getString(name, null);
                    break;
                case DY_LOCAL_STORAGE:
                    res = mLocalStorage.getString(name, null);
                    break;
                case DY_SESSION_STORAGE:
                    // This case falls into default, which only breaks, so the result is the same
                    // as an explicit break.
                    res = mSessionsStorage.get(name);
                default:
                    break;
                }
                // The first listed store holding the key wins: with storage
                // {"localStorage","cookieStorage"} and the key present in both, the local value is
                // returned; unknown store names are skipped.
                if (res != null) {
                    break;
                }
            }
            DYLogger.v("name=", name, ", res=", res, ", storage=", storage);
            return res;
        }
        // Reached only when storage is null, so a null array gives null without logging.
        return result;
    }

    /**
     * 
     * @param name
     * @param value
     * @param storage
     *        {"sessionStorage","localStorage","cookieStorage"}
     * @param scope
     *        currently ignored
     */
    @SuppressWarnings("unused")
    public static void set(String name, String value, String[] storage, Object scope) {
        // Every listed store is written, so a name listed in two stores gets the same value in
        // both; unlisted or unknown store names are ignored.
        if (contains(storage, DY_LOCAL_STORAGE)) {
            mLocalStorage.saveString(name, value);
        }
        if (contains(storage, DY_COOKIE_STORAGE)) {
            mCookieStorage.saveString(name, value);
        }
        if (contains(storage, DY_SESSION_STORAGE)) {
            mSessionsStorage.put(name, value);
        }
        DYLogger.v("name=", name, ", value=", value, ", storage=", storage);
    }

    /**
     * 
     * @param storage
     *        {"sessionStorage","localStorage","cookieStorage"}
     */

    public static void set(String name, String value, String[] storage) {
        set(name, value, storage, null);
    }

    /**
     * 
     * @param name
     * @param storage
     *        {"sessionStorage","localStorage","cookieStorage"}
     * @param scope
     *        currently ignored
     */
    public static void remove(String name, String[] storage, Object scope) {
        if (contains(storage, DY_COOKIE_STORAGE)) {
            mCookieStorage.remove(name);
        }
        if (contains(storage, DY_LOCAL_STORAGE)) {
            mLocalStorage.remove(name);
        }
        if (contains(storage, DY_SESSION_STORAGE)) {
            mSessionsStorage.remove(name);
        }
        DYLogger.v("name=", name, ", storage=", storage);
    }

    /**
     * Does nothing.
     */
    public static void forceCookies(boolean force) {

    }

    private static boolean contains(String[] arr, String value) {
        boolean val = false;
        if (arr != null && value != null) {
            for (int i = 0; i < arr.length; i++) {
                // A null array or value gives false, but a null element in the array throws when
                // equals is called on it.
                if (arr[i].equals(value)) {
                    val = true;
                    break;
                }
            }
            return val;
        }
        return val;
    }

    /**
     * Clean data after every change In Switch section
     */
    public static boolean clearData() {
        mSessionsStorage = new HashMap<String, String>();
        // Both clears run before the results are combined, so a failed local clear still clears
        // cookies; the return is true only if both report success, while the session map is
        // replaced either way.
        boolean local = mLocalStorage.clearAll();
        DYLogger.d("Switch sections, clearData LocalStorage result: ", local);
        boolean cookie = mCookieStorage.clearAll();
        DYLogger.d("Switch sections, clearData CookieStorage result: ", cookie);
        return cookie && local;

    }
}
