/*
 * Keeps two separate string maps in a private SharedPreferences file: window session ids by game
 * id, stored as Gson JSON under one key, and local-storage pairs, stored as an org.json object
 * under another. Every write reads the whole stored map, changes one entry and writes the whole
 * map back. Reads of a missing key give an empty map or an empty JSON object.
 */
package com.bralevo.game

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevo.unified.commons.GamePreferences
import org.json.JSONException
import org.json.JSONObject

class GamePreferencesImpl(context: Context) : GamePreferences {

    private val PREFS = "com.bralevo.GamePreferences"
    private val LOCAL_STORAGE_MAP = "LOCAL_STORAGE_MAP"
    private val PREF_WINDOW_SESSION_ID_MAP = "window_session_id_map"

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * This is a read-modify-write. On an empty store, saving ("a", "s1") writes {"a":"s1"}, and a
     * second save for "a" replaces its value.
     */
    override fun saveWindowSessionId(gameId: String, windowSessionId: String) {
        val windowSessionIdsMap = getWindowSessionIdMap()
        windowSessionIdsMap[gameId] = windowSessionId
        prefs.edit()
                .putString(PREF_WINDOW_SESSION_ID_MAP, gson.toJson(windowSessionIdsMap)).apply()
    }

    /**
     * Returns a freshly parsed mutable map, or a new empty HashMap when nothing is stored or the
     * JSON parses to null. Callers can change it without touching the stored value until they
     * write it back.
     */
    private fun getWindowSessionIdMap(): MutableMap<String, String> {
        var windowSessionIdsMap: MutableMap<String, String>? = null
        val windowSessionIdsJson = prefs.getString(PREF_WINDOW_SESSION_ID_MAP, null)
        if (windowSessionIdsJson != null) {
            windowSessionIdsMap = gson.fromJson(windowSessionIdsJson, object : TypeToken<MutableMap<String, String>>() {
            }.type)
        }
        return windowSessionIdsMap ?: HashMap()
    }

    override fun getWindowSessionIds(): Map<String, String> {
      return  getWindowSessionIdMap()
    }

    override fun removeWindowSessionIds() {
        prefs.edit().remove(PREF_WINDOW_SESSION_ID_MAP).apply()
    }

    /**
     * The map is written back even when the id was absent, so in that case the stored JSON is
     * rewritten unchanged.
     */
    override fun removeWindowSessionId(gameId: String) {
        val windowSessionIdsMap = getWindowSessionIdMap()
        if (windowSessionIdsMap.containsKey(gameId)) {
            windowSessionIdsMap.remove(gameId)
        }
        prefs.edit()
                .putString(PREF_WINDOW_SESSION_ID_MAP, gson.toJson(windowSessionIdsMap)).apply()
    }

    /**
     * Both commits run synchronously. The removal is committed before the new JSON is put and
     * committed through the same editor.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveLocalStorageValue(key: String, value: String) {
        val map: MutableMap<String, String> = loadAllLocalStorageValuesMap()
        map[key] = value
        val jsonObject = JSONObject(map as Map<*, *>?)
        val jsonString = jsonObject.toString()
        val editor = prefs.edit()
        editor.remove(LOCAL_STORAGE_MAP).commit()
        editor.putString(LOCAL_STORAGE_MAP, jsonString)
        editor.commit()
    }

    /*
     * Loads the local storage as a Map
     */
    private fun loadAllLocalStorageValuesMap(): MutableMap<String, String> {
        val outputMap = HashMap<String, String>()
        // A missing key defaults to an empty JSON object, so a first call returns an empty map.
        val jsonString = prefs.getString(LOCAL_STORAGE_MAP, JSONObject().toString())
        try {
            val jsonObject = JSONObject(jsonString)
            val keysItr: Iterator<*> = jsonObject.keys()
            while (keysItr.hasNext()) {
                val key = keysItr.next() as String
                val value = jsonObject.getString(key)
                outputMap[key] = value
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return outputMap
    }


    /**
     * Returns the raw stored JSON text, or the empty-object text when nothing is saved.
     */
    override fun getLocalStorageValues(): String {
        return prefs.getString(LOCAL_STORAGE_MAP, JSONObject().toString())!!
    }
}
