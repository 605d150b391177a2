package ie.nordavex.extremepush.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

public final class GeocodeUtils {

    private GeocodeUtils() {}

    /**
     * The upper-case ISO country code of the SIM, else of the network, else of the default locale.
     */
    public static String getUserCountry(Context context) {
        String country = null;
        // Checked for null, and the locale is used when no telephony service is available.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            country = tm.getSimCountryIso();
            // The network country is not used on CDMA phones. It is read only when the SIM gives
            // none.
            if (TextUtils.isEmpty(country) && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                country = tm.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Locale.US keeps upper-casing free of locale rules; for example "ie" becomes "IE". A
        // default locale with no country gives "".
        return country.toUpperCase(Locale.US);
    }
}
