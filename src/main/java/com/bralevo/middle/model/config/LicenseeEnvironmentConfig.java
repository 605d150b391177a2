/*
 * Licensee environment settings read through Gson: server and PAS addresses, CDN roots, client
 * identity, PAS token definitions, login time format and several feature flags. Most getters
 * return the raw field. The CDN getters pass their value through ConfigManager.Utils.processUrl,
 * and the configs CDN falls back to ConfigManager.Utils.getConfigCDN when it is absent. Token
 * lookup builds a name-keyed map lazily from the token list on the first call.
 */
package com.bralevo.middle.model.config;

import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;
import com.bralevo.middle.configmanager.ConfigManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicenseeEnvironmentConfig {

    @SerializedName("casino_name")
    private String casinoName;

    @SerializedName("address")
    private String address;
    @SerializedName("port")
    private String port;

    @SerializedName("games_CDN")
    private String gamesCdn;
    @SerializedName("shared_configs_CDN")
    private String sharedConfigsCdn;

    @SerializedName("configs_CDN")
    private String configsCdn;

    @SerializedName("games_assets_CDN")
    private String gamesAssetsCdn;

    @SerializedName("lobby_assets_CDN")
    private String lobbyAssetsCdn;

    @SerializedName("SSL_enabled")
    private boolean sslEnabled;
    @SerializedName("pass_address")
    private String passAddress;
    @SerializedName("pass_enabled")
    private boolean passEnabled;
    @SerializedName("front_end_server")
    private String frontEndServer;

    @SerializedName("front_end_port")
    private String frontEndPort;

    @SerializedName("clientPlatform")
    private String clientPlatform;
    @SerializedName("clientType")
    private String clientType;
    @SerializedName("clientVersion")
    private String clientVersion;

    @SerializedName("clear_local_storage_before_external_page_open")
    private boolean clearLocalStorage;

    /**
     * Neither policy field has a SerializedName, so Gson matches the JSON key to the Java field
     * name.
     */
    private String usernameCaseSensitivityPolicy;
    private String passwordEncryptionPolicy;
    @SerializedName("use_pass_token_for_external_urls")
    private boolean usePassTokenForExternalUrls;
    @SerializedName("jackpot_tickers_url")
    private String jackpotUrl;
    @SerializedName("default_maintenance_url")
    private Map<String, String> defaultMaintenanceUrls;
    @SerializedName("pass_tokens")
    private List<TokenInfo> passTokens;
    @SerializedName("pas_token_parameter")
    private String pasTokenParameter;
    @SerializedName("pass_gamstop_templates")
    private List<String> passGamstopTemplates;

    /**
     * Cache built from passTokens on the first getTokenInfo call; it is not rebuilt afterwards.
     */
    private Map<String, TokenInfo> tokenInfoMap;

    private SparseArray<String> versions;

    /**
     * These defaults apply when the JSON omits the key, because the field initializers run in the
     * no-arg constructor that Gson uses.
     */
    @SerializedName("last_login_response_time_format")
    private String lastLoginResponseTimeFormat = "yyyy-MM-dd HH:mm:ss.SSS";
    @SerializedName("last_login_response_time_zone")
    private String lastLoginResponseTimeZone = "UTC";

    @SerializedName("biometricsHandledByLicensee")
    private boolean biometricsHandledByLicensee;

    @SerializedName("fingerprint_cookies")
    private List<String> fingerprintCookies;

    /**
     * Gson uses this no-arg constructor, so the field initializers for the login time format and
     * zone still run.
     */
    public LicenseeEnvironmentConfig() {
    }

    /**
     * Returns casino name or null if not set.
     */
    public String getCasinoName() {
        return casinoName;
    }

    public String getAddress() {
        return address;
    }

    public String getPort() {
        return port;
    }

    public String getConfigsCdn() {
        // Example: when "configs_CDN" is missing, configsCdn is null and the shared default from
        // ConfigManager.Utils.getConfigCDN is returned instead.
        return configsCdn != null ? ConfigManager.Utils.processUrl(configsCdn) : ConfigManager.Utils.getConfigCDN();
    }

    public String getGamesCdn() {
        return ConfigManager.Utils.processUrl(gamesCdn);
    }

    public String getLobbyAssetsCdn() {
        return ConfigManager.Utils.processUrl(lobbyAssetsCdn);
    }

    public boolean isSslEnabled() {
        return sslEnabled;
    }

    public String getPassAddress() {
        return passAddress;
    }

    public boolean isPassEnabled() {
        return passEnabled;
    }

    public String getFrontEndServer() {
        return frontEndServer;
    }

    public String getFrontEndPort() {
        return frontEndPort;
    }

    public String getClientPlatform() {
        return clientPlatform;
    }

    public String getClientType() {
        return clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public String getUsernameCaseSensitivityPolicy(){
        return this.usernameCaseSensitivityPolicy;
    }

    public String getPasswordEncryptionPolicy() {
        return this.passwordEncryptionPolicy;
    }

    public boolean getUsePassTokenForExternalUrls() {
        return usePassTokenForExternalUrls;
    }

    public String getSharedConfigsCdn() {
        return ConfigManager.Utils.processUrl(sharedConfigsCdn);
    }

    public String getJackpotUrl() {
        return jackpotUrl;
    }

    public Map<String, String> getDefaultMaintenanceUrls() {
        return this.defaultMaintenanceUrls;
    }

    @Nullable
    public TokenInfo getTokenInfo(@Nullable String tokenType) {
        // The map is built only once, so later changes to passTokens are not seen. When two tokens
        // share a name, the later one in the list wins. An unknown or null type returns null
        // unless a token with that name, or with a null name, exists.
        if (tokenInfoMap == null) {
            tokenInfoMap = new HashMap<>();
            if (passTokens != null) {
                for (TokenInfo pt : passTokens) {
                    tokenInfoMap.put(pt.getName(), pt);
                }
            }
        }
        return tokenInfoMap.get(tokenType);
    }

    public String getLastLoginResponseTimeFormat() {
        return lastLoginResponseTimeFormat;
    }

    public String getLastLoginResponseTimeZone() {
        return lastLoginResponseTimeZone;
    }

    public String getGamesAssetsCdn() {
        return ConfigManager.Utils.processUrl(gamesAssetsCdn);
    }

    public boolean isBiometricsHandledByLicensee() {
        return biometricsHandledByLicensee;
    }

    @Nullable
    public List<String> getFingerprintCookies() {
        return fingerprintCookies;
    }

    public boolean needClearLocalStorage() {
        return clearLocalStorage;
    }

    /**
     * Overrides the deserialized flag for the rest of this object's life.
     */
    public void setClearLocalStorage(boolean clearLocalStorage) {
        this.clearLocalStorage = clearLocalStorage;
    }

    @Nullable
    public String getPasTokenParameter() {
        return pasTokenParameter;
    }

    /**
     * The template ids of PAS messages that tell a GamStop self-exclusion; null or empty turns the
     * check off.
     */
    @Nullable
    public List<String> getPassGamstopTemplates() {
        return passGamstopTemplates;
    }

    /**
     * Replaces the raw value; getGamesAssetsCdn still passes it through processUrl when it is
     * read.
     */
    public void setGamesAssetsCdn(String assetsCdn) {
        this.gamesAssetsCdn = assetsCdn;
    }
}
