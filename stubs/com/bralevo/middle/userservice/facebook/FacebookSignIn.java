// Stand-in for the operator's Facebook sign-in (the Facebook SDK's login with the account signed in on the device, and the operator's link of that account to a casino player); R.string.facebook names it.
package com.bralevo.middle.userservice.facebook;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.analytics.Analytics;

import java.util.Collections;
import java.util.Map;

import rx.Single;

/**
 * Signs in with the Facebook account signed in on the device (the account manager's account of the
 * Facebook app's type, its access token as the auth token): answers the casino player linked to
 * that account with the access token, which PAS holds as the player's external token. With no
 * account signed in, or one linked to no player, the sign-in fails.
 */
public class FacebookSignIn extends Facebook {

    /** The account type of the Facebook app's account on the device. */
    public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

    /** The Facebook accounts linked to casino players: account name to user name. */
    private static final Map<String, String> LINKED_PLAYERS = Collections.singletonMap("pat.penguin@example.com", "penguin");

    public FacebookSignIn(Analytics analytics, MiddleLayer middleLayer) {
        super(analytics, middleLayer);
    }

    @Override
    public Single<FacebookLoginResult> doLogin(Activity activity) {
        AccountManager accounts = AccountManager.get(activity.getApplicationContext());
        Account[] signedIn = accounts.getAccountsByType(ACCOUNT_TYPE);
        if (signedIn.length == 0) {
            return Single.error(new Throwable("No Facebook account is signed in on this device."));
        }
        String player = LINKED_PLAYERS.get(signedIn[0].name);
        if (player == null) {
            return Single.error(new Throwable("This Facebook account is not linked to a casino account."));
        }
        return Single.just(new FacebookLoginResult(player, accounts.peekAuthToken(signedIn[0], ACCOUNT_TYPE)));
    }
}
