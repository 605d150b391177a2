/*
 * Describes URL callbacks as a list of entries. Each entry pairs a Matcher of scheme, host, path
 * and inurl strings with an action and a flag for whether navigation is cancelled. The nested
 * types are read with Gson field names, while the list itself is set through setCallbackUrls.
 */
package com.bralevo.middle.model.config;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CallbackUrlsConfig {

    public enum CallbackUrlAction {
        /**
         * The JSON value "open_application" maps to OpenUrlInBrowser, so the constant name and its
         * serialized form differ, and renaming one does not rename the other.
         */
        @SerializedName("open_application")
        OpenUrlInBrowser,
        @SerializedName("none")
        None
    }

    public static final class Matcher {

        @SerializedName("scheme")
        public final String scheme;
        @SerializedName("host")
        public final String host;
        @SerializedName("path")
        public final String path;
        @SerializedName("inurl")
        public final String inurl;


        public Matcher(@Nullable final String scheme,
                       @Nullable final String host,
                       @Nullable final String path,
                       @Nullable final String inurl,
                       @Nullable final Map<String, String> params) {
            this.scheme = scheme;
            this.host = host;
            this.path = path;
            this.inurl = inurl;
        }
    }

    public static final class CallbackUrl {
        @SerializedName("action")
        private CallbackUrlAction action = CallbackUrlAction.None;

        @SerializedName("matcher")
        private Matcher matcher;

        @SerializedName("cancels_navigation")
        private boolean cancelsNavigation;

        public CallbackUrlAction getAction() {
            return action;
        }

        public boolean isCancelsNavigation() {
            return cancelsNavigation;
        }

        public Matcher getMatcher() {
            return matcher;
        }
    }

    /**
     * Starts empty, but setCallbackUrls replaces it with whatever list it is given, including
     * null.
     */
    private List<CallbackUrl> callbackUrlList = new ArrayList<>();

    public void setCallbackUrls(final List<CallbackUrl> callbackUrls) {
        this.callbackUrlList = callbackUrls;
    }

    public List<CallbackUrl> getCallbackUrlList() {
        return callbackUrlList;
    }
}
