/*
 * Hosts a WebView that shows the page for a web item. All settings are applied once in
 * onFinishInflate, which also clears the cache, form data and history. update then only loads the
 * item's URL, so each call replaces the displayed page.
 */
package com.bralevo.unified.gameadvisor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bralevo.unified.R;
import com.bralevo.unified.gameadvisor.GameAdvisorModel;

public class GameAdvisorWebView extends FrameLayout {

    private WebView webView;

    public static GameAdvisorWebView newInstance(@NonNull Context context) {
        return (GameAdvisorWebView) View.inflate(context, R.layout.view_game_advisor_content_web, null);
    }

    public GameAdvisorWebView(Context context) {
        super(context);
    }

    public GameAdvisorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameAdvisorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = (WebView) findViewById(R.id.webview);

        final WebSettings webSettings = webView.getSettings();
        webView.setInitialScale(1);
        // Opaque black in ARGB, shown behind the page content.
        webView.setBackgroundColor(0xFF000000);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        // Responses are not read from the cache, and the cache is also cleared at the end of
        // setup.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setPluginState(android.webkit.WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(android.webkit.WebSettings.ZoomDensity.FAR);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        // Wide viewport combined with overview mode lays the page out at its own viewport width
        // and then zooms out so that width fits the screen.
        webSettings.setUseWideViewPort(true);
        // setDisplayZoomControls exists only from API 11, which is why the version check is
        // needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }
        // Passing true also deletes cached files on disk, not only the in-memory cache.
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
    }

    public void update(@NonNull GameAdvisorModel.WebItem item) {
        webView.loadUrl(item.getUrl());
    }
}
