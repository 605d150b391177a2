/*
 * Static helpers for the unified app. They fix screen density on listed device models, resolve
 * relative or id-style URLs against a default URL, and choose whether a link opens in a WebView or
 * an external browser. Other helpers detect slot games, look up the user's currency sign, build a
 * download item for promotions, and format file sizes and dates. The class keeps no state apart
 * from the fixed density table.
 */
package com.bralevo.unified.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bralevo.middle.data.Repository;
import com.bralevo.middle.downloadmanager.DownloadItem;
import com.bralevo.middle.downloadmanager.DownloadItemProvider;
import com.bralevo.middle.lobby.model.promotions.PromotionItem;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.model.LobbyGameInfo;
import com.bralevo.unified.commons.model.UserInfo;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class Utils {

    /**
     * Keys must equal Build.MODEL exactly, including case and spaces.
     */
    private static final Map<String, Integer> fixedDensityDpiMap = new HashMap<>();
    private static final String SLOT_CATEGORY_INDICATOR = "slot";
    private static final String HTTPS_PREFIX = "https://";
    private static final String HTTP_PREFIX = "http://";

    static {
        // Device models whose densityDpi is overridden by fixDensityDpi
        fixedDensityDpiMap.put("Nexus 5X", 480);
        fixedDensityDpiMap.put("Nexus 6P", 640);
        fixedDensityDpiMap.put("Lenovo A850+", 290);
        fixedDensityDpiMap.put("Pixel", 500);
        fixedDensityDpiMap.put("Pixel XL", 664);
        fixedDensityDpiMap.put("Pixel C", 300);
        fixedDensityDpiMap.put("MI NOTE LTE", 480);
        fixedDensityDpiMap.put("SM-N910H", 664);
        fixedDensityDpiMap.put("SM-N920C", 664);
    }

    private Utils() {
    }

    /**
     * Runs only on API levels above JELLY_BEAN. It overwrites densityDpi in the context's own
     * Configuration and pushes it back with updateConfiguration. Only resources read through this
     * context afterwards see the new density, and models not in the map are left unchanged.
     */
    public static void fixDensityDpi(@NonNull Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            String model = Build.MODEL;
            if (fixedDensityDpiMap.containsKey(model)) {
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.densityDpi = fixedDensityDpiMap.get(model);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }

    public static boolean isUrlId(@Nullable String url) {
        return url != null && !url.startsWith(HTTP_PREFIX) && !url.startsWith(HTTPS_PREFIX);
    }

    public static String handleRelativeUrl(@Nullable String url, @Nullable String defaultUrl) {
        if (!TextUtils.isEmpty(url)
                && !TextUtils.isEmpty(defaultUrl)
                && !url.startsWith(HTTP_PREFIX)
                && !url.startsWith(HTTPS_PREFIX)) {
            while (url.startsWith("/")) {
                url = url.substring(1);
            }
            Uri uri = Uri.parse(defaultUrl);
            return new Uri.Builder()
                    .scheme(uri.getScheme())
                    .authority(uri.getHost())
                    .appendEncodedPath(url)
                    .build()
                    .toString();
        }
        return url;
    }

    /**
     * Matches any non-empty category that contains "slot" after lowercasing with the default
     * locale, so "Video Slots" counts. A null game or a null category list gives false.
     */
    public static boolean isSlotGame(@Nullable LobbyGameInfo gameInfo) {
        if (gameInfo != null && gameInfo.getCategories() != null) {
            for (String category : gameInfo.getCategories()) {
                if (!TextUtils.isEmpty(category)
                        && category.toLowerCase().contains(SLOT_CATEGORY_INDICATOR)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Goes from the repository's user info to the balance currency id, then to the sign for that
     * id in the currency config.
     */
    public static String getUserCurrency(@NonNull Repository repository) {
        UserInfo userInfo = repository.getUserInfo();
        String currencyId = userInfo.getBalanceInfo().getCurrencyId();
        return repository.getCurrencyConfig().getCurrencySign(currencyId);
    }

    /**
     * Returns "browser" only when openinbrowser is exactly "true" or openIn is exactly "browser"
     * (values are case-sensitive). Otherwise it returns "webview". Any exception is printed and
     * also gives "webview", for example when getQueryParameterNames throws on a URI that is not
     * hierarchical.
     */
    public static String obtainUrlOpenMode(String url) {
        String urlOpenMode = "webview";

        try {
            Uri parsedUrl = Uri.parse(url);
            Set<String> names = parsedUrl.getQueryParameterNames();

            // ?openinbrowser=true or ?openIn=browser
            if ((names.contains("openinbrowser")
                    && parsedUrl.getQueryParameter("openinbrowser").equals("true"))
                || (names.contains("openIn")
                    && parsedUrl.getQueryParameter("openIn").equals("browser"))) {
                urlOpenMode = "browser";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return urlOpenMode;
    }

    /**
     * The only outcomes are the two modes from obtainUrlOpenMode, so one case always runs.
     */
    public static void openUrlWithMode(Context context, String url) {
        String urlOpenMode = obtainUrlOpenMode(url);

        switch (urlOpenMode) {
            case "webview":
                AndroidUtils.openUrlInWebView(context, url);
                break;
            case "browser":
                // These regexes strip a flag only when it directly follows '?'. Example:
                // "?openinbrowser=true&a=1" becomes "?a=1" and "?openIn=browser" is removed
                // completely. A flag after '&' stays in the URL sent to the browser.
                String handledUrl = url.replaceAll("\\?openinbrowser=true&", "?").replaceAll("\\?openinbrowser=true", "");
                handledUrl = handledUrl.replaceAll("\\?openIn=browser&", "?").replaceAll("\\?openIn=browser", "");
                AndroidUtils.openUrlInExternalBrowser(context, handledUrl);
                break;
        }
    }

    /**
     * The file name is the last path segment of the promotion's action URL. Example:
     * ".../promo/banner.zip" is stored as filesDir/promotions/banner.zip.
     */
    public static DownloadItem getDownloadItemForPromotions(Context context, PromotionItem promotionItem) {
        Uri url = Uri.parse(promotionItem.getActionData().getUrl());
        String fileName = url.getLastPathSegment();
        String destinationFolder = "/promotions/" + fileName;
        File destinationFile = new File(context.getFilesDir(), destinationFolder);

        return DownloadItemProvider.get().forSimpleUrl(promotionItem.getActionData().getUrl(), destinationFile);
    }

    /**
     * Divides by 1024 twice. Example: 1572864 bytes gives 1.5, formatted as "1.50 MB".
     * DecimalFormat uses the default locale, so the decimal mark may be a comma.
     */
    public static String formatFileSize(long size) {
        DecimalFormat dec = new DecimalFormat("0.00");
        double parsedSize = (double)size / 1024 / 1024; /* from bytes to MBs*/
        return dec.format(parsedSize).concat(" MB");
    }

    /**
     * getIdentifier returns 0 when no resource matches, and a null context also gives false.
     */
    public static boolean isRawResourceExist(Context context, String name, String defType, String packageName) {
        return context != null && context.getResources().getIdentifier(name, defType, packageName) != 0;
    }

    /**
     * Parses with the legacy Date(String) parser, which throws IllegalArgumentException on text it
     * cannot read. The output is formatted in the default time zone.
     */
    public static String formatDate(String inputDate) {
        Date date = new Date(inputDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

}
