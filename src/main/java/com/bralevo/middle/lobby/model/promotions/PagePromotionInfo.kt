/*
 * Couples a promotion item with its style and the view type chosen for page display.
 */
package com.bralevo.middle.lobby.model.promotions

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.config.promotions.PromotionViewType

class PagePromotionInfo(
        val promotionItem: PromotionItem,
        val style: Style,
        val viewType: PromotionViewType
)
