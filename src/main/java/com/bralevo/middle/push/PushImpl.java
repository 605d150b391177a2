/*
 * Builds the push SDK services named in the remote SDK configuration and fans app events out to
 * them. init may be called again: it destroys and drops the existing services before rebuilding
 * and activating new ones. subscribe links the services to the user's login state, and onNewIntent
 * forwards intents to every current service.
 */
package com.bralevo.middle.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bralevo.middle.Lobby;
import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.sdk.SdkInfo;
import com.bralevo.middle.push.ezpush.EzPushService;
import com.bralevo.middle.push.pribelix.PribeLixService;
import com.bralevo.middle.push.xtremepush.XtremePushService;
import com.bralevo.middle.userservice.UserService;

import java.util.ArrayList;
import java.util.List;

public class PushImpl implements Push {
    /**
     * Config names are matched case-insensitively against these constants; a config entry that
     * matches none of them is ignored.
     */
    private static final String EZ_PUSH_SDK = "EzPush";
    private static final String OTHER_LEVELS = "PribeLix";
    private static final String XTREME_PUSH = "Xtremepush";

    private final List<PushService> services = new ArrayList<>();

    private final Lobby lobby;

    public PushImpl(Lobby lobby) {
        this.lobby = lobby;
    }

    @Override
    public void init(Application application, MiddleLayer middleLayer) {
        if (!services.isEmpty()) {
            for (PushService service : services) {
                service.destroy();
            }
            services.clear();
        }

        // A name listed twice in the config yields two services of that kind, and each is
        // activated separately.
        List<SdkInfo> sdks = middleLayer.getRepository().getSdkConfig().getSdks();
        for (SdkInfo sdkInfo : sdks) {
            if (EZ_PUSH_SDK.equalsIgnoreCase(sdkInfo.getName())) {
                services.add(new EzPushService(application.getApplicationContext(), sdkInfo,
                        middleLayer.getNetwork().getNetworkConfiguration(),
                        middleLayer.getLanguageManager(), middleLayer.getLocationService(),
                        middleLayer.getRepository().getUserInfo()));
            }
            if (OTHER_LEVELS.equalsIgnoreCase(sdkInfo.getName())) {
                services.add(new PribeLixService(application, sdkInfo, lobby));
            }
            if (XTREME_PUSH.equalsIgnoreCase(sdkInfo.getName())) {
                services.add(new XtremePushService(application, sdkInfo));
            }
        }
        for (PushService service : services) {
            service.activate();
        }
    }

    @Override
    public void subscribe(UserService userService) {
        // The filter drops emissions where both the login flag and the user name are unchanged, so
        // services are not re-registered on repeated identical states; a new user name while
        // logged in still counts as a change.
        userService.getUserStateObservable()
                .distinctUntilChanged((userState, userState2) ->
                        userState.isLoggedIn == userState2.isLoggedIn &&
                                TextUtils.equals(userState.userName, userState2.userName))
                .subscribe(userState -> {
                    if (userState.isLoggedIn) {
                        // The loops read the services field at event time, so services rebuilt by
                        // a later init also receive login changes.
                        for (PushService service : services) {
                            service.updateUserIdentity(userState.userName);
                        }
                    } else {
                        for (PushService service : services) {
                            service.onLogOut();
                        }
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent, Context context) {
        for (PushService service : services) {
            service.onNewIntent(intent, context);
        }
    }
}
