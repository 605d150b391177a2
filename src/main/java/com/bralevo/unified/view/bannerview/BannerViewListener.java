/*
 * Receives banner selections, more-button clicks and more-info URLs; BannerView implements it and
 * forwards each one.
 */
package com.bralevo.unified.view.bannerview;

import com.bralevo.middle.lobby.model.promotions.PromotionItem;

public interface BannerViewListener {

    void bannerSelected(PromotionItem item);

    void promotionsMoreButtonClicked();

    void onMoreInfoClicked(String url);
}
