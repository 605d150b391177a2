/*
 * Click events a promotion row reports: a banner tap with its promotion, or a more-info link.
 */
package com.bralevo.unified.promotions;

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;

interface PromotionsCallback {
    void onBannerClicked(PagePromotionInfo promotionItem);
    void onMoreInfoClicked(String url);
}
