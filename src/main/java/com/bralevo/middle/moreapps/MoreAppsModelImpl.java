/*
 * Lists promoted apps from the repository's config, marks each as installed or not, builds
 * download targets for their links and reports each finished download once. downloadApp records
 * the app against its DownloadItem and starts the download. The listener registered in the
 * constructor with the shared DownloadManager matches later state changes against that record. A
 * finished download is published at once while resumed and queued otherwise, and onResume drains
 * the queue in arrival order. The mapping steps and download-item creation run on the io scheduler
 * and deliver on the Android main thread.
 */
package com.bralevo.middle.moreapps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.downloadmanager.DownloadManager;
import com.bralevo.middle.downloadmanager.DownloadService;
import com.bralevo.middle.model.AppInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class MoreAppsModelImpl implements MoreAppsModel {

    private static final String DOWNLOADED_APPS_DIRECTORY = "downloaded_apps";

    private final Repository repository;

    /**
     * Emits downloaded apps only to subscribers present at emission time; the queue below covers
     * the paused period, since the subject does not replay.
     */
    private final PublishSubject<AppInfo> downloadedAppsPublishSubject = PublishSubject.create();
    /**
     * Links each started DownloadItem to its app; entries leave on completion or failure, so each
     * app is published at most once per download.
     */
    private final Map<DownloadItem, AppInfo> currentDownloads = new HashMap<>();

    private final Queue<AppInfo> delayedInstallations = new LinkedList<>();

    /**
     * Toggled only by onResume and onPause; it starts false, so downloads finishing before the
     * first onResume are queued.
     */
    private boolean isResumed = false;

    private final DownloadService.DownloadServiceListener downloadServiceListener = new DownloadService.DownloadServiceListener() {
        @Override
        public void onProgress(DownloadItem downloadItem, long downloadedSize, long totalSize) {
        }

        @Override
        public void stateChanged(DownloadItem downloadItem) {
            // Ignores items this model did not start and every state other than Downloaded.
            if (currentDownloads.containsKey(downloadItem) && downloadItem.getState() == DownloadItem.State.Downloaded) {
                AppInfo app = currentDownloads.remove(downloadItem);
                if (isResumed) {
                    downloadedAppsPublishSubject.onNext(app);
                } else {
                    delayedInstallations.offer(app);
                }
            }
        }

        @Override
        public void onFailed(DownloadItem downloadItem, Exception exception) {
            // Dropping the entry means a later Downloaded state for the same item is ignored
            // unless downloadApp registers it again.
            currentDownloads.remove(downloadItem);
        }
    };

    public MoreAppsModelImpl(Repository repository) {
        this.repository = repository;
        DownloadManager.Companion.get().addListener(downloadServiceListener);
    }

    @Override
    public Single<List<AppInfo>> getMoreApps(final Context context) {
        // Single.just reads the config list at call time on the caller's thread; only the map step
        // below runs on io.
        return Single.just(repository.getMoreAppsConfig().getAppsInfo())
                .map(new Func1<List<AppInfo>, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> call(List<AppInfo> appInfos) {
                        checkInstalledState(context, appInfos);
                        return appInfos;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<AppInfo>> getMainScreenMoreApps(final Context context) {
        return Single.just(repository.getMoreAppsConfig().getMainScreenAppsInfo())
                .map(new Func1<List<AppInfo>, List<AppInfo>>() {
                    @Override
                    public List<AppInfo> call(List<AppInfo> appInfos) {
                        // Iterator.remove deletes in place while looping, which a for-each loop
                        // over the list could not do without ConcurrentModificationException;
                        // TextUtils.isEmpty treats null and "" alike.
                        for (Iterator<AppInfo> iterator = appInfos.iterator(); iterator.hasNext(); ) {
                            final AppInfo appInfo = iterator.next();
                            if (TextUtils.isEmpty(appInfo.getApplicationId()) ||
                                    TextUtils.isEmpty(appInfo.getGooglePlayLink())) {
                                iterator.remove();
                            }
                        }
                        checkInstalledState(context, appInfos);
                        return appInfos;
                    }
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<DownloadItem> downloadItemForApp(final Context context, final AppInfo appInfo) {
        return Single
                .fromCallable(() -> {
                    // Prefixing the link's hashCode to its last path segment keeps files from
                    // different links with the same segment apart unless the hashes collide; for
                    // example, a hash of 123 and the segment "game.apk" give "123game.apk".
                    String releaseName = appInfo.getGooglePlayLink().hashCode() +
                            Uri.parse(appInfo.getGooglePlayLink()).getLastPathSegment();
                    File destDirectory = new File(context.getExternalFilesDir(null), DOWNLOADED_APPS_DIRECTORY);
                    // mkdirs creates any missing parent directories too; its result is ignored.
                    if (!destDirectory.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        destDirectory.mkdirs();
                    }
                    File destFile = new File(destDirectory, releaseName);

                    return DownloadItemProvider.get().forSimpleUrl(appInfo.getGooglePlayLink(), destFile);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void downloadApp(AppInfo appInfo, DownloadItem downloadItem) {
        // The entry is registered before the download starts, so a state change reported right
        // away still finds its app.
        currentDownloads.put(downloadItem, appInfo);
        DownloadManager.Companion.get().download(downloadItem);
    }

    @Override
    public Observable<AppInfo> downloadedAppsObservable() {
        return downloadedAppsPublishSubject;
    }

    @Override
    public void onResume() {
        isResumed = true;
        runDelayedInstallations();
    }

    private void runDelayedInstallations() {
        // Publishes queued apps in the order their downloads finished.
        while (!delayedInstallations.isEmpty()) {
            AppInfo appInfo = delayedInstallations.poll();
            downloadedAppsPublishSubject.onNext(appInfo);
        }
    }

    @Override
    public void onPause() {
        isResumed = false;
    }

    private void checkInstalledState(Context context, List<AppInfo> appInfos) {
        for (AppInfo appInfo : appInfos) {
            appInfo.setInstalled(isAppInstalled(context, appInfo.getApplicationId()));
        }
    }

    /**
     * Counts an app as installed only when it has a launch intent and at least one activity
     * resolves for it with MATCH_DEFAULT_ONLY; an installed package without a launcher activity
     * reads as not installed.
     */
    private boolean isAppInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            List<ResolveInfo> list = packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY);
            isInstalled = list.size() > 0;
        }
        return isInstalled;
    }
}
