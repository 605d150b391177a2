/*
 * Two-step contract: set up from the licensee SDK configuration, then hook into a WebView through
 * a stream of string messages.
 */
package com.bralevo.middle.deviceprint;

import android.webkit.WebView;

import com.bralevo.middle.model.config.LicenseeSdkConfig;

import rx.Observable;

public interface DevicePrint {

    void init(LicenseeSdkConfig sdkConfig);

    void inject(WebView webView, Observable<String> messagesObservable);
}
