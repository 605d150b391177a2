package com.bralevo.game.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.unified.commons.ZipUtils;
import com.bralevo.unified.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Single;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Tracks game packages, and their associated files, to allow correct package uninstalling.
 */

public final class GamePackageManager {
    /**
     * Preferences map gameId to a comma-separated list of package file names, for example
     * "a.zip,b.zip".
     */
    private static final String PREFERENCES_NAME = "game_packages";
    private static final String PACKAGE_FILE_LIST_DIRECTORY = "game_package_file_list";
    /**
     * One file per package, for example "a.zip" becomes "a.zip_file_list", holding the absolute
     * paths of its unpacked entries, one per line.
     */
    private static final String PACKAGE_FILE_LIST_NAME = "%1$s_file_list";
    private static final String PACKAGE_SEPARATOR = ",";
    private static final String PACKAGE_FILE_SEPARATOR = "\n";
    private static final String ZIP_EXTENSION = ".zip";

    private static final String LOG_TAG = "GamePackageManager";

    private final SharedPreferences preferences;
    private final File packageFileListDirectory;

    public GamePackageManager(@NonNull Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        packageFileListDirectory = context.getDir(PACKAGE_FILE_LIST_DIRECTORY, Context.MODE_PRIVATE);
    }

    /**
     * Get list of installed packages on the current device for a specific game.
     *
     * @param gameId iD of the game to fetch packages from.
     * @return non-{@link null} list of installed packages.
     */
    public List<String> getInstalledPackageList(@NonNull String gameId) {
        List<String> packageList = Collections.emptyList();
        String packagesString = preferences.getString(gameId, null);
        if (!TextUtils.isEmpty(packagesString)) {
            // Package names are split on commas, so a name containing a comma would read back as
            // two entries. The list returned by Arrays.asList is fixed-size, so callers copy it
            // before removing items.
            packageList = Arrays.asList(packagesString.split(PACKAGE_SEPARATOR));
        }

        Logger.d("UPDATE TAG", "[getInstalledPackageList] - " + gameId + ", " + packageList);
        return packageList;
    }

    /**
     * Get asynchronously list of installed packages on the current device for a specific game.
     *
     * @param gameId ID of the game to fetch packages from.
     * @return single, which notifies about list of installed packages.
     */
    public Single<List<String>> getInstalledPackages(@NonNull String gameId) {
        return Single.fromCallable(new Func0<List<String>>() {
            @Override
            public List<String> call() {
                return getInstalledPackageList(gameId);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Install specified packages for the game. Game identifier and list of packages
     * will be stored to the preferences. If the observable, that emits unzipped files,
     * fails, then, it would mean that something went wrong during unpacking operation and
     * it must be treated as un unsuccessful operation.
     *
     * @param gameId          ID of the game, that package is related to.
     * @param packageFileList list of package files, which need to be unpacked.
     * @return non-{@link null} completable, which completes on success installation and notifies
     * about errors during package unpacking.
     */
    public Completable installPackages(@NonNull final String gameId,
                                       @NonNull List<File> packageFileList) {
        List<Observable<File>> filesObservableList = new ArrayList<>();
        final List<String> packageList = new ArrayList<>();
        for (File packageFile : packageFileList) {
            // Only existing ".zip" files are unpacked and recorded. Other files in the list are
            // skipped.
            if (packageFile.exists() && packageFile.getName().endsWith(ZIP_EXTENSION)) {
                packageList.add(packageFile.getName());

                Observer<File> unzipObserver =
                        createUnzipObserver(gameId, packageFile.getName());
                // Unpacks next to the archive. Each emitted file is then deleted on the io
                // scheduler, while the unzip observer records its path.
                filesObservableList.add(ZipUtils.unpackZipObservable(packageFile,
                        packageFile.getParentFile(), unzipObserver)
                        .observeOn(Schedulers.io())
                        .doOnNext(new Action1<File>() {
                            @Override
                            public void call(File file) {
                                file.delete();
                            }
                        }));
            }
        }

        // zip completes only after every unpack succeeds, and the preferences are written only
        // then. Any failure ends with an error and no record. With an empty list, zip completes
        // without calling this function, so nothing is saved.
        return Observable.zip(filesObservableList, new FuncN<Void>() {
            @SuppressLint("ApplySharedPref")
            @Override
            public Void call(Object... args) {
                if (!packageList.isEmpty()) {
                    StringBuilder builder = new StringBuilder();
                    String alreadyInstalledPackages = preferences.getString(gameId, null);
                    if (!TextUtils.isEmpty(alreadyInstalledPackages)) {
                        // Drops names already stored so the merged list has no duplicates. For
                        // example stored "a.zip" with new [a.zip, b.zip] saves "a.zip,b.zip".
                        packageList.removeAll(Arrays.asList(alreadyInstalledPackages.split(PACKAGE_SEPARATOR)));
                        if (!packageList.isEmpty()) {
                            // The separator is added only when something remains to append, so no
                            // trailing comma is written.
                            builder.append(alreadyInstalledPackages).append(PACKAGE_SEPARATOR);
                        }
                    }
                    if (!packageList.isEmpty()) {
                        saveInstalledPackages(gameId, packageList, builder);
                    }
                }
                return null;
            }
        })
                .subscribeOn(Schedulers.computation())
                .toCompletable();
    }

    /**
     * Uninstall single package and all its associated files for specific game.
     *
     * @param gameId      id of the game to uninstall package from
     * @param packageName file name of the package, which was used to perform
     *                    package installation.
     * @return completable, which completes on success or notifies with an error in case,
     * if error occurs.
     */
    public Completable uninstallPackage(@NonNull String gameId, @NonNull String packageName) {
        // Deletes the recorded files first. The list file and the preference entry are cleared
        // only after every file has been emitted, and a failed delete is just logged.
        return getInstalledPackageFiles(gameId, packageName)
                .doOnNext(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        if (file.delete()) {
                            Logger.d(LOG_TAG, "File " + file.getAbsolutePath() + " has been successfully deleted");
                        } else {
                            Logger.d(LOG_TAG, "File " + file.getAbsolutePath() + " deletion has failed");
                        }
                    }
                })
                .toCompletable()
                .andThen(clearInstalledPackageFiles(gameId, packageName))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Method handles game deinstallation.
     *
     * @param gameId id of the game to deinstall.
     * @return completable, which notifies about success completion on errors.
     */
    public Completable onGameUninstalled(@NonNull final String gameId) {
        return Completable.fromAction(new Action0() {
            @SuppressLint("ApplySharedPref")
            @Override
            public void call() {
                File packageDataDirectory = new File(packageFileListDirectory, gameId);
                if (packageDataDirectory.exists()) {
                    // listFiles may return null if the directory cannot be read.
                    for (File file : packageDataDirectory.listFiles()) {
                        file.delete();
                    }
                }
                packageDataDirectory.delete();
                // Synchronous commit, so the package list is gone before the Completable
                // completes.
                preferences.edit().remove(gameId).commit();
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Save list of packages, which belong to the certain game, to the preferences storage.
     *
     * @param gameId      game identifier to save packages for.
     * @param packageList list of packages, which will be saved for the game.
     * @param builder     optional string builder, that can be used for string creation.
     *                    If {@link null} is passed then new string builder will be created.
     */
    @SuppressLint("ApplySharedPref")
    private void saveInstalledPackages(@NonNull String gameId, @NonNull List<String> packageList,
                                       @Nullable StringBuilder builder) {
        if (builder == null) {
            builder = new StringBuilder();
        }
        // Joins the names with commas after whatever the builder already holds, for example
        // "a.zip," plus [b.zip] gives "a.zip,b.zip".
        for (Iterator<String> iterator = packageList.iterator(); iterator.hasNext(); ) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(PACKAGE_SEPARATOR);
            }
        }

        String installedPackages = builder.toString();
        Logger.d("UPDATE\u00a0TAG", "[saveInstalledPackages]" + installedPackages);
        // An empty list stores "" rather than removing the key. Readers treat it as no packages.
        preferences.edit().putString(gameId, installedPackages).apply();
    }

    /**
     * Get {@link File} object, which corresponds to the file list of specified package for a game.
     *
     * @param gameId      id of the game to search package in.
     * @param packageName package file name. It will be used to get package file with list of the
     *                    files, which belong to the archive.
     * @return {@link File} object to the file, which must contain
     * saved package file list for a game. If it's not created, then the file
     * is considered non-existent one.
     */
    private File getPackageFileListFile(@NonNull String gameId, @NonNull String packageName) {
        File parent = new File(packageFileListDirectory, gameId);
        // Creates the game directory as a side effect, even when the file is only read or deleted.
        if (!parent.exists()) {
            parent.mkdirs();
        }

        String child = String.format(PACKAGE_FILE_LIST_NAME, packageName);
        return new File(parent, child);
    }

    /**
     * Get files, which belong to the specific installed package.
     *
     * @param gameId      id of the game to fetch installed package from.
     * @param packageName file name of the package, which was used to perform
     *                    package installation.
     * @return non-{@link null} observable, that emits files, which belong to the
     * specified installed package or completes successfully, if non packages were
     * found.
     */
    private Observable<File> getInstalledPackageFiles(@NonNull final String gameId,
                                                      @NonNull final String packageName) {
        return Observable.create(new Action1<Emitter<File>>() {
            @Override
            public void call(Emitter<File> fileEmitter) {
                try {
                    File packageFileListFile =
                            getPackageFileListFile(gameId, packageName);
                    // A missing list file completes with no items, so uninstalling an unknown
                    // package is not an error.
                    if (packageFileListFile.exists()) {
                        BufferedSource source =
                                Okio.buffer(Okio.source(packageFileListFile));
                        String fileName;
                        while ((fileName = source.readUtf8Line()) != null) {
                            fileEmitter.onNext(new File(fileName));
                        }
                        // Not reached if a read throws, so the source stays open on that path.
                        source.close();
                    }
                    fileEmitter.onCompleted();
                } catch (FileNotFoundException e) {
                    fileEmitter.onError(e);
                } catch (IOException e) {
                    fileEmitter.onError(e);
                }
            }
        }, Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }

    /**
     * Clear saved file list for a package.
     *
     * @param gameId      id of the game to clear package data for.
     * @param packageName file name of the package, that package data
     *                    must be cleared.
     * @return completable that completes on success or no packet with such data
     * was found and error otherwise.
     */
    @SuppressWarnings("TypeMayBeWeakened")
    private Completable clearInstalledPackageFiles(@NonNull final String gameId,
                                                   @NonNull final String packageName) {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                getPackageFileListFile(gameId, packageName).delete();
            }
        }).andThen(Completable.fromAction(new Action0() {
            @Override
            public void call() {
                List<String> installedPackageList =
                        new ArrayList<String>(getInstalledPackageList(gameId));
                // The stored list is copied because getInstalledPackageList may return a
                // fixed-size list.
                installedPackageList.remove(packageName);
                saveInstalledPackages(gameId, installedPackageList, null);
            }
        })).subscribeOn(Schedulers.io());
    }

    /**
     * Creates observer for unpack zip objects.
     *
     * @param gameId      id of the game that has to own this operation.
     * @param packageName package name that unpack operation is made for.
     * @return observer to save file list of the archive, which is being unpacked.
     */
    private Observer<File> createUnzipObserver(@NonNull String gameId,
                                               @NonNull String packageName) {
        // The subject forwards unpacked files to an UnzipSubscriber that writes them into this
        // package's list file. Subscribing here, before unpacking starts, means no file is missed.
        PublishSubject<File> observerSubject = PublishSubject.create();
        observerSubject.subscribeOn(Schedulers.io())
                .subscribe(new UnzipSubscriber(getPackageFileListFile(gameId, packageName)));
        return observerSubject;
    }

    /**
     * Subscriber that allows to save file list of unpacked archive.
     */
    private static final class UnzipSubscriber extends Subscriber<File> {
        private final File file;

        private BufferedSink sink;

        private UnzipSubscriber(@NonNull File file) {
            this.file = file;
        }

        @Override
        public void onStart() {
            super.onStart();
            try {
                // Truncates any earlier list for the same package, so reinstalling replaces it.
                sink = Okio.buffer(Okio.sink(file));
            } catch (FileNotFoundException e) {
                handleException(e);
            }
        }

        @Override
        public void onNext(File file) {
            try {
                // sink is null if opening failed. handleException unsubscribes first so further
                // calls should not arrive.
                sink.writeUtf8(file.getAbsolutePath()).writeUtf8(PACKAGE_FILE_SEPARATOR);
            } catch (IOException e) {
                handleException(e);
            }
        }

        @Override
        public void onCompleted() {
            try {
                sink.close();
            } catch (IOException e) {
                Logger.e(LOG_TAG, "Cannot save file list of " + file.getName(), e);
            }
        }

        @Override
        public void onError(Throwable throwable) {
            try {
                sink.close();
            } catch (IOException e) {
                Logger.e(LOG_TAG, "Cannot save file list of " + file.getName(), e);
            }
        }

        private void handleException(@Nullable Throwable e) {
            unsubscribe();
            // Reuses onError to close the sink. If opening failed, sink is null there.
            onError(e);
        }
    }
}
