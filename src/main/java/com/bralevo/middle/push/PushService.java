/*
 * Base for each push SDK adapter, holding the app context and the SDK's config entry, plus the
 * lifecycle hooks that PushImpl drives: activate, destroy, login, logout and new intents.
 */
package com.bralevo.middle.push;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;

import com.bralevo.middle.model.sdk.SdkInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public abstract class PushService {
    protected final Context context;
    protected final SdkInfo sdkInfo;

    protected PushService(Context context, SdkInfo sdkInfo) {
        this.context = context;
        this.sdkInfo = sdkInfo;
    }

    protected static final String URL_KEY_TYPE = "url";
    @Nullable
    protected String getDataKey(@DataKeyType String type) {
        Map<String, String> pushDataKeys = sdkInfo.getPushDataKeys();
        return pushDataKeys != null ? pushDataKeys.get(type) : null;
    }
    /**
     * Restricts getDataKey arguments to the declared constants at compile time; the annotation is
     * not kept at runtime.
     */
    @StringDef({URL_KEY_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DataKeyType {}

    //Inits push sdk
    public abstract void activate();

    public abstract void destroy();

    //Notifies sdk about login so user can be identified in sdk
    public abstract void updateUserIdentity(String userName);

    public abstract void onLogOut();

    public abstract void onNewIntent(Intent intent, Context context);
}
