/*
 * Shows one promotion banner: its image, name, description, action button and "more info" label,
 * styled from a Style. It also has a progress bar for promotions that install an app. newInstance
 * inflates a layout picked by view type and sets the style and middle layer, which update
 * dereferences, so both must be set before the first update. onFinishInflate caches the child
 * views. update binds a BannerInfo, loads the image through Glide, reporting remote successes and
 * all failures to analytics, and applies the styles and texts. For OpenApp promotions whose app is
 * not installed, update registers a download listener. Its callbacks are filtered to the current
 * download item and posted through the handler before they touch the progress bar. Clicks, and a
 * finished download, are reported to the BannerViewListener, which must be set before either
 * happens.
 */
package com.bralevo.unified.view.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralevo.middle.IMiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.middle.lobby.model.promotions.BannerInfo;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.analytics.Events;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.utils.Utils;
import com.bralevo.unified.view.ProgressViewWithAnimation;

public class BannerItemView extends RelativeLayout implements View.OnClickListener, GlideImageProvider.RecyclableView {

    public static final String JOIN_NOW = "button:join_now";
    public static final String MORE_INFO = "label:more_info";
    public static final String PROMOTION_NAME = "promotion_name";
    public static final String PROMOTION_DESCRIPTION = "promotion_description";
    public static final String ICON_BACKGROUND = "icon_background";
    /**
     * The no-argument Handler is bound to the looper of the thread that builds the view. Every
     * download callback hops through it before touching views.
     */
    Handler handler = new Handler();
    private ImageView image;
    private AppCompatButton actionBtn;
    private ImageView background;
    private TextView moreInfo;
    private TextView promotionName;
    private TextView backgroundLabel;
    private ProgressViewWithAnimation progressView;
    private TextView promotionDescription;
    private Style style;
    private IMiddleLayer middleLayer;
    /**
     * The download tracked by the current binding. It is null when the promotion is not an
     * uninstalled OpenApp app, and the listener ignores events for any other item.
     */
    DownloadItem downloadItem;
    private View separator;
    private BannerViewListener bannerClickListener;
    private BannerInfo bannerInfo;

    DownloadService.DownloadServiceListener downloadServiceListener = new DownloadService.DownloadServiceListener() {
        @Override
        public void onProgress(final DownloadItem downloadItem, final long downloadedSize, final long totalSize) {
            Log.d("Promotions", "onProgress " + downloadItem.getId() + " downloadedSize " + downloadedSize + " totalSize " + totalSize);
            if (downloadItem.equals(BannerItemView.this.downloadItem)) {
                // The sizes are divided by 1024 as longs before becoming doubles, so partial
                // kilobytes are dropped. For example, 512000 of 1024000 bytes gives 500 / 1000 and
                // then 50.
                double downloadedSizeKbs = downloadedSize / 1024;
                double totalSizeKbs = totalSize / 1024;
                final int progress = (int) ((downloadedSizeKbs / totalSizeKbs) * 100);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setProgress(progress);
                    }
                });
            }
        }

        @Override
        public void stateChanged(final DownloadItem downloadItem) {
            Log.d("Promotions", "stateChanged " + downloadItem.getId() + " state " + downloadItem.getState());
            if (downloadItem.equals(BannerItemView.this.downloadItem)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The state is read when the posted runnable runs, not when the callback
                        // fires.
                        onDownloadStateChanged(downloadItem.getState());
                    }
                });
            }
        }

        @Override
        public void onFailed(final DownloadItem downloadItem, Exception e) {
            Log.d("Promotions", "onFailed " + downloadItem.getId() + " exception " + e);
            if (downloadItem.equals(BannerItemView.this.downloadItem)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure is only logged here. The view then shows whatever state the
                        // item reports, through the same mapping as stateChanged.
                        onDownloadStateChanged(downloadItem.getState());
                    }
                });
            }
        }
    };

    public BannerItemView(Context context) {
        super(context);
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is added in update and removed here or when update re-binds the view. A
        // view that is re-bound while attached keeps one registration.
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
    }

    /**
     * Promotion3 and Promotion4 get their own layouts, and every other type uses the default
     * banner layout. The root of each layout must be a BannerItemView for the cast to work. With
     * attachToRoot false, the caller must add the returned view to the container.
     */
    public static BannerItemView newInstance(Context context, ViewGroup container, BannerViewType viewType, Style style, IMiddleLayer middleLayer) {
        int layoutId;
        switch (viewType) {
            case Promotion3: layoutId = R.layout.view_banner_item_3; break;
            case Promotion4: layoutId = R.layout.view_banner_item_with_popup; break;
            default : layoutId = R.layout.view_banner_item; break;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        BannerItemView view = (BannerItemView)inflater.inflate(layoutId, container, false);
        view.setStyle(style);
        view.setMiddleLayer(middleLayer);

        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = findViewById(R.id.view_game_progress);
        image = findViewById(R.id.promotion_image);
        actionBtn = findViewById(R.id.action_button);
        // This is the default label. update replaces it when the item has its own action text, or
        // hides the button when it has none.
        actionBtn.setText(I18N.get("LOBBY_PROMOTION_ACTION_BUTTON_TEXT_JOIN_NOW"));
        actionBtn.setOnClickListener(this);
        background = findViewById(R.id.placeholder_background);
        findViewById(R.id.clickable_area).setOnClickListener(this);
        promotionName = findViewById(R.id.promotion_name);
        promotionDescription = findViewById(R.id.promotion_description);
        backgroundLabel = findViewById(R.id.background_label);
        moreInfo = findViewById(R.id.more_info);
        moreInfo.setText(I18N.get("LOBBY_PROMOTION_ACTION_BUTTON_TEXT_MORE_INFO"));
        separator = findViewById(R.id.separator);
    }

    public void update(BannerInfo bannerInfo) {
        this.bannerInfo = bannerInfo;
        final PromotionItem promotionItem = bannerInfo.getPromotionItem();
        // The parsed URI is reused by both Glide callbacks to report the host and its resolved IP.
        final Uri uri = Uri.parse(StyleHelper.resolveImageUrlNoDpi(promotionItem.getImage()));

        AndroidUtils.setPlaceholder(background, middleLayer.getLayouts().placeHolderImage());
        StyleHelper.applyGameIconBackgroundColor(background, (Properties) null,
                middleLayer.getLayouts().placeholderBackgroundColor());
        GlideImageProvider.ImageLoaderBuilder.forView(image).
                path(uri).
                radius(AndroidUtils.dpToPixels(getContext(), style.getProperties().getCornerRadius())).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // On failure, the host's IP is resolved asynchronously, and then an event
                        // is sent with the error message, host and IP. Returning false lets Glide
                        // go on with its normal failure handling on the target.
                        AndroidUtils.getIpAdress(uri.getHost()).subscribe(ip -> middleLayer.getAnalytics()
                                .sendEvent(Events.just("lobby_banner_display_failure")
                                        .withPlaceholder("{details}", e.getMessage())
                                        .withPlaceholder("{targetHost}", uri.getHost())
                                        .withPlaceholder("{targetIp}", ip))
                        );
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Only loads that came from the network are reported, so memory and disk
                        // cache hits send no success event.
                        if (dataSource.equals(DataSource.REMOTE)) {
                            AndroidUtils.getIpAdress(uri.getHost()).subscribe(ip -> middleLayer.getAnalytics()
                                    .sendEvent(Events.just("lobby_banner_display_success")
                                            .withPlaceholder("{targetHost}", uri.getHost())
                                            .withPlaceholder("{targetIp}", ip))
                            );
                        }
                        return false;
                    }
                }).build();
        promotionName.setText(I18N.get(promotionItem.getName()));
        if (style.getProperties().getCornerRadius() > 0) {

        }
        StyleHelper.applyViewStyle(this, style);
        StyleHelper.applyButtonStyle(actionBtn, style.getContentStyle(JOIN_NOW));
        Style progressStyle = style.getContentStyle("loading_bar:progress_game_item_download");
        if (progressStyle != null) {
            // The progress bar takes the banner's corner radius so its corners match the card.
            progressStyle.setViewCornerRadius(style.getProperties().getCornerRadius());
            progressView.applyStyle(progressStyle);
        }

        if (promotionItem.getActionButtonText() != null) {
            actionBtn.setText(I18N.get(promotionItem.getActionButtonText()));
        } else {
            actionBtn.setVisibility(View.GONE);
        }
        if (backgroundLabel != null && !TextUtils.isEmpty(style.getProperties().getBackground_description_color())) {
            // Color.parseColor throws IllegalArgumentException if the configured string is not a
            // colour it recognises.
            backgroundLabel.setBackgroundColor(Color.parseColor(style.getProperties().getBackground_description_color()));
        }
        if(promotionDescription != null) {
            StyleHelper.applyLabelStyle(promotionDescription, style.getContentStyle(PROMOTION_DESCRIPTION));
            if(!TextUtils.isEmpty(promotionItem.getDescription())) {
                promotionDescription.setText(I18N.get(promotionItem.getDescription()));
            }
        }
        StyleHelper.applyLabelStyle(promotionName, style.getContentStyle(PROMOTION_NAME));
        StyleHelper.applyViewStyle(separator, style.getContentStyle("separator:separator_"));
        StyleHelper.applyLabelStyle(moreInfo,style.getContentStyle(MORE_INFO));
        if(!TextUtils.isEmpty(promotionItem.getMoreInfoText())) {
            moreInfo.setText(promotionItem.getMoreInfoText());
        }
        // The click handler is installed only when a more-info URL exists, and it calls
        // bannerClickListener, which must be set by then.
        if (promotionItem.getActionData() != null && !TextUtils.isEmpty(promotionItem.getActionData().getMoreInfoUrl())) {
            moreInfo.setOnClickListener(view -> {
                bannerClickListener.onMoreInfoClicked(promotionItem.getActionData().getMoreInfoUrl());
            });
        }
        // These three steps clear the previous binding before the new one starts. The listener is
        // unregistered, progress runnables already posted are dropped, and the tracked item is
        // cleared, so the old download cannot change this banner.
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
        handler.removeCallbacksAndMessages(null);
        downloadItem = null;
        // For an OpenApp promotion, an installed app goes straight to the downloaded look.
        // Otherwise the download item is fetched, and the listener is registered and the current
        // state drawn only when that item has not finished downloading yet.
        if (promotionItem.getActionData() != null && Action.OpenApp.equals(promotionItem.getAction())) {

            if (AndroidUtils.isInstalled(getContext(), promotionItem.getActionData().getAppPackageName())) {
                switchToDownloaded();
            } else {
                downloadItem = Utils.getDownloadItemForPromotions(getContext(), promotionItem);
                if (!downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                    DownloadManager.Companion.get().addListener(downloadServiceListener);
                    onDownloadStateChanged(downloadItem.getState());
                } else {
                    switchToDownloaded();
                }
            }
        } else {
            switchToDefault();
        }
    }

    public void setBannerClickListener(BannerViewListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public void onClick(View view) {
        bannerClickListener.bannerSelected(bannerInfo.getPromotionItem());
    }

    private void switchToDefault() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * Only the progress bar's visibility changes between these states, so downloading and paused
     * look the same here.
     */
    private void switchToDownloading() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void switchToPaused() {
        progressView.setVisibility(View.VISIBLE);
    }

    private void switchToDownloaded() {
        progressView.setVisibility(View.GONE);
    }

    private void onDownloadStateChanged(DownloadItem.State state) {
        // Percentage, matching the scale used in onProgress
        int progress = (int) (downloadItem.getDownloadedSize() / (downloadItem.getTotalSize() + 0.000001) * 100);
        switch (state) {
            case Downloading:
                switchToDownloading();
                progressView.setProgress(progress);
                break;
            case Paused:
                switchToPaused();
                progressView.setProgress(progress);
                break;
            case Downloaded:
                // Finishing the download selects the banner, just as a click would, and then hides
                // the progress bar.
                bannerClickListener.bannerSelected(bannerInfo.getPromotionItem());
                switchToDefault();
                break;
            case InQueue:
                // A queued download shows its progress only while Wi-Fi is connected. Otherwise
                // the bar is hidden.
                if (AndroidUtils.hasWiFiConnection(getContext())) {
                    switchToPaused();
                    progressView.setProgress(progress);
                } else {
                    switchToDefault();
                }
                break;
            default:
                switchToDefault();
                break;
        }
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public void setMiddleLayer(IMiddleLayer middleLayer) {
        this.middleLayer = middleLayer;
    }

    @Override
    public void recycle() {
        new GlideImageProvider().recycleImage(image);
    }
}
