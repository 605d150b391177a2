/*
 * Holds one game's settings as a mutable bean: an instance is made with the no-argument
 * constructor and filled field by field through setters, while Key lists the string names of
 * configuration entries and two enums give the allowed server and orientation values. Most
 * accessors store and return a field unchanged. A few derive their answer instead: turbo mode also
 * needs the regulations in GameContext to allow it, the coin size prefers the coin sizes from
 * GameContext limits over the configured list and clamps the index, and the orientation checks
 * match SupportedOrientation against a device Orientation. Loading retry settings and short number
 * formatting live in their own objects held here.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.tutorial.TutorialPage;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ui.device.Orientation;

import java.util.ArrayList;
import java.util.List;

public class GameConfiguration {

    /**
     * Server kinds for setServerType; the serverType field stays null until a setter call, so
     * getServerType can return null.
     */
    public enum ServerType {
        CASINO,
        GTS;

    }

    /**
     * Declared orientation support; BOTH satisfies every orientation check in this class, while a
     * null field makes isLandscapeModeSupported and isPortraitModeSupported both return false.
     */
    public enum SupportedOrientation {
        LANDSCAPE,
        PORTRAIT,
        BOTH
    }

    /**
     * String constants naming configuration entries; nothing in this class reads them and they are
     * not bound to the fields, so renaming a field does not change its key.
     */
    public interface Key {
        String GAME_TECHNOLOGY = "game_technology";
        String ANALYTICS_ID = "googleAnalyticsId";

        String SIGN_PREFIX = "sign_prefix";
        String NUMBER_SEPARATOR = "number_separator";
        String GROUP_SEPARATOR = "group_separator";

        String KEEP_ZERO_DECIMAL_NUMBER = "keep_zero_decimal_number";
        String GAME_CODE = "game_code";
        String GAME_VERSION = "game_version";

        String WIN_RANGES = "win_ranges";

        String HELP_GAME_INFO_VISIBLE = "help_game_info_visible";
        String HELP_ENABLED = "help_enabled";
        String HELP_BET_LIMITS_PANEL_VISIBLE = "help_bet_limits_panel_visible";
        String PAYTABLE_ENABLED = "paytable_enabled";
        String SETTINGS_ENABLED = "settings_enabled";
		String FREE_SPINS_BONUS_SUPPORTED = "free_spins_bonus_supported";
        String HANDLE_DISCONNECT = "handle_disconnect";
        String SINGLE_LOGIN_SESSION_SUPPORTED = "single_login_session_supported";
        String WAIT_CLIENT_STATE_NOTIFICATION = "wait_client_state_notification";

        String DEMO_BALANCE = "demo_balance";
        String DEMO_MAX_WIN = "demo_max_win";
        String DEMO_LOW_BALANCE = "demo_low_balance";
        String DEMO_CURRENCY_CODE = "demo_currency_code";
        String DEMO_CURRENCY_SIGN = "demo_currency_sign";
        String TUTORIAL_PAGES = "tutorial_pages";
        String TURBO_MODE_SUPPORTED = "turbo_mode_supported";
        String SUPPORTED_ORIENTATION = "supported_orientation";
        String SHOW_PAYTABLE_AS_SCENE = "show_paytable_as_scene";
        String SHOW_PLATFORM_PANEL = "show_platform_panel";
        String JACKPOT_SUPPORTED = "jackpot_supported";
        String COIN_SIZE_INDEX = "coin_size_index";

        String GAME_LOGIN_MGS_ID = "game_login_msg_id";
        String GAME_LOGOUT_MGS_ID = "game_logout_msg_id";
        String COIN_SIZES = "coin_sizes";

        String SERVER_TIMEOUT = "server_timeout";
        String AWAITING_SERVER_DELAY = "awaiting_server_delay";
        String SERVER_TYPE = "server_type";
        String PAYTABLE_URL = "paytable_url";
        String HELP_URL = "help_url";

        /**
         * TUTORIAL_PAGE_ID and TUTORIAL_TOOLTIP_ID share the value "id", so comparing keys by
         * value cannot tell them apart.
         */
        String TUTORIAL_PAGE_ID = "id";
        String TUTORIAL_WIDTH = "tutorial_width";
        String TUTORIAL_HEIGHT = "tutorial_height";
        String TUTORIAL_DEFAULT_GROUP = "default";
        String TUTORIAL_MAIN_SCENE_CONTENT_GROUP = "main_scene_content";
        String TUTORIAL_TOOLTIPS = "tooltips";
        String TUTORIAL_TOOLTIP_ID = "id";
        String TUTORIAL_TOOLTIP_TEXT = "text";
        String TUTORIAL_TOOLTIP_TITLE = "title";
        String TUTORIAL_TOOLTIP_POSITION = "pos";
        String TUTORIAL_TOOLTIP_WIDTH = "width";
        String TUTORIAL_TOOLTIP_ARROWS = "arrows";
        String TUTORIAL_ELEMENT_GROUP = "group";
        String TUTORIAL_TOOLTIP_VISIBLE = "visible";
        String TUTORIAL_TOOLTIP_ARROW_END_POSITION = "end_pos";
        String TUTORIAL_TOOLTIP_ARROW_START_SIDE = "start";
        String MARVEL_URL = "marvel_app_url";
        String MARVEL_JACKPOT_SUPPORTED = "marvel_jackpot_supported";
        String AGE_OF_GODS_JACKPOT_SUPPORTED = "age_of_gods_jackpot_supported";
    }

    /**
     * Fields without an initialiser start at the Java defaults false, 0 or null; the exceptions
     * are signPrefix and handleDisconnect, which start true, and tutorialPages and loading, which
     * start as fresh non-null objects.
     */
    private String gameCode;
    private String gameVersion;
    private boolean paytableEnabled;
    private boolean helpGameInfoVisible;
    private boolean helpEnabled;
    private boolean helpBetLimitsPanelVisible;
	private boolean freeSpinsBonusSupported;
    private SupportedOrientation supportedOrientation;
	private boolean jackpotSupported;
	private boolean marvelJackpotSupported;
	private boolean ageOfGodsJackpotSupported;
    private boolean showPlatformPanel;
    /**
     * Both cheat patterns are kept as raw strings; this class neither compiles nor validates them.
     */
    private String cheatsSplitPattern;
    private String cheatsValidationPattern;

    private boolean allowDebug;

    private String analyticsId;

    // allow to disable striping of 0 decimal digits in x.00 and x.x0 numbers
    private boolean keepZeroDecimalNumber;

    private String numberSeparator;
    private String groupSeparator;
	private String currencySeparator;
    private boolean signPrefix = true;
    private boolean shortMoneyFormat;
	/**
	 * Null until set, unlike loading, which is created eagerly, so callers of getShortNumberFormat
	 * must handle an absent format.
	 */
	private ShortNumberFormatConfig shortNumberFormat;

    private boolean settingsEnabled;
    private boolean handleDisconnect = true;
    private boolean singleLoginSessionSupported;
    private boolean waitClientStateNotification;

    /**
     * Demo amounts are plain longs with no currency or unit recorded here; all three read 0 until
     * set.
     */
    private long demoBalance;
    private long demoMaxWin;
    private long lowBalance;
    private String demoCurrencyCode;
	/**
	 * Configured coin sizes, null until set; getCoinSize uses them only when GameContext has no
	 * limits or the limits hold no coin sizes.
	 */
	private List<Long> coinSizes;
	/**
	 * Boxed, so it can be null before configuration, but getCoinSize unboxes it and then needs a
	 * value.
	 */
	private Integer coinIndex;
    private String demoCurrencySign;

    private String helpUrl;
    private String paytableUrl;
    
	private ServerType serverType;
    /**
     * Both timing values are ints with no unit recorded in this class and read 0 until set.
     */
    private int awaitingServerDelay;
    private int serverTimeout;

    private boolean turboModeSupported;

    private boolean showPaytableAsScene;

    private boolean unlockedFeaturesSupported;
    private String language;
    private String brand;

    /**
     * Starts as an empty list, so iterating getTutorialPages needs no null check unless
     * setTutorialPages was given null.
     */
    private List<TutorialPage> tutorialPages = new ArrayList<>();

    /**
     * Null until set; getTopWinRange dereferences it, so winRanges must be set before that call.
     */
    private List<String> winRanges;

    /**
     * Boxed so an absent message id stays null rather than reading as 0.
     */
    private Integer gameLoginMessageId;
    private Integer gameLogoutMessageId;

    /**
     * Created eagerly with its own defaults, so getLoading is non-null unless setLoading replaced
     * it with null.
     */
    private LoadingConfiguration loading = new LoadingConfiguration();
    private String gameTechnology;

    /**
     * Leaves every field at its declared default; values arrive only through the setters.
     */
    public GameConfiguration() {
    }

    public boolean isHelpGameInfoVisible() {
        return helpGameInfoVisible;
    }

    public void setHelpGameInfoVisible(boolean helpGameInfoVisible) {
        this.helpGameInfoVisible = helpGameInfoVisible;
    }

    public boolean isUnlockedFeaturesSupported() {
        return unlockedFeaturesSupported;
    }

    public void setUnlockedFeaturesSupported(boolean unlockedFeaturesSupported) {
        this.unlockedFeaturesSupported = unlockedFeaturesSupported;
    }

    /**
     * Counts one more than the number of win-range entries, so three entries give 4 and an empty
     * list gives 1.
     */
    public int getTopWinRange() {
        return winRanges.size() + 1;
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }

    public boolean isAllowDebug() {
        return allowDebug;
    }

    public void setAllowDebug(boolean allowDebug) {
        this.allowDebug = allowDebug;
    }

    public String getCheatsSplitPattern() {
        return cheatsSplitPattern;
    }

    public void setCheatsSplitPattern(String cheatsSplitPattern) {
        this.cheatsSplitPattern = cheatsSplitPattern;
    }

    public String getCheatsValidationPattern() {
        return cheatsValidationPattern;
    }

    public void setCheatsValidationPattern(String cheatsValidationPattern) {
        this.cheatsValidationPattern = cheatsValidationPattern;
    }

    /**
     * Separators are stored as strings, so they may hold more than one character, or be null when
     * unset.
     */
    public String getNumberSeparator() {
		return numberSeparator;
	}

	public void setNumberSeparator(String numberSeparator) {
		this.numberSeparator = numberSeparator;
	}

    public String getGroupSeparator() {
		return groupSeparator;
	}

	public void setGroupSeparator(String groupSeparator) {
		this.groupSeparator = groupSeparator;
	}

    /**
     * Starts true, so this reads true until setSignPrefix(false) is called.
     */
    public boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(boolean signPrefix) {
        this.signPrefix = signPrefix;
    }

    public boolean isKeepZeroDecimalNumber() {
        return keepZeroDecimalNumber;
    }

    public void setKeepZeroDecimalNumber(boolean keepZeroDecimalNumber) {
        this.keepZeroDecimalNumber = keepZeroDecimalNumber;
    }

    public boolean isShortMoneyFormat() {
        return shortMoneyFormat;
    }

    public void setShortMoneyFormat(boolean shortMoneyFormat) {
        this.shortMoneyFormat = shortMoneyFormat;
    }

	public ShortNumberFormatConfig getShortNumberFormat() {
		return shortNumberFormat;
	}

	public void setShortNumberFormat(ShortNumberFormatConfig shortNumberFormat) {
		this.shortNumberFormat = shortNumberFormat;
	}

	public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public boolean isSettingsEnabled() {
        return settingsEnabled;
    }

    public void setSettingsEnabled(boolean settingsEnabled) {
        this.settingsEnabled = settingsEnabled;
    }

    public boolean isHelpEnabled() {
        return helpEnabled;
    }

    public void setHelpEnabled(boolean helpEnabled) {
        this.helpEnabled = helpEnabled;
    }

    public boolean isHelpBetLimitsPanelVisible() {
        return helpBetLimitsPanelVisible;
    }

    public void setHelpBetLimitsPanelVisible(boolean helpBetLimitsPanelVisible) {
        this.helpBetLimitsPanelVisible = helpBetLimitsPanelVisible;
    }

    public boolean isPaytableEnabled() {
		return paytableEnabled;
	}

	public void setPaytableEnabled(boolean paytableEnabled) {
		this.paytableEnabled = paytableEnabled;
    }

    /**
     * Needs both the game's own flag and the regulations from GameContext: with the flag true but
     * turbo disabled by regulations the result is false. The && short-circuits, so regulations are
     * not consulted when the flag is false, and the getter can differ from the value last passed
     * to the setter.
     */
    public boolean isTurboModeSupported() {
        return turboModeSupported && GameContext.regulations().isTurboModeEnabled();
    }

    public void setTurboModeSupported(boolean turboModeSupported) {
        this.turboModeSupported = turboModeSupported;
    }

    public long getDemoBalance() {
        return demoBalance;
    }

    public void setDemoBalance(long demoBalance) {
        this.demoBalance = demoBalance;
    }

    public long getLowBalance() {
		return lowBalance;
	}

	public void setLowBalance(long lowBalance) {
		this.lowBalance = lowBalance;
	}

	public String getDemoCurrencyCode() {
        return demoCurrencyCode;
    }

    public void setDemoCurrencyCode(String demoCurrencyCode) {
        this.demoCurrencyCode = demoCurrencyCode;
    }

    public String getDemoCurrencySign() {
        return demoCurrencySign;
    }

    public void setDemoCurrencySign(String demoCurrencySign) {
        this.demoCurrencySign = demoCurrencySign;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up here and in
     * getCoinSize whenever it falls back to this list.
     */
    public List<Long> getCoinSizes() {
        return coinSizes;
    }

    /**
     * Stores the list as passed; it must hold at least one entry whenever getCoinSize falls back
     * to it, since that method indexes into it.
     */
    public void setCoinSizes(List<Long> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public Integer getCoinIndex() {
        return coinIndex;
    }

    public void setCoinIndex(Integer coinIndex) {
        this.coinIndex = coinIndex;
    }

    /**
     * Chooses the coin list first, then picks the entry at coinIndex, clamping only the upper end:
     * with coins [1, 2, 5] an index of 1 gives 2 and an index of 4 gives 5, the last entry.
     * coinIndex must be non-null and non-negative and the chosen list non-empty, since the index
     * is unboxed and passed to List.get.
     */
    public Long getCoinSize() {
    	List<Long> coins;
		// Limits from GameContext take priority; a null limits object or an empty limit list means
		// the configured coinSizes are used instead.
		GameLimits limits = GameContext.limits();
		if (limits != null && !limits.getCoinSizes().isEmpty()) {
			coins = limits.getCoinSizes();
		} else {
			coins = coinSizes;
		}
        return coinIndex < coins.size() ? coins.get(coinIndex) : coins.get(coins.size() - 1);
    }

    /**
     * True for LANDSCAPE and BOTH; PORTRAIT or a null orientation yields false.
     */
    public boolean isLandscapeModeSupported() {
        return (supportedOrientation == SupportedOrientation.LANDSCAPE || supportedOrientation == SupportedOrientation.BOTH);
    }

    /**
     * Mirror of isLandscapeModeSupported: true for PORTRAIT and BOTH, false for LANDSCAPE or null.
     */
    public boolean isPortraitModeSupported() {
        return (supportedOrientation == SupportedOrientation.PORTRAIT || supportedOrientation == SupportedOrientation.BOTH);
    }

    /**
     * Checks a concrete device orientation against the declared support: LANDSCAPE accepts only
     * landscape orientations, PORTRAIT only portrait ones, and BOTH reaches the default branch and
     * accepts any. Unlike the two methods above, this needs supportedOrientation to be set,
     * because switching on a null enum throws NullPointerException.
     */
    public boolean isOrientationSupported(Orientation orient) {
        switch (supportedOrientation) {
            case LANDSCAPE:
                return orient.isLandscape();
            case PORTRAIT:
                return orient.isPortrait();
            default:
                return true;
        }
    }

    public void setSupportedOrientation(SupportedOrientation supportedOrientation) {
        this.supportedOrientation = supportedOrientation;
    }

    public SupportedOrientation getSupportedOrientation() {
        return supportedOrientation;
    }

    /**
     * An independent flag; the two other jackpot flags are separate booleans, and none of the
     * three implies another in this class.
     */
    public boolean isJackpotSupported() {
        return jackpotSupported;
    }

    public void setJackpotSupported(boolean jackpotSupported) {
        this.jackpotSupported = jackpotSupported;
    }

    /**
     * Returns the stored list itself; adding or removing entries through it changes the result of
     * getTopWinRange.
     */
    public List<String> getWinRanges() {
        return winRanges;
    }

    public void setWinRanges(List<String> winRanges) {
        this.winRanges = winRanges;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public String getPaytableUrl() {
        return paytableUrl;
    }

    public void setPaytableUrl(String paytableUrl) {
        this.paytableUrl = paytableUrl;
    }

    public ServerType getServerType() {
        return serverType;
    }

    public void setServerType(ServerType serverType) {
        this.serverType = serverType;
    }

    public int getAwaitingServerDelay() {
        return awaitingServerDelay;
    }

    public void setAwaitingServerDelay(int awaitingServerDelay) {
        this.awaitingServerDelay = awaitingServerDelay;
    }

    public int getServerTimeout() {
        return serverTimeout;
    }

    public void setServerTimeout(int serverTimeout) {
        this.serverTimeout = serverTimeout;
    }

    public boolean isSingleLoginSessionSupported() {
        return singleLoginSessionSupported;
    }

    public void setSingleLoginSessionSupported(boolean singleLoginSessionSupported) {
        this.singleLoginSessionSupported = singleLoginSessionSupported;
    }

	public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Returns the stored list itself, so pages a caller adds are kept in this configuration.
     */
    public List<TutorialPage> getTutorialPages() {
        return tutorialPages;
    }

    /**
     * Replaces the default empty list with the argument as passed, which may be null.
     */
    public void setTutorialPages(List<TutorialPage> tutorialPages) {
        this.tutorialPages = tutorialPages;
    }

    public boolean isShowPaytableAsScene() {
        return showPaytableAsScene;
    }

    public void setShowPaytableAsScene(boolean showPaytableAsScene) {
        this.showPaytableAsScene = showPaytableAsScene;
    }

    public Integer getGameLoginMessageId() {
        return gameLoginMessageId;
    }

    public void setGameLoginMessageId(Integer loginMsgId) {
        this.gameLoginMessageId = loginMsgId;
    }

    public Integer getGameLogoutMessageId() {
        return gameLogoutMessageId;
    }

    public void setGameLogoutMessageId(Integer logoutMsgId) {
        this.gameLogoutMessageId = logoutMsgId;
    }

	public boolean isFreeSpinsBonusSupported() {
		return freeSpinsBonusSupported;
	}

    public void setFreeSpinsBonusSupported(boolean freeSpinsBonusSupported) {
        this.freeSpinsBonusSupported = freeSpinsBonusSupported;
    }

    public boolean isShowPlatformPanel() {
        return showPlatformPanel;
    }

    public void setShowPlatformPanel(boolean showPlatformPanel) {
        this.showPlatformPanel = showPlatformPanel;
    }

	public boolean isMarvelJackpotSupported() {
		return marvelJackpotSupported;
	}

	public void setMarvelJackpotSupported(boolean marvelJackpotSupported) {
		this.marvelJackpotSupported = marvelJackpotSupported;
	}

	public boolean isAgeOfGodsJackpotSupported() {
		return ageOfGodsJackpotSupported;
	}

	public void setAgeOfGodsJackpotSupported(boolean ageOfGodsJackpotSupported) {
		this.ageOfGodsJackpotSupported = ageOfGodsJackpotSupported;
	}

	public LoadingConfiguration getLoading() {
        return loading;
    }

    /**
     * Replaces the eagerly created LoadingConfiguration outright; settings already applied to the
     * old object are not carried over.
     */
    public void setLoading(LoadingConfiguration loading) {
        this.loading = loading;
    }

    public boolean isWaitClientStateNotification() {
        return waitClientStateNotification;
    }

    public void setWaitClientStateNotification(boolean waitClientStateNotification) {
        this.waitClientStateNotification = waitClientStateNotification;
    }

    /**
     * Starts true, so this reads true until setHandleDisconnect(false) is called.
     */
    public boolean isHandleDisconnect() {
        return handleDisconnect;
    }

    public void setHandleDisconnect(boolean handleDisconnect) {
        this.handleDisconnect = handleDisconnect;
    }

	public String getGameTechnology() {
		return gameTechnology;
	}

	public void setGameTechnology(String gameTechnology) {
		this.gameTechnology = gameTechnology;
	}

	public long getDemoMaxWin() {
		return demoMaxWin;
	}

	public void setDemoMaxWin(long demoMaxWin) {
		this.demoMaxWin = demoMaxWin;
	}

	/**
	 * Unlike numberSeparator and groupSeparator, this separator has no Key constant.
	 */
	public String getCurrencySeparator() {
		return currencySeparator;
	}

	public void setCurrencySeparator(String currencySeparator) {
		this.currencySeparator = currencySeparator;
	}

}
