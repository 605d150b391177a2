package com.bralevo.unified.login.nativelogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.header.HeaderView;
import com.bralevo.unified.login.BaseLoginContract;
import com.bralevo.unified.login.BaseLoginFragment;
import com.bralevo.unified.login.BaseLoginModel;
import com.bralevo.unified.login.accountcheck.AccountCheckContract;
import com.bralevo.unified.login.accountcheck.AccountCheckFragment;
import com.bralevo.unified.login.fingerprint.FingerPrintDecorator;
import com.bralevo.unified.login.fingerprint.FingerprintHelper;
import com.bralevo.unified.login.fingerprint.common.NativeFingerprintHelperImpl;
import com.bralevo.unified.utils.StyleHelper;

import java.util.Map;

/**
 * Native login form: user name, password, remember-me, forgot password, registration and, when
 * enabled, Facebook login (after the account check screen).
 */
public class LoginFragment extends BaseLoginFragment<LoginContract.Presenter, BaseLoginContract.Navigator>
        implements LoginContract.View, AccountCheckContract.TargetNavigator {

    private static final String STYLE_CONFIG_TYPE = "screen_login:login";
    private static final String STYLE_LOGO = "imageview:logo";
    private static final String STYLE_INFO_LABEL = "label:info_label";
    private static final String STYLE_USERNAME = "textfield:username";

    private EditText userName;
    private EditText password;
    private CheckBox rememberMe;
    private TextView errorText;
    private View loadingView;
    private Button loginViaFbButton;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    protected LoginContract.Presenter createPresenter(Bundle savedInstanceState, GameInfo gameInfo,
                                                      @Nullable MenuItemWrapperStyle menuItemStyle,
                                                      Map<String, String> analyticsParams,
                                                      GameTourModel gameTour, FingerprintHelper.Model fingerprintModel) {
        MiddleLayer middle = getMiddle();
        BaseLoginModel model = new BaseLoginModel(getContext(), gameInfo, getAction(), menuItemStyle, analyticsParams, gameTour);
        fingerprintHelper = new FingerPrintDecorator(
                new NativeFingerprintHelperImpl(middle.getFingerprintLogin(), this, fingerprintModel),
                middle.getRepository().getFeatureConfig().isTouchIdEnabled());
        return new LoginPresenter(middle, fingerprintHelper, this, navigator, model);
    }

    @Nullable
    @Override
    protected String getConfigType() {
        return STYLE_CONFIG_TYPE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields are bound here: the presenter sets them from super.onViewCreated.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        userName = (EditText) view.findViewById(R.id.username_field);
        password = (EditText) view.findViewById(R.id.password_field);
        errorText = (TextView) view.findViewById(R.id.login_error_text);
        loadingView = view.findViewById(R.id.login_loading_view);
        rememberMe = (CheckBox) view.findViewById(R.id.remember_me_checkbox);
        loginViaFbButton = (Button) view.findViewById(R.id.fb_login_btn);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        headerView.addMode(HeaderView.TITLE_FLAG);
        headerView.setTitle(I18N.get("LOBBY_LOGIN_SCREEN_TITLE"));
        Style screenStyle = getMiddle().getLobbyRepository().getCommonStyles().getConfigStyle(STYLE_CONFIG_TYPE);
        Style fieldStyle = screenStyle != null ? screenStyle.getContentStyle(STYLE_USERNAME) : null;

        StyleHelper.applyImageStyle((ImageView) findViewById(R.id.login_logo), screenStyle != null ? screenStyle.getContentStyle(STYLE_LOGO) : null);
        TextView explanation = (TextView) findViewById(R.id.login_explanation_text);
        explanation.setText(I18N.get("LOBBY_LOGIN_ENTER_LOGIN_DETAILS"));
        StyleHelper.applyLabelStyle(explanation, screenStyle != null ? screenStyle.getContentStyle(STYLE_INFO_LABEL) : null);

        userName.setHint(I18N.get("LOBBY_LOGIN_TEXT_PLACEHOLDER_LOGIN"));
        StyleHelper.applyTextFieldStyle(userName, fieldStyle);
        StyleHelper.applyTextFieldStyle(password, fieldStyle);

        rememberMe.setOnCheckedChangeListener((buttonView, isChecked) -> presenter.rememberMeOptionChanged(isChecked));

        Button loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setText(I18N.get("LOBBY_BUTTON_LOGIN"));
        loginButton.setOnClickListener(v -> {
            errorText.setVisibility(View.GONE);
            presenter.login(userName.getText().toString().trim(), password.getText().toString());
        });

        TextView forgotPassword = (TextView) findViewById(R.id.forgot_password_textview);
        forgotPassword.setText(I18N.get("LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"));
        forgotPassword.setOnClickListener(v -> presenter.forgotPasswordButtonClicked(null));

        TextView register = (TextView) findViewById(R.id.register_textview);
        register.setText(I18N.get("LOBBY_BUTTON_REGISTRATION"));
        register.setOnClickListener(v -> presenter.registrationButtonClicked());

        loginViaFbButton.setOnClickListener(v -> presenter.loginViaFbClicked(getActivity()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook login reports back through the activity result.
        getMiddle().getUserService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        super.setProgressIndicator(active);
        if (loadingView != null) {
            loadingView.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showError(String error) {
        showErrorText(error);
    }

    @Override
    public void showUserNameError(String userNameError) {
        showErrorText(userNameError);
        userName.requestFocus();
    }

    @Override
    public void showPasswordError(String passwordError) {
        showErrorText(passwordError);
        password.requestFocus();
    }

    private void showErrorText(String error) {
        errorText.setText(error);
        errorText.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void clearPassword() {
        password.setText("");
    }

    @Override
    public void setUserName(String name) {
        userName.setText(name);
    }

    @Override
    public void setRememberMeOption(boolean userProfileSetting) {
        rememberMe.setChecked(userProfileSetting);
    }

    @Override
    public void setLoginViaFbVisibility(boolean isFbAccountLinked) {
        loginViaFbButton.setVisibility(isFbAccountLinked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showAccountCheckScreen() {
        AccountCheckFragment accountCheck = AccountCheckFragment.newInstance();
        accountCheck.setTargetFragment(this, 0);
        getFragmentManager().beginTransaction()
                .add(getId(), accountCheck)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void accountCheckYesClicked() {
        presenter.accountCheckYesClicked(getActivity());
    }

    @Override
    public void accountCheckNoClicked() {
        presenter.accountCheckNoClicked();
    }

    public static class Builder extends BaseLoginFragment.Builder<LoginFragment> {

        @Override
        protected LoginFragment createFragment() {
            return new LoginFragment();
        }
    }
}
