/*
 * Decides whether an app update is available by asking the middle layer's URL service which update
 * URLs are configured. The force URL is checked first and the optional URL is the fallback; the
 * update type found also picks which URL a later step reads. checkGooglePlayVersion reads the
 * version code published for that type and compares it with the installed package's versionCode,
 * failing with a force or optional update exception when they differ. All errors of that
 * Completable then pass to the onErrorResumeNext inherited from UpdateDelegate. isLatestVersion
 * compares dotted version strings, and getUpdateUrl maps an update type back to its URL.
 */
package com.bralevo.middle.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.bralevo.middle.MiddleLayer;
import com.bralevo.middle.lobby.model.AboutInfo;
import com.bralevo.unified.commons.UrlType;

import rx.Completable;
import rx.Single;
import rx.functions.Func1;
import rx.functions.Func2;

public class UrlTemplatesUpdateDelegate extends UpdateDelegate {

    /**
     * String.split takes a regex, so the dot must be escaped; a bare "." would match every
     * character and leave no components.
     */
    protected static final String REGEX_VERSION_SEPARATOR = "\\.";

    public UrlTemplatesUpdateDelegate(MiddleLayer middleLayer, Context context) {
        super(middleLayer, context);
    }

    @Override
    public Completable checkGooglePlayVersion() {
        // If neither Google Play URL lookup succeeds, googlePlayUpdateType errors and the chain
        // skips the version comparison.
        return googlePlayUpdateType().flatMap(new Func1<Integer, Single<String>>() {
            @Override
            public Single<String> call(Integer updateType) {
                // Any type other than the force constant reads the optional URL, whose value is
                // parsed below as the published version code.
                return middleLayer.getUrls().getUrl(updateType == UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_FORCE
                        ? UrlType.GOOGLE_PLAY_FORCE_UPDATE_VERSION_CODE
                        : UrlType.GOOGLE_PLAY_OPTIONAL_UPDATE_VERSION_CODE
                );
            }
        }).flatMap(new Func1<String, Single<Void>>() {
            @Override
            public Single<Void> call(String version) {
                Single<Void> single;
                try {
                    int actualVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    int googlePlayVersion = Integer.parseInt(version);
                    // Only exact equality counts as up to date: installed 41 against published 42
                    // gives an update exception, and so does installed 43 against published 42.
                    single = actualVersion == googlePlayVersion ? Single.<Void>just(null) : googlePlayUpdateException();
                } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
                    // A non-numeric published value or missing package info is treated as no
                    // update needed.
                    single = Single.just(null);
                }
                return single;
            }
        }).toCompletable().onErrorResumeNext(onErrorResumeNext);
    }

    @Override
    public Single<Boolean> isLatestVersion() {
        // zip emits only after both the about info and the published version arrive, and fails if
        // either one fails.
        return Single.zip(
                        middleLayer.getSettings().getAboutInfo(),
                        middleLayer.getUrls().getUrl(UrlType.VERSION, true),
                        new Func2<AboutInfo, String, Boolean>() {
                            @Override
                            public Boolean call(AboutInfo aboutInfo, String latestVersion) {
                                String[] currentVersionData = aboutInfo.getVersionName().split(REGEX_VERSION_SEPARATOR);
                                String[] latestVersionData = latestVersion.split(REGEX_VERSION_SEPARATOR);

                                // Only the common prefix is compared, so current "1.2" against
                                // latest "1.2.5" counts as latest.
                                int compareLength = Math.min(currentVersionData.length, latestVersionData.length);
                                boolean isCurrentLatest = true;
                                // The loop ends at the first smaller component, which clears the
                                // flag, or at the first larger one, which breaks. For example,
                                // "1.10.0" against "1.9.3" gives 1>=1, then 10>9 and a break, so
                                // true; "1.2" against "1.3" gives false.
                                for (int i = 0; i < compareLength && isCurrentLatest; i++) {
                                    // Integer.parseInt throws NumberFormatException for a
                                    // non-numeric component such as "2-beta".
                                    int current = Integer.parseInt(currentVersionData[i]);
                                    int latest = Integer.parseInt(latestVersionData[i]);
                                    isCurrentLatest = current >= latest;

                                    if (current > latest) {
                                        break;
                                    }
                                }
                                return isCurrentLatest;
                            }
                        });
    }

    // 3 - Google Play force update, 4 - Google Play optional update
    private Single<Integer> googlePlayUpdateType() {
        // Force takes priority: the optional lookup runs only when the force lookup errors, and if
        // both fail the optional lookup's error propagates.
        return checkUrlExistence(UrlType.GOOGLE_PLAY_FORCE_UPDATE_VERSION_CODE, UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_FORCE)
                .onErrorResumeNext(new Func1<Throwable, Single<? extends Integer>>() {
                    @Override
                    public Single<? extends Integer> call(Throwable throwable) {
                        return checkUrlExistence(UrlType.GOOGLE_PLAY_OPTIONAL_UPDATE_VERSION_CODE, UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_OPTIONAL);
                    }
                });
    }

    /**
     * The URL's value is discarded; any emitted value maps to sucessResult, so only an error from
     * the lookup means the URL is absent.
     */
    private Single<Integer> checkUrlExistence(@NonNull UrlType urlType, final int sucessResult) {
        return middleLayer.getUrls().getUrl(urlType, true).map(new Func1<String, Integer>() {
            @Override
            public Integer call(String s) {
                return sucessResult;
            }
        });
    }

    private Single<Void> googlePlayUpdateException() {
        // The update type is looked up again rather than reused from checkGooglePlayVersion, so
        // URL existence is queried a second time.
        return googlePlayUpdateType().flatMap(new Func1<Integer, Single<Void>>() {
            @Override
            public Single<Void> call(Integer updateType) {
                return Single.error(updateType == UpdateManager.UPDATE_TYPE_GOOGLE_PLAY_FORCE
                        ? new UpdateManager.GooglePlayForceUpdateAvailableException()
                        : new UpdateManager.GooglePlayOptionalUpdateAvailableException());
            }
        });
    }

    // 1 - force update, 2 - update
    @Override
    public Single<Integer> updateType() {
        // Same force-first fallback as googlePlayUpdateType, applied to the general update URLs.
        return checkUrlExistence(UrlType.FORCE_UPDATE, UpdateManager.UPDATE_TYPE_FORCE)
                .onErrorResumeNext(new Func1<Throwable, Single<? extends Integer>>() {
                    @Override
                    public Single<? extends Integer> call(Throwable throwable) {
                        return checkUrlExistence(UrlType.UPDATE, UpdateManager.UPDATE_TYPE_OPTIONAL);
                    }
                });
    }

    @Override
    public Single<String> getUpdateUrl(int updateType) {
        // Every type other than UPDATE_TYPE_FORCE, Google Play types included, maps to the plain
        // UPDATE URL.
        return middleLayer.getUrls().getUrl(updateType == UpdateManager.UPDATE_TYPE_FORCE
                ? UrlType.FORCE_UPDATE
                : UrlType.UPDATE, true
        );
    }
}
