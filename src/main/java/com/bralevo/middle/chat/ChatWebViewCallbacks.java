/*
 * Bridge object exposed to the chat page's JavaScript. Its annotated methods push ChatEvent values
 * into a PublishSubject. WebView calls these methods on its own thread rather than the main
 * thread. Subscribers receive only the events emitted after they subscribe.
 */
package com.bralevo.middle.chat;

import android.webkit.JavascriptInterface;

import com.bralevo.unified.utils.Logger;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class ChatWebViewCallbacks {

    private static final String LOG_TAG = "ChatWebViewCallbacks";

    /**
     * No replay: an event emitted before subscription is lost for that subscriber.
     */
    private final PublishSubject<ChatEvent> eventSubject;

    public ChatWebViewCallbacks() {
        this.eventSubject = PublishSubject.create();
    }

    public Observable<ChatEvent> observe() {
        return eventSubject;
    }

    @JavascriptInterface
    public void onInitChat() {
        Logger.d(LOG_TAG, "onInitChat");
        eventSubject.onNext(ChatEvent.INITIALIZED);
    }

    @JavascriptInterface
    public void onHideChat() {
        Logger.d(LOG_TAG, "onHideChat");
        eventSubject.onNext(ChatEvent.HIDDEN);
    }

    @JavascriptInterface
    public void onCloseChat() {
        Logger.d(LOG_TAG, "onCloseChat");
        eventSubject.onNext(ChatEvent.CLOSED);
    }
}
