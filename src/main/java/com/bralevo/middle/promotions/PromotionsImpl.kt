/*
 * Turns promotion configs held in the repository into display items for the promotions page and
 * for banners, passing each list through the content filter, resolving image URLs and attaching a
 * cell style. Two subjects act as refresh triggers: each emission makes the matching pipeline
 * re-read the repository and emit a new full list. Both are seeded at construction, so a new
 * subscriber gets data at once. The update methods write the new config into the repository before
 * emitting, because the pipelines read the config only when a trigger fires.
 */
package com.bralevo.middle.promotions

import android.content.Context
import android.webkit.URLUtil
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.lobby.model.promotions.BannerInfo
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo
import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.model.config.promotions.PromotionsPageContentConfig
import com.bralevo.middle.model.promotions.PromotionBannerInfo
import com.bralevo.middle.model.promotions.PromotionInfo
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import rx.Observable
import rx.subjects.BehaviorSubject

class PromotionsImpl(
        private val contentFilter: ContentFilter,
        private val repository: Repository,
        private val getUrls: GetUrls,
        private val context: Context) : Promotions {

    /**
     * The values emitted here are never read; they only trigger a re-read, and the subject replays
     * the latest one to each new subscriber.
     */
    private val bannerUpdates = BehaviorSubject.create<Any>()
    private val pagePromotionUpdates = BehaviorSubject.create<Any>()

    /**
     * Without this seed, neither stream would emit anything until an update method was called.
     */
    init {
        bannerUpdates.onNext(Any())
        pagePromotionUpdates.onNext(Any())
    }

    /**
     * Promotions with no cell style for their id are dropped before mapping, since
     * toPagerPromotionInfo asserts that style is non-null.
     */
    override fun getPagePromotions() = pagePromotionUpdates
            .flatMap { contentFilter.filter(repository.promotionsPageContentConfig.promotions) }
            .map { it.filter { getContentStyle(it.id) != null } }
            .flatMap { Observable.from(it).map({ fillPromotionImage(it) }).map({ toPagerPromotionInfo(it) }).toList() }
            .onBackpressureBuffer()

    override fun getPagePromotion(id: String): Observable<PagePromotionInfo> =
            getPagePromotions()
                    .flatMap {
                        // With duplicate ids the first match in list order wins.
                        val pagePromotion = it.firstOrNull { it.promotionItem.id == id }
                        if (pagePromotion != null) {
                            return@flatMap Observable.just(pagePromotion)
                        } else {
                            // A missing id makes that refresh emit nothing; the stream stays open
                            // and emits again if a later update adds the promotion.
                            return@flatMap Observable.empty<PagePromotionInfo>()
                        }
                    }

    private fun toPagerPromotionInfo(promotionItem: PromotionItem): PagePromotionInfo {
        // Only the filter in getPagePromotions keeps this non-null; called with an id that has no
        // cell style, it throws.
        val style = getContentStyle(promotionItem.id)!!
        val viewType = repository.promotionsPageContentConfig.viewType
        return PagePromotionInfo(promotionItem, style, viewType)
    }

    private fun promotionsStyle(): Style {
        return repository.commonStyles.getConfigStyle("screen_promotions:promotions")
    }

    override fun getBannerPromotions(styleId: String, promotionId: String): Observable<List<BannerInfo>> {

        // The style is looked up once, when this method is called, so later style changes don't
        // reach this stream; an unknown styleId gives a single empty list that never refreshes.
        val style = repository.styles?.get(styleId) ?: return Observable.just(listOf())

        return bannerUpdates
                .flatMap { contentFilter.filter(repository.promotionsBannerConfig?.get(promotionId)?.promotions ?: listOf()) }
                .flatMap { Observable.from(it).map({ fillPromotionImage(it) }).map({ toBannerInfo(it, style) }).toList() }
                .onBackpressureBuffer()
    }

    private fun toBannerInfo(promotionItem: PromotionItem, style: Style) = BannerInfo(promotionItem, style)

    /**
     * Looks the id up in the cell styles; failing that, uses the style stored under a key whose
     * part after the colon equals the id.
     */
    fun getContentStyle(id: String): Style? {
        // Example: for id "summer", if there is no direct entry but a key "cell:summer" exists,
        // the loop below finds that key.
        var contentStyle = promotionsStyle().getContentStyle("promotion_cell_styles:styles")?.getContentStyle(id)
        if (contentStyle == null) {
            promotionsStyle().getContentStyle("promotion_cell_styles:styles")?.content?.let { content ->
                val contentKeys = content.keys
                for (key in contentKeys) {
                    // The part after the colon, so for "a:b" the result is "b"; a key without a colon is kept whole.
                    val promotionId = key.substringAfter(":")
                    if (promotionId == id) {
                        contentStyle = promotionsStyle().getContentStyle("promotion_cell_styles:styles")?.getContentStyle(key)
                        break
                    }
                }
            }
        }
        return contentStyle
    }

    internal fun fillPromotionImage(promotionInfo: PromotionInfo): PromotionItem {
        val imageUrl = findPromotionImageUrl(promotionInfo)
        // An absolute URL is kept as is; a relative one such as "promo.png" gets the cached folder
        // F as a prefix to become "F/promo.png", or stays unchanged if no folder is cached.
        return if (URLUtil.isValidUrl(imageUrl)) {
            toPromotionItem(promotionInfo, imageUrl)
        } else {
            val imagesFolderUrl = getImagesFolderUrl()
            val fullUrl = if (imagesFolderUrl != null) "$imagesFolderUrl/$imageUrl" else imageUrl
            toPromotionItem(promotionInfo, fullUrl)
        }
    }

    private fun toPromotionItem(promotionInfo: PromotionInfo, imageUrl: String) =
            PromotionItem(promotionInfo.id, promotionInfo.name, promotionInfo.description, imageUrl, promotionInfo.action, promotionInfo.actionData, promotionInfo.actionButtonText, promotionInfo.moreInfoText)

    private fun findPromotionImageUrl(promotionInfo: PromotionInfo): String {
        return if (AndroidUtils.isLandscape(context)) {
            // In landscape, the portrait image is used when there is no landscape image.
            promotionInfo.imageLandscape ?: promotionInfo.image
        } else {
            promotionInfo.image
        }
    }

    private fun getImagesFolderUrl() =
            getUrls.getUrlFromCache(UrlType.PROMOTIONS_IMAGES.id())

    override fun updateBannerInfo(promotionBannerInfo: PromotionBannerInfo) {
        // The repository is written first so that the re-run triggered below reads the new config.
        repository.promotionsBannerConfig.set(promotionBannerInfo)
        // trigger getBannerPromotions() to update data
        bannerUpdates.onNext(promotionBannerInfo)
    }

    override fun updateBannerInfos(promotionBannerInfos: List<PromotionBannerInfo>) {
        // Every entry is stored before the single emission, so subscribers recompute once for the
        // whole batch.
        promotionBannerInfos.forEach({ promotionBannerInfo -> repository.promotionsBannerConfig?.set(promotionBannerInfo) })
        // trigger getBannerPromotions() to update data
        bannerUpdates.onNext(promotionBannerInfos)
    }

    override fun updatePagePromotions(pagePromotions: PromotionsPageContentConfig) {
        repository.promotionsPageContentConfig = pagePromotions
        // As with banners, the repository is written before the trigger fires.
        pagePromotionUpdates.onNext(pagePromotions)
    }

}
