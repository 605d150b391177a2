/*
 * Supplies the values that fill the tags of URL templates. Each handler reads one value from the
 * shared repository, the middle layer's services, the query parameters passed to the constructor,
 * or a fixed constant. Plain handlers return strings and fall back to empty strings when a value
 * is absent. Token and domain handlers return rx Single values for the caller to subscribe to. All
 * fields are vals fixed at construction; the class is open and its collaborators are protected, so
 * subclasses can override single handlers.
 */
package com.bralevo.middle.urltemplate

import android.content.Context
import android.text.TextUtils
import com.appsflyer.AppsFlyerLib
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.analytics.appsflyer.AppsFlyerConversationData
import com.bralevo.middle.data.Repository
import com.bralevo.middle.lobby.model.AboutInfo
import com.bralevo.middle.network.NetworkConfiguration
import com.bralevo.middle.userservice.CredentialPolicy
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.model.BalanceInfo
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.UserInfo
import org.json.JSONObject
import rx.Single
import java.util.Arrays

open class UrlTagHandlerImpl(
    protected val context: Context,
    protected val middleLayer: MiddleLayer,
    queryParams: Map<String, String>?
) : UrlTagHandler {
    private val networkConfiguration: NetworkConfiguration
    private val credentialPolicy: CredentialPolicy
    protected val repository: Repository = middleLayer.repository
    /**
     * A null map is swapped for an empty HashMap, so the query handlers below never see a null map
     * and their null checks always pass.
     */
    private val queryParams: Map<String, String>? = queryParams ?: HashMap()

    init {
        networkConfiguration = middleLayer.network.networkConfiguration
        credentialPolicy = CredentialPolicy()
    }

    /**
     * A null login name gives an empty string. Any other name goes through
     * CredentialPolicy.convertUsername with the licensee environment config before it is placed in
     * a URL.
     */
    override fun handleUserName(): String {
        val info: UserInfo = repository.userInfo
        val credentials: LoginCredentials = info.loginCredentials
        val userName: String? = credentials.loginName
        return if (userName == null) "" else credentialPolicy.convertUsername(
            userName,
            repository.licenseeEnvironmentConfig
        )
    }

    override fun handleRealMode(): String {
        // Turns the user game service's real-mode flag into "1" or "0".
        return if (middleLayer.userGameService.isRealMode) "1" else "0"
    }

    override fun handleHtcmd(): String {
        return "1"
    }

    override fun handleLanguage(): String {
        return middleLayer.languageManager.getLanguageForUrlTemplate(context)
    }

    override fun handleClientType(): String {
        return networkConfiguration.clientType
    }

    override fun handleCurrency(): String {
        val userInfo: UserInfo = repository.userInfo
        val balanceInfo: BalanceInfo = userInfo.balanceInfo
        return balanceInfo.currencyId
    }

    override fun handleUserSessionId(): String {
        return ""
    }

    override fun handleRemoteIp(): String {
        return ""
    }

    /**
     * Declared nullable, but it never returns null: a missing "game_code" key is replaced by an
     * empty string.
     */
    override fun handleGameCode(): String? {
        var gameCode: String? = ""
        if (queryParams != null) {
            gameCode = queryParams.get("game_code")
            if (gameCode == null) {
                gameCode = ""
            }
        }
        return gameCode
    }

    /**
     * Same pattern as the game code: the "table_id" value, or an empty string when the key is
     * absent.
     */
    override fun handleTableId(): String {
        var tableId = ""
        if (queryParams != null) {
            tableId = queryParams.get("table_id") ?: ""
        }
        return tableId
    }

    override fun handleNetworkId(): String {
        var networkId = ""
        if (queryParams != null) {
            networkId = queryParams.get("network_id") ?: ""
        }
        return networkId
    }

    override fun handlePhysicalTableId(): String {
        var physicalTableId = ""
        if (queryParams != null) {
            physicalTableId = queryParams.get("physical_table_id") ?: ""
        }
        return physicalTableId
    }

    /**
     * Returns the stored password as it is, without the conversion that the user name gets.
     */
    override fun handlePassword(): String {
        val info: UserInfo = repository.userInfo
        val credentials: LoginCredentials = info.loginCredentials
        return credentials.password
    }

    override fun handleTempToken(): Single<String> {
        // With usePassTokenForExternalUrls set, the casino auth pass Single is returned untouched.
        // Otherwise toBlocking().toFuture() requests the cashier temp token as soon as this method
        // runs, and the Single returned here delivers the future's value once subscribed.
        return if (repository.licenseeEnvironmentConfig.usePassTokenForExternalUrls) {
            middleLayer.userService.casinoAuthPassToken
        } else {
            Single.from(middleLayer.umsService.cashierTempToken
                .toBlocking().toFuture())
        }
    }

    override fun handleCashierPassToken(): Single<String> {
        return middleLayer.userService.cashierPassToken
    }

    override fun handleLiveToken(): Single<String> {
        // isPassEnabled picks the live temp token. Otherwise the cashier temp token is used,
        // requested at call time through a future as in handleTempToken.
        return if (repository.licenseeEnvironmentConfig.isPassEnabled()) {
            middleLayer.userService.liveTempToken
        } else {
            Single.from(middleLayer.umsService.cashierTempToken
                .toBlocking().toFuture())
        }
    }

    override fun handleLive2ttoken(): Single<String> {
        // Both branches yield live2TempToken. Without pass, the request starts at call time
        // through the future instead of waiting for a subscription.
        return if (repository.licenseeEnvironmentConfig.isPassEnabled()) {
            middleLayer.userService.live2TempToken
        } else {
            Single.from(middleLayer.userService.live2TempToken.toBlocking().toFuture())
        }
    }

    override fun handleHtmlTempToken(): Single<String> {
        return if (repository.licenseeEnvironmentConfig.isPassEnabled()) {
            middleLayer.userService.htmlTempToken
        } else {
            Single.from(middleLayer.userService.htmlTempToken.toBlocking().toFuture())
        }
    }

    override fun backUrl(): String {
        return BACK_URL
    }

    override fun closeUrl(): String {
        // Uses openTheBoxBackUrl only when both featureConfig and that URL are non-null. Otherwise
        // it falls back to BACK_URL.
        return if (repository.featureConfig != null
            && repository.featureConfig.openTheBoxBackUrl != null
        ) {
            repository.featureConfig.openTheBoxBackUrl
        } else BACK_URL
    }

    override fun registrationSuccessUrl(): String {
        return "native_registration_success"
    }

    override fun appsflyerAfSub1(): String {
        return ""
    }

    override fun handleUserIdHash(): String {
        val repository: Repository = middleLayer.repository
        val userInfo: UserInfo = repository.userInfo
        return userInfo.loginCredentials.userHashId
    }

    override fun handleDeviceModel(): String {
        return "Android"
    }

    // Picks the domain whose configured country list contains the current country, else the global one
    override fun handleDomain(): Single<String> {
        // Fetches all three country lists in one getUrlsByType call, then picks the domain inside
        // flatMap, so the result arrives only after that fetch.
        return middleLayer.urls
            .getUrlsByType(
                Arrays.asList(
                    UrlType.BET365_COUNTRIES,
                    UrlType.SEC_DOMAIN_COUNTRIES,
                    UrlType.GLOBAL_DOMAIN_COUNTRIES
                )
            )
            .flatMap { stringStringMap: Map<String, String> ->
                val bet365Countries: String? =
                    stringStringMap.get(repository.getUrlsConfig().get(UrlType.BET365_COUNTRIES.id()))
                // Each list is found in two steps: the type id is mapped to a key through the
                // repository's urls config, and that key indexes the fetched map. A missing entry
                // at either step leaves the list null, and the empty check treats it as not
                // matching.
                val secDomainCountries: String? =
                    stringStringMap.get(repository.getUrlsConfig().get(UrlType.SEC_DOMAIN_COUNTRIES.id()))
                val globalDomainCountries: String? =
                    stringStringMap.get(repository.getUrlsConfig().get(UrlType.GLOBAL_DOMAIN_COUNTRIES.id()))
                val countryCode: String = repository.getCurrentCountryCode()
                // The lists are checked in a fixed order: bet365, then secondary, then global, and
                // the first match wins. For example, code "GB" with a bet365 list "ES,IT" and a
                // secondary list "GB,IE" gives SEC_DOMAIN. contains is a plain substring test on
                // the list text.
                if (!TextUtils.isEmpty(countryCode)) {
                    if (!TextUtils.isEmpty(bet365Countries) && bet365Countries!!
                            .contains(countryCode)
                    ) {
                        return@flatMap middleLayer.urls.getUrl(UrlType.BET365_DOMAIN)
                    }
                    if (!TextUtils.isEmpty(secDomainCountries) && secDomainCountries!!
                            .contains(countryCode)
                    ) {
                        return@flatMap middleLayer.urls.getUrl(UrlType.SEC_DOMAIN)
                    }
                    if (!TextUtils.isEmpty(globalDomainCountries) && globalDomainCountries!!
                            .contains(countryCode)
                    ) {
                        return@flatMap middleLayer.urls.getUrl(UrlType.GLOBAL_DOMAIN)
                    }
                }
                // Reached with an empty country code or when no list matches, so GLOBAL_DOMAIN is
                // the default.
                middleLayer.urls.getUrl(UrlType.GLOBAL_DOMAIN)
            }
    }

    override fun handleCountryCode(): String {
        return repository.getCurrentCountryCode()
    }

    override fun handleIsAuthenticated(): String {
        // Gives "true" or "false" from the login flag.
        return repository.getUserInfo().isLoggedIn().toString()
    }

    override fun handleAppVersion(): String {
        val aboutInfo: AboutInfo = repository.aboutInfo
        return aboutInfo.versionName
    }

    override fun handleDeviceModelLang(): String {
        // Joins the device model and the language, for example "Android-de.json" when the language
        // is "de".
        return handleDeviceModel() + "-" + handleLanguage() + ".json"
    }

    override fun handleUkey(): String {
        val repository: Repository = middleLayer.repository
        val userInfo: UserInfo = repository.userInfo
        // Reads the custom token stored under "ukey" in the login credentials.
        return userInfo.loginCredentials.getCustomToken("ukey")
    }

    override fun handleExternalToken(): String {
        val repository: Repository = middleLayer.repository
        val userInfo: UserInfo = repository.userInfo
        // Same lookup as the ukey, under the key "ExternalToken2".
        return userInfo.loginCredentials.getCustomToken("ExternalToken2")
    }

    override fun getAppsFlyerDeviceId(): String {
        // Gets the AppsFlyer UID for this context from the library's singleton.
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    }

    override fun getAppsFlyerConversationData(): String {
        // Null or empty conversion data gives an empty string. Otherwise the map is turned into
        // JSON object text.
        val data: Map<String, String>? = AppsFlyerConversationData.getInstance()
            .getFullConversationData()
        val jsonObject: JSONObject?
        if (data == null || data.isEmpty()) jsonObject = null else jsonObject = JSONObject(data)
        return (jsonObject?.let { obj: JSONObject -> obj.toString() } ?: "")
    }

    override fun handleHub(): String {
        return "2"
    }

    companion object {
        /**
         * Used by backUrl, and by closeUrl when no feature-config back URL is set.
         */
        const val BACK_URL: String = "native_back"
    }
}
