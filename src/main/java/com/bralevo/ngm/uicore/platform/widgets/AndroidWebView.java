package com.bralevo.ngm.uicore.platform.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.web.WebEvent;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;
import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Handler;

import org.json.JSONObject;

import playn.android.GameViewController;
import playn.core.PlayN;

/**
 * Android native web view over the game. Page events (load, unload, error) reach the handler on
 * the game thread.
 */
public class AndroidWebView extends AndroidNativeWidget<WebView> implements PlatformWebView {

    /**
     * Written on one thread and read on another (the game thread and the UI thread), hence
     * volatile.
     */
    private volatile Handler<WebEvent> handler;
    private volatile String location;
    /**
     * Set in onPageFinished on the UI thread and read by getContentSize on the game thread. Width
     * is divided by the scale factor; height is the content height as the WebView reports it.
     */
    private volatile float contentWidth, contentHeight;

    public AndroidWebView(GameViewController viewController, NativeControl owner) {
        super(viewController, owner);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected WebView createView(Activity activity) {
        WebView view = new WebView(activity);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setDomStorageEnabled(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap favicon) {
                location = url;
                // A new page starting means the previous one is gone, so it is reported as UnLoad.
                fire(new WebEvent.UnLoad(owner));
            }

            @Override
            public void onPageFinished(WebView v, String url) {
                location = url;
                float s = viewController.scaleFactor();
                contentWidth = v.getWidth() / s;
                contentHeight = v.getContentHeight();
                fire(new WebEvent.Load(owner));
            }

            @Override
            public void onReceivedError(WebView v, WebResourceRequest request, WebResourceError error) {
                // Failures of sub-resources such as images or scripts are not reported; only the
                // main frame's fire Error.
                if (request.isForMainFrame()) {
                    fire(new WebEvent.Error(owner, new Exception(String.valueOf(error.getDescription()))));
                }
            }
        });
        return view;
    }

    /** Hands the event to the handler on the game thread. */
    private void fire(final WebEvent event) {
        // Client callbacks run on the UI thread. The handler is read at delivery, so a handler set
        // later still gets queued events, and a null one drops them.
        PlayN.invokeLater(new Runnable() {
            @Override
            public void run() {
                Handler<WebEvent> h = handler;
                if (h != null) h.handle(event);
            }
        });
    }

    @Override
    public void setEventsHandler(Handler<WebEvent> handler) {
        this.handler = handler;
    }

    @Override
    public void loadUrl(final String url) {
        // Set at once, so getLocation returns the requested URL before the load starts.
        location = url;
        onUiThread(new Runnable() {
            @Override
            public void run() {
                view().loadUrl(url);
            }
        });
    }

    @Override
    public void loadContent(final String data, final Mime mime, final String encoding, final String baseUrl) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // A null mime is passed through unchanged.
                view().loadDataWithBaseURL(baseUrl, data, mime != null ? mime.type() : null, encoding, null);
            }
        });
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public void reload() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                view().reload();
            }
        });
    }

    @Override
    public void stop() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                view().stopLoading();
            }
        });
    }

    @Override
    public void executeScript(final String script, final Handler<Object> onFinish) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // The WebView returns the script's result as a JSON-encoded string; it is handed
                // on unchanged.
                view().evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String value) {
                        // Without onFinish, the result is dropped and nothing is posted.
                        if (onFinish != null) {
                            PlayN.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    onFinish.handle(value);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    @Override
    public IPoint2D getContentSize() {
        return new Point2D(contentWidth, contentHeight);
    }

    @Override
    public void goBack() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, so an empty history does nothing.
                if (view().canGoBack()) view().goBack();
            }
        });
    }

    @Override
    public void goForward() {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                if (view().canGoForward()) view().goForward();
            }
        });
    }

    @Override
    public void postMessage(String message, String targetOrigin) {
        // JSONObject.quote turns both strings into quoted literals, so quotes or newlines in
        // message cannot break the script.
        executeScript("window.postMessage(" + JSONObject.quote(message) + ", "
                + JSONObject.quote(targetOrigin) + ")", null);
    }
}
