/*
 * Drives the promotions list screen. Creating the presenter asks the middle layer to reload its
 * external JSON. Each resume subscribes to the page-promotion stream, and each pause drops that
 * subscription. Every emitted list reaches the view on the main thread: an empty list shows the
 * no-promotions view, and any other list is shown as promotions. Header taps scroll the content
 * back up, banner taps pass the banner's promotion item to the navigator, and more-info taps open
 * the URL in a native web view.
 */
package com.bralevo.unified.promotions;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.unified.commons.webkit.ExternalPageParams;
import com.bralevo.unified.header.HeaderPresenter;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class PromotionsPresenter extends HeaderPresenter<PromotionsContract.View, PromotionsContract.Navigator>
        implements PromotionsContract.Presenter {

    private IMiddleLayer middleLayer;
    private Subscription promotionsSubscription;

    PromotionsPresenter(PromotionsContract.View view, PromotionsContract.Navigator navigator, IMiddleLayer middleLayer) {
        super(view, navigator);
        this.middleLayer = middleLayer;
        middleLayer.reloadExternalJson();
    }

    @Override
    public void onResume() {
        // The first emission is shown immediately, later ones are delayed
        AtomicBoolean firstEmit = new AtomicBoolean(true);
        promotionsSubscription = middleLayer.getPromotions()
            .getPagePromotions()
            .concatMap(it -> Observable.just(it).delay(firstEmit.compareAndSet(true, false) ? 0 : 1000, TimeUnit.MILLISECONDS))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(promos -> {
                if (promos.isEmpty()) {
                    view.showNoPromotionsView();
                } else {
                    view.showPromotions(promos);
                }
            });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The stream is rebuilt by the next onResume, so nothing reaches the view while the screen
        // is paused.
        promotionsSubscription.unsubscribe();
    }

    @Override
    public void headerClicked() {
        view.scrollContentUp();
    }

    @Override
    public void onBannerClicked(PagePromotionInfo pagePromotionInfo) {
        navigator.handlePromotionClick(pagePromotionInfo.getPromotionItem());
    }

    @Override
    public void onMoreInfoClicked(String url) {
        navigator.openUrlInNativeWebView(new ExternalPageParams(url));
    }
}
