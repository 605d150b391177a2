/*
 * Gathers the host and query-parameter names that deep links use, on a navigator type that also
 * serves as an htcmd deep-link navigator. The constants fall into groups for games, favourites and
 * search, promotions, account screens, pages and web links, and app launching. DeepLinkHelper
 * matches LAUNCH_APP against a link's host and reads APP_ID as a query parameter.
 */
package com.bralevo.middle.deeplink

import com.bralevo.unified.commons.webkit.HtcmdDeepLinkHandler

/**
 * Adds only constants, so implementers such as DeepLinkHelper provide goTo from the inherited
 * Navigator.
 */
interface DeepLinkNavigator : HtcmdDeepLinkHandler.Navigator {
    companion object {

        const val GAME_INFO = "gameinfo"
        const val GRID = "grid"
        const val LIST = "list"

        const val FAVORITES = "favorites"
        const val SEARCH = "search"

        const val GAMES = "games"
        const val CATEGORY = "category"

        const val PROMOTIONS = "promotions"
        const val PROMOTION_DETAIL = "promotiondetail"

        const val LOGIN = "login"
        const val REGISTRATION = "registration"
        const val MY_ACCOUNT = "myAccount"
        const val RESPONSIBLE_GAMBLING = "responsibleGambling"
        const val FORGOT_PASSWORD = "forgotPassword"

        const val DEPOSIT = "deposit"
        const val ABOUT = "about"

        const val PAGES = "pages"
        const val WEB_PAGE = "webpage"
        const val URL = "url"
        const val GAME_CODE = "gamecode"

        const val LAUNCH_GAME = "launchgame"
        const val LINK = "link"
        const val VIEW = "view"

        const val LAUNCH_APP = "launchapp"
        const val MORE_APPS = "moreapps"
        const val APP_ID = "appid"
    }
}
