/*
 * Compares current device and user attributes with the values last stored through
 * SavedConfiguration, and collects only those that differ. getChangedFields reads each attribute,
 * compares it with its saved copy and puts each differing value into a map under the keys declared
 * below. Passing that same map to saveChangedFields stores exactly those values, so the next
 * comparison no longer reports them. saveDefaultValues seeds the stored copies of a subset of
 * fields straight from the device.
 */
package ie.nordavex.extremepush.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class FingerPrintManager {

    /**
     * These strings serve both as keys in the map returned by getChangedFields and as switch
     * labels in saveChangedFields, so renaming one changes both.
     */
    private static final String TOKEN = "token";
    private static final String NAME = "name";
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_OS = "device_os";
    private static final String COUNTRY = "country";
    private static final String CARRIER_NAME = "carrier_name";
    private static final String TIMEZONE = "timezone";
    private static final String BUNDLE_VERSION = "bundle_version";
    private static final String LIB_VERSION = "lib_version";
    private static final String LANGUAGE = "language";
    private static final String ADID = "device_adid";
    private static final String REFERRER = "referrer";
    private static final String USERAGENT = "user_agent";
    private static final String SUBSCRIPTION = "subscription";
    private static final String EXTERNAL_ID = "external_id";
    private static final String USER_ID = "user_id";

    /**
     * Every comparison is written as saved.equals(current), so each saved getter must return
     * non-null. A null current value counts as a change whenever the saved value is non-null: a
     * saved token of "" against a null registration ID puts TOKEN mapped to null.
     */
    public static Map<String, String> getChangedFields(Context context) {
        Map<String, String> jsonEntity = new HashMap<>();

        String tokenSaved = SavedConfiguration.getSavedToken(context);
        String token = SharedPrefUtils.getRegistrationId(context);
        if (!tokenSaved.equals(token)) {
            jsonEntity.put(TOKEN, token);
        }

        String nameSaved = SavedConfiguration.getSavedAndroidName(context);
        String name = Build.BRAND;
        if (!nameSaved.equals(name)) {
            jsonEntity.put(NAME, name);
        }

        String androidIDSaved = SavedConfiguration.getSavedAndroidID(context);
        String deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!androidIDSaved.equals(deviceId)) {
            jsonEntity.put(DEVICE_ID, deviceId);
        }

        String deviceOSSaved = SavedConfiguration.getSavedDeviceOS(context);
        String deviceOS = Build.VERSION.RELEASE;
        if (!deviceOSSaved.equals(deviceOS)) {
            jsonEntity.put(DEVICE_OS, deviceOS);
        }

        String geoCodeSaved = SavedConfiguration.getSavedGeocode(context);
        String geocode = SharedPrefUtils.getGeocode(context);
        // When no geocode is stored in shared preferences, the country from GeocodeUtils is used
        // instead. This needs getGeocode to return non-null.
        if (geocode.isEmpty()) {
            geocode = GeocodeUtils.getUserCountry(context);
        }
        if (!geoCodeSaved.equals(geocode)) {
            jsonEntity.put(COUNTRY, geocode);
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String carrierNameSaved = SavedConfiguration.getSavedCarrierName(context);
        String simOperatorName = tm.getSimOperatorName();
        String networkOperatorName = tm.getNetworkOperatorName();

        // The SIM operator name is preferred and the network operator name is the fallback. If
        // both are null or empty, no carrier entry is added even when the saved name differs.
        if (simOperatorName != null && !simOperatorName.equals("")) {
            if (!carrierNameSaved.equals(simOperatorName)) {
                jsonEntity.put(CARRIER_NAME, simOperatorName);
            }
        } else if (networkOperatorName != null && !networkOperatorName.equals("")) {
            if (!carrierNameSaved.equals(networkOperatorName)) {
                jsonEntity.put(CARRIER_NAME, networkOperatorName);
            }
        }

        String timeZoneSaved = SavedConfiguration.getSavedTimeZone(context);
        String timeZone = TimeUtils.getUtcTimeZone();
        if (!timeZoneSaved.equals(timeZone)) {
            jsonEntity.put(TIMEZONE, timeZone);
        }

        String versionNameSaved = SavedConfiguration.getSavedVersionName(context);
        // The result is null when there is no PackageManager, "none" when the package lookup
        // fails, and otherwise the version name and code joined by a space, for example "2.1 35".
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            versionName = "none";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName + " " + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // A null versionName against a non-null saved value counts as a change and puts a null
        // entry.
        if (!versionNameSaved.equals(versionName)) {
            jsonEntity.put(BUNDLE_VERSION, versionName);
        }

        String libraryVersionSaved = SavedConfiguration.getSavedLibraryVersion(context);
        // The library version is a compile-time constant, so it differs from the saved copy only
        // after a new library version first runs.
        if (!libraryVersionSaved.equals(LibVersion.VER)) {
            jsonEntity.put(LIB_VERSION, LibVersion.VER);
        }

        String languageSaved = SavedConfiguration.getSavedLanguage(context);
        String language = Locale.getDefault().getLanguage();
        if (!languageSaved.equals(language)) {
            jsonEntity.put(LANGUAGE, language);
        }

        String userAgentSaved = SavedConfiguration.getSavedUserAgent(context);
        String userAgent = SharedPrefUtils.getUserAgent(context);
        if (!userAgentSaved.equals(userAgent)) {
            jsonEntity.put(USERAGENT, userAgent);
        }

        // The ad ID and referrer are compared only while attributions are enabled, so with the
        // flag off they never appear in the map.
        if (SharedPrefUtils.getAttributionsEnabled(context)) {
            String adIDSaved = SavedConfiguration.getSavedAdID(context);
            String adID = SharedPrefUtils.getAdID(context);
            if (!adIDSaved.equals(adID)) {
                jsonEntity.put(ADID, adID);
            }

            String referrerSaved = SavedConfiguration.getSavedReferrer(context);
            String referrer = SharedPrefUtils.getReferrer(context);
            if (!referrerSaved.equals(referrer)) {
                jsonEntity.put(REFERRER, referrer);
            }
        }

        String subscriptionStatusSaved = SavedConfiguration.getSavedSubscriptionStatus(context);
        String subscriptionStatus = SharedPrefUtils.getSubscriptionStatus(context);
        if (!subscriptionStatusSaved.equals(subscriptionStatus)) {
            jsonEntity.put(SUBSCRIPTION, subscriptionStatus);
        }

        String externalIdSaved = SavedConfiguration.getSavedExternalId(context);
        String externalId = SharedPrefUtils.getSharedExternalId(context);
        if (!externalIdSaved.equals(externalId)) {
            jsonEntity.put(EXTERNAL_ID, externalId);
        }

        String userIdSaved = SavedConfiguration.getSavedUserId(context);
        String userId = SharedPrefUtils.getSharedUserId(context);
        if (!userIdSaved.equals(userId)) {
            jsonEntity.put(USER_ID, userId);
        }

        return jsonEntity;
    }

    public static void saveChangedFields(Context context, Map<String, String> values) {
        // Keys that match no case are skipped, because the switch has no default.
        for (String key : values.keySet()) {
            switch (key) {
                case TOKEN:
                    SavedConfiguration.setSavedToken(context, values.get(key));
                    break;
                case NAME:
                    SavedConfiguration.setSavedAndroidName(context, values.get(key));
                    break;
                case DEVICE_ID:
                    SavedConfiguration.setSavedAndroidID(context, values.get(key));
                    break;
                case DEVICE_OS:
                    SavedConfiguration.setSavedDeviceOS(context, values.get(key));
                    break;
                case COUNTRY:
                    SavedConfiguration.setSavedGeocode(context, values.get(key));
                    break;
                case CARRIER_NAME:
                    SavedConfiguration.setSavedCarrierName(context, values.get(key));
                    break;
                case TIMEZONE:
                    SavedConfiguration.setSavedTimeZone(context, values.get(key));
                    break;
                case BUNDLE_VERSION:
                    SavedConfiguration.setSavedVersionName(context, values.get(key));
                    break;
                case LIB_VERSION:
                    SavedConfiguration.setSavedLibraryVersion(context, values.get(key));
                    break;
                case LANGUAGE:
                    SavedConfiguration.setSavedLanguage(context, values.get(key));
                    break;
                case ADID:
                    // The attribution flag is read again here, so if it was turned off between the
                    // diff and the save, the ad ID is not stored.
                    if (SharedPrefUtils.getAttributionsEnabled(context)) {
                        SavedConfiguration.setSavedAdID(context, values.get(key));
                    }
                    break;
                case REFERRER:
                    if (SharedPrefUtils.getAttributionsEnabled(context)) {
                        SavedConfiguration.setSavedReferrer(context, values.get(key));
                    }
                    break;
                case USERAGENT:
                    SavedConfiguration.setSavedUserAgent(context, values.get(key));
                    break;
                case SUBSCRIPTION:
                    SavedConfiguration.setSavedSubscriptionStatus(context, values.get(key));
                    break;
                case EXTERNAL_ID:
                    SavedConfiguration.setSavedExternalId(context, values.get(key));
                    break;
                case USER_ID:
                    SavedConfiguration.setSavedUserId(context, values.get(key));
                    break;
            }
        }
    }

    /**
     * Only some fields are written here: token, geocode, subscription status and user ID are left
     * untouched. The carrier comes from the SIM operator alone, without the network-operator
     * fallback, so the next diff can still report it.
     */
    public static void saveDefaultValues(Context context) {
        SavedConfiguration.setSavedDeviceOS(context, Build.VERSION.RELEASE);
        String deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        SavedConfiguration.setSavedAndroidID(context, deviceId);
        SavedConfiguration.setSavedAndroidName(context, Build.BRAND);
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        SavedConfiguration.setSavedCarrierName(context, manager.getSimOperatorName());
        SavedConfiguration.setSavedTimeZone(context, TimeUtils.getUtcTimeZone());
        // Uses the same derivation as getChangedFields, so both methods produce identical strings
        // for the same package.
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            versionName = "none";
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName + " " + packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {}
        }
        SavedConfiguration.setSavedVersionName(context, versionName);
        SavedConfiguration.setSavedLibraryVersion(context, LibVersion.VER);
        SavedConfiguration.setSavedLanguage(context, Locale.getDefault().getLanguage());
        // These fields are reset to empty, so the next diff reports each of them whose current
        // value is non-empty.
        SavedConfiguration.setSavedAdID(context, "");
        SavedConfiguration.setSavedReferrer(context, "");
        SavedConfiguration.setSavedUserAgent(context, "");
        SavedConfiguration.setSavedExternalId(context, "");

    }
}
