/*
 * Contract for a lazily created chat WebView that can be reset, with observable lifecycle events.
 */
package com.bralevo.middle.chat;

import android.webkit.WebView;

import rx.Observable;
import rx.Single;

public interface Chat {

    final class ChatInitializationException extends Exception {

    }

    Single<WebView> createChatView();

    boolean isInitialized();
    void reset();

    Observable<ChatEvent> observe();
}
