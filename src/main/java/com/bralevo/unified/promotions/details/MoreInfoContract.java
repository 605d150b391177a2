/*
 * Declares the roles for the promotion detail screen: a header-aware presenter, a view that
 * displays a single PagePromotionInfo, and a navigator limited to the common navigation actions.
 */
package com.bralevo.unified.promotions.details;

import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.unified.common.ICommonNavigator;
import com.bralevo.unified.header.HeaderContract;
import com.bralevo.unified.ui.IView;

public interface MoreInfoContract {

    interface Presenter extends HeaderContract.Presenter {
    }

    interface View extends IView {
        void showPromotion(PagePromotionInfo PagePromotionInfo);
    }

    interface Navigator extends ICommonNavigator {
    }
}
