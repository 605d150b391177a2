package com.bralevo.unified.commons.webkit;

/**
 * This class contains string constants for htcmd commands processing
 */

public final class HtcmdConstants {

    /**
     * Action param
     */
    public static final String PARAM_ACTION = "action";

    /**
     * Pin param
     */
    public static final String PARAM_PIN = "pin";

    /**
     * Promo code param
     */
    public static final String PARAM_PROMOCODE = "promoCode";

    /**
     * Password param
     */
    public static final String PARAM_PASSWORD = "password";

    /**
     * Username param
     */
    public static final String PARAM_USERNAME = "username";

    /**
     * New window params
     */
    public static final String PARAM_NEW_WINDOW = "newwindow";

    /**
     * Target param
     */
    public static final String PARAM_TARGET = "target";

    /**
     * Success param
     */
    public static final String PARAM_SUCCESS = "success";

    /**
     * Redirect param
     */
    public static final String PARAM_REDIRECT_URL = "redirect_url";

    /**
     * URL param
     */
    public static final String PARAM_URL = "url";

    /**
     * Blank param
     */
    public static final String PARAM_BLANK = "blank";

    /**
     * Open game param
     */
    public static final String PARAM_OPEN_GAME = "openGame";

    /**
     * Real mode param
     */
    public static final String PARAM_REAL_MODE = "realMode";

    /**
     * Back URL param
     */
    public static final String PARAM_BACK_URL = "backUrl";

    /**
     * Close param
     */
    public static final String PARAM_CLOSE = "close";
    /**
     * Token param
     */
    public static final String PARAM_TOKEN = "token";

    /**
     * Action values below are matched as exact, case-sensitive keys in HtcmdCommandManager, so
     * handlers must register under the exact string sent.
     */
    public static final String PARAM_EXTERNAL_TOKEN = "ExternalToken2";

    /**
     * Authentication action value
     */
    public static final String ACTION_AUTHENTICATION = "authentication";

    /**
     * Launch app action value
     */
    public static final String ACTION_LAUNCH_APP = "launchApp";

    /**
     * Deep link action value
     */
    public static final String ACTION_DEEPLINK = "deeplink";

    /**
     * Switch to game action value
     */
    public static final String ACTION_SWITCH_TO_GAME = "switchtogame";

    /**
     * Login by token action value
     */
    public static final String ACTION_LOGIN_BY_TOKEN = "loginsuccess";

    /**
     * Login success action
     */
    public static final String ACTION_LOGIN_SUCCESS = "loginsuccess";

    /**
     * Change title action value
     */
    public static final String ACTION_CHANGE_TITLE = "changeTitle";

    /**
     * Registration success action value
     */
    public static final String ACTION_REGISTRATION_SUCCESS = "registersuccess";

    /**
     * Transaction action value
     */
    public static final String ACTION_TRANSACTION = "transaction";

    /**
     * Deposit action value
     */
    public static final String ACTION_DEPOSIT = "madeDeposit";

    /**
     * First deposit action value
     */
    public static final String ACTION_FIRST_DEPOSIT = "madeFirstDeposit";

    /**
     * Open url action value
     */
    public static final String ACTION_OPEN_URL = "openURL";

    /**
     * Go to external page  action value
     */
    public static final String ACTION_GO_TO_EXTERNAL_PAGE = "goToExternalPage";

    /**
     * Go to cashier action value
     */
    public static final String ACTION_GO_TO_CASHIER = "goToCashier";

    /**
     * Withdrawal action value
     */
    public static final String ACTION_WITHDRAWAL = "withdrawal";

    /**
     * Close action value
     */
    public static final String ACTION_CLOSE = "close";

    /**
     * Page loaded action value
     */
    public static final String ACTION_PAGE_LOADED = "pageloaded";

    /**
     * Go to home action value
     */
    public static final String ACTION_GO_TO_HOME = "goToHomePage";

    /**
     * Go to lobby action value
     */
    public static final String ACTION_GO_TO_LOBBY = "goToLobby";

    /**
     * Close scene action value
     */
    public static final String ACTION_CLOSE_SCENE = "closescene";

    /**
     * Logout action value
     */
    public static final String ACTION_LOGOUT = "logout";

    /**
     * Play for real action value
     */
    public static final String ACTION_PLAY_FOR_REAL = "playForReal";

    /**
     * Live open url action value
     */
    public static final String ACTION_LIVE_OPEN_URL = "liveOpenUrl";

    /**
     * Registration completed action value
     */
    public static final String ACTION_REGISTRATION_COMPLETED = "registrationCompleted";

    /**
     * Login action
     */
    public static final String ACTION_LOGIN = "login";


    /**
     * This is a different action from ACTION_PAGE_LOADED ("pageloaded"), and a handler for one
     * does not receive the other.
     */
    public static final String ACTION_LOADED="loaded";

    /**
     * Htcmd command action value
     */
    public static final String ACTION_COMMAND = "command";

    public static final String PATH_ENABLE_BIOMETRICS = "enableBiometrics";

    public static final String PARAM_CODE = "code";

    public static final String PARAM_MESSAGE = "message";

    public static final String PATH_BIOMETRICS_ENABLED = "biometricsEnabled";

    public static final String PARAM_KEY ="key";

    public static final String PARAM_ALLOWED_METHOD = "allowedMethod";

    /**
     * HtcmdMessage.getFingerprintPolicy matches only "Fingerprint", so an allowed-method list
     * holding just "Touch" yields FORBIDDEN.
     */
    public static final String PARAM_ALLOWED_METHOD_TOUCH= "Touch";

    public static final String PATH_PROCESS_BIOMETRIC_AUTHENTICATION = "processBiometricAuthentication";

    public static final String PARAM_TEMPTOKEN = "temptoken";

    public static final String PARAM_EXTERNAL = "external";

    public static final String CUSTOM_HTCMD_DATA = "CUSTOM_HTCMD_DATA";

    public static final String PATH_RESET = "reset";

    public static final String PARAM_TITLE = "title";
}
