/*
 * Renders the change-password screen, as a full screen or as a popup layout chosen by a feature
 * flag, and forwards submissions to the presenter. The presenter pushes loading, error and success
 * states back through the View methods. The four state-setters funnel into updateViewModel, which
 * stores flags in a parcelable view model and redraws from it in updateView. The view model is
 * saved in onSaveInstanceState and restored in onViewCreated, so the error text, highlighted
 * borders and spinner survive recreation. Dialog results for terms and the success message come
 * back through onAlertButtonClicked, told apart by request ID.
 */
package com.bralevo.unified.login.changepassword;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.login.BaseLoginContract;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.LoadingView;
import com.bralevo.utils.FeatureHelper;

public class ChangePasswordFragment extends HeaderFragment<ChangePasswordContract.Presenter, BaseLoginContract.Navigator> implements ChangePasswordContract.View, AlertButtonListener {
    private static final String STYLE_CONFIG_TYPE = "screen_change_password:change_password";
    private static final String STYLE_CONTENT = "content";
    private static final String STYLE_LOGO = "logo";
    private static final String STYLE_INFO_LABEL = "info_label";
    private static final String STYLE_PASSWORD = "textfield:password_field";
    private static final String STYLE_SUBMIT_BUTTON = "button:submit_button";
    private static final String STYLE_LOADING = "loading";
    private static final String GAME_KEY = "GAME";
    private static final String VIEW_MODEL_KEY = "viewModel";
    /**
     * Both dialogs report to the same listener, so these request IDs are how onAlertButtonClicked
     * tells the terms dialog from the success dialog.
     */
    private static final int ALERT_ID_TERMS_AND_CONDITIONS = 1000;
    private static final int ALERT_ID_SUCCESSFULLY_CHANGED_PASSWORD = 1001;

    /**
     * Created or restored in onViewCreated, so any View method that reaches updateViewModel relies
     * on onViewCreated having run first.
     */
    private ChangePasswordViewModel viewModel;
    /**
     * Assigned in createPresenter and read by onCreateView and onCreateAnimation to pick the popup
     * variant, so it must be set before those run.
     */
    private MiddleLayer middleLayer;
    private Style screenStyle;

    private TextView loginErrorText;
    private TextView loginExplanationText;
    private Style passwordStyle;
    private EditText oldPassword;
    private EditText newPassword;
    private EditText reEnterNewPassword;
    private AppCompatButton submitButton;
    private LoadingView loadingView;

    /**
     * Builds with a back button and without search. gameInfo is stored in the arguments under
     * GAME_KEY and may be null; in that case acknowledging success only closes screens.
     */
    public static ChangePasswordFragment newInstance(GameInfo gameInfo) {
        return new Builder().withGameInfo(gameInfo).withBack().noSearch().build();
    }

    @Override
    protected ChangePasswordContract.Presenter createPresenter(Bundle savedInstanceState) {
        middleLayer = ((LobbyApplication) getActivity().getApplication()).getMiddleLayer();
        // Reads back the game info stored by Builder.setupArgs. This fragment is passed as the
        // view, so presenter callbacks land in the View methods below.
        return new ChangePasswordPresenter(this, navigator, middleLayer, (GameInfo) getArguments().getParcelable(GAME_KEY));
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Java binds && before ||, so the default animation is used when the popup flag is off, or
        // when entering after the first showing. Otherwise the popup slides in from the top on
        // entry and out to the top on exit. Example: popup on, first shown, exiting gives false ||
        // false, so slide_out_top.
        return (!isFirstShown() && enter || !FeatureHelper.isChangePasswordPopup(middleLayer)) ? super.onCreateAnimation(transit, enter, nextAnim) :
                AnimationUtils.loadAnimation(getContext(), enter ? R.anim.slide_in_top : R.anim.slide_out_top);
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // popup_back_view, controls_container and login_logo are null-checked below, so a layout
        // may leave them out. The fields, labels, button and loading view are dereferenced
        // directly, so both layouts must contain them.
        return inflater.inflate(FeatureHelper.isChangePasswordPopup(middleLayer) ? R.layout.fragment_change_password_popup :
                R.layout.fragment_change_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every style lookup below reads from this screen style. It is also read by
        // setFieldBorder, which takes the error color from it on each redraw.
        screenStyle = middleLayer.getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);

        View popupBackView = findViewById(R.id.popup_back_view);
        if (popupBackView != null) {
            popupBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the keyboard before handing the back action to the presenter, which
                    // ignores it once the password has changed.
                    AndroidUtils.hideKeyboard(getActivity().getCurrentFocus());
                    presenter.backButtonClicked();
                }
            });
        }

        View contentContainer = findViewById(R.id.controls_container);
        Style contentStyle = screenStyle.getContentStyle(STYLE_CONTENT);
        if (contentContainer != null && contentStyle != null) {
            StyleHelper.applyViewStyle(contentContainer, contentStyle);
        }

        if (headerView != null) {
            headerView.addMode(HeaderView.TITLE_FLAG);
            headerView.removeMode(HeaderView.USER_STATE_FLAG);
            headerView.setTitle(I18N.get("LOBBY_CHANGE_PASSWORD_SCREEN_TITLE"));
        }

        ImageView loginLogo = (ImageView) findViewById(R.id.login_logo);
        if (loginLogo != null) {
            StyleHelper.applyImageStyle(loginLogo, screenStyle.getContentStyle(STYLE_LOGO));
        }

        loginExplanationText = (TextView) findViewById(R.id.login_explanation_text);
        loginExplanationText.setText(I18N.get("LOBBY_CHANGE_PASSWORD_DESCRIPTION"));
        StyleHelper.applyLabelStyle(loginExplanationText, screenStyle.getContentStyle(STYLE_INFO_LABEL));

        loginErrorText = (TextView) findViewById(R.id.login_error_text);
        StyleHelper.applyLabelStyle(loginErrorText, screenStyle.getContentStyle(STYLE_INFO_LABEL));
        // The label uses the screen's error color, the same color setFieldBorder gives to
        // highlighted borders.
        loginErrorText.setTextColor(Color.parseColor(screenStyle.getProperties().getErrorColor()));

        oldPassword = (EditText) findViewById(R.id.old_password_field);
        oldPassword.setHint(I18N.get("LOBBY_CHANGE_PASSWORD_OLD_PASSWORD"));

        newPassword = (EditText) findViewById(R.id.new_password_field);
        newPassword.setHint(I18N.get("LOBBY_CHANGE_PASSWORD_NEW_PASSWORD"));

        reEnterNewPassword = (EditText) findViewById(R.id.re_enter_new_password_field);
        reEnterNewPassword.setHint(I18N.get("LOBBY_CHANGE_PASSWORD_RE_ENTER_NEW_PASSWORD"));

        // One password style serves all three fields. It is kept so setFieldBorder can restore its
        // border color when a field stops being highlighted.
        passwordStyle = screenStyle.getContentStyle(STYLE_PASSWORD);
        StyleHelper.applyTextFieldStyle(oldPassword, passwordStyle);
        StyleHelper.applyTextFieldStyle(newPassword, passwordStyle);
        StyleHelper.applyTextFieldStyle(reEnterNewPassword, passwordStyle);

        // These set the initial borders. updateView at the end of this method redraws them again
        // from the view model.
        if (passwordStyle != null) {
            StyleHelper.setViewBorderColor(oldPassword, R.dimen.login_field_border_size, passwordStyle.getBorderColor());
        }
        if (passwordStyle != null) {
            StyleHelper.setViewBorderColor(newPassword, R.dimen.login_field_border_size, passwordStyle.getBorderColor());
        }
        if (reEnterNewPassword != null) {
            StyleHelper.setViewBorderColor(reEnterNewPassword, R.dimen.login_field_border_size, passwordStyle.getBorderColor());
        }

        submitButton = (AppCompatButton) findViewById(R.id.submit_btn);
        submitButton.setText(I18N.get("LOBBY_CHANGE_PASSWORD_SUBMIT"));
        StyleHelper.applyButtonStyle(submitButton, screenStyle.getContentStyle(STYLE_SUBMIT_BUTTON));

        loadingView = (LoadingView) findViewById(R.id.login_loading_view);
        Style loadingStyle = screenStyle.getContentStyle(STYLE_LOADING);
        if (loadingStyle != null) {
            StyleHelper.applyViewStyle(loadingView, loadingStyle);
        }
        Style progressStyle = screenStyle.getContentStyle("progress:progress_");
        if (progressStyle != null) {
            loadingView.getProgressView().applyStyle(progressStyle);
        }

        // Only the GO action on the last field submits. Other actions return false, so the
        // keyboard's default handling still runs.
        reEnterNewPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                        triggerSubmit();
                        handled = true;
                        break;
                }

                return handled;
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                triggerSubmit();
            }
        });

        // A restored model brings back the error, highlights and spinner shown before recreation.
        // A fresh model starts with an empty error and every flag false.
        if (savedInstanceState != null) {
            viewModel = savedInstanceState.getParcelable(VIEW_MODEL_KEY);
        } else {
            viewModel = new ChangePasswordViewModel();
        }

        // Draws the initial or restored state; without it the labels, borders and loading view
        // keep their layout defaults until the presenter reports something.
        updateView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Uses the same key that onViewCreated reads when restoring.
        outState.putParcelable(VIEW_MODEL_KEY, viewModel);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the keyboard whenever the screen stops, whichever field had focus.
        AndroidUtils.hideKeyboard(getActivity().getCurrentFocus());
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Override
    public void setProgressIndicator(boolean visible) {
        // Also clears the error text and all highlights, so starting a request removes earlier
        // messages.
        updateViewModel(visible, "", false, false, false);
    }

    @Override
    public void showError(String message) {
        // A general error, such as mismatched passwords, highlights all three fields at once.
        updateViewModel(false, message, true, true, true);
    }

    @Override
    public void showOldPasswordError(String message) {
        // A field-specific error highlights only its own field, while the message still goes into
        // the shared error label. Example: an empty old password sets isOldPasswordError true and
        // the other two false, and the label shows the message in place of the explanation.
        updateViewModel(false, message, true, false, false);
    }

    @Override
    public void showNewPasswordError(String message) {
        updateViewModel(false, message, false, true, false);
    }

    @Override
    public void showReEnterNewPasswordError(String message) {
        updateViewModel(false, message, false, false, true);
    }

    @Override
    public void showSuccessMessage(String message) {
        // Any button on this dialog arrives in onAlertButtonClicked and counts as acknowledgement.
        Alert.builder()
                .requestId(ALERT_ID_SUCCESSFULLY_CHANGED_PASSWORD)
                .message(message)
                .positiveButton(I18N.get("LOBBY_CHANGE_PASSWORD_OK"))
                .show(getChildFragmentManager(), null);

        // The spinner is hidden directly and viewModel.isLoading is left unchanged, so the saved
        // state still carries the last loading flag.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showTermsAndConditions(String content) {
        // content is loaded as a URL inside the dialog. Accept and decline come back as the
        // positive and negative buttons.
        Alert.builder()
                .requestId(ALERT_ID_TERMS_AND_CONDITIONS)
                .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
                .contentUrl(content)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
                .show(getChildFragmentManager(), null);

        loadingView.setVisibility(View.GONE);
    }

    /**
     * Overwrites every flag on each call, so a new state never keeps highlights or text from the
     * previous one, then redraws.
     */
    private void updateViewModel(boolean isLoading,
                                 String error,
                                 boolean isOldPasswordError,
                                 boolean isNewPasswordError,
                                 boolean isReEnterPasswordError) {
        viewModel.isLoading = isLoading;
        viewModel.error = error;
        viewModel.isOldPasswordError = isOldPasswordError;
        viewModel.isNewPasswordError = isNewPasswordError;
        viewModel.isReEnterPasswordError = isReEnterPasswordError;

        updateView();
    }

    /**
     * The error label and the explanation label take turns: a non-empty error hides the
     * explanation and an empty one hides the error. error must be non-null, since isEmpty is
     * called on it.
     */
    private void updateView() {
        loadingView.getProgressView().setIndeterminate(true);
        loadingView.setVisibility(viewModel.isLoading ? View.VISIBLE : View.GONE);

        if (viewModel.isLoading) {
            // Closes the keyboard whenever a request starts.
            AndroidUtils.hideKeyboard(getActivity().getCurrentFocus());
        }

        setFieldBorder(oldPassword, viewModel.isOldPasswordError, passwordStyle);
        setFieldBorder(newPassword, viewModel.isNewPasswordError, passwordStyle);
        setFieldBorder(reEnterNewPassword, viewModel.isReEnterPasswordError, passwordStyle);

        loginErrorText.setText(AndroidUtils.fromHtml(viewModel.error));
        loginErrorText.setVisibility(viewModel.error.isEmpty() ? View.GONE : View.VISIBLE);

        loginExplanationText.setVisibility(viewModel.error.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setFieldBorder(EditText field, boolean highlight, Style style) {
        // A highlighted field gets the screen's error color and any other field gets the password
        // style's border color.
        String errorColor = screenStyle.getProperties().getErrorColor();
        StyleHelper.setViewBorderColor(field, R.dimen.login_field_border_size, !highlight ? style.getBorderColor() : errorColor);
        // Lift a highlighted field so its error border is drawn above its neighbours
        ViewCompat.setZ(field, highlight ? 1 : 0);
    }

    @Override
    public void onAlertButtonClicked(int requestId, int buttonType, @Nullable Bundle extras) {
        // Any button on the success dialog continues the flow. For the terms dialog only the
        // positive button sends true, so declining or any other button counts as rejection.
        if (requestId == ALERT_ID_SUCCESSFULLY_CHANGED_PASSWORD) {
            presenter.successMessageOkClick();
        }
        if (requestId == ALERT_ID_TERMS_AND_CONDITIONS) {
            presenter.acceptTermsAndConditions(buttonType == Alert.BUTTON_TYPE_POSITIVE);
        }
    }

    private void triggerSubmit() {
        // Passes the raw text of all three fields. The emptiness and equality checks are done by
        // the presenter.
        presenter.submitNewPassword(oldPassword.getText().toString(),
                newPassword.getText().toString(),
                reEnterNewPassword.getText().toString());
    }

    /**
     * Adds the game info to the arguments filled by the base builder. createPresenter reads it
     * back under GAME_KEY.
     */
    public static class Builder extends HeaderFragment.Builder<ChangePasswordFragment> {
        private GameInfo gameInfo;

        @Override
        protected ChangePasswordFragment createFragment() {
            return new ChangePasswordFragment();
        }

        @Override
        protected void setupArgs(Bundle args) {
            // Keeps the base arguments, such as the back and search options set in newInstance.
            super.setupArgs(args);

            args.putParcelable(GAME_KEY, gameInfo);
        }

        public Builder withGameInfo(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
            return this;
        }
    }
}
