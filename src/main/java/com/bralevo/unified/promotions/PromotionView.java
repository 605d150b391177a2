/*
 * Renders one promotion row. update() styles each child from the promotion's Style, loads its
 * image, fills localized texts, and picks which description and more-info areas show by view type.
 * For app-opening promotions, update() also binds download progress: it registers
 * downloadServiceListener with the shared DownloadManager, and events for the tracked downloadItem
 * are posted through handler into onDownloadStateChanged or the progress bar. Taps on the icon and
 * on the more-info button go to the PromotionsCallback set by setCallback. onMeasure sizes the
 * icon area from the icon's measured width, reading the bound style when one is set.
 */
package com.bralevo.unified.promotions;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.middle.lobby.model.promotions.PagePromotionInfo;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.middle.model.config.lobby.style.Properties;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.config.promotions.PromotionViewType;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.utils.Utils;
import com.bralevo.unified.view.ProgressViewWithAnimation;

public class PromotionView extends LinearLayout {

    /**
     * Keys looked up in the item Style to find per-child styles; the description key styles both
     * the short and the detailed description.
     */
    private static final String PROMOTION_NAME_ID = "label:promotion_name";
    private static final String PROMOTION_DESCRIPTION_ID = "label:promotion_description";
    private static final String DIVIDER_ID = "view:divider";
    private static final String DESCRIPTION_DIVIDER_ID = "description_divider";
    private static final String ICON_BACKGROUND_ID = "icon_background";
    private static final String MORE_INFO_ID = "label:more_info";
    private static final String NEXT_ARROW_ID = "imageview:next_arrow";

    /**
     * Width-to-height ratio of the icon area: onMeasure divides the icon width plus horizontal
     * padding by it, so 675 px wide with no padding gives 200 px high.
     */
    private static final float ICON_RATIO = 3.375f;

    private View iconContainer;
    private ImageView icon;
    private ImageView iconBackground;
    private TextView nameText;
    private TextView descriptionText;
    private TextView detailedDescription;
    private TextView morInfoText;
    private ImageView nextArrow;
    private View descriptionDivider;
    private View detailedDescriptionDivider;
    private View moreInfoDivider;
    private View descriptionArea;
    private View detailedDescriptionArea;
    private View moreInfoBtn;

    private PromotionsCallback callback;
    private PagePromotionInfo pagePromotionInfo;
    /**
     * Download tracked by this row; listener events for any other item are ignored, and it is null
     * unless the promotion opens an app that is not installed.
     */
    DownloadItem downloadItem;
    /**
     * Created with the constructing thread's looper; listener callbacks are posted here before
     * they touch any view.
     */
    Handler handler = new Handler();
    private ProgressViewWithAnimation progressView;

    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the row layout using parent only for its layout params, without attaching it; the
     * cast requires the layout's root to be a PromotionView.
     */
    public static PromotionView newInstance(Context context, ViewGroup parent) {
        return (PromotionView) LayoutInflater.from(context).inflate(
                R.layout.view_promotion_item, parent, false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters from the shared download manager so a detached row stops receiving download
        // events.
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups happen once here; update, onMeasure and the listeners rely on these
        // references being set.
        progressView = findViewById(R.id.view_game_progress);
        iconContainer = findViewById(R.id.icon_container);
        icon = findViewById(R.id.view_promotion_icon);
        iconBackground = findViewById(R.id.placeholder_background);
        icon.setOnClickListener(clickListener);

        nameText = findViewById(R.id.promotion_name);
        descriptionText = findViewById(R.id.promotion_description);
        detailedDescription = findViewById(R.id.promotion_detailed_description);
        morInfoText = findViewById(R.id.more_info_text);
        descriptionDivider = findViewById(R.id.description_divider);
        detailedDescriptionDivider = findViewById(R.id.detailed_description_divider);
        moreInfoDivider = findViewById(R.id.more_info_divider);
        descriptionArea = findViewById(R.id.description_area);
        detailedDescriptionArea = findViewById(R.id.detailed_description_area);
        moreInfoBtn = findViewById(R.id.more_info_btn);
        moreInfoBtn.setOnClickListener(onMoreClickListener);
        nextArrow = findViewById(R.id.arrow_next);
        iconBackground = findViewById(R.id.placeholder_background);
    }

    public void setCallback(PromotionsCallback callback) {
        this.callback = callback;
    }

    /**
     * Binds a promotion to this row; it can run again on the same view, and it resets the previous
     * download binding before setting up a new one.
     */
    public void update(final PagePromotionInfo pagePromotionInfo) {
        this.pagePromotionInfo = pagePromotionInfo;
        PromotionItem promotionItem = pagePromotionInfo.getPromotionItem();

        final Style style = pagePromotionInfo.getStyle();

        /* Common item style*/
        StyleHelper.applyViewStyle(this, style);

        /* Specific components styles*/
        StyleHelper.applyLabelStyle(nameText, style.getContentStyle(PROMOTION_NAME_ID));
        StyleHelper.applyLabelStyle(descriptionText, style.getContentStyle(PROMOTION_DESCRIPTION_ID));
        StyleHelper.applyLabelStyle(detailedDescription, style.getContentStyle(PROMOTION_DESCRIPTION_ID));
        StyleHelper.applyLabelStyle(morInfoText, style.getContentStyle(MORE_INFO_ID));
        StyleHelper.applyImageStyle(nextArrow, style.getContentStyle(NEXT_ARROW_ID));
        // The progress bar style, when present, is given the same corner radius as the icon before
        // it is applied.
        Style progressStyle = style.getContentStyle("loading_bar:progress_game_item_download");
        if(progressStyle != null) {
            progressStyle.setViewCornerRadius(
                    getResources().getDimensionPixelOffset(R.dimen.promotion_screen_view_icon_conner_radius));
            progressView.applyStyle(progressStyle);
        }

        // The description divider prefers its own style, falls back to the general divider style,
        // and is hidden when neither exists.
        Style styleDescriptionDivider = style.getContentStyle(DESCRIPTION_DIVIDER_ID);
        if (styleDescriptionDivider == null) {
            styleDescriptionDivider = style.getContentStyle(DIVIDER_ID);
        }
        if (styleDescriptionDivider != null) {
            StyleHelper.setViewBackground(descriptionDivider, styleDescriptionDivider.getProperties().getBackgroundColor());
        }
        descriptionDivider.setVisibility(styleDescriptionDivider != null ? VISIBLE : GONE);

        // The other two dividers take only the general divider color and keep their current
        // visibility.
        Style styleDivider = style.getContentStyle(DIVIDER_ID);
        if (styleDivider != null) {
            String color = styleDivider.getProperties().getBackgroundColor();
            StyleHelper.setViewBackground(detailedDescriptionDivider, color);
            StyleHelper.setViewBackground(moreInfoDivider, color);
        }

        MiddleLayer middleLayer = ((LobbyApplication) getContext().getApplicationContext()).getMiddleLayer();

        StyleHelper.setCorners(iconBackground.getContext(), iconBackground.getDrawable(),
                true, true, true, true, R.dimen.promotion_screen_view_icon_conner_radius);
        StyleHelper.applyGameIconBackgroundColor(iconBackground, style.getContentStyle(ICON_BACKGROUND_ID),
                middleLayer.getLayouts().placeholderBackgroundColor());

        AndroidUtils.setPlaceholder(icon, middleLayer.getLayouts().placeHolderImage());

        Properties styleProperties = style.getProperties();
        // With image borders, the icon container loses its top and start margins, plus its bottom
        // margin in landscape or its end margin in portrait. Both icon and placeholder get the
        // border dimension as padding on every side.
        if(styleProperties != null && styleProperties.hasImageBorders()) {
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams)iconContainer.getLayoutParams();
            layoutParams.topMargin = 0;
            MarginLayoutParamsCompat.setMarginStart(layoutParams, 0);
            if(AndroidUtils.isLandscape(getContext())) {
                layoutParams.bottomMargin = 0;
            } else {
                MarginLayoutParamsCompat.setMarginEnd(layoutParams, 0);
            }
            int padding = getResources().getDimensionPixelSize(R.dimen.promotion_screen_item_image_border);
            icon.setPadding(padding, padding, padding, padding);
            iconBackground.setPadding(padding, padding, padding, padding);
            // Margins changed on the existing params object need a new layout pass to take effect.
            requestLayout();
        }

        GlideImageProvider.ImageLoaderBuilder
                .forView(icon)
                .path(Uri.parse(StyleHelper.resolveImageUrlNoDpi(promotionItem.getImage())))
                .radius((int) getContext().getResources().getDimension(R.dimen.phone_3dp_w))
                .build();
        // Raises the icon above its siblings in its parent so it draws over them.
        icon.bringToFront();

        nameText.setText(I18N.get(promotionItem.getName()));
        descriptionText.setText(I18N.get(promotionItem.getDescription()));
        detailedDescription.setText(I18N.get(promotionItem.getDescription()));
        morInfoText.setText(I18N.get("LOBBY_PROMOTIONS_SCREEN_MORE_INFO"));

        PromotionViewType type = pagePromotionInfo.getViewType();
        // The more-info button shows only for GeneralType items whose style defines a more-info
        // label.
        moreInfoBtn.setVisibility(type == PromotionViewType.GeneralType ? VISIBLE : GONE);
        if(style.getContentStyle(MORE_INFO_ID) == null) {
            moreInfoBtn.setVisibility(GONE);
        }
        // GeneralType shows the short description and MoreInfoType the detailed one; any other
        // type hides both.
        descriptionArea.setVisibility(type == PromotionViewType.GeneralType ? VISIBLE : GONE);
        detailedDescriptionArea.setVisibility(type == PromotionViewType.MoreInfoType ? VISIBLE : GONE);

        // Clear the previous binding first so its listener and pending posts cannot update this
        // row with another item's download.
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
        handler.removeCallbacksAndMessages(null);
        downloadItem = null;
        // Progress can appear only for OpenApp promotions whose app is neither installed nor
        // already downloaded; every other case hides it.
        if(promotionItem.getAction().equals(Action.OpenApp)) {
            if(AndroidUtils.isInstalled(getContext(), promotionItem.getActionData().getAppPackageName())) {
                switchToDownloaded();
            } else {
                downloadItem = Utils.getDownloadItemForPromotions(getContext(), promotionItem);
                if (!downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                    // Listen for later changes, then show the current state right away.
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

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures twice: the first pass gives the icon's width, the derived height is written
        // into layout params, and the second pass applies it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = (int) ((icon.getMeasuredWidth() + ViewCompat.getPaddingStart(icon) + ViewCompat.getPaddingEnd(icon)) / (ICON_RATIO));
        Style style = pagePromotionInfo != null ? pagePromotionInfo.getStyle() : null;
        // In landscape with image borders, the container and placeholder fill the row height and
        // only the icon takes the derived height.
        if (style != null && style.getProperties() != null && style.getProperties().hasImageBorders() &&
                AndroidUtils.isLandscape(getContext())) {
            iconContainer.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            iconBackground.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            icon.getLayoutParams().height = height;
        } else {
            iconContainer.getLayoutParams().height = height;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void switchToDefault() {
        progressView.setVisibility(GONE);
    }

    private void switchToDownloading() {
        progressView.setVisibility(VISIBLE);
    }

    private void switchToPaused() {
        progressView.setVisibility(VISIBLE);
    }

    private void switchToDownloaded() {
        progressView.setVisibility(GONE);
    }

    private void onDownloadStateChanged(DownloadItem.State state) {
        // Percent of the tracked item downloaded. The tiny addend keeps the division defined when
        // the total size is 0, giving 0 for an empty download. As an example, 150 of 400 bytes
        // gives 37.
        int progress = (int) (100 * downloadItem.getDownloadedSize() / (downloadItem.getTotalSize() + 0.000001));
        Logger.d("PromotionView", "state " + state + " progress " +  progress);
        switch (state) {
            case Downloading:
                switchToDownloading();
                progressView.setProgress(progress);
                break;
            // A finished download is reported as a banner click, then the progress bar hides.
            case Downloaded:
                if(callback != null && pagePromotionInfo!= null) {
                    callback.onBannerClicked(pagePromotionInfo);
                }
                switchToDefault();
                break;
            case Paused:
                switchToPaused();
                progressView.setProgress(progress);
                break;
            // A queued download shows as paused only with Wi-Fi; without Wi-Fi the bar is hidden.
            case InQueue:
                if (!AndroidUtils.hasWiFiConnection(getContext())) {
                    switchToDefault();
                } else {
                    switchToPaused();
                    progressView.setProgress(progress);
                }
                break;
            default:
                switchToDefault();
                break;
        }
    }

    /**
     * Icon tap handler; it does nothing until both a callback and a promotion are bound.
     */
    public View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null && pagePromotionInfo != null) {
                callback.onBannerClicked(pagePromotionInfo);
            }
        }
    };

    /**
     * Opens the more-info URL when the promotion has a non-empty one, otherwise behaves like a
     * banner tap.
     */
    public View.OnClickListener onMoreClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null && pagePromotionInfo != null) {
                if(!TextUtils.isEmpty(pagePromotionInfo.getPromotionItem().getActionData().getMoreInfoUrl())) {
                    callback.onMoreInfoClicked(pagePromotionInfo.getPromotionItem().getActionData().getMoreInfoUrl());
                } else {
                    callback.onBannerClicked(pagePromotionInfo);
                }
            }
        }
    };

    /**
     * Receives events for downloads; each method checks equality with this row's downloadItem and
     * hands the view work to handler.
     */
    DownloadService.DownloadServiceListener downloadServiceListener = new DownloadService.DownloadServiceListener() {
        @Override
        public void onProgress(DownloadItem downloadItem, final long downloadedSize, final long totalSize) {
            Logger.d("Promotions", "onProgress " + downloadItem.getId() + " downloadedSize " + downloadedSize + " totalSize " + totalSize);
            if(downloadItem.equals(PromotionView.this.downloadItem)) {
                // Progress is computed from whole kilobytes: 512000 of 2048000 bytes becomes 500
                // of 2000 KB, which gives 25.
                final int progress = (int) ((downloadedSize / 1024) * 100 / ((double)(totalSize / 1024)));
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
            Logger.d("Promotions", "stateChanged " + downloadItem.getId() + " state " + downloadItem.getState());
            if(downloadItem.equals(PromotionView.this.downloadItem)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The state is read when the post runs, not when the event arrived.
                        onDownloadStateChanged(downloadItem.getState());
                    }
                });
            }
        }

        @Override
        public void onFailed(DownloadItem downloadItem, Exception e) {
            Logger.d("Promotions", "onFailed " + downloadItem.getId() + " exception " + e);
            if(downloadItem.equals(PromotionView.this.downloadItem)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure is shown through whatever state the item then reports, the
                        // same path stateChanged uses.
                        onDownloadStateChanged(downloadItem.getState());
                    }
                });
            }
        }
    };
}
