/*
 * Declares the promotions screen's roles. The presenter adds banner and more-info clicks to header
 * behaviour. The view shows a list, an empty state, or scrolls to the top. The navigator can open
 * a promotion's details.
 */
package com.bralevo.unified.promotions;

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

import java.util.List;

public interface PromotionsContract {

    interface Presenter extends HeaderContract.Presenter {
        void onBannerClicked(PagePromotionInfo promotionItem);
        void onMoreInfoClicked(String url);
    }

    interface View extends IView {
        void showPromotions(List<PagePromotionInfo> promotions);
        void showNoPromotionsView();
        void scrollContentUp();
    }

    interface Navigator extends ICommonNavigator {
        void openPromotionDetails(PromotionItem promotionItem);
    }
}
