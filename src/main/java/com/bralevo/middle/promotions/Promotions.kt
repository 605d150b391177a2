package com.bralevo.middle.promotions

import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig
import com.bralevo.middle.model.promotions.PromotionBannerInfo
import rx.Observable

/**
 * Promotion data exposed as Observables that emit again whenever the matching update method is
 * called, so subscribers receive refreshed lists without re-subscribing.
 */
interface Promotions {

    /**
     * Returns list of page promotions.
     */
    fun getPagePromotions(): Observable<List<PagePromotionInfo>>

    /**
     * Find a page promotion by id
     */
    fun getPagePromotion(id: String): Observable<PagePromotionInfo>

    /**
     * Returns the list of promotions in the banner.
     */
    fun getBannerPromotions(styleId: String, promotionId: String): Observable<List<BannerInfo>>

    /**
     * Updates banner promotion
     */
    fun updateBannerInfo(promotionBannerInfo: PromotionBannerInfo)

    /**
     * Updates banner promotions
     */
    fun updateBannerInfos(promotionBannerInfos: List<PromotionBannerInfo>)

    /**
     * Updates page promotions
     */
    fun updatePagePromotions(pagePromotions: PromotionsPageContentConfig)
}
