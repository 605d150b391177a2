package com.bralevo.utils;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class ChineseUtils {

    private static final String CHINESE_LANGUAGE_CODE = "zh";

    private static final String TRADITIONAL_CHINESE_LANGUAGE_CODE = "ch";
    private static final String SIMPLIFIED_CHINESE_LANGUAGE_CODE = "zh-cn";

    private static final String TRADITIONAL_CHINESE_SCRIPT = "Hant";
    private static final String SIMPLIFIED_CHINESE_SCRIPT = "Hans";

    private static final List<String> TRADITIONAL_CHINESE_REGION_LIST = Arrays.asList("TW", "HK", "MO");

    private ChineseUtils() {
    }

    /**
     * Checks whether the language is Chinese
     *
     * @param locale
     * @return TRUE, if supplied language is Chinese, FALSE if not
     */
    public static boolean isChineseLanguage(@NonNull Locale locale) {
        // Compares only the language part, ignoring case, so "zh" with any region or script
        // counts.
        return CHINESE_LANGUAGE_CODE.equalsIgnoreCase(locale.getLanguage());
    }

    /**
     * Returns the corresponding Chinese language code. The support is for Traditional Chinese and Simplified Chinese,
     * they return "ch" and "zh-cn" accordingly
     *
     * @param locale
     * @return The Chinese language code
     */
    public static String getChineseLanguageCode(@NonNull Locale locale) {
        String chineseLanguageCode;
        String region = locale.getCountry();

        // Region is checked first and wins over script, so zh-Hans-TW gives "ch". The language
        // itself is never checked: en_HK also gives "ch".
        if (!TextUtils.isEmpty(region) && TRADITIONAL_CHINESE_REGION_LIST.contains(region.toUpperCase())) {
            chineseLanguageCode = TRADITIONAL_CHINESE_LANGUAGE_CODE;
        } else {
            // Locale.getScript exists only from API 21, so older devices get "zh-cn" unless the
            // region matched above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String script = locale.getScript();

                // A plain "zh" locale has an empty script and also falls back to "zh-cn".
                if (!TextUtils.isEmpty(script)) {
                    switch (script) {
                        case TRADITIONAL_CHINESE_SCRIPT:
                            chineseLanguageCode = TRADITIONAL_CHINESE_LANGUAGE_CODE;
                            break;

                        case SIMPLIFIED_CHINESE_SCRIPT:
                            chineseLanguageCode = SIMPLIFIED_CHINESE_LANGUAGE_CODE;
                            break;

                        default:
                            // Simplified Chinese (zh-cn) is the fallback value
                            chineseLanguageCode = SIMPLIFIED_CHINESE_LANGUAGE_CODE;
                    }
                } else {
                    // Simplified Chinese (zh-cn) is the fallback value
                    chineseLanguageCode = SIMPLIFIED_CHINESE_LANGUAGE_CODE;
                }
            } else {
                // Simplified Chinese (zh-cn) is the fallback value
                chineseLanguageCode = SIMPLIFIED_CHINESE_LANGUAGE_CODE;
            }
        }

        return chineseLanguageCode;
    }
}
