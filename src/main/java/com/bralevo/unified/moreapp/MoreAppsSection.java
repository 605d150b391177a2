/*
 * Shows a list of promoted apps with one row per AppInfo. Each row has a title, a description,
 * cover and icon images, and a button that reads Play or Download. Each row holder looks up a
 * DownloadItem for the app's store link and follows it through a listener on the shared
 * DownloadManager. It shows the item's state as either the button or a progress bar. The listener
 * is added on bind and on attach and removed on detach and rebind. Each callback is checked
 * against the holder's current item and then posted to the holder's Handler before any view
 * changes. Button taps and finished downloads both go to the OnItemClickListener.
 */
package com.bralevo.unified.moreapp;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.LobbyApplication;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.Logger;
import com.bralevo.unified.utils.StyleHelper;
import com.bralevo.unified.view.ProgressViewWithAnimation;

import java.io.File;
import java.util.List;

public class MoreAppsSection extends ArraySection<AppInfo, MoreAppsSection.AppsViewHolder> {

    private static final String DESTINATION_PATH_PREFIX = "Android/data/";
    private static final String DESTINATION_PATH_SUFFIX = "/files/";
    /**
     * Folder under the app's files directory that holds downloaded packages; bindItem appends the
     * last path segment of the store link to it.
     */
    private static final String DESTINATION_PATH = "/MoreApps/";

    /**
     * Style keys, looked up once in the AppsViewHolder constructor rather than on every bind.
     */
    private static final String STYLE_TITLE = "label:game_title";
    private static final String STYLE_DESCRIPTION = "label:game_description";
    private static final String STYLE_DOWNLOAD = "button:download";

    private OnItemClickListener listener;
    private Style style;

    public MoreAppsSection(Context context, List<AppInfo> data, OnItemClickListener listener, Style style) {
        super(context, data);
        this.listener = listener;
        this.style = style;
    }

    @Override
    public AppsViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false, so the row is not added to parent here; parent only supplies the
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_app_item, parent, false);
        return new AppsViewHolder(view, listener, style);
    }

    static class AppsViewHolder extends ViewHolderWithData<AppInfo> {
        private Context context;
        private AppInfo appModel;
        private TextView tvTitle;
        private TextView tv_Description;
        private ImageView svCoverImage;
        private ImageView svIconImage;
        private ImageView iconPlaceholderBackground;
        private ImageView coverImagePlaceholderBackground;
        private TextView btnPlayOrDownload;
        private OnItemClickListener onItemClickListener;
        private final ProgressViewWithAnimation progressView;
        /**
         * Item for the currently bound app. It is null before the first bind and while the bound
         * app is installed; the state handling and callback filtering compare against it.
         */
        DownloadItem downloadItem;
        /**
         * Built with no looper argument, so it posts to the looper of the thread that creates the
         * holder; the listener uses it to move view updates onto that thread.
         */
        Handler handler = new Handler();

        /**
         * One listener per holder, registered with the shared DownloadManager, so it hears about
         * every download; each callback acts only when the event's item equals this holder's
         * current downloadItem.
         */
        DownloadService.DownloadServiceListener downloadServiceListener = new DownloadService.DownloadServiceListener() {
            @Override
            public void onProgress(DownloadItem downloadItem, long downloadedSize, long totalSize) {
                // Both sizes are divided by 1024 as longs before becoming doubles, so partial
                // kilobytes are dropped; e.g. 512000 of 1024000 bytes gives 500 / 1000, a progress
                // of 50.
                double downloadedSizeInKb = downloadedSize / 1024;
                double totalSizeInKb = totalSize / 1024;
                final int progress = (int) (100 * downloadedSizeInKb / totalSizeInKb);

                Logger.d("MoreApps", "onProgress " + downloadItem.getId() + " downloadedSize " + downloadedSize + " totalSize " + totalSize);
                // The match is checked when the callback fires, but the Runnable runs later;
                // bindItem clears pending posts so an update for a previous item does not land on
                // a rebound row.
                if (downloadItem.equals(AppsViewHolder.this.downloadItem)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressView.setProgress(progress);
                        }
                    });
                }
            }

            @Override
            public void stateChanged(DownloadItem downloadItem) {
                Logger.d("MoreApps", "stateChanged " + downloadItem.getId() + " state " + downloadItem.getState());
                if (downloadItem.equals(AppsViewHolder.this.downloadItem)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The state is read when the Runnable runs, not when the callback
                            // fired, so the row shows the item's latest state.
                            onDownloadStateChanged(downloadItem.getState());
                        }
                    });
                }
            }

            @Override
            public void onFailed(DownloadItem downloadItem, Exception exception) {
                // A failure takes the same path as a state change, so the row shows whatever state
                // the item holds after failing.
                Logger.d("MoreApps", "onFailed " + downloadItem.getId() + " exception " + exception);
                if (downloadItem.equals(AppsViewHolder.this.downloadItem)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadStateChanged(downloadItem.getState());
                        }
                    });
                }
            }
        };

        public AppsViewHolder(View itemView, OnItemClickListener onItemClickListener, Style style) {
            super(itemView);
            this.context = itemView.getContext();
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_Description = (TextView) itemView.findViewById(R.id.tv_description);
            this.svCoverImage = (ImageView) itemView.findViewById(R.id.app_cover_image);
            this.svIconImage = (ImageView) itemView.findViewById(R.id.app_icon_image);
            this.iconPlaceholderBackground = (ImageView) itemView.findViewById(R.id.placeholder_background);
            this.coverImagePlaceholderBackground = (ImageView) itemView.findViewById(R.id.app_cover_icon_placeholder_background);
            this.btnPlayOrDownload = (TextView) itemView.findViewById(R.id.btn_download);
            this.progressView = (ProgressViewWithAnimation) itemView.findViewById(R.id.view_game_progress);
            this.onItemClickListener = onItemClickListener;

            // Styling happens once per holder, so a row keeps this look for every app it is
            // rebound to.
            StyleHelper.applyLabelStyle(this.tvTitle, style.getContentStyle(STYLE_TITLE));
            StyleHelper.applyLabelStyle(this.tv_Description, style.getContentStyle(STYLE_DESCRIPTION));
            StyleHelper.applyButtonStyle(this.btnPlayOrDownload, style.getContentStyle(STYLE_DOWNLOAD), true);

            // The progress style is optional; without it the view keeps its layout defaults and
            // gets no corner radius.
            Style progressStyle = style.getContentStyle("loading_bar:progress_game_item_download");
            if (progressStyle != null) {
                progressStyle.setViewCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.more_apps_round_corner_radius));
                progressView.applyStyle(progressStyle);
            }
        }

        /**
         * Adds the listener again when a row comes back from the view cache without a new bind.
         */
        @Override
        public void onViewAttachedToWindow() {
            super.onViewAttachedToWindow();
            if (downloadItem == null) {
                return;
            }
            // A downloaded item needs no listener, so only the Play button is shown; other states
            // register again and redraw from the item's current state, which may have moved on
            // while the row was detached.
            if (downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                switchToDownloaded();
            } else {
                // The remove-then-add pair covers a holder still registered from bindItem as well
                // as one whose listener was dropped on detach.
                DownloadManager.Companion.get().removeListener(downloadServiceListener);
                DownloadManager.Companion.get().addListener(downloadServiceListener);
                onDownloadStateChanged(downloadItem.getState());
            }
        }

        /**
         * Stops progress callbacks once the row leaves the screen. The listener is added again
         * when the row is reattached or bindItem binds an item that is not yet downloaded.
         */
        @Override
        public void onViewDetachedFromWindow() {
            super.onViewDetachedFromWindow();
            DownloadManager.Companion.get().removeListener(downloadServiceListener);
        }

        private void onDownloadStateChanged(DownloadItem.State state) {
            // The tiny addend keeps a zero total from dividing by zero, giving progress 0; the
            // cast truncates, e.g. 300 of 1200 bytes gives 30000 / 1200.000001, just under 25,
            // shown as 24.
            int progress = (int) (100 * downloadItem.getDownloadedSize() / (downloadItem.getTotalSize() + 0.000001));
            switch (state) {
                case InQueue:
                    // A queued item shows the progress bar only on Wi-Fi; without Wi-Fi the row
                    // shows the Download button instead.
                    if (AndroidUtils.hasWiFiConnection(itemView.getContext())) {
                        switchToPaused();
                        progressView.setProgress(progress);
                    } else {
                        switchToDefault();
                    }
                    break;
                case Downloading:
                    switchToDownloading();
                    progressView.setProgress(progress);
                    break;
                case Downloaded:
                    // A finished download is reported to the click listener the same way a button
                    // tap is, and then the row shows Play.
                    onItemClickListener.onItemClick(appModel, downloadItem);
                    switchToDownloaded();
                    break;
                case Paused:
                    switchToPaused();
                    progressView.setProgress(progress);
                    break;
                // Any state not listed above shows the Download button.
                default:
                    switchToDefault();
                    break;
            }
        }

        @Override
        protected void bindItem(final AppInfo appModel, int position) {
            this.appModel = appModel;
            // Drops any item, listener and posted update left from an earlier bind of this
            // recycled holder; installed apps then skip the download lookup.
            downloadItem = null;
            DownloadManager.Companion.get().removeListener(downloadServiceListener);
            handler.removeCallbacksAndMessages(null);
            if (this.appModel.isInstalled()) {
                switchToDownloaded();
            } else {
                // The file name comes from the last path segment of the store link; e.g. a link
                // whose path ends in game.apk is saved as MoreApps/game.apk under the app's files
                // directory.
                Uri uri = Uri.parse(this.appModel.getGooglePlayLink());
                String apkName = uri.getLastPathSegment();
                String relativeDestinationPath = DESTINATION_PATH + apkName;
                File destinationPath = new File(context.getFilesDir(), relativeDestinationPath);

                // The item's current state decides whether the row needs a listener at all.
                downloadItem = DownloadItemProvider.get().forSimpleUrl(this.appModel.getGooglePlayLink(), destinationPath);

                if (downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                    switchToDownloaded();
                } else {
                    DownloadManager.Companion.get().addListener(downloadServiceListener);
                    onDownloadStateChanged(downloadItem.getState());
                }
            }

            this.tvTitle.setText(I18N.get(this.appModel.getTitle()));
            this.tv_Description.setText(I18N.get(this.appModel.getDescription()));
            // Reads downloadItem only when the app is not installed. For an installed app
            // downloadItem is null, but the short-circuit skips the read.
            this.btnPlayOrDownload.setText(appModel.isInstalled() || downloadItem.getState().equals(DownloadItem.State.Downloaded) ? I18N.get("LOBBY_MORE_APPS_PLAY_BUTTON") : I18N.get("LOBBY_MORE_APPS_DOWNLOAD_BUTTON"));
            // A new click listener is set on every bind so it captures this bind's appModel;
            // downloadItem is read from the field at click time.
            this.btnPlayOrDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(appModel, downloadItem);
                }
            });

            // fill cover and icon images
            Style coverImageStyle = new Style();
            Style iconImageStyle = new Style();
            String coverImageUrl = appModel.getCoverImage();

            // On tablets in landscape, the tab-land cover replaces the default one when it is not
            // empty; in every other case getCoverImage() is kept.
            if (AndroidUtils.isTablet(itemView.getContext())) {
                if (AndroidUtils.isLandscape(itemView.getContext()) && !TextUtils.isEmpty(appModel.getCoverImageTabLand())) {
                    coverImageUrl = appModel.getCoverImageTabLand();
                }
            }
            coverImageStyle.setUrl(coverImageUrl);
            iconImageStyle.setUrl(appModel.getIconImage());

            MiddleLayer middleLayer = ((LobbyApplication) context.getApplicationContext()).getMiddleLayer();
            String placeholderBackgroundColor = middleLayer.getLayouts().placeholderBackgroundColor();
            StyleHelper.applyGameIconBackgroundColor(coverImagePlaceholderBackground, coverImageStyle, placeholderBackgroundColor);
            AndroidUtils.setPlaceholder(svCoverImage, middleLayer.getLayouts().placeHolderImage());
            // The placeholder is set first, and the cover is brought in front of it only when a
            // URL exists, so an empty URL leaves the placeholder showing.
            if (!TextUtils.isEmpty(coverImageUrl)) {
                svCoverImage.bringToFront();
                new GlideImageProvider().setImageURI(svCoverImage, Uri.parse(StyleHelper.resolveImageUrlNoDpi(coverImageUrl)));
            }

            // Both icon views are null-checked, so a row layout may leave them out.
            if (iconPlaceholderBackground != null) {
                StyleHelper.applyGameIconBackgroundColor(iconPlaceholderBackground, iconImageStyle, placeholderBackgroundColor);
            }
            if (svIconImage != null) {
                AndroidUtils.setPlaceholder(svIconImage, middleLayer.getLayouts().placeHolderImage());
                svIconImage.bringToFront();
                new GlideImageProvider().setImageURI(svIconImage, Uri.parse(iconImageStyle.getUrl()));
            }
            // Runs last so the progress bar stays above the images that were just brought to the
            // front.
            progressView.bringToFront();
        }

        /**
         * Sets the label as well as the visibility, because a recycled row may still show Play
         * from an earlier app.
         */
        private void switchToDefault() {
            progressView.setVisibility(View.GONE);
            btnPlayOrDownload.setText(I18N.get("LOBBY_MORE_APPS_DOWNLOAD_BUTTON"));
            btnPlayOrDownload.setVisibility(View.VISIBLE);
        }

        private void switchToDownloading() {
            progressView.setVisibility(View.VISIBLE);
            btnPlayOrDownload.setVisibility(View.GONE);
        }

        /**
         * Looks the same as the downloading state: the progress bar is shown and the button is
         * hidden.
         */
        private void switchToPaused() {
            progressView.setVisibility(View.VISIBLE);
            btnPlayOrDownload.setVisibility(View.GONE);
        }

        private void switchToDownloaded() {
            progressView.setVisibility(View.GONE);
            btnPlayOrDownload.setText(I18N.get("LOBBY_MORE_APPS_PLAY_BUTTON"));
            btnPlayOrDownload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onItemClick gets the downloadItem, which is null when the app is installed.
     */
    interface OnItemClickListener {

        void onItemClick(AppInfo appInfo, DownloadItem downloadItem);

        void onProgressClick(DownloadItem downloadItem);
    }
}
