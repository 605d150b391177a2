/*
 * Connects the AppsFlyer SDK to the tracker framework. init registers this object as the
 * conversion listener and starts tracking with a key chosen by the debuggable flag and a Google
 * Play build resource. Events are passed on to AppsFlyer, and tags are ignored. When conversion
 * data arrives, it copies af_sub1 into the registration URL parameters and records attribution
 * values in the AppsFlyerConversationData singleton. replaceUrlParameters later applies those
 * values to the registration URL only. init must run before events are sent, because it sets the
 * application field they use.
 */
package com.bralevo.middle.analytics.appsflyer;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.R;
import com.bralevo.middle.analytics.BaseTracker;
import com.bralevo.middle.analytics.LoggerEvents;
import com.bralevo.middle.analytics.TrackerEvent;
import com.bralevo.middle.analytics.TrackerTag;
import com.bralevo.middle.geturls.UrlIdParameterStore;
import com.bralevo.middle.model.sdk.SdkInfo;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerTracker extends BaseTracker implements AppsFlyerConversionListener {
    private static final String TAG = AppsFlyerTracker.class.getSimpleName();
    private static final String AF_STATUS = "af_status";
    private static final String NON_ORGANIC = "Non-organic";
    private static final String AF_SUB1 = "af_sub1";
    private static final String IS_FACEBOOK = "is_fb";

    private final UrlIdParameterStore urlIdParameterStore;
    private Application application;

    public AppsFlyerTracker(MiddleLayer middleLayer, @NonNull SdkInfo sdkInfo) {
        super(sdkInfo);
        urlIdParameterStore = middleLayer.getUrlIdParameterStore();
    }

    @Override
    public void init(Application application) {
        // Stored first, because isDebugEnabled and sendTrackerEvent both read it.
        this.application = application;

        AppsFlyerLib.getInstance().setAndroidIdData(AndroidUtils.getAndroidDeviceId(application));
        AppsFlyerLib.getInstance().registerConversionListener(application, this);

        final SdkInfo buildTypeSdkInfo = getSdkInfoForBuildType(getSdkInfo());
        // Google Play builds use the Play Store key and other builds use the plain key, both taken
        // from the build-type SdkInfo.
        final String key = application.getResources().getBoolean(R.bool.is_google_play_build) ? buildTypeSdkInfo.getPlaystoreKey() : buildTypeSdkInfo.getKey();

        AppsFlyerLib.getInstance().startTracking(application, key);
    }

    /**
     * Picks the development entry for debuggable apps and the production entry otherwise. If that
     * entry is null, the given SdkInfo is kept.
     */
    private SdkInfo getSdkInfoForBuildType(SdkInfo sdkInfo) {
        if (isDebugEnabled()) {
            if (sdkInfo.getDevelopment() != null) {
                sdkInfo = sdkInfo.getDevelopment();
            }
        } else {
            if (sdkInfo.getProduction() != null) {
                sdkInfo = sdkInfo.getProduction();
            }
        }
        return sdkInfo;
    }

    private boolean isDebugEnabled() {
        return (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void sendTrackerEvent(TrackerEvent event) {
        AppsFlyerLib.getInstance().trackEvent(application, event.getName(), paramsJsonMap(event));
    }

    @Override
    protected void sendTrackerTag(TrackerTag tag) {
        //nothing
    }

    @Override
    public void onInstallConversionDataLoaded(Map<String, String> map) {

        // af_sub1 is stored for any install, organic or not, as long as the key is present.
        if (map.containsKey(AF_SUB1)) {
            Map<String, String> values = new HashMap<>();
            values.put(AF_SUB1, map.get(AF_SUB1));
            urlIdParameterStore.addUrlIdParameters(UrlType.REGISTRATION.id(), values);
        }

        final String afStatus = map.get(AF_STATUS);
        // Only non-organic installs update the attribution fields; a null status compares as false
        // here.
        if (NON_ORGANIC.equalsIgnoreCase(afStatus)) {
            boolean isFacebook = false;
            if (map.containsKey(IS_FACEBOOK) && map.get(IS_FACEBOOK) != null) {
                // parseBoolean gives true only for "true" in any letter case; any other value
                // counts as non-Facebook.
                isFacebook = Boolean.parseBoolean(map.get(IS_FACEBOOK));
            }
            if (isFacebook) {
                AppsFlyerConversationData.getInstance().setFacebookConversationData(map);
            } else {
                AppsFlyerConversationData.getInstance().setConversationData(map);
            }
        }
        // The full map is kept for every install, whatever its status.
        AppsFlyerConversationData.getInstance().setFullConversationData(map);
        logEvent(getSdkInfo().getName(), LoggerEvents.INSTANCE.getSEND_EVENT(), map.toString());
    }

    @Override
    public void onInstallConversionFailure(String s) {
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> map) {
        //nothing
    }

    @Override
    public void onAttributionFailure(String s) {
        //nothing
    }

    @Override
    public String replaceUrlParameters(String urlId, String url) {
        // Only the registration URL id, compared ignoring case, gets placeholder substitution;
        // other URLs come back unchanged.
        return UrlType.REGISTRATION.id().equalsIgnoreCase(urlId) ? AppsFlyerConversationData.getInstance().replaceUrlParameters(url) : url;
    }


}
