package com.bralevo.ngm.uicore.platform.widgets;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.web.WebEvent;
import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Handler;

/**
 * Native web view; loads are asynchronous and reported as web events.
 */
public interface PlatformWebView extends PlatformWidget {

    /**
     * Receives Load, UnLoad and Error events; null drops them.
     */
    void setEventsHandler(Handler<WebEvent> handler);

    void loadUrl(String url);

    /**
     * Shows data as a page; relative links resolve against baseUrl.
     */
    void loadContent(String data, Mime mime, String encoding, String baseUrl);

    /** URL of the shown page. */
    String getLocation();

    void reload();

    void stop();

    /** Runs script in the page; onFinish gets its result. */
    void executeScript(String script, Handler<Object> onFinish);

    /**
     * Width and height of the page, known once a load has finished.
     */
    IPoint2D getContentSize();

    void goBack();

    void goForward();

    /** Posts message to the page's window for targetOrigin ("*" for any). */
    void postMessage(String message, String targetOrigin);
}
