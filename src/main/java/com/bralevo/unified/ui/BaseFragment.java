package com.bralevo.unified.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.analytics.Events;

/**
 * Base of the lobby screens: creates the presenter, takes the hosting activity as navigator and
 * forwards the lifecycle to the presenter. A screen shown for the first time (not restored, not
 * back from the back stack) reports isFirstShown(), which screens use to animate their content.
 */
public abstract class BaseFragment<P extends IPresenter, N extends INavigator> extends Fragment implements IView {

    private static final String FIRST_SHOWN = "com.bralevo.unified.ui.BaseFragment.firstShown";

    protected P presenter;
    protected N navigator;

    /** Set on a screen nested in another one, which then leaves the status bar and tagging to its host. */
    public boolean isSecondInstanceOnTheSameScreen;

    private boolean firstShown = true;

    protected abstract P createPresenter(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        navigator = (N) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            firstShown = savedInstanceState.getBoolean(FIRST_SHOWN, false);
        }
        presenter = createPresenter(savedInstanceState);
        presenter.onCreate();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.onViewCreated();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isSecondInstanceOnTheSameScreen) {
            applyStatusBarColor();
            tagScreen();
        }
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(FIRST_SHOWN, firstShown);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // a view created again (back from the back stack) is no longer a first show
        firstShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    protected MiddleLayer getMiddle() {
        return ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
    }

    protected View findViewById(int id) {
        return getView().findViewById(id);
    }

    protected boolean isFirstShown() {
        return firstShown;
    }

    protected void setNotFirstShown() {
        firstShown = false;
    }

    /** The analytics and statistics name of the screen; null for none. */
    protected String getScreenName() {
        return null;
    }

    protected void tagScreen() {
        String screenName = getScreenName();
        if (!TextUtils.isEmpty(screenName)) {
            getMiddle().getAnalytics().tagScreen(Events.screen(screenName));
        }
    }

    /** The status bar color ("#rrggbb") this screen wants; null keeps the current one. */
    @Nullable
    protected String getStatusBarColor() {
        return null;
    }

    /** Whether this screen may hold back the popups shown over it. */
    protected boolean fragmentCanSuspendDialog() {
        return false;
    }

    private void applyStatusBarColor() {
        String color = getStatusBarColor();
        if (!TextUtils.isEmpty(color) && getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }
}
