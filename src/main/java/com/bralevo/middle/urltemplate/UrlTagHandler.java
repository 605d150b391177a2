/*
 * Declares one provider method per URL template tag, with annotations binding the tag names each
 * method serves. UrlTags lets one method answer to several names or forms. isPathVariable marks
 * the braced path form, and isAsync methods return a Single that delivers the value later instead
 * of a String.
 */
package com.bralevo.middle.urltemplate;

import rx.Single;

/**
 * The role of this interface is to define the methods which will
 * be called for the tag and associate them with the related tags.
 */

public interface UrlTagHandler {

    /**
     * Return application version name.
     */
    @UrlTagAnnotation("appVersion")
    String handleAppVersion();

    /**
     * Return unique device id for AppsFlyer.
     */
    @UrlTagAnnotation("appsflyer_device_id")
    String getAppsFlyerDeviceId();

    /**
     * Return conversation data converted to string for AppsFlyer tag.
     */
    @UrlTagAnnotation("appsflyer")
    String getAppsFlyerConversationData();

    /**
     * Returns stringified AF Sub1 parameter.
     */
    @UrlTagAnnotation("appsflyer:af_sub1")
    String appsflyerAfSub1();

    /**
     * Returns CloseUrl.
     */
    @UrlTagAnnotation("closeurl")
    String closeUrl();

    /**
     * User current currency.
     */
    @UrlTagAnnotation("currency")
    String handleCurrency();

    @UrlTagAnnotation("userIdHash")
    String handleUserIdHash();

    /**
     * The same method serves both the path-variable form and the plain form of deviceModel.
     */
    @UrlTags({@UrlTagAnnotation(isPathVariable = true, value = "deviceModel"),
            @UrlTagAnnotation("deviceModel")})
    String handleDeviceModel();

    /**
     * The value is a regex fragment. Placed into UrlTag's pattern, its escaped braces make one tag
     * match the combined text {deviceModel}-{lang}, and this method supplies the value for both
     * parts at once.
     */
    @UrlTagAnnotation(isPathVariable = true, value = "deviceModel\\}-\\{lang")
    String handleDeviceModelLang();

    @UrlTagAnnotation("usersessionid")
    String handleUserSessionId();

    /**
     * Signal if the user is Authenticated.
     */
    @UrlTags({@UrlTagAnnotation(isPathVariable = true, value = "IsAuthenticated"),
            @UrlTagAnnotation("IsAuthenticated")})
    String handleIsAuthenticated();

    @UrlTagAnnotation("password")
    String handlePassword();

    @UrlTagAnnotation("hub")
    String handleHub();

    @UrlTagAnnotation("countryCode")
    String handleCountryCode();

    /**
     * User preferred language.
     */
    @UrlTags({@UrlTagAnnotation("language"),
            @UrlTagAnnotation(isPathVariable = true, value = "lang"),
            @UrlTagAnnotation("lang")})
    String handleLanguage();

    @UrlTagAnnotation("clienttype")
    String handleClientType();

    @UrlTags({@UrlTagAnnotation(isPathVariable = true, value = "username"),
            @UrlTagAnnotation("username")})
    String handleUserName();

    /**
     * The path-variable and plain forms of ExternalToken2 share this method.
     */
    @UrlTags({@UrlTagAnnotation(isPathVariable = true, value = "ExternalToken2"),
            @UrlTagAnnotation("ExternalToken2")})
    String handleExternalToken();

    @UrlTagAnnotation("realmode")
    String handleRealMode();

    /**
     * Underscored and unseparated spellings of the name both map here; the same pairing is used
     * for physical table and network ids.
     */
    @UrlTags({@UrlTagAnnotation("table_id"),
            @UrlTagAnnotation("tableid")})
    String handleTableId();

    @UrlTags({@UrlTagAnnotation("physical_table_id"),
            @UrlTagAnnotation("physicaltableid")})
    String handlePhysicalTableId();

    @UrlTags({@UrlTagAnnotation("network_id"),
            @UrlTagAnnotation("networkid")})
    String handleNetworkId();

    /**
     * Four names share the game code, and only gameCode is a path variable; gamecode, gameId and
     * gametype are plain.
     */
    @UrlTags({@UrlTagAnnotation(isPathVariable = true, value = "gameCode"),
            @UrlTagAnnotation("gamecode"),
            @UrlTagAnnotation("gameId"),
            @UrlTagAnnotation("gametype")
    })
    String handleGameCode();

    @UrlTagAnnotation("remoteip")
    String handleRemoteIp();

    @UrlTagAnnotation("htcmd")
    String handleHtcmd();

    // Asynchronous tag methods

    @UrlTags({@UrlTagAnnotation(isAsync = true, value = "temptoken"),
            @UrlTagAnnotation(isAsync = true, value = "umstoken"),
            @UrlTagAnnotation(isAsync = true, value = "token")})
    Single<String> handleTempToken();

    @UrlTagAnnotation(isAsync = true, value = "htmltoken")
    Single<String> handleHtmlTempToken();

    @UrlTagAnnotation(isAsync = true, value = "livetoken")
    Single<String> handleLiveToken();

    @UrlTagAnnotation(isAsync = true, value = "live2ttoken")
    Single<String> handleLive2ttoken();

    @UrlTagAnnotation(isAsync = true, value = "pasToken")
    Single<String> handleCashierPassToken();

    @UrlTagAnnotation("regSuccessURL")
    String registrationSuccessUrl();

    @UrlTagAnnotation("ukey")
    String handleUkey();

    /**
     * Unlike the other URL-style tags, domain is async and arrives through a Single.
     */
    @UrlTagAnnotation(isAsync = true, value = "domain")
    Single<String> handleDomain();

    /**
     * Both back-URL spellings resolve to the same value.
     */
    @UrlTags({@UrlTagAnnotation("backUrl"),
            @UrlTagAnnotation("regBackURL")
    })
    String backUrl();

}
