/*
 * Shows promotion banners as a carousel. newInstance inflates the layout, stores the style, middle
 * layer and analytics, then subscribes to banner promotions for a content id and builds a cycled
 * pager whose pages come from BannersViewAdapter over the shared banners list. Each emission goes
 * to update, which hides the view when the list is empty and otherwise builds or rebuilds the
 * pager. A Handler reposts updateRunnable to advance one page every updateRate ms, and touches or
 * arrow clicks pause and reschedule it. Detaching unsubscribes and stops the timer, saving the
 * page in a static field that startUpdate restores.
 */
package com.bralevo.unified.view.bannerview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.analytics.Analytics;
import com.bralevo.middle.lobby.model.promotions.BannerInfo;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.promotions.PromotionBannerInfo;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.AnalyticsEvent;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.cycledviewpager.CycledViewPager;
import com.bralevo.unified.view.cycledviewpager.CycledViewPagerFactory;
import com.bralevo.unified.view.cycledviewpager.PageAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class BannerView extends LinearLayout implements BannerViewListener{

    private static final int DEFAULT_UPDATE_RATE = 6000;
    /**
     * Static, so it is shared by every BannerView instance; -1 means no saved page.
     */
    private static int lastSelected = -1;
    private CycledViewPager pager;
    private ImageView previousImageView;
    private ImageView nextImageView;
    private TextView title;
    private Button moreButton;
    private ViewGroup container;
    private BannersIndicatorView bannersIndicator;
    private Handler updateHandler = new Handler();
    /**
     * The adapter is given this same list object, so update's clear and addAll change what the
     * pages read.
     */
    private List<BannerInfo> banners = new ArrayList<>();
    /**
     * Delay between automatic page moves, in milliseconds.
     */
    private int updateRate = DEFAULT_UPDATE_RATE;
    private BannerViewListener listener;
    private Style style;
    private String styleId;
    private IMiddleLayer middleLayer;
    private Subscription subscription;
    private Analytics analytics;
    private String bannerContentId;
    private View titleBar;

    private Runnable updateRunnable = new Runnable() {

        @Override
        public void run() {
            if (pager.getAdapter().getCount() > 1) {
                // Blocks touch while the automatic move happens; touch comes back once the pager
                // settles.
                pager.setUntouchable(true);
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            // Reposts even with one page, so the loop keeps running until stopUpdate or a touch
            // removes it.
            updateHandler.postDelayed(this, updateRate);
        }
    };

    /**
     * During a drag, automatic moves stop and the parent may not intercept touches, so a scrolling
     * parent cannot take a horizontal swipe; when the drag ends, the next move is a full
     * updateRate away.
     */
    private CycledViewPagerFactory.OnUserInteractionCallback onUserInteractionCallback = new CycledViewPagerFactory.OnUserInteractionCallback() {
        @Override
        public void onStartInteraction() {
            updateHandler.removeCallbacks(updateRunnable);
            pager.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onEndInteraction() {
            updateHandler.postDelayed(updateRunnable, updateRate);
            pager.getParent().requestDisallowInterceptTouchEvent(false);
        }
    };
    private final CycledViewPager.OnPageChangeListener onPageChangeListener = new CycledViewPager.OnPageChangeListener() {
        @Override
        public void onPageChanged(int position) {
            AnalyticsEvent event = Events.just("promotion_banner_showed");
            // The position indexes straight into banners, so pager positions must stay below
            // banners.size().
            PromotionItem promotionItem = banners.get(position).getPromotionItem();
            if (promotionItem.getAction() == Action.LaunchGame) {
                event.withPlaceholder("{gameId}", promotionItem.getActionData().getGameId());
            }
            analytics.sendEvent(event);
            // The indicator is hidden in arrow mode, so it is only moved while visible.
            if (AndroidUtils.isVisible(bannersIndicator)) {
                bannersIndicator.setSelected(position);
            }
        }
    };
    private final View.OnClickListener previousNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removing before posting restarts the full delay, so an automatic move does not
            // follow right after a manual one.
            updateHandler.removeCallbacks(updateRunnable);
            updateHandler.postDelayed(updateRunnable, updateRate);
            switch (v.getId()) {
                case R.id.next_imageview: {
                    pager.setCurrentItem(pager.getCurrentItem() + 1);
                    break;
                }
                case R.id.previous_imageview: {
                    pager.setCurrentItem(pager.getCurrentItem() - 1);
                    break;
                }
            }
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fields must be set before updateFrom, because loadBannerPromotions reads middleLayer and
     * styleId and initBanner reads style and bannerContentId.
     */
    public static BannerView newInstance(ViewGroup parent, String bannerContentId, IMiddleLayer middleLayer, Style style, String styleId, Analytics analytics){
        BannerView bannerView = (BannerView)LayoutInflater.from(parent.getContext()).inflate(R.layout.banner, parent, false);
        bannerView.style = style;
        bannerView.styleId = styleId;
        bannerView.middleLayer = middleLayer;
        bannerView.analytics = analytics;
        bannerView.updateFrom(bannerContentId);
        bannerView.initBanner();
        return bannerView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // inflate calls this before newInstance goes on, so these views exist by the time
        // initBanner uses them.
        container = (ViewGroup) findViewById(R.id.banner_container);
        bannersIndicator = (BannersIndicatorView) findViewById(R.id.bannersIndicator);
        previousImageView = (ImageView) findViewById(R.id.previous_imageview);
        nextImageView = (ImageView) findViewById(R.id.next_imageview);
        title = (TextView) findViewById(R.id.promotionTitle);
        moreButton = (Button) findViewById(R.id.more);
        titleBar = findViewById(R.id.titleBar);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reloads on reattach only when nothing was loaded and a content id is known, since
        // detaching dropped the subscription.
        if (banners.isEmpty() && bannerContentId != null){
            loadBannerPromotions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            // Stops later emissions from reaching update once the view is off screen.
            subscription.unsubscribe();
        }
        stopUpdate();
    }

    @Override
    public void bannerSelected(PromotionItem promotionItem) {
        fireBannerSelected(promotionItem);
    }

    @Override
    public void promotionsMoreButtonClicked() {
        if (listener != null){
            listener.promotionsMoreButtonClicked();
        }
    }

    @Override
    public void onMoreInfoClicked(String url) {
        if (listener != null) {
            listener.onMoreInfoClicked(url);
        }
    }

    public void updateFrom(String contentId){
        bannerContentId = contentId;
        loadBannerPromotions();
    }

    /**
     * Example: a null or empty list sets the height to 0 and hides the view; a non-empty list
     * builds the pager the first time and rebuilds it through reinitBanner after that.
     */
    private void update(List<BannerInfo> bannerItems) {
        banners.clear();
        if (bannerItems != null) {
            banners.addAll(bannerItems);
        }

        boolean selfVisible = !banners.isEmpty();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Layout params are null until the view has a parent, and then only the visibility
        // changes.
        if (layoutParams != null) {
            layoutParams.height = selfVisible ? LayoutParams.WRAP_CONTENT : 0;
        }
        if (selfVisible) {
            setVisibility(View.VISIBLE);
            if (pager == null) {
                initBanner();
            } else {
                reinitBanner();
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public void stopUpdate() {
        if (pager != null) {
            // Saves the page so that startUpdate can return to it.
            lastSelected = pager.getCurrentItem();
        }
        updateHandler.removeCallbacks(updateRunnable);
    }

    /**
     * Starts periodic page switching at the current update rate
     * (6 seconds by default)
     */
    public void startUpdate() {
        if (lastSelected >= 0 && pager != null) {
            // Moves to the saved page by way of the page before it.
            pager.setCurrentItem(lastSelected - 1);
            pager.setCurrentItem(lastSelected);
            // Turns touch back on, since an automatic move sets it off.
            pager.setUntouchable(false);
        }
        // Without this removal, repeated calls would stack runnables and pages would advance more
        // than once per interval.
        updateHandler.removeCallbacks(updateRunnable);
        updateHandler.postDelayed(updateRunnable, updateRate);
    }

    public void startUpdate(int receivedSeconds) {
        // Seconds to milliseconds: 4 gives 4000.
        updateRate = receivedSeconds * 1000;
    startUpdate();
    }

    public void setListener(BannerViewListener listener) {
        this.listener = listener;
    }

    public void fireBannerSelected(PromotionItem promotionItem){
        if (listener != null){
            listener.bannerSelected(promotionItem);
        }
    }

    /**
     * Builds a new pager and adapter. The pager height comes from the configured aspect ratio for
     * the current orientation, or from a per-type fallback. It then picks arrow or dot-indicator
     * navigation and sets up the title bar.
     */
    private void initBanner() {
        int pagerHeight = 0;
        int elevation = style.getProperties() != null ? style.getProperties().getElevation() : 0;
        int elevationPixels = 0;
        if (elevation > 0) {
            elevationPixels = AndroidUtils.dpToPixels(getContext(), elevation);
        }
        // The config entry for bannerContentId is dereferenced below, so it must exist.
        PromotionBannerInfo promotionBannerInfo = middleLayer.getRepository().getPromotionsBannerConfig().get(bannerContentId);
        float aspectRatio = 0;
        // A ratio is used only when both sides for the current orientation are positive; otherwise
        // it stays 0 and the fallback height applies.
        if (AndroidUtils.isLandscape(getContext()) && promotionBannerInfo.getAspectHeightLandscape() > 0
                && promotionBannerInfo.getAspectWidthLandscape() > 0) {
            aspectRatio = (float)promotionBannerInfo.getAspectWidthLandscape() / (float)promotionBannerInfo.getAspectHeightLandscape();
        } else if (!AndroidUtils.isLandscape(getContext())
                && promotionBannerInfo.getAspectWidthPortrait() > 0
                && promotionBannerInfo.getAspectHeightPortrait() > 0){
            aspectRatio = (float)promotionBannerInfo.getAspectWidthPortrait() / (float)promotionBannerInfo.getAspectHeightPortrait();
        }
        if (aspectRatio > 0){
            // The pager height: screen width minus elevation
            // margins on both sides, divided by the ratio. Example: 1080 px screen, 8 px margins,
            // 16:9 gives 1064 / 1.777 ≈ 599.
            pagerHeight = AndroidUtils.getScreenWidth() - elevationPixels * 2;
            pagerHeight = Math.round(pagerHeight / aspectRatio);
        }

        final BannerViewType bannerViewType = BannerViewType.fromId(styleId);
        final FrameLayout.LayoutParams indicatorLayoutParams = (FrameLayout.LayoutParams) bannersIndicator.getLayoutParams();

        // Fallback height per banner type, used when no aspect ratio is configured
        int height = 0;
        // Promotion4 matches no case, so height stays 0 and the indicator gravity is left as it
        // was.
        switch (bannerViewType){
            case Promotion1:
                indicatorLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                height = getContext().getResources().getDimensionPixelOffset(R.dimen.main_screen_promotions3_banner_height);
                break;
            case Promotion2:
                indicatorLayoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                height = getContext().getResources().getDimensionPixelOffset(R.dimen.main_screen_promotions_banner_section_height);
                break;
            case Promotion3:
                indicatorLayoutParams.gravity = Gravity.END | Gravity.BOTTOM;
                // Screen width divided by a float resource ratio.
                height = Math.round(AndroidUtils.getScreenWidth() /  AndroidUtils.getFloatResourceValue(getResources(), R.dimen.main_screen_promotions_banner_aspect_ratio));
                break;
        }

        final CycledViewPagerFactory pagerFactory = new CycledViewPagerFactory();
        // A new pager each call; reinitBanner removes the old one from the container first.
        pager = pagerFactory.viewPager(getContext(), getAdapter(bannerViewType), onUserInteractionCallback);
        pager.setOnPageChangeListener(onPageChangeListener);

        StyleHelper.applyButtonStyle(previousImageView, style.getContentStyle("previous"));
        StyleHelper.applyButtonStyle(nextImageView, style.getContentStyle("next"));

        // Arrow mode applies when both arrows are still visible after their styles are applied. A
        // single page hides whichever controls are in use.
        if (AndroidUtils.isVisible(previousImageView) && AndroidUtils.isVisible(nextImageView)) {
            bannersIndicator.setVisibility(View.GONE);
            previousImageView.setOnClickListener(previousNextClickListener);
            nextImageView.setOnClickListener(previousNextClickListener);
            if (pager.getPagesCount() == 1) {
                previousImageView.setVisibility(View.GONE);
                nextImageView.setVisibility(View.GONE);
            }
        } else {
            bannersIndicator.setBannersCount(pager.getPagesCount());
            bannersIndicator.setSelected(0);
            if (pager.getPagesCount() == 1) {
                bannersIndicator.setVisibility(View.GONE);
            }
        }
        if (pagerHeight <= 0) {
            pagerHeight = height;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pagerHeight);
        // The side margins equal the elevation pixels subtracted from the width in the height
        // calculation.
        params.setMargins(elevationPixels, getResources().getDimensionPixelSize(R.dimen.banner_margin_top), elevationPixels, 0);
        container.addView(pager, params);

        title.setText(I18N.get("LOBBY_PROMOTION_SECTION_TITLE"));
        moreButton.setText(I18N.get("LOBBY_CATEGORY_BUTTON_MORE"));
        moreButton.setOnClickListener(v -> promotionsMoreButtonClicked());

        Style labelStyle = style.getContentStyle("label:title");
        Style buttonMoreInfoStyle = style.getContentStyle("button:more_info");
        // The title bar stays visible if either style is present and is hidden only when both are
        // missing.
        if (labelStyle != null || buttonMoreInfoStyle != null) {
            StyleHelper.applyLabelStyle(title, labelStyle);
            StyleHelper.applyButtonStyle(moreButton, buttonMoreInfoStyle);
        } else {
            titleBar.setVisibility(GONE);
        }
    }

    /**
     * stopUpdate saves the page before teardown, and lastSelected is then reset so startUpdate
     * does not jump to an index from the old list, which may be shorter.
     */
    private void reinitBanner() {
        stopUpdate();
        container.removeView(pager);
        initBanner();
        lastSelected = -1;
        startUpdate();
    }

    private void loadBannerPromotions() {
        // Each emission calls update; the field keeps the latest subscription for
        // onDetachedFromWindow.
        subscription = middleLayer.getPromotions().getBannerPromotions(styleId, bannerContentId)
                .subscribe(this::update);
    }

    private PageAdapter getAdapter(BannerViewType bannerViewType) {
        // This view is passed as the listener, so page clicks reach bannerSelected and
        // onMoreInfoClicked and are forwarded from there.
        return new BannersViewAdapter(banners, this, bannerViewType, style, middleLayer);
    }
}
