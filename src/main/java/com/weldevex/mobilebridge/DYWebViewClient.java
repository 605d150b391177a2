package com.weldevex.mobilebridge;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links pressed in a smart action overlay open outside it (browser or the app that takes them),
 * and the overlay is taken down.
 */
public class DYWebViewClient extends WebViewClient {
    private final DYMobileBridgeHandler mHandler;

    public DYWebViewClient(DYMobileBridgeHandler handler) {
        mHandler = handler;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets the view's context start the activity even when that
            // context is not an Activity.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            // No app handles the link, so the WebView loads it itself and the overlay stays up.
            return false;
        }
        mHandler.clearSmartActionViews();
        return true;
    }
}
