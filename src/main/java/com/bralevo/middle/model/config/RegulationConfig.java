package com.bralevo.middle.model.config;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.model.RegulationType;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Per-licensee regulation settings (Licensee_Regulation.json): market type, languages, allowed
 * countries and the responsible-gaming switches.
 */
@SuppressWarnings("unused")
public class RegulationConfig {

    /**
     * May be null after parsing; getType returns DEFAULT instead.
     */
    @SerializedName("type")
    private RegulationType type;

    @SerializedName("licensee_name")
    private String licenseeName;

    @SerializedName("brand_name")
    private String brandName;

    @SerializedName("default_language")
    private String defaultLanguage;

    @SerializedName("supported_languages")
    private List<String> supportedLanguages;

    @SerializedName("language_selector_enabled")
    private boolean languageSelectorEnabled;

    @SerializedName("balances")
    private Map<String, String> balances;

    @SerializedName("server_time_enabled")
    private boolean serverTimeEnabled;

    @SerializedName("session_timer_enabled")
    private boolean sessionTimerEnabled;

    @SerializedName("show_local_time")
    private boolean showLocalTime;

    @SerializedName("show_user_name")
    private boolean showUserName;

    @SerializedName("show_login_on_start")
    private boolean showLoginOnStart;

    @SerializedName("external_cashier")
    private boolean externalCashier;

    @SerializedName("check_url_enabled")
    private boolean checkUrlEnabled;

    @SerializedName("enable_multiple_games")
    private boolean enableMultipleGames;

    @SerializedName("reality_check_in_lobby_enabled")
    private boolean realityCheckInLobbyEnabled;

    @SerializedName("skip_terms_and_conditions_dialog")
    private boolean skipTermsAndConditionsDialog;

    @SerializedName("show_loading_on_external_web_pages")
    private boolean showLoadingOnExternalWebPages;

    @SerializedName("last_login_enabled")
    private boolean lastLoginEnabled;

    @SerializedName("nickname_support")
    private boolean nicknameSupport;

    @SerializedName("splash_video_url")
    private String splashVideoUrl;

    @SerializedName("game_lock_screen")
    private GameLockScreen gameLockScreen;

    @SerializedName("broken_game_config")
    private BrokenGameConfig brokenGameConfig;

    @SerializedName("watermark_on_loading_screen_enabled")
    private boolean watermarkOnLoadingScreenEnabled;

    /**
     * Countries the watermark is limited to; empty or missing means every country.
     */
    @SerializedName("watermark_on_loading_screen_countries")
    private List<String> watermarkOnLoadingScreenCountries;

    /**
     * When not empty, only these country codes may use the app.
     */
    @SerializedName("allowed_countries")
    private List<String> allowedCountries;

    @SerializedName("blocked_countries")
    private List<String> blockedCountries;

    /**
     * This initializer stays when the JSON lacks the key, so unknown locations are let through by
     * default.
     */
    @LocationCheckType
    @SerializedName("unknown_location_check_type")
    private int unknownLocationCheckType = LocationCheckType.UNKNOWN_LOCATION_ENABLED;

    /**
     * Game codes that may not be played with bonus money.
     */
    @SerializedName("bonus_mode_disabled_games")
    private List<String> bonusModeDisabledGames;

    public RegulationType getType() {
        return type != null ? type : RegulationType.DEFAULT;
    }

    public String getLicenseeName() {
        return licenseeName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public List<String> getSupportedLanguages() {
        return supportedLanguages;
    }

    public boolean isLanguageSelectorEnabled() {
        return languageSelectorEnabled;
    }

    /**
     * The locale's language when the licensee supports it, otherwise the default language.
     */
    public String getLanguageForLocale(Locale locale) {
        // Only the language part is compared, and exactly. For en_GB with supported [en, de] this
        // gives "en"; for fr_FR it gives the default language.
        String language = locale != null ? locale.getLanguage() : null;
        if (language != null && supportedLanguages != null && supportedLanguages.contains(language)) {
            return language;
        }
        return defaultLanguage;
    }

    /**
     * The language for the locale joined with the locale's country, e.g. "en-GB".
     */
    public String getLanguageWithCountryCode(Locale locale) {
        // The country is appended even when the language fell back to the default. With default
        // "en", fr_FR gives "en-FR".
        String language = getLanguageForLocale(locale);
        // A locale without a country gives the bare language, e.g. "de".
        if (locale == null || TextUtils.isEmpty(locale.getCountry())) {
            return language;
        }
        return language + "-" + locale.getCountry();
    }

    public Map<String, String> getBalances() {
        return balances;
    }

    /**
     * On when the config asks for it or the market always shows server time.
     */
    public boolean isServerTimeEnabled() {
        // The market type can switch server time on, but the config cannot switch it off.
        return serverTimeEnabled || getType().isServerTimeEnabled();
    }

    public boolean isSessionTimerEnabled() {
        return sessionTimerEnabled;
    }

    public boolean showLocalTime() {
        return showLocalTime;
    }

    public boolean showUserName() {
        return showUserName;
    }

    public boolean showLoginOnStart() {
        return showLoginOnStart;
    }

    public boolean isExternalCashier() {
        return externalCashier;
    }

    public boolean isCheckUrlEnabled() {
        return checkUrlEnabled;
    }

    public boolean isEnableMultipleGames() {
        return enableMultipleGames;
    }

    public boolean isRealityCheckInLobbyEnabled() {
        return realityCheckInLobbyEnabled;
    }

    public boolean isSkipTermsAndConditionsDialog() {
        return skipTermsAndConditionsDialog;
    }

    public boolean isShowLoadingOnExternalWebPages() {
        return showLoadingOnExternalWebPages;
    }

    public boolean isLastLoginEnabled() {
        return lastLoginEnabled;
    }

    public boolean isNicknameSupport() {
        return nicknameSupport;
    }

    public String getSplashVideoUrl() {
        return splashVideoUrl;
    }

    public GameLockScreen getGameLockScreen() {
        return gameLockScreen;
    }

    public BrokenGameConfig getBrokenGameConfig() {
        return brokenGameConfig;
    }

    public boolean isWatermarkOnLoadingScreenEnabled(String countryCode) {
        // The master switch comes first; the country list only narrows an enabled watermark.
        if (!watermarkOnLoadingScreenEnabled) {
            return false;
        }
        // An empty or missing list means every country. With a non-empty list, a null country code
        // gives false.
        return watermarkOnLoadingScreenCountries == null || watermarkOnLoadingScreenCountries.isEmpty()
                || containsCountry(watermarkOnLoadingScreenCountries, countryCode);
    }

    /**
     * True when the config limits the app to some countries or blocks some.
     */
    public boolean hasCountryRestrictions() {
        // When this is false, validateCounty skips the location lookup entirely.
        return (allowedCountries != null && !allowedCountries.isEmpty())
                || (blockedCountries != null && !blockedCountries.isEmpty());
    }

    public boolean isCountryAllowed(String countryCode) {
        // Blocked is checked first, so a country in both lists is refused.
        if (containsCountry(blockedCountries, countryCode)) {
            return false;
        }
        // An empty allow list allows every country that is not blocked. A null code is allowed
        // only then.
        return allowedCountries == null || allowedCountries.isEmpty() || containsCountry(allowedCountries, countryCode);
    }

    @LocationCheckType
    public int getUnknownLocationCheckType() {
        return unknownLocationCheckType;
    }

    public boolean isGameAvailableInBonusMode(String gameCode) {
        // Exact, case-sensitive match of the game code, unlike the country checks.
        return bonusModeDisabledGames == null || !bonusModeDisabledGames.contains(gameCode);
    }

    /**
     * Case-insensitive: "gb" matches "GB". A null list or null code never matches.
     */
    private static boolean containsCountry(List<String> countries, String countryCode) {
        if (countries == null || countryCode == null) {
            return false;
        }
        for (String country : countries) {
            if (countryCode.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }
}
