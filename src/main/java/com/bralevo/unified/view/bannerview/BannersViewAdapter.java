/*
 * Supplies carousel pages by building one BannerItemView per position from the list it was given.
 * It reads that list directly, so the page count follows the list's size at the time of each call.
 */
package com.bralevo.unified.view.bannerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.lobby.model.promotions.BannerInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.view.cycledviewpager.PageAdapter;

import java.util.List;

public class BannersViewAdapter implements PageAdapter {
    private final List<BannerInfo> banners;
    private final BannerViewListener listener;
    private final BannerViewType viewType;
    private final Style style;
    private final IMiddleLayer middleLayer;

    public BannersViewAdapter(List<BannerInfo> banners, BannerViewListener listener, BannerViewType viewType, Style style, IMiddleLayer middleLayer) {
        this.banners = banners;
        this.listener = listener;
        this.viewType = viewType;
        this.style = style;
        this.middleLayer = middleLayer;
    }

    @Override
    public View createPage(Context context, ViewGroup parent, int position) {
        BannerItemView view = BannerItemView.newInstance(context, parent, viewType, style, middleLayer);
        view.update(banners.get(position));
        // The promotion name becomes the page's accessibility description.
        view.setContentDescription(banners.get(position).getPromotionItem().getName());
        // Clicks on every page go to the listener, which BannerView passes in as itself.
        view.setBannerClickListener(listener);
        return view;
    }

    @Override
    public int getPageCount() {
        return banners.size();
    }

    @Override
    public void pageShowed(int position) {

    }
}
