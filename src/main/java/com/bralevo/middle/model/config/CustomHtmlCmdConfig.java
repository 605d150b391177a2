/*
 * Gson-mapped array of custom commands under "custom_commands". Each command holds URL-part
 * strings to match (scheme, host, path, inurl), an action string, a params map and a data string,
 * all nullable and final.
 */
package com.bralevo.middle.model.config;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class CustomHtmlCmdConfig {


    public static final class CustomHtmlCmd {
        @SerializedName("scheme")
        public final String scheme;
        @SerializedName("host")
        public final String host;
        @SerializedName("path")
        public final String path;
        @SerializedName("inurl")
        public final String inurl;
        @SerializedName("action")
        public final String action;
        @SerializedName("params")
        public final Map<String, String> paramMap;

        @SerializedName("data")
        public final String data;

        /**
         * In this parameter list data comes before paramMap, unlike the field order, so positional
         * callers must follow the parameter list.
         */
        public CustomHtmlCmd(@Nullable final String scheme,
                             @Nullable final String host,
                             @Nullable final String path,
                             @Nullable final String inurl,
                             @Nullable final String action,
                             @Nullable final String data,
                             @Nullable final Map<String, String> paramMap) {
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            this.inurl = inurl;
            this.action = action;
            this.paramMap = paramMap;
            this.data = data;
        }
    }

    @SerializedName("custom_commands")
    public final CustomHtmlCmd[] customHtmlCmds;

    public CustomHtmlCmdConfig(@Nullable final CustomHtmlCmd[] customHtmlCmds) {
        this.customHtmlCmds = customHtmlCmds;
    }
}
