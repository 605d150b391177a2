package com.bralevo.unified.login.nativelogin;

import android.app.Activity;
import android.text.TextUtils;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.login.BaseLoginContract;
import com.bralevo.unified.login.BaseLoginPresenter;
import com.bralevo.unified.login.fingerprint.FingerprintHelper;

/**
 * Native login form: the user name is kept for the next login while remember-me is on, and a
 * Facebook login first asks whether the player already has an account (yes logs in with
 * Facebook, no opens the registration).
 */
public class LoginPresenter extends BaseLoginPresenter<LoginContract.View, BaseLoginContract.Navigator, BaseLoginContract.Model>
        implements LoginContract.Presenter {

    private final MiddleLayer middleLayer;
    private final Settings settings;
    private final BaseLoginContract.Model model;

    public LoginPresenter(MiddleLayer middleLayer, FingerprintHelper fingerprintHelper, LoginContract.View view,
                          BaseLoginContract.Navigator navigator, BaseLoginContract.Model model) {
        super(middleLayer, fingerprintHelper, view, navigator, model);
        this.middleLayer = middleLayer;
        this.settings = middleLayer.getSettings();
        this.model = model;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // The checkbox always mirrors the stored setting, but the saved name is filled in only
        // while remember-me is on.
        view.setRememberMeOption(settings.isRememberMeEnabled());
        if (settings.isRememberMeEnabled()) {
            view.setUserName(settings.getSavedUserName());
        }
        view.setLoginViaFbVisibility(middleLayer.getRepository().getFeatureConfig().isLoginViaFbEnabled());
    }

    @Override
    public void login(String userName, String password) {
        // An empty name stops here before anything is saved; the password is not checked at this
        // point.
        if (TextUtils.isEmpty(userName)) {
            view.showUserNameError(I18N.get("LOBBY_ERROR_LOGIN_USER_NAME_EMPTY"));
            return;
        }
        // Saved even when remember-me is off. onViewCreated reads it back only while the option is
        // on.
        settings.saveUsername(userName);
        doLogin(userName, password);
    }

    @Override
    public void rememberMeOptionChanged(boolean option) {
        settings.setIsRememberMeEnabled(option);
    }

    @Override
    public void loginViaFbClicked(Activity activity) {
        // Nothing is logged in yet; the yes or no answer on the account check screen decides the
        // next step.
        view.showAccountCheckScreen();
    }

    @Override
    public void accountCheckYesClicked(Activity activity) {
        // Starts the base login flow with an empty name and no password, then hands over to the
        // Facebook login.
        startLogin("", null);
        middleLayer.getUserService().loginViaFacebook(activity);
    }

    @Override
    public void accountCheckNoClicked() {
        navigator.showRegistration(model.getGame());
    }
}
