/*
 * Contract for the push layer: init builds the SDK services, subscribe ties them to login state,
 * and onNewIntent forwards intents to them.
 */
package com.bralevo.middle.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.userservice.UserService;

public interface Push {
    String PUSH_OPEN_ACTION = "com.bralevo.unified.PUSH_OPEN";

    void init(Application application, MiddleLayer middleLayer);

    void subscribe(UserService loginFacade);

    void onNewIntent(Intent intent, Context context);
}
