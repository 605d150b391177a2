/*
 * Loads a single promotion by id for the detail screen. Each resume subscribes to the middle
 * layer's stream for that id and forwards every emitted PagePromotionInfo to the view. Each pause
 * unsubscribes, so no updates arrive while the screen is paused.
 */
package com.bralevo.unified.promotions.details;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.unified.header.HeaderPresenter;

import rx.Subscription;
import rx.functions.Action1;

public class MoreInfoPresenter extends HeaderPresenter<MoreInfoContract.View, MoreInfoContract.Navigator>
        implements MoreInfoContract.Presenter {

    private IMiddleLayer middleLayer;
    private Subscription promotionSubscription;
    private String promotionId;

    MoreInfoPresenter(MoreInfoContract.View view, MoreInfoContract.Navigator navigator, IMiddleLayer middleLayer, String promotionId) {
        super(view, navigator);
        this.middleLayer = middleLayer;
        this.promotionId = promotionId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No observeOn is applied here, so view.showPromotion runs on whichever thread the
        // promotion stream emits on.
        promotionSubscription = middleLayer.getPromotions()
                .getPagePromotion(promotionId)
                .subscribe(new Action1<PagePromotionInfo>() {
                    @Override
                    public void call(PagePromotionInfo promotionInfo) {
                        view.showPromotion(promotionInfo);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        promotionSubscription.unsubscribe();
    }
}
