package com.bralevo.unified.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.unified.BaseActivity;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.UrlType;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.game.LaunchGameParams;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs;
import com.bralevo.unified.login.changepassword.ChangePasswordFragment;
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment;

import java.util.HashMap;

/**
 * Login screen opened over a game (Lobby.openLogin): extra "gameId" is the game to go on with and
 * "closeLoginAfterFingerprintCancel" closes the screen when a fingerprint login is cancelled.
 * A login ends it with RESULT_OK and the game to launch ("gameID", "realMode",
 * "SKIP_BROKEN_GAME_CHECK_KEY", broken games having been offered here); closing it before a login
 * cancels.
 */
public class LoginActivity extends BaseActivity implements BaseLoginContract.Navigator {

    private static final String EXTRA_GAME_ID = "gameId";
    private static final String EXTRA_CLOSE_AFTER_FINGERPRINT_CANCEL = "closeLoginAfterFingerprintCancel";
    private static final String TAG_LOGIN = "Login";
    private static final int REQUEST_CODE_REGISTRATION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built only when no validation is pending; otherwise nothing is added here.
        if (!middleLayer.needValidation()) {
            // Cancelled by default; only finishWithGame turns the result into RESULT_OK.
            setResult(RESULT_CANCELED, new Intent());
            setContentView(createContentView());
            // Fragments are added only on a fresh start; after recreation the fragment manager
            // restores them.
            if (savedInstanceState == null) {
                String gameId = getIntent().getStringExtra(EXTRA_GAME_ID);
                // A missing or unknown game id leads to no after-login action.
                LobbyGameInfo game = gameId != null ? middleLayer.getGamesRepository().getLobbyGame(gameId) : null;
                // A game launched from here carries empty analytics params and no tour.
                AfterLoginAction action = game != null ? new LaunchGame(game, new HashMap<>(), null) : None.INSTANCE;
                if (middleLayer.getFingerprintLogin().shouldLoginWithNativeFingerprint()) {
                    FingerprintDialogs.INSTANCE.showCommonLoginDialog(action,
                            getIntent().getBooleanExtra(EXTRA_CLOSE_AFTER_FINGERPRINT_CANCEL, false),
                            getSupportFragmentManager());
                } else {
                    showStandardLogin(action);
                }
            }
        }
    }

    /** A screen-filling fragment container with the popup container over it. */
    private View createContentView() {
        FrameLayout root = new FrameLayout(this);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.content_layout);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout popup = new FrameLayout(this);
        popup.setId(R.id.popup_content_layout);
        root.addView(popup, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    @IdRes
    public int getFragmentContainerId() {
        return R.id.content_layout;
    }

    @IdRes
    @Override
    protected int getPopupFragmentContainerId() {
        return R.id.popup_content_layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration may have logged the user in; only then does the screen finish with the
        // game. Otherwise the login stays open.
        if (requestCode == REQUEST_CODE_REGISTRATION && middleLayer.getUserService().getUserState().isLoggedIn) {
            finishWithGame(getIntent().getStringExtra(EXTRA_GAME_ID));
        }
    }

    private void finishWithGame(String gameId) {
        Intent data = new Intent();
        // The game id is null when none was passed in.
        data.putExtra(LaunchGameParams.GAME_ID, gameId);
        data.putExtra(LaunchGameParams.REAL_MODE, true);
        // Broken games were already offered on this screen, so the caller skips that check.
        data.putExtra(LaunchGameParams.SKIP_BROKEN_GAME_CHECK, true);
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public void showStandardLogin(AfterLoginAction afterLoginAction) {
        replaceFragment(LoginFragmentFactory.INSTANCE.newInstance(middleLayer.getRepository(), middleLayer.getUrls(), afterLoginAction, null));
    }

    @Override
    public void showLogin() {
        showStandardLogin(None.INSTANCE);
    }

    @Override
    public void closeLoginScreen() {
        // After a login, closing always returns the requested game, whatever action asked to
        // close.
        if (middleLayer.getUserService().getUserState().isLoggedIn) {
            finishWithGame(getIntent().getStringExtra(EXTRA_GAME_ID));
        } else {
            supportFinishAfterTransition();
        }
    }

    @Override
    public void startMainScreen() {
        closeLoginScreen();
    }

    @Override
    public void runGame(LaunchGameParams params) {
        // Only the game id from the params goes back to the caller; the intent's game id is not
        // used here.
        finishWithGame(params.gameId());
    }

    @Override
    public void showForgotPasswordScreen(GameInfo gameInfo, String emailAddress) {
        addFragment(ForgotPasswordFragment.newInstance(gameInfo, emailAddress));
    }

    @Override
    public void closeForgotPasswordScreen() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void showChangePasswordScreen(GameInfo gameInfo) {
        addFragment(ChangePasswordFragment.newInstance(gameInfo));
    }

    @Override
    public void closeChangePasswordScreen() {
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void showRegistration(GameInfo gameInfo) {
        // The registration result comes back in onActivityResult under REQUEST_CODE_REGISTRATION.
        middleLayer.getLobby().openImsPageWithCallback(this, I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"),
                UrlType.REGISTRATION.id(), REQUEST_CODE_REGISTRATION);
    }

    @Override
    public void startGameTour(GameTourModel gameTour) {
        middleLayer.getGameTour().startGameTour(this, gameTour);
    }

    @Override
    public void handleWebViewScheme(String scheme) {
        AndroidUtils.handleWebViewScheme(this, scheme);
    }

    @Override
    public void closeCurrentScreen() {
        closeLoginScreen();
    }

    @Override
    public void enqueueClosingCurrentScreen() {
        closeLoginScreen();
    }

    /**
     * Over a game, every way to the main screen only closes this screen.
     */
    @Override
    public void goToMainScreen() {
        closeLoginScreen();
    }

    @Override
    public void navigateToMainScreen() {
        closeLoginScreen();
    }

    @Override
    public void navigateToForceUpdateScreen() {
        startForceUpdateScreen();
    }

    @Override
    public void launchApp(boolean checkMaintenancePage) {
        startSplashScreen(checkMaintenancePage);
    }

    /** The navigator actions below that have empty bodies do nothing over a game. */
    @Override
    public void showMenu() {
    }

    @Override
    public void showDeposit() {
    }

    @Override
    public void showMyAccount() {
    }

    @Override
    public void fireMenuAction(@NonNull MenuItemWrapperStyle menuItemStyle) {
    }

    @Override
    public void showSearch() {
    }

    @Override
    public void showSearch(String query) {
    }

    @Override
    public void showSuccessfulRegistrationMessage() {
    }

    @Override
    public void showAutoLogin(String username, String password, String temptoken, String externalToken, Bundle extras) {
    }
}
