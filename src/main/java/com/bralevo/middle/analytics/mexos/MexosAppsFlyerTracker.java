/*
 * Starts AppsFlyer attribution and turns the install conversion data into parameters for the
 * registration URL. init passes the device ID and the SDK key to the AppsFlyer singleton and
 * registers this object as the conversion listener. When install data arrives, the value under
 * af_sub5 is optionally Base64-decoded, split on commas and matched by position to five key names.
 * The resulting map is added to the shared URL parameter store under the registration URL type.
 * Generic tracker events and tags, app-open attribution and attribution failures are ignored.
 */
package com.bralevo.middle.analytics.mexos;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.analytics.BaseTracker;
import com.bralevo.middle.analytics.LoggerEvents;
import com.bralevo.middle.analytics.TrackerEvent;
import com.bralevo.middle.analytics.TrackerTag;
import com.bralevo.middle.geturls.UrlIdParameterStore;
import com.bralevo.middle.model.sdk.SdkInfo;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.utils.Logger;
import com.bralevo.utils.Utils;

import java.util.Map;

public final class MexosAppsFlyerTracker extends BaseTracker implements AppsFlyerConversionListener {

    private static final String LOG_TAG = "MexosAppsFlyerTracker";
    /**
     * Conversion data key whose value holds the comma-separated tracking code.
     */
    private static final String MEXOS_TRACKING_CODE_KEY = "af_sub5";
    private static final String MEXOS_DATA_SEPARATOR = ",";
    /**
     * Key names assigned by position to the split tracking code: value 0 gets "advertiser", value
     * 4 gets "creferer".
     */
    private static final String[] MEXOS_DATA_KEYS = new String[] {
            "advertiser", "bannerid", "profileid", "refererurl", "creferer"
    };

    private final UrlIdParameterStore urlIdParameterStore;

    public MexosAppsFlyerTracker(@NonNull MiddleLayer middleLayer, @NonNull SdkInfo sdkInfo) {
        super(sdkInfo);
        this.urlIdParameterStore = middleLayer.getUrlIdParameterStore();
    }

    @Override
    public void init(Application application) {
        final AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
        appsFlyer.setAndroidIdData(AndroidUtils.getAndroidDeviceId(application));
        // The listener is registered before tracking starts, so this object can receive the
        // conversion callbacks that tracking produces.
        appsFlyer.registerConversionListener(application, this);
        appsFlyer.startTracking(application, getSdkInfo().getKey());
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
        Logger.d(LOG_TAG, "onInstallConversionDataLoaded");

        final String mexosTrackingCode = conversionData.get(MEXOS_TRACKING_CODE_KEY);
        if (!TextUtils.isEmpty(mexosTrackingCode)) {
            processMexosTrackingCode(mexosTrackingCode);
        } else {
            Logger.w(LOG_TAG, "Mexos tracking code is empty!");
        }
        // The raw conversion map is logged whether or not a tracking code was found.
        logEvent(getSdkInfo().getName(), LoggerEvents.INSTANCE.getSEND_EVENT(), conversionData.toString());
    }

    @Override
    public void onInstallConversionFailure(String errorMessage) {
        Logger.e(LOG_TAG, "onInstallConversionFailure: " + errorMessage);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        // Nothing to do
    }

    @Override
    public void onAttributionFailure(String errorMessage) {
        // Nothing to do
    }

    @Override
    protected void sendTrackerEvent(TrackerEvent event) {
        // Nothing to do
    }

    @Override
    protected void sendTrackerTag(TrackerTag tag) {
        // Nothing to do
    }

    private void processMexosTrackingCode(@NonNull String mexosTrackingCode) {
        // Whether the code is Base64-decoded is decided by the SDK configuration, not by the
        // content of the code.
        if (getSdkInfo().getDecodeBase64()) {
            mexosTrackingCode = Utils.decodeBase64String(mexosTrackingCode);
        }

        // String.split drops trailing empty strings and ignores extra values. For example,
        // "adv,,prof" gives three values, dataCount = min(5, 3) = 3, and the map gets
        // advertiser=adv and profileid=prof; bannerid is skipped because its value is empty.
        final String[] mexosData = mexosTrackingCode.split(MEXOS_DATA_SEPARATOR);
        final int dataCount = Math.min(MEXOS_DATA_KEYS.length, mexosData.length);
        final Map<String, String> mexosDataMap = new ArrayMap<>(dataCount);
        for (int i = 0; i < dataCount; i++) {
            if (!TextUtils.isEmpty(mexosData[i])) {
                mexosDataMap.put(MEXOS_DATA_KEYS[i], mexosData[i]);
            }
        }
        // The map may be empty if every value was blank; it is still handed to the store.
        urlIdParameterStore.addUrlIdParameters(UrlType.REGISTRATION.id(), mexosDataMap);
    }
}
