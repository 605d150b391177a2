/*
 * Fetches the app's remote configuration JSON, keeps it in memory and mirrors it into private
 * SharedPreferences, so a cached copy can stand in when the network fails or is skipped.
 * loadConfig drives the load and sets configStatus. waitForConfigToLoad lets other code wait until
 * that status leaves NOT_LOADED, and the network callbacks call the queued handlers.
 * serviceEnabled, serviceConfig and integerValue read per-service switches and settings from the
 * "services" and "configs" objects of the loaded JSON.
 */
package com.pribelix.android.sdk.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribelix.android.sdk.internal.log.Logger;
import com.pribelix.android.sdk.internal.network.HttpClient;
import com.pribelix.android.sdk.internal.network.HttpResponseHandler;
import com.pribelix.android.sdk.internal.network.UrlBuilder;
import com.pribelix.android.sdk.internal.settings.Settings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class ConfigService {

    /**
     * NOT_LOADED lasts only until the constructor finds a cached config or the first network
     * callback runs.
     */
    public enum ConfigCompletionStatus {
        NOT_LOADED,
        LOADED,
        LOADED_FROM_CACHE,
        ERROR
    }

    public interface ConfigCompletionHandler {
        void completedWithStatus(ConfigCompletionStatus status);
    }

    /**
     * Each constant carries the key used for that service inside the "services" and "configs"
     * objects.
     */
    public enum ConfigServiceType {
        GEO("geo_regions"),
        BEACON("ibeacon"),
        PERMISSION("permission"),
        INBOX("rich_inbox");

        private final String serviceName;

        ConfigServiceType(String serviceName) {
            this.serviceName = serviceName;
        }
    }

    private static final String PREFERENCE_NAME = "CONFIGPREFERENCE";
    private static final String CONFIG_VALUE_KEY = "CONFIGKEY";

    /**
     * Holds handlers that called waitForConfigToLoad while the status was NOT_LOADED; every access
     * is synchronized on the list itself.
     */
    private final List<ConfigCompletionHandler> ServiceCompletionQueue = new ArrayList<>();

    private Settings settings;
    private HttpClient httpClient;
    private UrlBuilder urlBuilder;
    private SharedPreferences preferences;
    /**
     * The last successfully parsed config, from the server or the cache; it stays null until one
     * of those succeeds.
     */
    private JSONObject configJSON;
    private ConfigCompletionStatus configStatus;

    @Inject
    public ConfigService(Context context, Settings settings, HttpClient httpClient, UrlBuilder urlBuilder) {
        this.settings = settings;
        this.httpClient = httpClient;
        this.urlBuilder = urlBuilder;

        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        configStatus = ConfigCompletionStatus.NOT_LOADED;

        // A cached config makes the service usable at once, so later waitForConfigToLoad calls are
        // answered immediately instead of being queued.
        if (loadConfigFromFile()) {
            configStatus = ConfigCompletionStatus.LOADED_FROM_CACHE;
            flushServiceQueue();
        }
    }

    public void loadConfig(final ConfigCompletionHandler completionHandler, boolean noNetwork) {
        // With noNetwork set, the cache is used if present; if nothing is cached, the request
        // still goes to the server.
        if (noNetwork && loadConfigFromFile()) {
            configStatus = ConfigCompletionStatus.LOADED_FROM_CACHE;
            completionHandler.completedWithStatus(configStatus);
        } else {
            // Built from the configured base URL and the app key, with the SDK version as a query
            // parameter.
            String url = urlBuilder.getConfigUrl() + "/config/application/android/" + settings.getAppKey() + "?sdkVersion=" + settings.getPribeLixSDKVersion();
            Logger.v("Load config from " + url);
            httpClient.httpGet(url, new HttpResponseHandler() {
                @Override
                public void onFailure(IOException iOException) {
                    Logger.e("Could not load config", iOException);
                    // On a network failure, the cached copy is preferred over reporting ERROR; in
                    // every callback the caller's handler runs before the queued handlers.
                    if (loadConfigFromFile()) {
                        configStatus = ConfigCompletionStatus.LOADED_FROM_CACHE;
                        completionHandler.completedWithStatus(configStatus);
                    } else {
                        configStatus = ConfigCompletionStatus.ERROR;
                        completionHandler.completedWithStatus(ConfigCompletionStatus.ERROR);
                    }
                    flushServiceQueue();
                }

                @Override
                public void onError(String response, int httpStatusCode) {
                    Logger.d("Could not load config " + response);
                    if (loadConfigFromFile()) {
                        configStatus = ConfigCompletionStatus.LOADED_FROM_CACHE;
                        completionHandler.completedWithStatus(configStatus);
                    } else {
                        configStatus = ConfigCompletionStatus.ERROR;
                        completionHandler.completedWithStatus(configStatus);
                    }
                    flushServiceQueue();
                }

                @Override
                public void onResponse(String response) {
                    Logger.d("Config loaded from server");
                    Logger.v("Config data " + response);
                    try {
                        configJSON = new JSONObject(response);
                    } catch (JSONException e) {
                        Logger.e("Error parsing JSON config", e);
                    }
                    // The server config is persisted before any handler runs, so a later offline
                    // load can read it back.
                    saveConfigToFile();
                    configStatus = ConfigCompletionStatus.LOADED;
                    completionHandler.completedWithStatus(configStatus);
                    flushServiceQueue();
                }
            });
        }
    }

    private void saveConfigToFile() {

        Logger.d("Save config to file");

        if (configJSON == null) {
            Logger.d("Can't save null config");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(CONFIG_VALUE_KEY, configJSON.toString());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, without reporting errors.
            editor.apply();
        }
    }

    /**
     * Returns true only when a stored string exists and parses; on a parse error, configJSON keeps
     * its earlier value.
     */
    private boolean loadConfigFromFile() {

        Logger.d("Load config from file");
        boolean loaded = false;

        String configString = preferences.getString(CONFIG_VALUE_KEY, null);
        Logger.v("Config String " + configString);

        if (configString == null) {
            Logger.d("No config found");
        } else {
            try {
                configJSON = new JSONObject(configString);
                loaded = true;
            } catch (JSONException ex) {
                Logger.e("Error saving JSON config", ex);
            }
        }

        return loaded;
    }

    public boolean serviceEnabled(ConfigService.ConfigServiceType service) throws JSONException {
        // A missing service key yields false through optBoolean, but a config without a "services"
        // object makes getJSONObject throw JSONException to the caller.
        return configJSON != null && configJSON.getJSONObject("services").optBoolean(service.serviceName, false);
    }


    public JSONObject serviceConfig(ConfigService.ConfigServiceType service) throws JSONException {
        JSONObject js = null;
        Logger.d("Load server " + service.name());
        // Returns null rather than throwing when there is no config, no "configs" object or no
        // entry for the service; JSONException can still occur if the entry exists but is not an
        // object.
        if (configJSON == null || !configJSON.has("configs")) {
            Logger.d("Config is null or missing 'configs element'");
        } else {
            if (!configJSON.getJSONObject("configs").has(service.serviceName)) {
                Logger.w("No " + service.serviceName + " config data returned.");
            } else {
                js = configJSON.getJSONObject("configs").getJSONObject(service.serviceName);
            }
        }
        return js;
    }

    private void flushServiceQueue() {
        Logger.v("Flush service queue");
        synchronized (ServiceCompletionQueue) {
            // Each queued handler receives the current status; the list is iterated under its own
            // lock, so waitForConfigToLoad cannot add to it during the pass.
            for (ConfigCompletionHandler handler : ServiceCompletionQueue) {
                handler.completedWithStatus(configStatus);
            }
        }
    }

    public void waitForConfigToLoad(ConfigCompletionHandler completion) {
        // Any status other than NOT_LOADED, including ERROR, is answered at once on the caller's
        // thread.
        if (configStatus == ConfigCompletionStatus.NOT_LOADED) {
            Logger.d("Config not loaded, adding to queue");
            synchronized (ServiceCompletionQueue) {
                ServiceCompletionQueue.add(completion);
            }
        } else {
            Logger.d("Config already loaded");
            completion.completedWithStatus(configStatus);
        }
    }

    /**
     * Falls back to defaultValue when the service has no config, the key is absent or a
     * JSONException occurs.
     */
    private Object objectValue(ConfigService.ConfigServiceType service, String key, Object defaultValue) {
        try {
            JSONObject obj = serviceConfig(service);
            return (obj != null && obj.has(key)) ? obj.get(key) : defaultValue;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    public int integerValue(ConfigService.ConfigServiceType service, String key, int defaultValue) {
        Object value = objectValue(service, key, defaultValue);
        // Only Integer values are returned; for example, a key holding the string "5" gives
        // defaultValue.
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
