/*
 * Clears the lobby's image cache once for each clear date published by the URL service.
 * clearCacheIfNeeded fetches the CLEAR_CACHE_DATE value at subscription time and compares it with
 * the date stored under the custom setting "lastClearCacheDate". When that date has been reached
 * and differs from the stored one, the new date is saved and the cache cleared. Lookup errors are
 * swallowed, so the Completable completes in every path shown.
 */
package com.bralevo.middle.update.cache;

import android.support.annotation.Nullable;

import com.bralevo.middle.Lobby;
import com.bralevo.middle.geturls.GetUrls;
import com.bralevo.middle.settings.Settings;
import com.bralevo.unified.commons.UrlType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import rx.Completable;
import rx.functions.Func0;
import rx.functions.Func1;

public class ImagesCacheManager {

    /**
     * Day-month-year with dashes, parsed in the device's default locale.
     */
    private static final String CLEAR_CACHE_DATE_FORMAT = "dd-MM-yyyy";
    private final Settings settings;
    private final GetUrls getUrls;
    private final Lobby lobby;

    public ImagesCacheManager(Settings settings, GetUrls getUrls, Lobby lobby) {
        this.settings = settings;
        this.getUrls = getUrls;
        this.lobby = lobby;
    }

    public Completable clearCacheIfNeeded() {
        // defer makes the lookup and the settings read happen on each subscription rather than
        // when the Completable is built.
        return Completable.defer(new Func0<Completable>() {
            @Override
            public Completable call() {
                // A failed lookup becomes an empty string, which cannot parse into a date, so no
                // clearing happens.
                return getUrls.getUrl(UrlType.CLEAR_CACHE_DATE).onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        return "";
                    }
                }).flatMapCompletable(new Func1<String, Completable>() {
                    @Override
                    public Completable call(String clearCacheDate) {

                        String lastClearCacheDate = settings.getCustomString("lastClearCacheDate");
                        final boolean clearCache = needClearCache(clearCacheDate, lastClearCacheDate);
                        if(clearCache) {
                            // The date is saved before clearing so the same published date cannot
                            // trigger a second clear.
                            settings.setCustomValue("lastClearCacheDate", clearCacheDate);
                            lobby.clearImagesCache();
                        }
                        return Completable.complete();
                    }
                });
            }
        });
    }

    private boolean needClearCache(@Nullable String clearCacheDateString, @Nullable String lastClearCacheDateString) {
        Date clearCacheDate = stringToDate(clearCacheDateString);

        Calendar calendar = Calendar.getInstance();
        // The parsed date is its midnight, and now plus one day is after it from the start of the
        // preceding day. For example, at noon the day before, tomorrow is noon on the clear date,
        // which is after its midnight, so clearing already applies.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        Date tomorrow = calendar.getTime();
        boolean isCurrentDateAfterClearDate = clearCacheDate != null && tomorrow.after(clearCacheDate);
        // A null stored value means no clear has been recorded, so only an identical stored string
        // suppresses clearing.
        boolean wasCacheClearedForDate = lastClearCacheDateString != null
                && lastClearCacheDateString.equals(clearCacheDateString);

        return isCurrentDateAfterClearDate && !wasCacheClearedForDate;
    }

    @Nullable
    private Date stringToDate(@Nullable String stringDate) {
        Date date = null;
        if(stringDate != null) {
            // A new SimpleDateFormat is made on each call because instances are not thread-safe to
            // share.
            SimpleDateFormat sdf = new SimpleDateFormat(CLEAR_CACHE_DATE_FORMAT, Locale.getDefault());
            try {
                // DateFormat.parse(String) reads from the start and may ignore trailing text after
                // a valid date.
                date = sdf.parse(stringDate);
            } catch (ParseException e) {
                // Unparsable date is treated as no date
            }
        }
        return date;
    }
}
