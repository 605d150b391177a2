/*
 * Decides whether the app is under maintenance by asking GetUrls for the maintenance URL, and
 * picks a fallback maintenance page from the stored default-URL and feature configs in the user's
 * language. checkIsHappening is a Completable chain: the fetched URL either completes it or
 * becomes a MaintenanceHappeningException carrying that URL. Fetch failures are filtered so that
 * one known error counts as no maintenance. getDefaultPageUrl is synchronous and reads only the
 * repository and the language manager.
 */
package com.bralevo.middle.maintenance;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.language.LanguageManager;
import com.bralevo.middle.model.config.DefaultUrlsConfig;
import com.bralevo.middle.model.config.FeatureConfig;
import com.bralevo.unified.commons.UrlType;

import java.util.Map;

import rx.Completable;
import rx.functions.Func1;

public class MaintenanceImpl implements Maintenance {
    /**
     * The maintenance URL has this value when there is no maintenance. It is compared ignoring
     * case, and any other value is treated as the page to show.
     */
    private final static String NO_MAINTENANCE_URL = "1";

    @NonNull
    private final GetUrls getUrls;
    @NonNull
    private final Repository repository;

    @NonNull
    private final LanguageManager languageManager;
    @NonNull
    private final Context context;

    public MaintenanceImpl(@NonNull final GetUrls getUrls, @NonNull final Repository repository,
                           @NonNull final LanguageManager languageManager, @NonNull final Context context) {
        this.getUrls = getUrls;
        this.repository = repository;
        this.languageManager = languageManager;
        this.context = context;
    }

    @Override
    public Completable checkIsHappening() {
        return getUrls.getUrl(UrlType.MAINTENANCE)
                .flatMapCompletable(new Func1<String, Completable>() {
                    @Override
                    public Completable call(final String s) {
                        return s.equalsIgnoreCase(NO_MAINTENANCE_URL)
                                ? Completable.complete()
                                : Completable.error(new MaintenanceHappeningException(s));
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Completable>() {
                    @Override
                    public Completable call(final Throwable throwable) {
                        // Only a GetUrlsException with IMS_LIST_IS_EMPTY is swallowed as a pass.
                        // Every other error, including other GetUrls errors, reaches the
                        // subscriber unchanged.
                        if (throwable instanceof GetUrls.GetUrlsException) {
                            switch (((GetUrls.GetUrlsException) throwable).getError()) {
                                case IMS_LIST_IS_EMPTY:
                                    return Completable.complete();
                                default:
                            }
                        }
                        return Completable.error(throwable);
                    }
                });
    }

    @Nullable
    @Override
    public String getDefaultPageUrl() {
        String defaultMaintenanceUrl = null;
        final DefaultUrlsConfig defaultUrlsConfig = repository.getDefaultUrlsConfig();
        final FeatureConfig featureConfig = repository.getFeatureConfig();
        // Returns null unless both configs are loaded and the maintenance page feature is on.
        if (defaultUrlsConfig != null && featureConfig != null && featureConfig.isMaintenancePageEnabled()) {
            String languageIsoCode = languageManager.getLanguageWithCountryCode(context);
            // Falls back to the localized language's ISO code when no language-with-country code
            // is available. The resulting code is the key into the URL map, so a code with no
            // entry gives null.
            if (languageIsoCode == null) {
                languageIsoCode = languageManager.getLocalizedLanguage(context).getIsoCode();
            }
            final Map<String, String> urls = defaultUrlsConfig.getDefaultMaintenanceUrls();
            if (urls != null) {
                defaultMaintenanceUrl = urls.get(languageIsoCode);
            }
        }
        return defaultMaintenanceUrl;
    }
}
