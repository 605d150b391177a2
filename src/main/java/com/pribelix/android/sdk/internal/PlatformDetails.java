/*
 * Reports device facts: platform name, two-letter language, UTC offset, manufacturer, SDK level,
 * model, product and the app's first install time. Most values are computed on first request and
 * cached in fields, while the UTC offset, model and product are read fresh on each call.
 * getPlatformName depends on getManufacturer, so both use the same lower-cased manufacturer
 * string.
 */
package com.pribelix.android.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Retrieves details from the current platform
 */
@Singleton
public class PlatformDetails {

    private static final String ANDROID_PLATFORM = "android";
    private static final String KINDLE_PLATFORM = "kindle";
    private static final String AMAZON_MANUFACTURER = "amazon";

    private String platformName;
    private String languageCode;
    /**
     * Zero means the install time has not been read yet.
     */
    private long appCleanInstallTime;
    private String osVersion;
    private String manufacturer;
    private Context context;


    @Inject
    public PlatformDetails(Context context) {
        this.context = context;
    }

    public String getPlatformName() {
        if (platformName == null) {
            // getManufacturer already lower-cases, so a Build.MANUFACTURER of "Amazon" gives
            // "kindle" and every other maker gives "android".
            if (getManufacturer().equalsIgnoreCase(AMAZON_MANUFACTURER)) {
                platformName = KINDLE_PLATFORM;
            } else {
                platformName = ANDROID_PLATFORM;
            }
        }

        return platformName;
    }

    public String getLanguage() {
        if (languageCode == null) {
            String languageCodeTemp = Locale.getDefault().getLanguage();
            // Keeps only the first two characters, lower-cased, e.g. "en"; a language code shorter
            // than two characters is cached as an empty string.
            if (languageCodeTemp != null && languageCodeTemp.length() >= 2) {
                languageCode = languageCodeTemp.substring(0, 2).toLowerCase();
            } else {
                languageCode = "";
            }
        }

        return languageCode;
    }

    public String getUTCOffsetMillis() {
        TimeZone deviceTimeZone = TimeZone.getDefault();
        Calendar calendar = new GregorianCalendar(deviceTimeZone, Locale.getDefault());
        Integer timeZoneOffsetMillis = calendar.get(Calendar.ZONE_OFFSET);
        Integer daylightSavingsOffsetMillis =  calendar.get(Calendar.DST_OFFSET);
        // ZONE_OFFSET plus DST_OFFSET gives the current total offset, and dividing by 60 and then
        // 1000 turns milliseconds into whole minutes. For example, 19800000 ms becomes 330 and the
        // result is "+330", while -18000000 ms becomes -300, is negated and gives "-300".
        Integer totalOffsetMinutes = (timeZoneOffsetMillis + daylightSavingsOffsetMillis) / 60 / 1000;
        String sign = "+";
        if (totalOffsetMinutes <= 0) {
            sign = "-";
            totalOffsetMinutes = totalOffsetMinutes * -1;
        }

        return (sign + Integer.toString(totalOffsetMinutes));
    }

    public String getManufacturer() {
        if (manufacturer == null) {
            String manufacturerTemp = Build.MANUFACTURER;
            // A missing or empty manufacturer becomes "unknown", so getPlatformName never calls
            // equalsIgnoreCase on null.
            if (manufacturerTemp == null || manufacturerTemp.isEmpty()) {
                manufacturerTemp = "unknown";
            }
            manufacturer = manufacturerTemp.toLowerCase();
        }

        return manufacturer;
    }

    public String getOsVersion() {
        if (osVersion == null) {
            // The API level as text, e.g. 30 becomes "30".
            osVersion = Integer.toString(Build.VERSION.SDK_INT);
        }

        return osVersion;
    }

    public String getDeviceType() {
        return Build.MODEL;
    }

    public String getDeviceVersion() {
        return Build.PRODUCT;
    }

    public long getAppCleanInstallTime() throws PackageManager.NameNotFoundException {
        // If the PackageManager lookup throws, the exception reaches the caller and nothing is
        // cached, so the next call tries again.
        if (appCleanInstallTime == 0) {
            appCleanInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return appCleanInstallTime;
        } else {
            return appCleanInstallTime;
        }
    }

}
