/*
 * Shows one app tile in the other-apps pager: an icon, a title, a tappable ripple area and a
 * download progress bar. update binds an AppInfo, asks MoreAppsModel for the matching DownloadItem
 * and, unless it is already downloaded, registers a DownloadManager listener. That listener keeps
 * only events for this tile's item and posts them through a Handler. onDownloadStateChanged maps
 * each state to either the progress bar or the ripple button, and init must precede update because
 * update uses the model.
 */
package com.bralevo.unified.main.moreapps;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.moreapps.MoreAppsModel;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.ProgressViewWithAnimation;

import rx.functions.Action1;

public class AppItemView extends RelativeLayout {

    public static final String MORE_APPS_ITEM = "MoreAppsItem";

    private ImageView appImageView;
    private ProgressViewWithAnimation progressView;
    private OnItemClickListener onItemClickListener;
    private TextView description;

    private AppInfo app;
    private DownloadItem downloadItem;
    private MoreAppsModel moreAppsModel;
    private View rippleView;
    /**
     * Attached to the ripple view in onFinishInflate; it forwards the bound app and its
     * DownloadItem, which is still null while the lookup is pending or when the app is installed.
     */
    private View.OnClickListener selfClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(app, downloadItem);
            }
        }
    };

    /**
     * Receives events for every download, so each callback compares the item with the one bound
     * here and posts view changes through handler instead of touching views inside the callback.
     */
    private DownloadService.DownloadServiceListener downloadServiceListener = new DownloadService.DownloadServiceListener() {

        @Override
        public void onProgress(final DownloadItem downloadItem, long downloadedSize, long totalSize) {

            // Sizes are divided in long arithmetic before widening, so fractions of a KiB are
            // dropped: 5000 of 10240 bytes becomes 4 of 10 KiB, giving 40 percent.
            final double downloaded = downloadedSize / 1024L;
            final double total = totalSize / 1024L;

            final int progress = (int) (100 * downloaded / total);
            Logger.d(MORE_APPS_ITEM, "onProgress " + downloadItem.getId()  + " downloadedSize " + downloadedSize + " totalSize " + totalSize);

            if (downloadItem.equals(AppItemView.this.downloadItem)) {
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
            Logger.d(MORE_APPS_ITEM, "stateChanged " +downloadItem.getId() + " state " + downloadItem.getState());
            if (downloadItem.equals(AppItemView.this.downloadItem)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadStateChanged(downloadItem.getState());
                    }
                });
            }
        }

        @Override
        public void onFailed(final DownloadItem downloadItem, Exception exception) {
            Logger.d(MORE_APPS_ITEM, "onFailed " + downloadItem.getId() + " exception " + exception);
            if (downloadItem.equals(AppItemView.this.downloadItem)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadStateChanged(downloadItem.getState());
                    }
                });
            }
        }
    };

    /**
     * Created on the thread that constructs the view, so posted runnables run there; update clears
     * its queue whenever the tile is rebound.
     */
    private final Handler handler = new Handler();

    public AppItemView(Context context) {
        super(context);
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static AppItemView newInstance(Context context, ViewGroup parent) {
        return (AppItemView) LayoutInflater.from(context).inflate(R.layout.view_more_app_section_item, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        appImageView = (ImageView) findViewById(R.id.appIcon);
        progressView = (ProgressViewWithAnimation) findViewById(R.id.progressView);
        description = (TextView) findViewById(R.id.appDescription);
        rippleView = findViewById(R.id.ripple_effect_button);
        rippleView.setOnClickListener(selfClickListener);
    }

    /**
     * Must be called before update, which calls moreAppsModel.downloadItemForApp.
     */
    public void init(MoreAppsModel moreAppsModel, OnItemClickListener onItemClickListener) {
        this.moreAppsModel = moreAppsModel;
        this.onItemClickListener = onItemClickListener;
    }

    public void update(final AppInfo app) {
        this.app = app;

        Logger.d(MORE_APPS_ITEM, "update  app.isInstalled() " + app.isInstalled() );

        // Unhooks the previous binding first: the listener leaves DownloadManager, queued
        // runnables are dropped and downloadItem is cleared, so events for the old app cannot
        // reach the new one.
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
        handler.removeCallbacksAndMessages(null);
        this.downloadItem = null;
        if (app.isInstalled()) {
            switchToDownloaded();
        } else {
            // The result may arrive after the tile has been rebound; the identity check on app
            // discards a lookup made for an earlier AppInfo.
            moreAppsModel.downloadItemForApp(getContext(), app).subscribe(item -> {
                if (this.app == app) {
                    this.downloadItem = item;

                    Logger.d(MORE_APPS_ITEM, "downloadItem.getState() " + downloadItem.getState());

                    // A finished download needs no progress events, so the listener is only
                    // registered for other states.
                    if (!downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                        DownloadManager.Companion.get().addListener(downloadServiceListener);
                    }
                    onDownloadStateChanged(downloadItem.getState());
                }
            });
        }
        MiddleLayer middleLayer = ((LobbyApplication) getContext().getApplicationContext()).getMiddleLayer();
        AndroidUtils.setPlaceholder(appImageView, middleLayer.getLayouts().placeHolderImage());
        new GlideImageProvider().setImageURI(appImageView, Uri.parse(app.getIconImage()));
        description.setText(app.getTitle());
    }

    /**
     * switchToDefault matches switchToDownloaded, and switchToDownloading matches switchToPaused:
     * the tile shows either progress with the ripple button gone, which also removes the click
     * target, or the reverse.
     */
    private void switchToDefault() {
        progressView.setVisibility(GONE);
        rippleView.setVisibility(VISIBLE);
    }

    private void switchToDownloading() {
        progressView.setVisibility(VISIBLE);
        rippleView.setVisibility(GONE);
    }

    private void switchToPaused() {
        progressView.setVisibility(VISIBLE);
        rippleView.setVisibility(GONE);
    }

    private void switchToDownloaded() {
        progressView.setVisibility(GONE);
        rippleView.setVisibility(VISIBLE);
    }


    /**
     * Reads sizes from the bound downloadItem, so it only runs once downloadItem is set, from the
     * lookup result or from listener callbacks that matched it.
     */
    private void onDownloadStateChanged(DownloadItem.State state) {
        // Percentage, as in onProgress
        int progress = (int) (100.0 * downloadItem.getDownloadedSize() / (downloadItem.getTotalSize() + 0.000001));

        // The tiny addend keeps a zero total from dividing by zero: 0 of 0 bytes gives 0, while
        // 512 of 2048 gives 25.
        Logger.d(MORE_APPS_ITEM, "onDownloadStateChanged, progress " + progress);

        switch (state) {

            case Downloading:
                switchToDownloading();
                progressView.setProgress(progress);
                break;

            case Downloaded:
                if (onItemClickListener != null) {
                }
                switchToDefault();
                break;

            // A queued download shows paused progress only on Wi-Fi; without Wi-Fi the tile falls
            // back to the default ripple view.
            case InQueue:
                if(AndroidUtils.hasWiFiConnection(getContext())) {
                    switchToPaused();
                    progressView.setProgress(progress);
                } else {
                    switchToDefault();
                }
                break;

            case Paused:
                switchToPaused();
                progressView.setProgress(progress);
                break;

            // Any state not listed above shows the default tile.
            default:
                switchToDefault();
                break;
        }
    }

    /**
     * The title style is applied unconditionally, while the progress style is skipped when the
     * style has no matching entry; itemStyle itself must not be null.
     */
    public void applyStyle(Style itemStyle) {
        StyleHelper.applyLabelStyle(description, itemStyle.getContentStyle("label:title"));
        Style progressStyle = itemStyle.getContentStyle("loading_bar:progress_game_item_download");
        if(progressStyle != null) {
            progressView.applyStyle(progressStyle);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops events for a tile that is off screen; onAttachedToWindow registers the listener
        // again if the download is unfinished.
        super.onDetachedFromWindow();
        DownloadManager.Companion.get().removeListener(downloadServiceListener);
    }

    @Override
    protected void onAttachedToWindow() {
        // Relies on update having set app already, which holds for tiles built by AppsPageView
        // because it calls update before addView. The lookup mirrors the one in update, with
        // localApp captured so a later rebind makes the result stale.
        super.onAttachedToWindow();
        if (app.isInstalled()) {
            switchToDownloaded();
        } else {
            AppInfo localApp = app;
            moreAppsModel.downloadItemForApp(getContext(), app).subscribe(new Action1<DownloadItem>() {
                @Override
                public void call(DownloadItem downloadItem) {
                    if (AppItemView.this.app == localApp) {
                        AppItemView.this.downloadItem = downloadItem;

                        Logger.d(MORE_APPS_ITEM, "downloadItem.getState() " + downloadItem.getState());

                        if (!downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                            DownloadManager.Companion.get().addListener(downloadServiceListener);
                        }

                        onDownloadStateChanged(downloadItem.getState());
                    }
                }
            });
        }
    }

    /**
     * Passed from OtherAppsSection down through MoreAppsView and AppsPageView to each tile.
     */
    public interface OnItemClickListener {
        void onItemClick(AppInfo app, DownloadItem downloadItem);

        void onProgressClick(DownloadItem downloadItem);
    }
}
