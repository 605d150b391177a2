/*
 * Hosts the chat screen. On first creation it places a ChatFragment in the content container, and
 * while started it listens to login events and finishes as soon as an event reports any state
 * other than logged in. As the chat Navigator it finishes with the shared-element transition for
 * both main-screen and close requests, reports that it cannot show messages, and ignores the
 * remaining navigation calls.
 */
package com.bralevo.unified.chat;

import android.os.Bundle;

import com.bralevo.middle.userservice.LoginEvent;
import com.bralevo.middle.userservice.LoginState;
import com.bralevo.unified.BaseActivity;
import com.bralevo.unified.R;

import rx.Subscription;
import rx.functions.Action1;

public final class ChatActivity extends BaseActivity implements ChatContract.Navigator {

    private Subscription loginSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Only added when there is no saved state, because on recreation the fragment manager
        // restores the existing fragment and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(ChatFragment.newInstance());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscribed in onStart and released in onStop, so a logout that happens while the screen
        // is stopped does not trigger finish until the screen starts again.
        loginSubscription = middleLayer.getUserService().getLoginEventObservable().subscribe(new Action1<LoginEvent>() {
            @Override
            public void call(final LoginEvent loginEvent) {
                if (loginEvent.loginState != LoginState.LoggedIn) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        loginSubscription.unsubscribe();
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.content_layout;
    }

    @Override
    protected int getPopupFragmentContainerId() {
        return R.id.popup_content_layout;
    }

    @Override
    public void navigateToMainScreen() {
        supportFinishAfterTransition();
    }

    @Override
    public void navigateToForceUpdateScreen() {
        // do nothing for this screen
    }

    @Override
    public void launchApp(boolean checkMaintenancePage) {
        // do nothing for this screen
    }

    @Override
    public boolean canShowMessage() {
        // Returning false tells callers that this screen does not show messages.
        return false;
    }

    @Override
    public void showSearch() {
        // do nothing for this screen
    }

    @Override
    public void showAutoLogin(String username, String password, String temptoken,
                              String externalToken, Bundle extras) {
        // do nothing for this screen
    }

    @Override
    public void closeCurrentScreen() {
        supportFinishAfterTransition();
    }
}
