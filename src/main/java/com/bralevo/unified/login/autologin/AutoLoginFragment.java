/*
 * Runs the automatic login behind a full-screen loading view. The factory methods store the
 * credentials in the arguments and optional post-login settings in a nested bundle.
 * createPresenter restores or creates the model, then passes the arguments to the presenter, which
 * does the login and the navigation. The view only toggles the loading view and shows a terms
 * alert whose answer comes back through onAlertButtonClicked.
 */
package com.bralevo.unified.login.autologin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.ui.BaseFragment;
import com.bralevo.unified.view.LoadingView;

public class AutoLoginFragment extends BaseFragment<AutoLoginContract.Presenter, AutoLoginContract.Navigator> implements AutoLoginContract.View, AlertButtonListener {

    /**
     * Request id that ties the alert answer back to the terms dialog.
     */
    private static final int ALERT_ID_TERMS_AND_CONDITIONS = 1000;

    /**
     * Argument key for the nested bundle of game, cashier, redirect and tracking settings.
     */
    private static final String EXTRAS_BUNDLE = "EXTRAS_BUNDLE";

    /**
     * Saved state key for the model, so the login state survives recreation.
     */
    private static final String MODEL = "model";

    private AutoLoginModel model;

    private LoadingView loadingView;

    public static AutoLoginFragment newInstanceWithPassword(String username, String password) {
        // The token slots are null, so the presenter logs in with the password when it is
        // non-empty.
        return newInstance(username, password, null, null, null);
    }

    public static AutoLoginFragment newInstanceWithPassword(String username, String password, Bundle bundle) {
        return newInstance(username, password, null, null, bundle);
    }

    public static AutoLoginFragment newInstanceWithToken(String username, String temptoken) {
        // The password slot is null, so a non-empty temp token is used.
        return newInstance(username, null, temptoken, null, null);
    }

    public static AutoLoginFragment newInstanceWithToken(String username, String temptoken, Bundle bundle) {
        return newInstance(username, null, temptoken, null, bundle);
    }

    /**
     * With no extras there is no nested bundle, and the presenter keeps its defaults: no game, no
     * cashier, no redirect and no tracking.
     */
    public static AutoLoginFragment newInstance(final String username, final String password,
                                                final String temptoken, final String externalToken, final Bundle extras) {

        AutoLoginFragment fragment = new AutoLoginFragment();

        Bundle args = new Bundle();
        args.putString(AutoLoginExtras.USERNAME, username);
        args.putString(AutoLoginExtras.PASSWORD, password);
        args.putString(AutoLoginExtras.TEMPTOKEN, temptoken);
        args.putString(AutoLoginExtras.EXTERNAL_TOKEN, externalToken);

        if (extras != null)
            args.putBundle(EXTRAS_BUNDLE, extras);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The container's context is used, so the fragment must be added into a container view.
        loadingView = new LoadingView(container.getContext());
        return loadingView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner shows activity without an amount.
        loadingView.getProgressView().setIndeterminate(true);
        // If the shared style or its progress content style is missing, the progress view keeps
        // its default look.
        Style style = getMiddle().getRepository().getCommonStyles().getConfigStyle("shared:shared_");
        if ( style == null ) {
            return;
        }
        style = style.getContentStyle("progress:progress_");
        if ( style != null ) {
            loadingView.getProgressView().applyStyle(style);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // createPresenter restores this model, and the presenter then starts a login only if the
        // saved state is null or LoggedOut.
        outState.putParcelable(MODEL, model);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected AutoLoginContract.Presenter createPresenter(Bundle savedInstanceState) {
        // A fresh start gives a model with no state. After recreation the saved model comes back,
        // for example with LoggedIn, so onCreate does not log in again.
        model = savedInstanceState != null ? (AutoLoginModel) savedInstanceState.getParcelable(MODEL) : new AutoLoginModel();

        // The application must be a LobbyApplication for this cast to work.
        MiddleLayer middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();

        presenter = new AutoLoginPresenter(this, navigator, middleLayer, model);

        final String username = getArguments().getString(AutoLoginExtras.USERNAME);
        final String password = getArguments().getString(AutoLoginExtras.PASSWORD);
        final String temptoken = getArguments().getString(AutoLoginExtras.TEMPTOKEN);
        final String externalToken = getArguments().getString(AutoLoginExtras.EXTERNAL_TOKEN);
        // The presenter reads these in onCreate, so they are set before the presenter is returned.
        presenter.setLoginData(username, password, temptoken, externalToken);

        Bundle extras = getArguments().getBundle(EXTRAS_BUNDLE);

        if (extras != null) {
            final GameInfo gameInfo = extras.getParcelable(AutoLoginExtras.GAME_INFO);
            final boolean openCashier = extras.getBoolean(AutoLoginExtras.OPEN_CASHIER);
            final String redirectUrl = extras.getString(AutoLoginExtras.REDIRECT_URL);
            final boolean trackRegistration = extras.getBoolean(AutoLoginExtras.TRACK_REGISTRATION, false);
            presenter.setGameInfo(gameInfo);
            presenter.setOpenCashier(openCashier);
            presenter.setRedirectUrl(redirectUrl);
            presenter.setTrackRegistration(trackRegistration);
        }

        return presenter;
    }

    @Override
    public void setProgressIndicator(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showTermsAndConditions(String url) {

        // The alert loads the terms from the url and offers accept and decline; the answer arrives
        // in onAlertButtonClicked with this request id.
        Alert.builder()
                .requestId(ALERT_ID_TERMS_AND_CONDITIONS)
                .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
                .contentUrl(url)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void onAlertButtonClicked(int requestId, int buttonType, Bundle extras) {
        // Other request ids are ignored; any button other than the positive one counts as a
        // decline.
        if (requestId == ALERT_ID_TERMS_AND_CONDITIONS) {
            // button type 0 is the positive (accept) button
            presenter.acceptTermsAndConditions(buttonType == Alert.BUTTON_TYPE_POSITIVE);
        }
    }
}
