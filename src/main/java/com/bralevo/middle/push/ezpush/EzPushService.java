/*
 * Adapts the EzPush SDK singleton to PushService: activate initializes it from the build-specific
 * config, and the other calls work only after a successful activate. On login it registers the
 * device, then uploads user tags, then sends the current location, all in one background chain.
 * New intents are passed straight to the SDK.
 */
package com.bralevo.middle.push.ezpush;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.bralevo.middle.R;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.middle.location.LocationService;
import com.bralevo.middle.model.sdk.SdkInfo;
import com.bralevo.middle.network.NetworkConfiguration;
import com.bralevo.middle.push.PushService;
import com.bralevo.middle.push.ezpush.sdk.EzPushSDK;
import com.bralevo.middle.push.ezpush.sdk.gson.messages.UpdateUserTags;
import com.bralevo.middle.ums.message.data.GetPlayerInfoData;
import com.bralevo.middle.ums.message.data.PlayerInfo;
import com.bralevo.unified.commons.model.UserInfo;
import com.bralevo.unified.utils.Logger;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EzPushService extends PushService {
    private final NetworkConfiguration networkConfiguration;
    private final LanguageManager languageManager;
    private final LocationService locationService;
    private final UserInfo userInfo;

    /**
     * Set once EzPushSDK.init has returned; updateUserIdentity and onNewIntent do nothing while
     * this is false.
     */
    private boolean isInited = false;

    public EzPushService(Context context, SdkInfo sdkInfo,
                         NetworkConfiguration networkConfiguration,
                         LanguageManager languageManager, LocationService locationService,
                         UserInfo userInfo) {
        super(context, sdkInfo);
        this.networkConfiguration = networkConfiguration;
        this.languageManager = languageManager;
        this.locationService = locationService;
        this.userInfo = userInfo;
    }

    @Override
    public void activate() {
        SdkInfo sdkInfoForBuildType = sdkInfo.getSdkInfoForBuildType(context);
        // Google Play builds use the Play Store key from the config; other builds use the plain
        // key.
        boolean isGooglePlayBuild = context.getResources().getBoolean(R.bool.is_google_play_build);
        String applicationId =
                isGooglePlayBuild ? sdkInfoForBuildType.getPlaystoreKey() : sdkInfoForBuildType.getKey();
        String senderId = sdkInfoForBuildType.getId();
        String baseUrl = sdkInfoForBuildType.getBaseUrl();
        // All three values are required; if any is empty, the error is logged and the service
        // stays inactive.
        if (TextUtils.isEmpty(applicationId) || TextUtils.isEmpty(senderId) ||
                TextUtils.isEmpty(baseUrl)) {
            Logger.e(
                    "Some of EzPush necessary params are absent: " + "applicationId - " + applicationId + ", " + "senderId - " + senderId + "baseUrl - " + baseUrl);
            return;
        }
        EzPushSDK.getInstance().init(context, applicationId, senderId, baseUrl);
        isInited = true;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void updateUserIdentity(String userName) {
        Logger.d("EzPushService", "updateUserIdentity");
        if (isInited) {
            //uses already initialized ezpush instance for registration and update user tags
            EzPushSDK ezPushSDK = EzPushSDK.getInstance();
            String isoCode = languageManager.getLocalizedLanguage(context).getIsoCode();
            // The steps run in order: tags are sent only after registration completes, and
            // location only after the tags. Any failure ends the chain silently, because
            // onErrorComplete turns errors into completion.
            ezPushSDK.registerDevice(context, userName, isoCode)
                    .andThen(ezPushSDK.updateUserTags(getTags(userInfo.getPlayerInfoData())))
                    .andThen(Single.defer(() -> {
                        // The location service returns an RxJava 1 Single; it is blocked on inside
                        // defer on the io scheduler, so the wait happens off the calling thread
                        // and only when this step is reached.
                        Location location = locationService.getLocation().toBlocking().value();
                        return Single.just(location);
                    }).subscribeOn(Schedulers.io()))
                    .flatMapCompletable(loc ->
                            ezPushSDK.updateLocation(loc.getLongitude(), loc.getLatitude()))
                    .subscribeOn(Schedulers.io())
                    .onErrorComplete()
                    .subscribe();
        }
    }


    @Override
    public void onLogOut() {

    }

    @Override
    public void onNewIntent(Intent intent, Context context) {
        if (isInited) {
            EzPushSDK.getInstance().onNewIntent(intent, context);
        }
    }

    /**
     * Adds one tag per PlayerInfo entry with a non-empty value, then always appends the casino and
     * language tags; with null player data only those two tags are sent.
     */
    private List<UpdateUserTags.Tag> getTags(GetPlayerInfoData playerInfoData) {
        List<UpdateUserTags.Tag> tags = new ArrayList<>();
        if (playerInfoData != null) {
            for (PlayerInfo playerInfo : PlayerInfo.values()) {
                String value = playerInfo.getValue(playerInfoData);
                if (!TextUtils.isEmpty(value)) {
                    tags.add(new UpdateUserTags.Tag(playerInfo.getName(), value));
                }
            }
        }
        tags.add(new UpdateUserTags.Tag("casino", networkConfiguration.getCasinoName()));
        tags.add(new UpdateUserTags.Tag("language", languageManager.getLocalizedLanguage(context).getIsoCode()));
        return tags;
    }

}
