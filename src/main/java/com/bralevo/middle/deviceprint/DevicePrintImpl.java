/*
 * Builds one Iovation-backed child for each SDK entry in the config whose name matches "Iovation",
 * ignoring case, and forwards inject to each child. init must run before inject, because inject
 * only walks the list that init fills. Each child starts the Iovation library on init. On inject
 * it subscribes to the message stream. When the registration-form message arrives, it reads the
 * library's blackbox string and posts JavaScript to the WebView that stores the string in a window
 * variable.
 */
package com.bralevo.middle.deviceprint;

import android.content.Context;
import android.webkit.WebView;

import com.bralevo.middle.model.config.LicenseeSdkConfig;
import com.bralevo.middle.model.sdk.SdkInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class DevicePrintImpl implements DevicePrint {

    private static final String IOVATION_SDK = "Iovation";

    private final Context context;

    /**
     * Filled only by init. Two matching entries in the config, or a second init call, add further
     * children, and each one subscribes separately on inject.
     */
    private List<DevicePrint> devicePrints = new ArrayList <>();

    public DevicePrintImpl(Context context) {
        this.context = context;
    }

    @Override
    public void init(LicenseeSdkConfig sdkConfig) {
        for (SdkInfo info : sdkConfig.getSdks()) {
            if (IOVATION_SDK.equalsIgnoreCase(info.getName())) {
                IovationDevicePrint devicePrint = new IovationDevicePrint(context);
                devicePrint.init(sdkConfig);
                devicePrints.add(devicePrint);
            }
        }
    }

    @Override
    public void inject(WebView webView, Observable <String> messagesObservable) {
        for(DevicePrint devicePrint : devicePrints){
            devicePrint.inject(webView, messagesObservable);
        }
    }

    /**
     * Posts loadUrl to the WebView's queue so the javascript: URL runs on the UI thread, whichever
     * thread delivered the message.
     */
    private void executeJS(final WebView webView, final String js) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl( js );
            }
        });
    }

    private class IovationDevicePrint implements DevicePrint {
        private final Context context;
        private static final String REGISTRATION_FORM_OPENED = "RegistrationFormOpened";

        private IovationDevicePrint(Context context) {
            this.context = context;
        }

        @Override
        public void init(LicenseeSdkConfig sdkConfig) {
            com.iovation.mobile.android.DevicePrint.start(context);
        }

        @Override
        public void inject(final WebView webView, Observable<String> messagesObservable) {
            messagesObservable.subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    // All other messages are ignored. The blackbox is read again each time the
                    // form-opened message arrives, not cached.
                    if (REGISTRATION_FORM_OPENED.equals(s)) {
                        String blackbox = com.iovation.mobile.android.DevicePrint.getBlackbox(context);
                        // Wraps the assignment in an immediately invoked function inside a
                        // javascript: URL, with the blackbox placed between single quotes.
                        String js = "javascript: (function() {" +
                                "window.iOSBBox='" + blackbox + "';})()";
                        executeJS(webView, js);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // ToDO handle error
                }
            });
        }
    }
}
