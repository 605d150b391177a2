package com.bralevo.ngm.games.common.core.ui;

import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

import java.util.List;

/**
 * A full-screen message box that shows a group of widgets (an intro, an outro) until it is closed
 * or its hide delay runs out; the callback runs once it is hidden.
 */
public interface IMessageBox {

    void show(List<? extends Widget> group);

    /**
     * The callback runs once the box is hidden, whether it was closed or its hide delay ran out.
     */
    void show(List<? extends Widget> group, Runnable callback);

    void show(List<? extends Widget> group, Runnable callback, boolean hideContent);

    void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton);

    /**
     * The shorter overloads fill in defaults for the omitted options.
     */
    void show(List<? extends Widget> group, Runnable callback, boolean hideContent, boolean closeButton, int hideDelay);

    boolean isVisible();

    void hide();

    /**
     * Show and hide handlers let callers react without passing a callback to show.
     */
    HandlerRegistration addShowHandler(Handler<ShowEvent> handler);

    HandlerRegistration addHideHandler(Handler<HideEvent> handler);

    /**
     * The message box came on screen.
     */
    class ShowEvent extends Event {
    }

    /**
     * The message box was hidden.
     */
    class HideEvent extends Event {
    }
}
