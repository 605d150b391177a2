/*
 * Chooses between the web and native login fragments and configures their builders. isWebLogin
 * picks the type from a feature flag or from an installer referrer paired with a cached login URL.
 * Every newInstance overload starts from builder, then adds back navigation, no search and
 * optional extras before build. buildAfterLoginAction reduces loose screen inputs to one
 * AfterLoginAction, which the four-argument newInstance maps onto builder options.
 */
package com.bralevo.unified.login

import android.text.TextUtils
import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.game.GameTourModel
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.login.weblogin.WebLoginFragment

object LoginFragmentFactory {

    /**
     * Web login is used if either the feature flag or the installer path holds; for example, flag
     * off and an empty referrer give false, so native login is used.
     */
    private fun isWebLogin(repository: Repository, getUrls: GetUrls): Boolean {
        // An installer referrer together with a cached login URL forces web login
        val accountId = repository.installerConfig?.data?.getcRefferer()
        // The cache lookup runs only when a referrer is present, and an empty or null cached URL
        // still yields false.
        val loginUrlFromInstaller = if (!accountId.isNullOrEmpty()) {
            val url = getUrls.getUrlFromCache(UrlType.LOGIN.id())
            !TextUtils.isEmpty(url)
        } else {
            false
        }

        val webLoginEnabled = repository.featureConfig.isWebLoginEnabled
        return webLoginEnabled || loginUrlFromInstaller
    }

    fun builder(repository: Repository, getUrls: GetUrls): BaseLoginFragment.Builder<out BaseLoginFragment<*, *>> {
        return if (isWebLogin(repository, getUrls)) {
            WebLoginFragment.builder().noLoginButton<Nothing>()
        } else {
            LoginFragment.builder().noLoginButton<Nothing>()
        }
    }

    fun newInstance(repository: Repository, getUrls: GetUrls): BaseLoginFragment<*, *> {
        return builder(repository, getUrls).apply {
            withBack<Nothing>()
            noSearch<Nothing>()
        }.build()
    }

    fun newInstance(repository: Repository, getUrls: GetUrls, gameInfo: GameInfo): BaseLoginFragment<*, *> {
        return builder(repository, getUrls).apply {
            withGameInfo<Nothing>(gameInfo)
            withBack<Nothing>()
            noSearch<Nothing>()
        }.build()
    }

    fun newInstance(
        repository: Repository,
        getUrls: GetUrls,
        action: AfterLoginAction?,
        exitAction: Action?
    ): BaseLoginFragment<*, *> {
        return builder(repository, getUrls).apply {
            withExitAction<Nothing>(exitAction)
            withBack<Nothing>()
            noSearch<Nothing>()
            // A null action or None matches no branch, so only the exit action, back and no-search
            // options are set.
            when (action) {
                is LaunchGame -> {
                    withGameInfo<Nothing>(action.gameInfo)
                    // The tour and analytics params may be null here and are passed through as
                    // given.
                    withGameTour<Nothing>(action.gameTour)
                    withAnalyticsParams<Nothing>(action.analyticParams)
                }
                is OpenAccount -> {
                    showMyAccount<Nothing>()
                    withMenu<Nothing>()
                }
                is OpenDeposit -> {
                    showCashier<Nothing>()
                    withMenu<Nothing>()
                }
                is MenuItemAction -> {
                    withMenuItem<Nothing>(action.menuItemId)
                    withMenu<Nothing>()
                }
                else -> {
                }
            }
        }.build()
    }

    /**
     * Branches are checked in order, so a non-null gameInfo wins: gameInfo together with
     * Action.OpenAccount yields LaunchGame, not OpenAccount, and null analyticsParams become an
     * empty map.
     */
    fun buildAfterLoginAction(
        action: Action?,
        gameInfo: GameInfo?,
        gameTour: GameTourModel?,
        menuItemStyle: MenuItemWrapperStyle?,
        analyticsParams: Map<String, String>?
    ): AfterLoginAction {
        return when {
            gameInfo != null ->
                LaunchGame(gameInfo, analyticsParams
                    ?: mapOf(), gameTour)
            action == Action.OpenAccount ->
                OpenAccount
            action == Action.OpenCashier ->
                OpenDeposit
            // A menu item id is used only when no game was given and the action is neither account
            // nor cashier.
            menuItemStyle?.id != null ->
                MenuItemAction(menuItemStyle.id!!)
            else ->
                None
        }
    }
}
