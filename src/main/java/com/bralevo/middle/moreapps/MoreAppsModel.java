/*
 * Contract for listing promoted apps, building and starting their downloads, and reporting
 * finished downloads through an Observable, with onResume and onPause passing lifecycle state in.
 */
package com.bralevo.middle.moreapps;

import android.content.Context;

import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.model.AppInfo;

import java.util.List;

import rx.Observable;
import rx.Single;

public interface MoreAppsModel {
    Single<List<AppInfo>> getMoreApps(Context context);

    Single<List<AppInfo>> getMainScreenMoreApps(Context context);

    Single<DownloadItem> downloadItemForApp(Context context, AppInfo appInfo);

    void downloadApp(AppInfo appInfo, DownloadItem downloadItem);

    Observable<AppInfo> downloadedAppsObservable();

    void onResume();

    void onPause();
}
