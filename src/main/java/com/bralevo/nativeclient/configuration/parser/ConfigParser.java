/*
 * Resolves configuration text values. A null or empty input yields the default. Other input is
 * trimmed, and if it starts with "@string/" it is looked up as a string resource by name through
 * AndroidUtils. The other prefix constants are not used by parseText.
 */
package com.bralevo.nativeclient.configuration.parser;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bralevo.unified.commons.AndroidUtils;

@SuppressLint("DefaultLocale")
public class ConfigParser {

    public static final String COLOR_RESOURCE_PREFIX = "@color/";
    public static final String STRING_RESOURCE_PREFIX = "@string/";
    public static final String BOOLEAN_RESOURCE_PREFIX = "@bool/";
    public static final String DRAWABLE_RESOURCE_PREFIX = "@drawable/";

    public static final String DIMENSION_RESOURCE_PREFIX = "@dimen/";

    private static final String HEX_PATTERN = "^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6})$";

    public static String parseText(Context context, String textToParse, String defaultValue) {
        String result = textToParse;
        // Only null or exactly "" selects the default; "   " passes this test and is trimmed to
        // "".
        if (result == null || result.equals("")) {
            result = defaultValue;
        } else {
            result = result.trim();
            // Example: " @string/title " trims to "@string/title" and is resolved as a resource,
            // while "Welcome" is returned as is.
            if (result.indexOf(STRING_RESOURCE_PREFIX) == 0) {
                result = AndroidUtils.getResourceValueByName(context, result, String.class,
                        defaultValue);
            }
        }
        return result;
    }
}
