/*
 * Holds the game's settings, filled from a configuration object when setup hands this instance to
 * ConfigurationParser, and otherwise exposed through plain getters and setters. Some getters
 * derive their answer rather than just returning a field. Turbo support also requires the current
 * regulations in GameContext to allow it. The coin size prefers the user limits' coin list over
 * the configured one. The orientation queries interpret the SupportedOrientation policy, and
 * loading settings live in a nested LoadingConfiguration that starts as a default instance.
 */
package com.bralevo.ngm.games.common4.core.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.Configurable;

import java.util.List;

public class GameConfiguration implements Configurable<JMObject<JMNode>> {

    private String analyticsId;
    private boolean allowDebug;
    private String cheatsSplitPattern;
    private String cheatsValidationPattern;

    private String numberSeparator;
    private String groupSeparator;
    /**
     * Defaults to true, unlike the other boolean flags, which start false until setup or a setter
     * changes them.
     */
    private boolean signPrefix = true;
    private boolean hideCurrencySign;
    private boolean keepZeroDecimalNumber;
    private boolean shortMoneyFormat;
    private String currencySeparator;
    /**
     * Stays null unless set; no default ShortNumberFormatConfig is created here, so
     * getShortNumberFormat can return null.
     */
    private ShortNumberFormatConfig shortNumberFormat;

    private String gameCode;
    private String gameVersion;
    private String language;
    private String brand;

    private boolean settingsEnabled;
    private boolean helpEnabled;
    private boolean helpGameInfoVisible;
    private boolean helpBetLimitsPanelVisible;
    private boolean paytableEnabled;
    private boolean turboModeSupported;
    private boolean turboSuggestionEnabled;
    private boolean singleLoginSessionSupported;
    private boolean freeSpinsBonusSupported;
    private boolean unlockedFeaturesSupported;
    private boolean jackpotSupported;

    private long demoBalance;
    private long demoMaxWin;
    private long lowBalance;
    private String demoCurrencyCode;
    private String demoCurrencySign;
    /**
     * Fallback coin list for getCoinSize, used when the user limits are absent or hold an empty
     * list; the list is stored and returned exactly as given.
     */
    private List<Long> coinSizes;
    /**
     * Boxed, so it can be null; getCoinSize unboxes it for the comparison and therefore needs it
     * set before being called.
     */
    private Integer coinIndex;

    /**
     * Null until set; the landscape and portrait queries then both report false, while
     * isOrientationSupported needs it non-null because switching on a null enum throws
     * NullPointerException.
     */
    private SupportedOrientation supportedOrientation;

    private String helpUrl;
    private String paytableUrl;
    private int awaitingServerDelay;
    private int serverTimeout;

    private boolean showPaytableAsScene;
    /**
     * Boxed Integer, so an absent message id is null rather than 0.
     */
    private Integer gameLoginMessageId;
    private Integer gameLogoutMessageId;

    private boolean waitClientStateNotification;
    /**
     * Defaults to true, so disconnect handling stays on unless configuration turns it off.
     */
    private boolean handleDisconnect = true;

    private boolean showPlatformPanel;

    private ServerType serverType;

    /**
     * Starts as a default LoadingConfiguration, so getLoading returns a usable instance even if
     * configuration never supplies loading settings.
     */
    private LoadingConfiguration loading = new LoadingConfiguration();

    private String gameTechnology;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        new ConfigurationParser(cfg)
                .parse(this);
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

    public String getNumberSeparator() {
        return numberSeparator;
    }

    public void setNumberSeparator(String numberSeparator) {
        this.numberSeparator = numberSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(boolean signPrefix) {
        this.signPrefix = signPrefix;
    }

    public boolean isHideCurrencySign() {
        return hideCurrencySign;
    }

    public void setHideCurrencySign(boolean hideCurrencySign) {
        this.hideCurrencySign = hideCurrencySign;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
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

    public boolean isTurboModeSupported() {
        // Both the configured flag and the regulations must allow turbo; when the flag is false,
        // && short-circuits and GameContext.regulations() is not consulted.
        return turboModeSupported && GameContext.regulations().isTurboModeEnabled();
    }

    public void setTurboModeSupported(boolean turboModeSupported) {
        this.turboModeSupported = turboModeSupported;
    }

    public boolean isTurboSuggestionEnabled() {
        return turboSuggestionEnabled;
    }

    public void setTurboSuggestionEnabled(boolean turboSuggestionEnabled) {
        this.turboSuggestionEnabled = turboSuggestionEnabled;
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

    public List<Long> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<Long> coinSizes) {
        this.coinSizes = coinSizes;
    }

    public Integer getCoinIndex() {
        return coinIndex;
    }

    public void setCoinIndex(Integer coinIndex) {
        this.coinIndex = coinIndex;
    }

    public Long getCoinSize() {
        // Coin sizes from the user limits take precedence; an out-of-range index falls back to the last coin
        GameLimits limits = GameContext.limits();
        // The limits' list wins only when limits exist and the list is non-empty; otherwise
        // coinSizes is used, so at least one of the two must be a non-empty list.
        List<Long> coins = (limits != null && !limits.getCoinSizes().isEmpty()) ? limits.getCoinSizes() : coinSizes;
        // Example: coins [10, 20, 50] with coinIndex 1 gives 20 and with coinIndex 5 gives 50. A
        // negative index passes the check and reaches get, and an empty list makes size() - 1
        // equal -1; both make get throw IndexOutOfBoundsException.
        return (coinIndex < coins.size()) ? coins.get(coinIndex) : coins.get(coins.size() - 1);
    }

    public boolean isLandscapeModeSupported() {
        // BOTH counts for landscape here and for portrait below, so both queries can be true at
        // once.
        return supportedOrientation == SupportedOrientation.LANDSCAPE
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    public boolean isPortraitModeSupported() {
        return supportedOrientation == SupportedOrientation.PORTRAIT
                || supportedOrientation == SupportedOrientation.BOTH;
    }

    public boolean isOrientationSupported(Orientation orient) {
        boolean result = true;
        // LANDSCAPE and PORTRAIT defer to the given Orientation's own check, while BOTH accepts
        // any orientation; the three cases cover every constant of the enum.
        switch (supportedOrientation) {
            case LANDSCAPE:
                result = orient.isLandscape();
                break;
            case PORTRAIT:
                result = orient.isPortrait();
                break;
            case BOTH:
                result = true;
                break;
        }
        return result;
    }

    public void setSupportedOrientation(SupportedOrientation supportedOrientation) {
        this.supportedOrientation = supportedOrientation;
    }

    public SupportedOrientation getSupportedOrientation() {
        return supportedOrientation;
    }

    public boolean isJackpotSupported() {
        return jackpotSupported;
    }

    public void setJackpotSupported(boolean jackpotSupported) {
        this.jackpotSupported = jackpotSupported;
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

    public LoadingConfiguration getLoading() {
        return loading;
    }

    public void setLoading(LoadingConfiguration loading) {
        // Replaces the default instance; passing null makes getLoading return null.
        this.loading = loading;
    }

    public boolean isWaitClientStateNotification() {
        return waitClientStateNotification;
    }

    public void setWaitClientStateNotification(boolean waitClientStateNotification) {
        this.waitClientStateNotification = waitClientStateNotification;
    }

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

    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public void setCurrencySeparator(String currencySeparator) {
        this.currencySeparator = currencySeparator;
    }

    /**
     * Orientation policy; BOTH is the only value that satisfies both isLandscapeModeSupported and
     * isPortraitModeSupported.
     */
    public enum SupportedOrientation {
        LANDSCAPE, PORTRAIT, BOTH
    }

    /**
     * The server kinds serverType can hold; serverType stays null until set.
     */
    public enum ServerType {
        CASINO,
        GTS
    }
}
