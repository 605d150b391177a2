/*
 * Holds the application's loaded configuration and session state in memory as one shared object.
 * Each config sits in its own field and is replaced wholesale by its setter, so readers get
 * whatever was last set, or null before that. Besides the session id and UserInfo created in the
 * constructor, only the raw JSON map and the LanguagesConfig start non-null. setGameVersionsConfig
 * is the one setter with a side effect: it rebuilds AboutInfo with the engine's assets version, so
 * AboutInfo must already be set before it receives a non-null config.
 * isWatermarkOnLoadingScreenEnabled combines the regulation config with the current country code,
 * so both should be set first.
 */
package com.bralevo.middle.data;

import com.google.gson.JsonElement;
import com.bralevo.middle.lobby.model.AboutInfo;
import com.bralevo.middle.model.config.CallbackUrlsConfig;
import com.bralevo.middle.model.config.CommandParamsMapping;
import com.bralevo.middle.model.config.CpPagesMapping;
import com.bralevo.middle.model.config.CurrencyConfig;
import com.bralevo.middle.model.config.CustomHtmlCmdConfig;
import com.bralevo.middle.model.config.DefaultUrlsConfig;
import com.bralevo.middle.model.config.ErrorConfig;
import com.bralevo.middle.model.config.FeatureConfig;
import com.bralevo.middle.model.config.GameInfoParamsConfig;
import com.bralevo.middle.model.config.GameTourConfig;
import com.bralevo.middle.model.config.GameUiConfig;
import com.bralevo.middle.model.config.GameVersionsConfig;
import com.bralevo.middle.model.config.GamesAutoremovalConfig;
import com.bralevo.middle.model.config.InGameLobbyConfig;
import com.bralevo.middle.model.config.InstallerConfig;
import com.bralevo.middle.model.config.LanguagesConfig;
import com.bralevo.middle.model.config.LicenseeEnvironmentConfig;
import com.bralevo.middle.model.config.LicenseeScriptConfig;
import com.bralevo.middle.model.config.LicenseeSdkConfig;
import com.bralevo.middle.model.config.LocalNotificationsConfig;
import com.bralevo.middle.model.config.MoreAppsConfig;
import com.bralevo.middle.model.config.RegulationConfig;
import com.bralevo.middle.model.config.UrlsConfig;
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles;
import com.bralevo.middle.model.config.lobby.LobbyContent;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.footer.LobbyFooterConfig;
import com.bralevo.middle.model.config.promotions.PromotionsBannerConfig;
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig;
import com.bralevo.middle.model.layouts.LayoutsConfig;
import com.bralevo.middle.model.menu.MenuConfig;
import com.bralevo.nativeclient.game.CoreBuildConfig;
import com.bralevo.unified.commons.model.GameEngine;
import com.bralevo.unified.commons.model.UserInfo;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Repository {

    /**
     * There is no setter, so the same instance is returned for the whole life of this Repository.
     */
    private UserInfo userInfo;

    /**
     * Random UUID string generated once per Repository. A new Repository therefore means a new id,
     * in the usual 8-4-4-4-12 hex-digit form.
     */
    private String clientSessionId;

    /**
     * Maps a config class to a JSON string. getRawConfigJsonMapping hands out this map directly,
     * so callers fill and read it in place. ConcurrentHashMap rejects null keys and values, so a
     * missing JSON string cannot be stored as null.
     */
    private Map<Class, String> rawConfigJsonMapping = new ConcurrentHashMap<>();

    /**
     * Null until setCurrentCountryCode runs. isWatermarkOnLoadingScreenEnabled passes it as it
     * stands to the regulation config.
     */
    private String currentCountryCode;

    private LicenseeEnvironmentConfig licenseeEnvironmentConfig;
    private String adapterJs;

    private LobbyContent lobbyContent;
    private LobbyStyles lobbyStyles;
    private LobbyCommonStyles commonStyles;
    private LobbyFooterConfig footerConfig;
    private MenuConfig menuConfig;

    private PromotionsBannerConfig promotionsBannerConfig;
    private PromotionsPageContentConfig promotionsPageContentConfig;

    private GameVersionsConfig gameVersionsConfig;
    private CurrencyConfig currencyConfig;
    private AboutInfo aboutInfo;
    private GameInfoParamsConfig gameInfoParamsConfig;
    private FeatureConfig featureConfig;
    private MoreAppsConfig moreAppsConfig;
    private LicenseeSdkConfig sdkConfig;
    private LicenseeScriptConfig scriptConfig;
    private LayoutsConfig layoutsConfig;
    private RegulationConfig regulationConfig;
    private CustomHtmlCmdConfig customHtmlCmdConfig;
    private InstallerConfig installerConfig;
    private InGameLobbyConfig inGameLobbyConfig;
    private GameUiConfig gameUiConfig;
    private UrlsConfig urlsConfig;
    private DefaultUrlsConfig defaultUrlsConfig;
    /**
     * The only config field given a default, so getLanguagesConfig is non-null unless
     * setLanguagesConfig is later called with null.
     */
    private LanguagesConfig languagesConfig = new LanguagesConfig();
    private ErrorConfig errorConfig;
    private GameTourConfig gameTourConfig;
    private CpPagesMapping cpPagesMapping;
    private LocalNotificationsConfig localNotificationsConfig;
    private CommandParamsMapping commandParamsMapping;
    private GamesAutoremovalConfig autoremovalConfig;
    private CallbackUrlsConfig callbackUrlsConfig;
    /**
     * Stored by reference as given to the setter, and null if the setter never runs.
     */
    private Map<String, JsonElement> basicStylesMap;

    /**
     * All config fields other than the defaults above stay null until their setters run.
     */
    public Repository() {
        clientSessionId = UUID.randomUUID().toString();

        userInfo = new UserInfo();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public LicenseeEnvironmentConfig getLicenseeEnvironmentConfig() {
        return licenseeEnvironmentConfig;
    }

    public void setLicenseeEnvironmentConfig(LicenseeEnvironmentConfig licenseeEnvironmentConfig) {
        this.licenseeEnvironmentConfig = licenseeEnvironmentConfig;
    }

    public GameVersionsConfig getGameVersionsConfig() {
        return gameVersionsConfig;
    }

    public void setGameVersionsConfig(GameVersionsConfig gameVersionsConfig) {
        this.gameVersionsConfig = gameVersionsConfig;
        // The new config is stored before this check. Passing null therefore clears it and leaves
        // AboutInfo unchanged.
        if (gameVersionsConfig != null) {
            // Asks for the version with a null first argument and the NGM game type.
            // GameVersionsConfig decides what the null selects.
            String assetsVersion = gameVersionsConfig.getGameEngineVersion(null, GameEngine.NGM_GAME_TYPE);
            // Version name, build number and date are copied from the current AboutInfo, so
            // aboutInfo must be non-null here or a NullPointerException is thrown. A null assets
            // version becomes an empty string, while a value such as "2.1" is kept as is.
            AboutInfo updatedInfo = new AboutInfo(
                    aboutInfo.getVersionName(),
                    aboutInfo.getBuildNumber(),
                    assetsVersion == null ? "" : assetsVersion,
                    aboutInfo.getDate(),
                    CoreBuildConfig.VERSIONS
            );
            // Replaces aboutInfo with a new object rather than changing the old one. References
            // taken earlier from getAboutInfo keep the old assets version.
            setAboutInfo(updatedInfo);
        }
    }

    public void setCurrencyConfig(CurrencyConfig currencyConfig) {
        this.currencyConfig = currencyConfig;
    }

    public CurrencyConfig getCurrencyConfig() {
        return currencyConfig;
    }

    public void setAboutInfo(AboutInfo aboutInfo) {
        this.aboutInfo = aboutInfo;
    }

    public AboutInfo getAboutInfo() {
        return aboutInfo;
    }

    public GameInfoParamsConfig getGameInfoParamsConfig() {
        return gameInfoParamsConfig;
    }

    public void setGameInfoParamsConfig(GameInfoParamsConfig gameInfoParamsConfig) {
        this.gameInfoParamsConfig = gameInfoParamsConfig;
    }

    public FeatureConfig getFeatureConfig() {
        return featureConfig;
    }

    public void setFeatureConfig(FeatureConfig featureConfig) {
        this.featureConfig = featureConfig;
    }

    public MoreAppsConfig getMoreAppsConfig() {
        return moreAppsConfig;
    }

    public void setMoreAppsConfig(MoreAppsConfig moreAppsConfig) {
        this.moreAppsConfig = moreAppsConfig;
    }

    public LicenseeSdkConfig getSdkConfig() {
        return sdkConfig;
    }

    public void setSdkConfig(LicenseeSdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Called setScriptsConfig, while the getter is getScriptConfig. Both work on the scriptConfig
     * field.
     */
    public void setScriptsConfig(LicenseeScriptConfig scriptsConfig) {
        this.scriptConfig = scriptsConfig;
    }

    public LicenseeScriptConfig getScriptConfig() {
        return scriptConfig;
    }

    public LayoutsConfig getLayoutsConfig() {
        return layoutsConfig;
    }

    public void setLayoutsConfig(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }

    /**
     * The lobby getters drop the lobby prefix (getContent, getStyles), while their setters keep
     * it. LobbyRepositoryImpl calls the shorter names.
     */
    public LobbyContent getContent() {
        return lobbyContent;
    }

    public void setLobbyContent(LobbyContent lobbyContent) {
        this.lobbyContent = lobbyContent;
    }

    public LobbyStyles getStyles() {
        return lobbyStyles;
    }

    public void setLobbyStyles(LobbyStyles lobbyStyles) {
        this.lobbyStyles = lobbyStyles;
    }

    public LobbyCommonStyles getCommonStyles() {
        return commonStyles;
    }

    public void setCommonStyles(LobbyCommonStyles commonStyles) {
        this.commonStyles = commonStyles;
    }

    public LobbyFooterConfig getFooterConfig() {
        return footerConfig;
    }

    public void setFooterConfig(LobbyFooterConfig footerConfig) {
        this.footerConfig = footerConfig;
    }

    public MenuConfig getMenuConfig() {
        return menuConfig;
    }

    public void setMenuConfig(MenuConfig menuConfig) {
        this.menuConfig = menuConfig;
    }

    public PromotionsBannerConfig getPromotionsBannerConfig() {
        return promotionsBannerConfig;
    }

    public void setPromotionsBannerConfig(PromotionsBannerConfig promotionsBannerConfig) {
        this.promotionsBannerConfig = promotionsBannerConfig;
    }

    public PromotionsPageContentConfig getPromotionsPageContentConfig() {
        return promotionsPageContentConfig;
    }

    public void setPromotionsPageContentConfig(PromotionsPageContentConfig promotionsPageContentConfig) {
        this.promotionsPageContentConfig = promotionsPageContentConfig;
    }

    public RegulationConfig getRegulationConfig() {
        return regulationConfig;
    }

    public void setRegulationConfig(RegulationConfig regulationConfig) {
        this.regulationConfig = regulationConfig;
    }

    public void setInstallerConfig(InstallerConfig installerConfig) {
        this.installerConfig = installerConfig;
    }

    public InstallerConfig getInstallerConfig() {
        return installerConfig;
    }

    public CustomHtmlCmdConfig getCustomHtmlCmdConfig() {
        return customHtmlCmdConfig;
    }

    public void setCustomHtmlCmdConfig(CustomHtmlCmdConfig customHtmlCmdConfig) {
        this.customHtmlCmdConfig = customHtmlCmdConfig;
    }

    public void setInGameLobbyConfig(InGameLobbyConfig inGameLobbyConfig) {
        this.inGameLobbyConfig = inGameLobbyConfig;
    }

    public InGameLobbyConfig getInGameLobbyConfig() {
        return inGameLobbyConfig;
    }

    public GameUiConfig getGameUiConfig() {
        return gameUiConfig;
    }

    public void setGameUiConfig(GameUiConfig gameUiConfig) {
        this.gameUiConfig = gameUiConfig;
    }

    public void setUrlsConfig(UrlsConfig urlsConfig) {
        this.urlsConfig = urlsConfig;
    }

    public UrlsConfig getUrlsConfig() {
        return urlsConfig;
    }

    /**
     * Called setDefaultConfig, but it stores the DefaultUrlsConfig that getDefaultUrlsConfig
     * returns.
     */
    public void setDefaultConfig(DefaultUrlsConfig defaultUrlsConfig) {
        this.defaultUrlsConfig = defaultUrlsConfig;
    }

    public DefaultUrlsConfig getDefaultUrlsConfig() {
        return defaultUrlsConfig;
    }

    public String getCurrentCountryCode() {
        return currentCountryCode;
    }

    public void setCurrentCountryCode(String currentCountryCode) {
        this.currentCountryCode = currentCountryCode;
    }

    /**
     * Reads regulationConfig directly, so calling this before setRegulationConfig throws a
     * NullPointerException. If setCurrentCountryCode has not run, a null country code is passed
     * on.
     */
    public boolean isWatermarkOnLoadingScreenEnabled() {
        return regulationConfig.isWatermarkOnLoadingScreenEnabled(currentCountryCode);
    }

    public void setAdapterJs(String adapterJs) {
        this.adapterJs = adapterJs;
    }

    public String getAdapterJs() {
        return adapterJs;
    }

    /**
     * Returns the live map itself, so entries one caller puts are seen by every other holder of
     * this Repository.
     */
    public Map<Class, String> getRawConfigJsonMapping() {
        return rawConfigJsonMapping;
    }

    public void setLanguagesConfig(LanguagesConfig languagesConfig) {
        this.languagesConfig = languagesConfig;
    }

    public LanguagesConfig getLanguagesConfig() {
        return languagesConfig;
    }

    public void setErrorConfig(ErrorConfig errorConfig) {
        this.errorConfig = errorConfig;
    }

    public ErrorConfig getErrorConfig() {
        return errorConfig;
    }

    public GameTourConfig getGameTourConfig() {
        return gameTourConfig;
    }

    public void setGameTourConfig(GameTourConfig gameTourConfig) {
        this.gameTourConfig = gameTourConfig;
    }

    public CommandParamsMapping getCommandParamsMapping() {
        return commandParamsMapping;
    }

    public void setCommandParamsMapping(CommandParamsMapping commandParamsMapping) {
        this.commandParamsMapping = commandParamsMapping;
    }

    public void setCpPagesMapping(CpPagesMapping cpPagesMapping) {
        this.cpPagesMapping = cpPagesMapping;
    }

    public CpPagesMapping getCpPagesMapping() {
        return cpPagesMapping;
    }

    public void setLocalNotificationsConfig(LocalNotificationsConfig localNotificationsConfig) {
        this.localNotificationsConfig = localNotificationsConfig;
    }

    public LocalNotificationsConfig getLocalNotificationsConfig() {
        return localNotificationsConfig;
    }

    public void setAutoremovalConfig(GamesAutoremovalConfig autoremovalConfig) {
        this.autoremovalConfig = autoremovalConfig;
    }

    public GamesAutoremovalConfig getAutoremovalConfig() {
        return autoremovalConfig;
    }

    public CallbackUrlsConfig getCallbackUrlsConfig() {
        return callbackUrlsConfig;
    }

    public void setCallbackUrlsConfig(CallbackUrlsConfig callbackUrlsConfig) {
        this.callbackUrlsConfig = callbackUrlsConfig;
    }

    /**
     * No setter exists, so the id stays fixed for this Repository's lifetime.
     */
    public String getClientSessionId() {
        return clientSessionId;
    }

    public void setBasicStylesMap(Map<String, JsonElement> basicStylesMap) {
        this.basicStylesMap = basicStylesMap;
    }

    public Map<String, JsonElement> getBasicStylesMap() {
        return basicStylesMap;
    }

}
