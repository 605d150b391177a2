/*
 * Holds a promotion item together with the style for its banner.
 */
package com.bralevo.middle.lobby.model.promotions

import com.bralevo.middle.model.config.lobby.style.Style

class BannerInfo(
        val promotionItem: PromotionItem,
        val style: Style
)
