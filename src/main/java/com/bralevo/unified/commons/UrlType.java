/*
 * Defines a fixed set of constants, each holding a string identifier returned by id(); identifiers
 * do not follow the constant names mechanically, for example GAME_HISTORY maps to "gamehistory"
 * while CONTACT_US keeps its underscore as "contact_us".
 */
package com.bralevo.unified.commons;

public enum UrlType {
    DEPOSIT("deposit"),
    REGISTRATION("registration"),
    TRANSACTIONS("transactions"),
    GAME_HISTORY("gamehistory"),
    HISTORY("history"),
    WITHDRAW("withdraw"),
    GAME_ORDER("gameorder"),
    PROMOTIONS("promotions"),
    FORGOT("forgot"),
    FAQ("faq"),
    REGULATIONS("regulations"),
    RESPONSIBLE_GAMING("responsiblegaming"),
    /**
     * UPDATE and FORCE_UPDATE are the only constants whose identifiers carry an "_android" suffix.
     */
    UPDATE("update_android"),
    FORCE_UPDATE("forceupdate_android"),
    APP_STORE("appstore"),
    TIMEOUT("timeout"),
    SELF_EXCLUSION("selfexclusion"),
    REALITY_CHECK("realitycheck"),
    BONUS("bonus"),
    INBOX("inbox"),
    ACCOUNT("account"),
    HTML5("html5"),
    LIVE("live"),
    CASHIER("cashier"),
    VERSION("version"),
    LOGIN("login"),
    MY_ACCOUNT("myaccount"),
    PENDING_WITHDRAW("pendingwithdraw"),
    MY_BALANCE("mybalance"),
    FACEBOOK_NAME_SCRIPT("facebook_name_script"),
    GOOGLE_PLAY_FORCE_UPDATE_VERSION_CODE("google_play_force_update_version_code"),
    GOOGLE_PLAY_OPTIONAL_UPDATE_VERSION_CODE("google_play_optional_update_version_code"),
    MAINTENANCE("maintenance"),
    IMS_URL_JSON("ims_url_json"),
    BET365_COUNTRIES("bet365_countries"),
    SEC_DOMAIN_COUNTRIES("sec_domain_countries"),
    GLOBAL_DOMAIN_COUNTRIES("global_domain_countries"),
    BET365_DOMAIN("bet365domain"),
    GLOBAL_DOMAIN("globaldomain"),
    SEC_DOMAIN("secdomain"),
    HELP("help"),
    CONTACT_US("contact_us"),
    PRIVACY_POLICY("privacy_policy"),
    COOKIES_POLICY("cookies_policy"),
    FUND_TRANSFER("fund_transfer"),
    TERMS_AND_CONDITIONS("terms_and_conditions"),
    MORE_APPS_PLAY("more_apps_play"),
    IMAGE_LIBRARY("imagelibrary"),
    LOBBY_ASSETS_LIBRARY("lobby_assets_library"),
    GAMES_ASSETS_LIBRARY("games_assets_library"),
    CLEAR_CACHE_DATE("clear_cache_date"),
    CHAT_BASE("chat_base"),
    CHAT_CONFIG("chat_config"),
    CHAT_WIDGET("chat_widget"),
    LOGOUT("logout"),
    SUPPORT("support"),
    ABOUT_US("about_us"),
    PROMOTIONS_IMAGES("promotions_images");
    /**
     * Set once per constant by the constructor and never changed afterwards.
     */
    private final String id;

    /**
     * Enum constructors are implicitly private and run once for each constant when the enum class
     * initializes.
     */
    UrlType(String id){
        this.id = id;
    }

    /**
     * Returns the stored identifier rather than name(); Enum.valueOf matches constant names, so
     * finding a constant from an identifier such as "gamehistory" means comparing against id()
     * instead.
     */
    public String id(){
        return id;
    }
}
