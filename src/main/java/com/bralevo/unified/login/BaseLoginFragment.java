/*
 * Abstract login fragment that rebuilds its inputs from an argument bundle written by the nested
 * Builder, then hands them to a presenter created by a subclass. It also implements the login View
 * by showing alerts, broken-game and fingerprint dialogs on the child fragment manager.
 * createPresenter picks the post-login action: a configured menu item comes first, then the
 * my-account or cashier flags, with the start-main-screen flag overriding those flags. Alert
 * clicks go back to the presenter by request id. The progress indicator both locks the presenter's
 * back button and makes onBackButtonClicked ignore presses. Subclasses must set fingerprintHelper
 * before state is saved, because onSaveInstanceState dereferences it.
 */
package com.bralevo.unified.login;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.middle.model.menu.MenuItemWrapperStyle;
import com.bralevo.middle.userservice.BrokenGames;
import com.bralevo.unified.commons.dialogs.AlertButtonListener;
import com.bralevo.unified.commons.dialogs.AlertDialogConstants;
import com.bralevo.unified.commons.game.GameTourModel;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.model.GameInfo;
import com.bralevo.unified.dialogs.alert.Alert;
import com.bralevo.unified.dialogs.brokengame.BrokenGameDialog;
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog;
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs;
import com.bralevo.unified.header.HeaderFragment;
import com.bralevo.unified.login.fingerprint.FingerprintHelper;
import com.bralevo.unified.login.fingerprint.FingerprintModel;
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseLoginFragment<P extends BaseLoginContract.Presenter, N extends BaseLoginContract.Navigator>
        extends HeaderFragment<P, N>
        implements BaseLoginContract.View, AlertButtonListener, FingerprintDialog.FingerprintDialogListener {

    /**
     * Request ids given to Alert, so that onAlertButtonClicked can tell which dialog a click
     * belongs to.
     */
    protected static final int ALERT_ID_TERMS_AND_CONDITIONS = 1000;
    protected static final int ALERT_ID_NAME_FAIL_VERIFICATION = 1001;

    /**
     * Set by subclasses. It is dereferenced when saving state and in every fingerprint dialog
     * callback, so it must be non-null by then.
     */
    protected FingerprintHelper fingerprintHelper;

    /**
     * Bundle keys shared by Builder.setupArgs and createPresenter. Both sides must use these
     * constants for the values to round-trip.
     */
    private static final String FIRE_MENU_ACTION = "fireMenuAction";
    private static final String SHOW_MY_ACCOUNT = "showMyAccount";
    private static final String SHOW_CASHIER = "showDeposit";
    private static final String GAME_KEY = "GAME";
    private static final String ANALYTICS_PARAMS = "analyticsParams";
    private static final String START_MAIN_SCREEN = "startMainScreen";
    private static final String BLOCK_BACK_BUTTON = "blockBackButton";
    private static final String EXIT_ACTION_KEY = "exitAction";
    private static final String GAME_TOUR_KEY = "gameTour";
    private static final String FINGERPRINT_MODEL_KEY = "fingerprintModelKey";

    /**
     * While this is true, onBackButtonClicked swallows back presses.
     */
    private boolean isProgressVisible = false;
    protected boolean isAnimationEnabled = true;

    /**
     * Resolved once in createPresenter and returned by getAction.
     */
    private Action action;
    private boolean blockBackButton = false;
    private Action exitAction;

    /**
     * Reads every Builder argument, stores the action, back-button and exit-action fields, and
     * delegates to the abstract overload. For example, no menu item plus showMyAccount and
     * startMainScreen both true gives Action.Home. A menu item id whose style exists gives that
     * style's action, and the boolean flags are never consulted.
     */
    @Override
    protected final P createPresenter(Bundle savedInstanceState) {
        MenuItemWrapperStyle menuItemStyle = null;
        String menuItemId = getArguments().getString(FIRE_MENU_ACTION);

        if (!TextUtils.isEmpty(menuItemId)) {
            // If the lookup returns null, action stays null and the flag-based branch below
            // decides. In that case menuItemStyle is still passed on as null.
            menuItemStyle = getMiddle().getRepository().getMenuConfig().getMenuItemStyleById(menuItemId);
            if (menuItemStyle != null) {
                action = menuItemStyle.getAction();
            }
        }

        if (action == null) {
            boolean showMyAccount = getArguments().getBoolean(SHOW_MY_ACCOUNT);
            boolean showCashier = getArguments().getBoolean(SHOW_CASHIER);
            // showMyAccount wins over showCashier. If neither flag is set, the result is
            // Action.None.
            action = showMyAccount ? Action.OpenAccount : showCashier ? Action.OpenCashier : Action.None;

            // Checked only when no menu item action was found, and it replaces whatever the two
            // flags chose.
            boolean startMainScreen = getArguments().getBoolean(START_MAIN_SCREEN, false);
            if (startMainScreen) {
                action = Action.Home;
            }
        }

        blockBackButton = getArguments().getBoolean(BLOCK_BACK_BUTTON, false);

        String exitActionName = getArguments().getString(EXIT_ACTION_KEY);
        // Builder stores the enum name(), so valueOf restores it. A name matching no constant
        // would throw IllegalArgumentException.
        exitAction = exitActionName != null ? Action.valueOf(exitActionName) : null;

        // The key is absent when the Builder had no analytics params, so null is passed to the
        // presenter.
        Map<String, String> analyticsParams = (HashMap<String, String>) getArguments().getSerializable(ANALYTICS_PARAMS);
        GameInfo gameInfo = getArguments().getParcelable(GAME_KEY);
        GameTourModel gameTour = getArguments().getParcelable(GAME_TOUR_KEY);

        FingerprintHelper.Model fingerprintModel;
        // On recreation, the fingerprint model written by onSaveInstanceState is reused. On first
        // creation a fresh FingerprintModel is made.
        if (savedInstanceState != null) {
            fingerprintModel = savedInstanceState.getParcelable(FINGERPRINT_MODEL_KEY);
        } else {
            fingerprintModel = new FingerprintModel();
        }

        return createPresenter(savedInstanceState, gameInfo, menuItemStyle, analyticsParams, gameTour, fingerprintModel);
    }

    protected abstract P createPresenter(Bundle savedInstanceState, GameInfo gameInfo,
                                         @Nullable MenuItemWrapperStyle menuItemStyle,
                                         Map<String, String> analyticsParams,
                                         GameTourModel gameTour, FingerprintHelper.Model fingerprintModel);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(FINGERPRINT_MODEL_KEY, fingerprintHelper.getModel());
    }

    @Override
    public String getScreenName() {
        return "on_sign_in";
    }

    @Override
    public void showTermsAndConditions(String termsUrl) {
        Alert.builder()
                .requestId(ALERT_ID_TERMS_AND_CONDITIONS)
                .title(I18N.get("LOBBY_TEXT_TERMS_AND_CONDITIONS"))
                .contentUrl(termsUrl)
                .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"))
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
                .show(getChildFragmentManager(), null);
        // Clearing progress also unlocks the presenter's back button through setProgressIndicator.
        setProgressIndicator(false);
    }

    @Override
    public void showNameVerificationFailDialog() {
        Alert.builder()
                .requestId(ALERT_ID_NAME_FAIL_VERIFICATION)
                .title(I18N.get("LOBBY_LOGIN_NAME_VERIFICATION_FAIL_DIALOG_TITLE"))
                .message(I18N.get("LOBBY_LOGIN_NAME_VERIFICATION_FAIL_DIALOG_MESSAGE"))
                .positiveButton(I18N.get("LOBBY_POPUP_OK"))
                .show(getChildFragmentManager(), null);
    }

    @Override
    public void showGamStopSelfExcludedDialog(String message) {
        Alert.builder()
                .message(message)
                .positiveButton(I18N.get("LOBBY_POPUP_OK"))
                .show(getChildFragmentManager(), null);
    }

    @Override
    protected Action getAction() {
        return action;
    }

    public boolean isBlockBackButton() {
        return blockBackButton;
    }

    @Override
    protected Action getExitAction() {
        return exitAction;
    }

    @Override
    public void onAlertButtonClicked(int requestId, int buttonType, Bundle extras) {
        // Request ids not listed here, such as the name-verification alert, are ignored.
        switch (requestId) {
            // broken games dialog
            case AlertDialogConstants.ALERT_ID_BROKEN_GAME:
                if (buttonType == AlertDialogConstants.BUTTON_NEGATIVE_ID) {
                    presenter.processBrokenGameLater();
                } else if (buttonType == AlertDialogConstants.BUTTON_POSITIVE_ID) {
                    // The game id travels in the alert's extras under "brokenGameKey". Button
                    // types other than negative and positive do nothing.
                    String gameId = extras.getString("brokenGameKey");
                    presenter.resumeBrokenGame(gameId);
                }
                break;
            case ALERT_ID_TERMS_AND_CONDITIONS:
                // Any button other than positive counts as declining the terms.
                presenter.acceptTermsAndConditions(buttonType == Alert.BUTTON_TYPE_POSITIVE);
                break;
        }
    }

    @Override
    public void onOfferFingerprintResult(@NonNull OfferFingerprintResult result) {
        fingerprintHelper.onOfferFingerprintResult(result);
    }

    @Override
    public void onSetupDialogContinueClick() {
        fingerprintHelper.onSetupDialogContinueClick();
    }


    @Override
    public void dismissFingerprintDialog() {
        FingerprintDialogs.INSTANCE.dismissDialog(getChildFragmentManager());
    }

    @Override
    public void showSetupFingerprintDialog() {
        FingerprintDialogs.INSTANCE.showSetupDialog(getChildFragmentManager());
    }

    @Override
    public void showFingerprintEnabledDialog(boolean userLoggedIn) {
        FingerprintDialogs.INSTANCE.showFingerprintEnabledDialog(userLoggedIn, getChildFragmentManager());
    }

    @Override
    public void showWebFingerprintLoginDialog() {
        FingerprintDialogs.INSTANCE.showWebLoginDialog(getChildFragmentManager());
    }

    @Override
    public void showBrokenGamesDialog(BrokenGames brokenGames) {
        BrokenGameDialog.Companion.show(getChildFragmentManager(), brokenGames.getGames(), brokenGames.isForce());
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Both the presenter lock and the local flag are needed. The flag is what
        // onBackButtonClicked checks in this fragment.
        presenter.setBackButtonLocked(active);
        isProgressVisible = active;
    }

    @Override
    protected void onBackButtonClicked() {
        if (!isProgressVisible) {
            super.onBackButtonClicked();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlocks the presenter when the fragment stops, so a progress state left on does not keep
        // back locked. isProgressVisible itself is left unchanged.
        presenter.setBackButtonLocked(false);
    }

    @Override
    public void enableAnimation(boolean enableAnimation) {
        isAnimationEnabled = enableAnimation;
    }

    /**
     * Collects options that setupArgs writes into the argument bundle. Each with-method returns
     * this cast to the caller's builder type B, so subclass builder methods can be chained. The
     * cast is unchecked.
     */
    public static abstract class Builder<F extends BaseLoginFragment>
            extends HeaderFragment.Builder<F> {
        private String menuItemId;
        private boolean showMyAccount;
        private boolean showCashier;
        private GameInfo gameInfo;
        private boolean startMainScreen;
        private Map<String, String> analyticsParams;
        private GameTourModel gameTour;
        private boolean blockBackButton;
        private Action exitAction;

        public <B extends BaseLoginFragment.Builder<F>> B withGameInfo(GameInfo gameInfo) {
            this.gameInfo = gameInfo;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B withMenuItem(@NonNull String menuItemId) {
            this.menuItemId = menuItemId;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B showMyAccount() {
            showMyAccount = true;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B showCashier() {
            showCashier = true;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B startMainScreen() {
            startMainScreen = true;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B blockBackButton() {
            this.blockBackButton = true;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B withExitAction(@Nullable Action exitAction) {
            this.exitAction = exitAction;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B withAnalyticsParams(Map<String, String> analyticsParams) {
            this.analyticsParams = analyticsParams;
            return (B) this;
        }

        public <B extends BaseLoginFragment.Builder<F>> B withGameTour(GameTourModel gameTourModel) {
            this.gameTour = gameTourModel;
            return (B) this;
        }

        @Override
        protected void setupArgs(Bundle args) {
            super.setupArgs(args);
            args.putParcelable(GAME_KEY, gameInfo);
            args.putString(FIRE_MENU_ACTION, menuItemId);
            args.putBoolean(SHOW_MY_ACCOUNT, showMyAccount);
            args.putBoolean(SHOW_CASHIER, showCashier);
            args.putBoolean(START_MAIN_SCREEN, startMainScreen);
            // Stored as the enum name so that createPresenter can restore it with valueOf. A null
            // exit action is written as a null string.
            args.putString(EXIT_ACTION_KEY, exitAction != null ? exitAction.name() : null);
            args.putParcelable(GAME_TOUR_KEY, gameTour);
            args.putBoolean(BLOCK_BACK_BUTTON, blockBackButton);
            // Copied into a HashMap so the value is Serializable and matches the HashMap cast in
            // createPresenter. When analyticsParams is null, no entry is written.
            if (analyticsParams != null) {
                args.putSerializable(ANALYTICS_PARAMS, new HashMap(analyticsParams));
            }
        }
    }
}
