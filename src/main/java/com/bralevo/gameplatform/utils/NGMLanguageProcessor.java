/*
 * Maps the language code "zh", in any case, to "zh-cn"; any other value, including null, passes
 * through unchanged.
 */
package com.bralevo.gameplatform.utils;

public class NGMLanguageProcessor {


    private static final String ZH_LANG = "zh";

    private static final String ZH_CN_LANG = "zh-cn";

    public static String getLanguageForNGM(String lang) {
        return ZH_LANG.equalsIgnoreCase(lang) ? ZH_CN_LANG : lang;
    }


}
