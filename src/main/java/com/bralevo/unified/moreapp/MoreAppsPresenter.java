/*
 * Drives the more-apps screen. While resumed, it subscribes to the middle layer's list of apps and
 * pushes each delivered list to the view. It also turns taps into actions: an installed app is
 * opened, a finished download is copied into app-private storage and handed to the installer, an
 * app with a Google Play link opens the store, and any other app starts downloading through the
 * shared download manager.
 */
package com.bralevo.unified.moreapp;

import android.content.Context;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.model.AppInfo;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.header.HeaderPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MoreAppsPresenter extends HeaderPresenter<MoreAppsContract.View, MoreAppsContract.Navigator>
        implements MoreAppsContract.Presenter {

    private MiddleLayer middleLayer;
    /**
     * Set in onResume and released in onPause, so each resume creates a fresh subscription.
     */
    private Subscription moreAppsSubscription;

    public MoreAppsPresenter(final MoreAppsContract.View view, final MoreAppsContract.Navigator navigator, MiddleLayer middleLayer) {
        super(view, navigator);
        this.middleLayer = middleLayer;
    }

    @Override
    public void onResume() {
        super.onResume();
        moreAppsSubscription = middleLayer.getMoreAppsModel().getMoreApps(view.getContext()).subscribe(new Action1<List<AppInfo>>() {
            @Override
            public void call(List<AppInfo> appInfos) {
                view.showApps(appInfos);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!moreAppsSubscription.isUnsubscribed()) {
            moreAppsSubscription.unsubscribe();
        }
    }

    @Override
    public void headerClicked() {
        view.scrollContentUp();
    }

    @Override
    public void onItemClick(AppInfo appModel, DownloadItem downloadItem) {
        if (appModel.isInstalled()) {
            this.navigator.openExternalApp(appModel.getApplicationId());
        } else {
            // For an app that is not yet installed, downloadItem is dereferenced, so it must be
            // non-null here. The first of its files is the one copied and installed.
            if (downloadItem.getState().equals(DownloadItem.State.Downloaded)) {
                AndroidUtils.installApplication(copyFileToInternalMemory(downloadItem.getFiles().get(0), view.getContext()), view.getContext());
            } else {
                if (AndroidUtils.isGooglePlayLink(appModel.getGooglePlayLink())) {
                    AndroidUtils.openInGooglePlay(view.getContext(), appModel.getGooglePlayLink());
                } else {
                    DownloadManager.Companion.get().download(downloadItem);
                }
            }
        }
    }

    @Override
    public void onProgressClick(DownloadItem downloadItem) {
        // A paused download is resumed through download(). Every other state, including one that
        // is still running, is sent to pauseDownload.
        if (downloadItem.getState().equals(DownloadItem.State.Paused)) {
            DownloadManager.Companion.get().download(downloadItem);
        } else {
            DownloadManager.Companion.get().pauseDownload(downloadItem);
        }
    }

    private File copyFileToInternalMemory(File fileToCopy, Context context) {
        // Removes any earlier copy with the same name before writing the new one.
        context.deleteFile(fileToCopy.getName());
        try {
            InputStream is = new FileInputStream(fileToCopy);
            OutputStream os = context.openFileOutput(fileToCopy.getName(), Context.MODE_PRIVATE);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. For example, a
            // 2500-byte file is copied in chunks of 1024, 1024 and 452 bytes.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            os.flush();
            is.close();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The returned File points into the app's files directory under the same name. It is made
        // readable by all users and writable only by the owner.
        fileToCopy = new File(context.getFilesDir(), fileToCopy.getName());
        fileToCopy.setReadable(true, false);
        fileToCopy.setWritable(true, true);
        return fileToCopy;
    }
}
