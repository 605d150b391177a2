/*
 * Supplies the request parameters the network layer sends to the server, drawn from three sources.
 * Licensee and token values are read from the repository's environment config on every call, not
 * stored. Operating system and device values come from Android `Build`, `Settings` and the
 * context. The rest are fixed constants. The language comes from the optional language manager, or
 * else from the regulation config for the device locale.
 */
package com.bralevo.middle.network;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.middle.model.config.TokenInfo;
import com.bralevo.unified.commons.AndroidUtils;

public class DefaultNetworkConfiguration implements NetworkConfiguration {

    public static final String DEVICE_BROWSER = "Android Webview";

    private static final String REAL_MODE = "1";

    private static final String MULTIDIALOG_SUPPORT_FALSE = "1";

    private static final String RESPONSE_TYPE = "json";

    private static final String DEVICE_FAMILY_SMARTPHONE = "Smartphone";
    private static final String DEVICE_FAMILY_TABLET = "Tablet";
    private static final String OS_NAME = "Android";
    private static final String DELIVERY_PLATFORM = "Native";

    /**
     * Read again on every call, so a newer environment config returned by the repository shows up
     * in the next request.
     */
    private final Repository repository;

    /**
     * May be null. `getLanguage` then falls back to the regulation config.
     */
    @Nullable
    private final LanguageManager languageManager;

    private final Context context;

    public DefaultNetworkConfiguration(Repository repository, @Nullable LanguageManager languageManager, Context context) {
        this.repository = repository;
        this.languageManager = languageManager;
        this.context = context;
    }

    @Override
    public String getPassAddress() {
        return repository.getLicenseeEnvironmentConfig().getPassAddress();
    }

    @Override
    public String getCasinoName() {
        return repository.getLicenseeEnvironmentConfig().getCasinoName();
    }

    @Override
    public String getClientType() {
        return repository.getLicenseeEnvironmentConfig().getClientType();
    }

    @Override
    public String getClientPlatform() {
        return repository.getLicenseeEnvironmentConfig().getClientPlatform();
    }

    /**
     * With a language manager, its URL-request language wins. Without one, the first locale of the
     * context's resource configuration is mapped through the regulation config.
     */
    @Override
    public String getLanguage() {
        if (languageManager != null) {
            return languageManager.getLanguageForUrlRequest(context);
        }
        return repository.getRegulationConfig().getLanguageForLocale(context.getResources().getConfiguration().locale);
    }

    /**
     * The service type is passed straight to the environment config. No check here limits it to
     * the `ServiceType` constants.
     */
    @Override
    public TokenInfo getTokenInfo(String serviceType) {
        return repository.getLicenseeEnvironmentConfig().getTokenInfo(serviceType);
    }

    @Override
    public String getResponseType() {
        return RESPONSE_TYPE;
    }

    @Override
    public String getClientVersion() {
        return repository.getLicenseeEnvironmentConfig().getClientVersion();
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getDeliveryPlatform() {
        return DELIVERY_PLATFORM;
    }

    @Override
    public String getDeviceBrowser() {
        return DEVICE_BROWSER;
    }

    @Override
    public String getOsName() {
        return OS_NAME;
    }

    /**
     * Joins maker and model with an underscore, for example manufacturer "Maker" and model "M1"
     * give "Maker_M1".
     */
    @Override
    public String getDeviceType() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    @Override
    public String getMultiDialogSupport() {
        return MULTIDIALOG_SUPPORT_FALSE;
    }

    @Override
    public String getMode() {
        return REAL_MODE;
    }

    /**
     * Reads the `ANDROID_ID` secure setting through the context's content resolver on each call,
     * with no caching.
     */
    @Override
    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Decided by `AndroidUtils.isTablet` on the stored context, so only the two family strings are
     * ever returned.
     */
    @Override
    public String getDeviceFamily() {
        return AndroidUtils.isTablet(context) ? DEVICE_FAMILY_TABLET : DEVICE_FAMILY_SMARTPHONE;
    }

}
