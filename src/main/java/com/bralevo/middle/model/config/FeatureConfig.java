/*
 * Holds the app's feature switches as parsed by Gson from a JSON config object, with each field
 * bound to one JSON key through @SerializedName. Gson builds the object through the implicit
 * no-argument constructor, so keys missing from the JSON keep the field initializers: false for
 * booleans, 0 for the int and null for the strings, except three flags that start as true. Once
 * filled, the object is read through getters. Age verification is the one field with a setter, so
 * it can be overridden in code after parsing.
 */
package com.bralevo.middle.model.config;

import com.google.gson.annotations.SerializedName;

/**
 * Plain data holder with no behavior beyond field access. The annotation only silences
 * unused-member warnings, since Gson writes the fields reflectively rather than in code.
 */
@SuppressWarnings("unused")
public class FeatureConfig {

    @SerializedName("demo_mode_enabled")
    private boolean demoModeEnabled;

    @SerializedName("demo_mode_logged_in_enabled")
    private boolean demoModeLoggedInEnabled;

    @SerializedName("hide_time_status_bar_on_external_page_from_game")
    private boolean hideTimeStatusBarOnExternalPageFromGame;

    @SerializedName("show_clock_on_external_page_from_game")
    private boolean showClockOnExternalPageFromGame;

    /**
     * Free-text value, left null when the key is absent, and returned as is by
     * getGameAdvisorSimplifiedCategory without any check.
     */
    @SerializedName("game_advisor_simplified_category")
    private String gameAdvisorSimplifiedCategory;

    /**
     * Gson fills this field from either key. If one JSON object carries both keys, the one read
     * last wins.
     */
    @SerializedName(value = "external_image_library_enabled", alternate = {"external_games_image_library_enabled"})
    private boolean isExternalImageLibraryEnabled;

    @SerializedName("config_game_details_enabled")
    private boolean configGameDetailsEnabled;

    @SerializedName("system_search_enabled")
    private boolean systemSearchEnabled;

    @SerializedName("server_time_enabled")
    private boolean serverTimeEnabled;

    @SerializedName("popup_messages_enabled")
    private boolean popupMessagesEnabled;

    @SerializedName("toaster_messages_enabled")
    private boolean toasterMessagesEnabled;

    @SerializedName("game_advisor_enabled")
    private boolean gameAdvisorEnabled;

    @SerializedName("recently_downloaded_toast_enabled")
    private boolean recentlyDownloadedToastEnabled;

    @SerializedName("suggested_games_enabled")
    private boolean suggestedGamesEnabled;

    @SerializedName("quick_game_switching_enabled")
    private boolean quickGameSwitchingEnabled;

    @SerializedName("extended_balance_enabled")
    private boolean extendedBalanceEnabled;

    /**
     * Starts as true, so the feature stays on when the key is missing, and only an explicit false
     * in the JSON turns it off. The same holds for autoLoginEnabled and translateGameTitles.
     */
    @SerializedName("offline_mode_enabled")
    private boolean offlineModeEnabled = true;

    /**
     * Defaults to true like offlineModeEnabled, so an absent key leaves automatic login on.
     */
    @SerializedName("auto_login_enabled")
    private boolean autoLoginEnabled = true;

    @SerializedName("web_login_enabled")
    private boolean webLoginEnabled;

    @SerializedName("popup_login_enabled")
    private boolean popupLoginEnabled;

    @SerializedName("popup_change_password_enabled")
    private boolean popupChangePasswordEnabled;

    @SerializedName("web_forgot_password_enabled")
    private boolean webForgotPasswordEnabled;

    /**
     * Integer count that defaults to 0 when the key is absent. The key says dont_show while the
     * field and its getter say NotShow, so search by the key when tracing config.
     */
    @SerializedName("touch_id_dont_show_attempts_count")
    private int touchIdNotShowAttemptsCount;

    @SerializedName("lobby_balance_popup_switch_enabled")
    private boolean lobbyBalancePopupSwitchEnabled;

    @SerializedName("in_game_lobby_enabled")
    private boolean inGameLobbyEnabled;

    @SerializedName("maintenance_page_enabled")
    private boolean maintenancePageEnabled;

    // turns off the timeout of the html game page
    @SerializedName("html_game_page_timeout_disabled")
    private boolean htmlGamePageTimeoutDisabled;

    @SerializedName("ignore_ssl_errors")
    private boolean ignoreSslErrors;

    @SerializedName("js_interface_enabled")
    private boolean jsInterfaceEnabled;

    @SerializedName("webview_file_chooser_enabled")
    private boolean webviewFileChooserEnabled;

    @SerializedName("sticky_login_panel")
    private boolean stickyLoginPanel;

    @SerializedName("more_from_page_enabled")
    private boolean moreFromPageEnabled;

    @SerializedName("convert_login_to_uppercase")
    private boolean convertLoginToUpperCase;

    @SerializedName("last_login_enabled")
    private boolean lastLoginEnabled;

    @SerializedName("automatic_game_management_enabled")
    private boolean automaticGameManagementEnabled;

    /**
     * The key starts with suspended and ends with enabled, but the field and getter drop both and
     * read as suspendBonusMessagesOnWebView.
     */
    @SerializedName("suspended_bonus_messages_on_web_view_enabled")
    private boolean suspendBonusMessagesOnWebView;

    /**
     * Disables automatic rearranging of games by the system.
     */
    @SerializedName("games_auto_rearranging_disabled")
    private boolean gamesAutoRearrangingDisabled;

    @SerializedName("share_enabled")
    private boolean shareEnabled;

    @SerializedName("open_cashier_after_sign_up")
    private boolean openCashierAfterSignUp;

    /**
     * Bound to the fingerprint_enabled key, although the field and its getter are named for touch
     * id.
     */
    @SerializedName("fingerprint_enabled")
    private boolean touchIdEnabled;

    @SerializedName("copy_games_from_previous_builds")
    private boolean copyGamesFromPreviousBuilds;

    @SerializedName("native_cashier_submenu_enabled")
    private boolean nativeCashierSubmenuEnabled;

    @SerializedName("leave_downloaded_games")
    private boolean leaveDownloadedGames;

    /**
     * Read through areDownloadControlsClickable, not through a getter named after this field or
     * key.
     */
    @SerializedName("game_tile_download_controls_clickable")
    private boolean gameControlsClickable;

    @SerializedName("external_config_enabled")
    private boolean externalConfigEnabled;

    /**
     * The field name abbreviates the key and is read through isLoginViaFbEnabled.
     */
    @SerializedName("login_via_facebook_enabled")
    private boolean loginViaFbEnabled;

    @SerializedName("restore_username_enabled")
    private boolean restoreUserNameEnabled;

    @SerializedName("age_verification_enabled")
    private boolean ageVerificationEnabled;

    /**
     * The key has no enabled suffix, yet it maps to a boolean exposed as isLayoutManagerEnabled.
     */
    @SerializedName("layout_manager")
    private boolean layoutManagerEnabled;

    @SerializedName("open_the_box_back_url")
    private String openTheBoxBackUrl;

    @SerializedName("show_free_spins_on_game_launch")
    private boolean showFreeSpinsOnGameLaunch;

    /**
     * Unlike most flags it defaults to true, so titles stay translated unless the JSON sets false.
     */
    @SerializedName("translate_game_titles")
    private boolean translateGameTitles = true;

    public boolean isTouchIdEnabled() {
        return touchIdEnabled;
    }

    public boolean isLastLoginEnabled() {
        return lastLoginEnabled;
    }

    public boolean isDemoModeEnabled() {
        return demoModeEnabled;
    }

    public boolean isDemoModeLoggedInEnabled() {
        return demoModeLoggedInEnabled;
    }

    public boolean isSystemSearchEnabled() {
        return systemSearchEnabled;
    }

    public boolean isServerTimeEnabled() {
        return serverTimeEnabled;
    }

    public boolean isGameAdvisorEnabled() {
        return gameAdvisorEnabled;
    }

    public boolean isQuickGameSwitchingEnabled() {
        return quickGameSwitchingEnabled;
    }

    public boolean isWebLoginEnabled() {
        return webLoginEnabled;
    }

    public boolean isPopupLoginEnabled() {
        return popupLoginEnabled;
    }

    public boolean isPopupChangePasswordEnabled() {
        return popupChangePasswordEnabled;
    }

    public boolean isWebForgotPasswordEnabled() {
        return webForgotPasswordEnabled;
    }

    public boolean isLobbyBalancePopupSwitchEnabled() {
        return lobbyBalancePopupSwitchEnabled;
    }

    public boolean isInGameLobbyEnabled() {
        return inGameLobbyEnabled;
    }

    public boolean isExtendedBalanceEnabled() {
        return extendedBalanceEnabled;
    }

    public boolean isConvertLoginToUpperCase() {
        return convertLoginToUpperCase;
    }

    /**
     * Unlike the enabled flags, true here switches something off, so the default false keeps the
     * timeout active.
     */
    public boolean isHtmlGamePageTimeoutDisabled() {
        return htmlGamePageTimeoutDisabled;
    }

    public boolean isAutomaticGameManagementEnabled() {
        return automaticGameManagementEnabled;
    }

    public boolean isMoreFromPageEnabled() {
        return moreFromPageEnabled;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    public boolean isCopyGamesFromPreviousBuilds() {
        return copyGamesFromPreviousBuilds;
    }

    public boolean isNativeCashierSubmenuEnabled() {
        return nativeCashierSubmenuEnabled;
    }

    public boolean isOpenCashierAfterSignUp() {
        return openCashierAfterSignUp;
    }

    public boolean isLoginViaFbEnabled() {
        return loginViaFbEnabled;
    }

    public boolean isWebviewFileChooserEnabled() {
        return webviewFileChooserEnabled;
    }

    public boolean isRestoreUserNameEnabled() {
        return restoreUserNameEnabled;
    }

    public boolean isStickyLoginPanel() { return stickyLoginPanel; }

    public boolean isJsInterfaceEnabled() { return jsInterfaceEnabled; }

    /**
     * Uses a should prefix instead of is. Both this getter and the next return flags for external
     * pages opened from a game.
     */
    public boolean shouldShowClockOnExternalPageFromGame() { return showClockOnExternalPageFromGame; }

    public boolean shouldHideTimeStatusBarOnExternalPageFromGame() { return hideTimeStatusBarOnExternalPageFromGame; }

    public boolean isConfigGameDetailsEnabled() { return configGameDetailsEnabled; }

    public boolean isSuspendBonusMessagesOnWebView() { return suspendBonusMessagesOnWebView; }

    public boolean isOfflineModeEnabled() {
        return offlineModeEnabled;
    }

    public boolean isAutoLoginEnabled() {
        return autoLoginEnabled;
    }

    public boolean isMaintenancePageEnabled() {
        return maintenancePageEnabled;
    }

    public boolean isRecentlyDownloadedToastEnabled() {
        return recentlyDownloadedToastEnabled;
    }

    public boolean isSuggestedGamesEnabled() {
        return suggestedGamesEnabled;
    }

    public boolean isExternalConfigEnabled() {
        return externalConfigEnabled;
    }

    /**
     * Also reversed: true means automatic rearranging is off, and the default false leaves it on.
     */
    public boolean isGamesAutoRearrangingDisabled() {
        return gamesAutoRearrangingDisabled;
    }

    public String getGameAdvisorSimplifiedCategory() {
        return gameAdvisorSimplifiedCategory;
    }

    /**
     * The suppression only quiets an IDE inspection. The method simply returns the flag read from
     * game_tile_download_controls_clickable.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean areDownloadControlsClickable() {
        return gameControlsClickable;
    }

    public boolean isIgnoreSslErrors() {
        return ignoreSslErrors;
    }

    public boolean isToasterMessagesEnabled() {
        return toasterMessagesEnabled;
    }

    public boolean isAgeVerificationEnabled() {
        return ageVerificationEnabled;
    }

    /**
     * The only mutator in the class, letting code replace the parsed age-verification value. No
     * other member here changes a field after Gson fills the object.
     */
    public void setAgeVerificationEnabled(boolean ageVerificationEnabled){
        this.ageVerificationEnabled = ageVerificationEnabled;
    }

    public boolean isPopupMessagesEnabled() {
        return popupMessagesEnabled;
    }

    public int getTouchIdNotShowAttemptsCount() {
        return touchIdNotShowAttemptsCount;
    }

    public boolean isLayoutManagerEnabled() {
        return layoutManagerEnabled;
    }

    /**
     * Returns null when the key was absent, so callers must handle a missing value.
     */
    public String getOpenTheBoxBackUrl() {
        return openTheBoxBackUrl;
    }

    public boolean isShowFreeSpinsOnGameLaunch() {
        return showFreeSpinsOnGameLaunch;
    }

    public boolean isLeaveDownloadedGames() { return leaveDownloadedGames; }

    /**
     * The field and getter share the is-prefixed name. The value comes from whichever of the
     * field's two keys Gson read.
     */
    public boolean isExternalImageLibraryEnabled() {
        return isExternalImageLibraryEnabled;
    }

    public boolean isTranslateGameTitles() {
        return translateGameTitles;
    }
}
