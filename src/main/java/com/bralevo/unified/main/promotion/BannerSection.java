/*
 * Shows one banner carousel as a single-row recycler section. createViewHolder looks up the lobby
 * style by styleId and builds the banner view once, and bind only hands the listener to it. Each
 * time the row is attached to the window, the style is looked up again and the banner's update is
 * started, using the configured scroll time when the style has one.
 */
package com.bralevo.unified.main.promotion;

import android.content.Context;
import android.view.ViewGroup;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.model.config.lobby.LobbyStyles;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.view.bannerview.BannerView;
import com.bralevo.unified.view.bannerview.BannerViewListener;

public class BannerSection extends SingleRowSection<BannerSection.ViewHolder> {

    private final String promotionId;
    private String styleId;
    private IMiddleLayer middleLayer;
    private final BannerViewListener callback;
    private final Analytics analytics;

    public BannerSection(Context context, String styleId, String promotionId, IMiddleLayer middleLayer,
                         BannerViewListener callback, Analytics analytics) {
        super(context);
        this.styleId = styleId;
        this.promotionId = promotionId;
        this.middleLayer = middleLayer;
        this.callback = callback;
        this.analytics = analytics;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        LobbyStyles config = middleLayer.getLobbyRepository().getStyles();
        Style style = config.get(styleId);
        // Without a promotion id, the style id is passed in its place; for example, a null
        // promotionId and styleId "x" give the banner "x".
        return new ViewHolder(BannerView.newInstance(parent, promotionId == null ? styleId : promotionId, middleLayer, style, styleId, analytics), callback);
    }

    /**
     * Inner rather than static, because onViewAttachedToWindow reads the enclosing section's
     * middleLayer and styleId.
     */
    public class ViewHolder extends BaseViewHolder {
        private final BannerViewListener callback;
        private final BannerView bannerView;

        public ViewHolder(BannerView itemView, BannerViewListener callback) {
            super(itemView);
            this.callback = callback;
            this.bannerView = itemView;
        }

        @Override
        public void bind(int position) {
            bannerView.setListener(callback);
        }

        @Override
        public void onViewAttachedToWindow() {
            super.onViewAttachedToWindow();
            // Reads the style again at each attach rather than keeping the one used at creation;
            // styleId must resolve here, since style is dereferenced without a check.
            LobbyStyles config = middleLayer.getLobbyRepository().getStyles();
            Style style = config.get(styleId);
            if (style.getProperties() != null && style.getProperties().getScrollTime() != null) {
                // The scroll time is a string parsed with Integer.valueOf, so "5000" gives 5000
                // and a non-numeric value throws NumberFormatException.
                int scrollTime = Integer.valueOf(style.getProperties().getScrollTime());
                bannerView.startUpdate(scrollTime);
            } else {
                // With no properties or no scroll time, the banner's own no-argument update is
                // used.
                bannerView.startUpdate();
            }
        }
    }
}
