/*
 * Fragment for the forgot-password screen, with a password-reset form and, when the feature config
 * enables it, a second form that restores the user name. Button taps and date-picker results go to
 * the presenter as raw field text. The presenter answers through the View methods, which all write
 * one parcelable view model and redraw every field from it, so rotation restores the same errors,
 * spinner and chosen dates. Views must be bound and the model set in onViewCreated before any View
 * method or updateView runs.
 */
package com.bralevo.unified.login.forgotpassword;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.ViewGroup;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implements the View, receives dates from the picker child fragment and receives the OK button of
 * the success alert.
 */
public class ForgotPasswordFragment extends HeaderFragment<ForgotPasswordContract.Presenter, BaseLoginContract.Navigator>
        implements ForgotPasswordContract.View, DatePickerFragment.OnDateSelectedListener, AlertButtonListener {

    private static final String USER_NAME_KEY = "userName";
    private static final String GAME_KEY = "GAME";
    private static final String VIEW_MODEL_KEY = "viewModel";
    /**
     * Saved in onSaveInstanceState and read back in onViewCreated, so a date field that regains
     * focus after recreation does not open a second picker.
     */
    private static final String HAS_CALENDAR_FOCUS = "has_calendar_focus";
    private static final String STYLE_CONFIG_TYPE = "screen_forgot_password:forgot_password";
    private static final String STYLE_LOGO = "imageview:logo";
    private static final String STYLE_INFO_LABEL = "label:info_label";
    private static final String STYLE_USERNAME = "textfield:username";
    private static final String STYLE_DATE_OF_BIRTH = "textfield:date_of_birth";
    private static final String STYLE_EMAIL = "textfield:email";
    private static final String STYLE_NEXT_BUTTON = "button:next_button";
    /**
     * Request id given to the success alert; onAlertButtonClicked checks for it to tell that
     * alert's OK apart from other alerts.
     */
    private static final int ALERT_ID_SUCCESSFULLY_RESTORE_USERNAME = 1000;

    private TextView loginExplanationText;
    private TextView loginErrorText;
    private EditText userName;
    private EditText date;
    private EditText email;
    private AppCompatButton nextButton;
    private EditText restoreUsernameDate;
    private EditText restoreUsernameEmail;
    private TextView restoreUsernameExplanationText;
    private TextView restoreUsernameErrorText;
    private AppCompatButton restoreUsernameSendButton;
    private LoadingView loadingView;
    private MiddleLayer middleLayer;
    /**
     * The three field styles are kept because setFieldBorder needs them again to put back the
     * normal border once an error clears.
     */
    private Style screenStyle, userNameStyle, dateStyle, emailStyle;

    /**
     * Holds the loading flag, both forms' error texts and flags, and both chosen dates; it is the
     * only source updateView draws from.
     */
    private ForgotPasswordViewModel viewModel;
    /**
     * True only from restore until the first focus gain on a date field, which clears it.
     */
    private boolean hasCalendarFocus;

    /**
     * Builds arguments holding the game and a user name to prefill, with a back button and no
     * search in the header.
     */
    public static ForgotPasswordFragment newInstance(GameInfo game, String userName) {
        return new ForgotPasswordFragment.Builder()
                .withGameInfo(game)
                .withUserName(userName)
                .withBack()
                .noSearch()
                .build();
    }

    @Override
    protected ForgotPasswordContract.Presenter createPresenter(Bundle savedInstanceState) {
        // onViewCreated and getMiddle read the field set here, so they depend on this having run
        // first.
        middleLayer = ((LobbyApplication) getActivity().getApplication())
                .getMiddleLayer();
        return new ForgotPasswordPresenter(this, navigator, middleLayer,
                (GameInfo) getArguments().getParcelable(GAME_KEY));
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Override
    public String getScreenName() {
        return "forgot_password";
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(android.view.View view,
            @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the focus flag is read here; the view model is restored further down, once every
        // view it drives has been bound.
        if (savedInstanceState != null) {
            hasCalendarFocus = savedInstanceState.getBoolean(HAS_CALENDAR_FOCUS, false);
        }
        screenStyle = middleLayer.getLobbyRepository().getCommonStyles().
                getConfigStyle(STYLE_CONFIG_TYPE);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.removeMode(HeaderView.USER_STATE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"));

        final ImageView loginLogo = (ImageView) findViewById(R.id.login_logo);
        StyleHelper.applyImageStyle(loginLogo, screenStyle.getContentStyle(STYLE_LOGO));

        loginExplanationText = (TextView) findViewById(R.id.login_explanation_text);
        loginExplanationText.setText(I18N.get("LOBBY_LOGIN_ENTER_LOGIN_DETAILS"));
        StyleHelper.applyLabelStyle(loginExplanationText, screenStyle.getContentStyle(STYLE_INFO_LABEL));

        loginErrorText = (TextView) findViewById(R.id.login_error_text);
        StyleHelper.applyLabelStyle(loginExplanationText, screenStyle.getContentStyle(STYLE_INFO_LABEL));
        loginErrorText.setTextColor(Color.parseColor(screenStyle.getProperties().getErrorColor()));

        userName = (EditText) findViewById(R.id.username_field);
        userName.setHint(I18N.get("LOBBY_LOGIN_TEXT_PLACEHOLDER_LOGIN"));
        userNameStyle = screenStyle.getContentStyle(STYLE_USERNAME);
        StyleHelper.applyTextFieldStyle(userName, userNameStyle);
        if (userNameStyle != null) {
            StyleHelper.setViewBorderColor(userName, R.dimen.login_field_border_size, userNameStyle.getBorderColor());
        }
        // Prefills the user name passed to newInstance; a null extra leaves the field empty.
        userName.setText(getArguments().getString(USER_NAME_KEY));

        date = (EditText) findViewById(R.id.date_of_birth_field);
        date.setHint(I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH"));
        dateStyle = screenStyle.getContentStyle(STYLE_DATE_OF_BIRTH);
        StyleHelper.applyTextFieldStyle(date, dateStyle);
        if (dateStyle != null) {
            StyleHelper.setViewBorderColor(date, R.dimen.login_field_border_size, dateStyle.getBorderColor());
        }

        email = (EditText) findViewById(R.id.email_field);
        email.setHint(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL"));
        emailStyle = screenStyle.getContentStyle(STYLE_EMAIL);
        StyleHelper.applyTextFieldStyle(email, emailStyle);
        if (emailStyle != null) {
            StyleHelper.setViewBorderColor(email, R.dimen.login_field_border_size, emailStyle.getBorderColor());
        }

        nextButton = (AppCompatButton) findViewById(R.id.next_btn);
        nextButton.setText(I18N.get("LOBBY_FORGOT_PASSWORD_NEXT"));
        StyleHelper.applyButtonStyle(nextButton, screenStyle.getContentStyle(STYLE_NEXT_BUTTON));

        loadingView = (LoadingView) findViewById(R.id.login_loading_view);
        // The progress style is optional; without it the loading view keeps its default look.
        Style progressStyle = screenStyle.getContentStyle("progress:progress_");
        if (progressStyle != null) {
            loadingView.getProgressView().applyStyle(progressStyle);
        }

        nextButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.submitUserDetails(userName.getText().toString(),
                        date.getText().toString(), email.getText().toString());
            }
        });

        // The password date field opens a picker instead of taking typed input.
        setDateFieldListeners(date);

        // These views are bound even when the feature is off, because updateView and
        // onSaveInstanceState touch them on every call.
        restoreUsernameEmail = (EditText) findViewById(R.id.restore_username_email_field);
        restoreUsernameDate = (EditText) findViewById(R.id.restore_username_date_of_birth_field);
        restoreUsernameExplanationText = (TextView) findViewById(R.id.restore_username_explanation_text);
        restoreUsernameErrorText = (TextView) findViewById(R.id.restore_username_error_text);
        restoreUsernameSendButton = (AppCompatButton) findViewById(R.id.restore_username_send_btn);
        boolean isRestoreUserNameEnabled = middleLayer.getLobbyRepository().getFeatureConfig().isRestoreUserNameEnabled();

        ViewGroup restoreUserNameContainer = (ViewGroup) findViewById(R.id.restore_username_container);

        // With restore-username shown, the password explanation switches to a text that sets the
        // two forms apart.
        if (isRestoreUserNameEnabled) {
            restoreUserNameContainer.setVisibility(android.view.View.VISIBLE);
            loginExplanationText.setText(I18N.get("LOBBY_RESTORE_PASSWORD_DETAILS"));

            restoreUsernameExplanationText.setText(I18N.get("LOBBY_RESTORE_USERNAME_DETAILS"));
            StyleHelper.applyLabelStyle(restoreUsernameExplanationText, screenStyle.getContentStyle(STYLE_INFO_LABEL));

            restoreUsernameErrorText.setTextColor(Color.parseColor(screenStyle.getProperties().getErrorColor()));

            restoreUsernameEmail.setHint(I18N.get("LOBBY_FORGOT_PASSWORD_EMAIL"));
            StyleHelper.applyTextFieldStyle(restoreUsernameEmail, emailStyle);
            // As in the password form, the border colour is applied only when the style exists.
            if (emailStyle != null) {
                StyleHelper.setViewBorderColor(restoreUsernameEmail, R.dimen.login_field_border_size, emailStyle.getBorderColor());
            }

            restoreUsernameDate.setHint(I18N.get("LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH"));
            StyleHelper.applyTextFieldStyle(restoreUsernameDate, dateStyle);
            if (dateStyle != null) {
                StyleHelper.setViewBorderColor(restoreUsernameDate, R.dimen.login_field_border_size, dateStyle.getBorderColor());
            }

            restoreUsernameSendButton.setText(I18N.get("LOBBY_RESTORE_USERNAME_SEND"));
            StyleHelper.applyButtonStyle(restoreUsernameSendButton, screenStyle.getContentStyle(STYLE_NEXT_BUTTON));

            android.view.View divider = findViewById(R.id.divider);
            // The divider colour comes from the separator style only when both that style and its
            // properties exist; otherwise the layout colour stays.
            if (screenStyle.getContentStyle("separator:separator_") != null && screenStyle.getContentStyle("separator:separator_").getProperties() != null) {
                StyleHelper.setViewBackground(divider, screenStyle.getContentStyle("separator:separator_").getProperties().getBackgroundColor());
            }
            setDateFieldListeners(restoreUsernameDate);

            restoreUsernameSendButton.setOnClickListener(new android.view.View.OnClickListener()

            {
                @Override
                public void onClick(android.view.View v) {
                    presenter.sendRestoreUsernameDetails(restoreUsernameDate.getText().toString(),
                            restoreUsernameEmail.getText().toString());
                }
            });
        } else

        {
            restoreUserNameContainer.setVisibility(android.view.View.GONE);
        }

        if (savedInstanceState != null) {
            // A saved model brings back the spinner, error texts and chosen dates; a fresh screen
            // starts from an empty model.
            viewModel = savedInstanceState.getParcelable(VIEW_MODEL_KEY);
        } else {
            viewModel = new ForgotPasswordViewModel();
        }

        // Draws the model at once, so restored errors and dates show before the presenter does
        // anything.
        updateView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(VIEW_MODEL_KEY, viewModel);
        // Records whether either date field had focus, so that field's focus returning after
        // recreation does not reopen the picker.
        outState.putBoolean(HAS_CALENDAR_FOCUS, restoreUsernameDate.hasFocus() || date.hasFocus());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard for whatever view holds focus as the screen stops.
        AndroidUtils.hideKeyboard(getActivity().getCurrentFocus());
    }

    @Override
    protected MiddleLayer getMiddle() {
        return middleLayer;
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Also clears every error on both forms, since updateViewModel resets each field it is not
        // given.
        updateViewModel(active, "", false, false, false, "", false, false);
    }

    @Override
    public void showError(String errorMessage) {
        // A general failure marks all three password fields but none of the restore-username
        // fields.
        updateViewModel(false, errorMessage, true, true, true, "", false, false);
    }

    @Override
    public void showUserNameError(String errorMessage) {
        updateViewModel(false, errorMessage, true, false, false, "", false, false);
    }

    @Override
    public void showDateOfBirthError(String errorMessage) {
        updateViewModel(false, errorMessage, false, true, false, "", false, false);
    }

    @Override
    public void showEmailError(String errorMessage) {
        updateViewModel(false, errorMessage, false, false, true, "", false, false);
    }

    @Override
    public void showRestoreUsernameSuccess(String message) {
        // Shows the success message as an alert whose OK tap comes back through
        // onAlertButtonClicked with this request id.
        Alert.builder()
                .requestId(ALERT_ID_SUCCESSFULLY_RESTORE_USERNAME)
                .message(message)
                .positiveButton(I18N.get("LOBBY_BUTTON_OK"))
                .show(getChildFragmentManager(), null);
        // Hides the spinner directly, without going through the view model.
        loadingView.setVisibility(android.view.View.GONE);
    }

    @Override
    public void showRestoreUsernameError(String error) {
        // Marks both restore-username fields and clears all password-form errors.
        updateViewModel(false, "", false, false, false, error, true, true);
    }

    @Override
    public void showRestoreUsernameEmailError(String error) {
        updateViewModel(false, "", false, false, false, error, true, false);
    }

    @Override
    public void showRestoreUsernameDateOfBirthError(String error) {
        updateViewModel(false, "", false, false, false, error, false, true);
    }

    /**
     * Overwrites all eight state fields on each call, so every show method replaces the state of
     * both forms. For example, showUserNameError("Unknown user") sets that text and the user-name
     * flag, and also sets restoreUsernameError to "" and both restore flags to false, hiding any
     * earlier restore error.
     */
    private void updateViewModel(boolean isLoading, String restorePasswordError,
            boolean isUserNameError, boolean isDateOfBirthError, boolean isEmailError,
            String restoreUsernameError, boolean isRestoreUsernameEmailError,
            boolean isRestoreUsernameDateOfBirthError) {
        viewModel.isLoading = isLoading;
        viewModel.restorePasswordError = restorePasswordError;
        viewModel.isUserNameError = isUserNameError;
        viewModel.isDateOfBirthError = isDateOfBirthError;
        viewModel.isEmailError = isEmailError;
        viewModel.restoreUsernameError = restoreUsernameError;
        viewModel.isRestoreUsernameEmailError = isRestoreUsernameEmailError;
        viewModel.isRestoreUsernameDateOfBirthError = isRestoreUsernameDateOfBirthError;
        updateView();
    }

    /**
     * Redraws everything from the model, so it is safe to call after any model change or after
     * restore.
     */
    private void updateView() {
        // The spinner is always indeterminate, since no progress value is tracked.
        loadingView.getProgressView().setIndeterminate(true);
        loadingView.setVisibility(viewModel.isLoading ? android.view.View.VISIBLE : android.view.View.GONE);
        if (viewModel.isLoading) {
            // Hiding the keyboard while loading keeps it from covering the spinner.
            AndroidUtils.hideKeyboard(getActivity().getCurrentFocus());
        }
        setFieldBorder(userName, viewModel.isUserNameError, userNameStyle);
        setFieldBorder(date, viewModel.isDateOfBirthError, dateStyle);
        setFieldBorder(email, viewModel.isEmailError, emailStyle);
        // Error text and explanation text take turns: an empty error shows the explanation, and a
        // non-empty one replaces it.
        loginErrorText.setText(AndroidUtils.fromHtml(viewModel.restorePasswordError));
        loginErrorText.setVisibility(viewModel.restorePasswordError.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        loginExplanationText.setVisibility(viewModel.restorePasswordError.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        // A null date leaves the field text as it is, so typed or restored text is not cleared.
        setDateOfBirth(viewModel.date, date);
        setFieldBorder(restoreUsernameDate, viewModel.isRestoreUsernameDateOfBirthError, dateStyle);
        setFieldBorder(restoreUsernameEmail, viewModel.isRestoreUsernameEmailError, emailStyle);
        restoreUsernameErrorText.setText(AndroidUtils.fromHtml(viewModel.restoreUsernameError));
        restoreUsernameErrorText.setVisibility(viewModel.restoreUsernameError.isEmpty() ? android.view.View.GONE : android.view.View.VISIBLE);
        restoreUsernameExplanationText.setVisibility(viewModel.restoreUsernameError.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
        setDateOfBirth(viewModel.restoreUserNameDate, restoreUsernameDate);
    }

    /**
     * Both a focus listener and a click listener are set, because a field that already has focus
     * gets no new focus change when tapped again; the click reopens the picker.
     */
    private void setDateFieldListeners(final EditText field) {
        field.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (hasFocus) {
                    // Skip opening the picker once when focus is restored after a state change
                    if (!hasCalendarFocus) {
                        showDatePickerDialog(field);
                    }
                    hasCalendarFocus = false;
                }
            }
        });
        field.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showDatePickerDialog(field);
            }
        });
    }

    private void setFieldBorder(TextView textView, boolean isInErrorState, Style style) {
        // The error colour comes from the screen style and wins over the field's own colour
        // whenever the field is in error.
        String errorColor = screenStyle.getProperties().getErrorColor();
        // Without a style, the configured border colour is skipped when not in error.
        if (isInErrorState || style != null) {
            StyleHelper.setViewBorderColor(textView, R.dimen.login_field_border_size, !isInErrorState ? style.getBorderColor() : errorColor);
        }
        // An errored field gets Z 1, which draws it above siblings left at 0.
        ViewCompat.setZ(textView, isInErrorState ? 1 : 0);
    }

    private void showDatePickerDialog(EditText date) {
        // The field's view id goes to the picker and comes back in onDateSelected, which uses it
        // to pick the form.
        DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(date.getId(), viewModel.date);
        datePickerFragment.show(getChildFragmentManager(), "datePicker");
        AndroidUtils.hideKeyboard(date);
    }

    @Override
    public void onDateSelected(@IdRes int id, Date date) {
        // Dispatches on the id the picker was opened with; an id matching neither field is
        // ignored.
        if (id == this.date.getId()) {
            viewModel.date = date;
            setDateOfBirth(viewModel.date, this.date);
            // After the password date, the keyboard moves on to the email field, the next input in
            // that form.
            AndroidUtils.showKeyboard(email);
        } else if (id == restoreUsernameDate.getId()) {
            viewModel.restoreUserNameDate = date;
            setDateOfBirth(viewModel.restoreUserNameDate, restoreUsernameDate);
            // The restore form's date closes the keyboard instead.
            AndroidUtils.hideKeyboard(restoreUsernameDate);
        }
    }

    /**
     * Formats as year-month-day, so 2 March 1990 shows as "1990-03-02".
     */
    private void setDateOfBirth(Date date, EditText field) {
        if (date != null) {
            String myFormat = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
            field.setText(sdf.format(date));
        }
    }

    @Override
    public void onAlertButtonClicked(int requestId, int buttonClicked, @Nullable Bundle data) {
        // Only the success alert is handled; its OK tap is passed to the presenter, and other
        // request ids do nothing.
        switch (requestId) {
            case ALERT_ID_SUCCESSFULLY_RESTORE_USERNAME:
                presenter.successMessageOkClick();
        }
    }

    /**
     * Adds the game and the user name to the header builder's arguments.
     */
    public static class Builder extends
            HeaderFragment.Builder<ForgotPasswordFragment> {

        private GameInfo gameInfo;
        private String userName;

        public Builder withGameInfo(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
            return this;
        }

        public Builder withUserName(String userName) {
            this.userName = userName;
            return this;
        }

        @Override
        protected void setupArgs(Bundle args) {
            super.setupArgs(args);
            args.putParcelable(GAME_KEY, gameInfo);
            args.putString(USER_NAME_KEY, userName);
        }

        @Override
        protected ForgotPasswordFragment createFragment() {
            return new ForgotPasswordFragment();
        }
    }
}
