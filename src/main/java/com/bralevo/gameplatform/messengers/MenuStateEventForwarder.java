/*
 * Adapts an event bus to an RxJava Action1, so each value passed to call is posted unchanged to
 * that bus.
 */
package com.bralevo.gameplatform.messengers;

import com.bralevo.gameplatform.event.MenuStateChangeEvent;
import com.bralevo.nativeclient.event.NCEventBus;

import rx.functions.Action1;

final class MenuStateEventForwarder implements Action1 {

    private final NCEventBus bus;

    private MenuStateEventForwarder(NCEventBus bus) {
        this.bus = bus;
    }

    static Action1 get(NCEventBus bus) {
        return new MenuStateEventForwarder(bus);
    }

    @Override
    public void call(Object messageObject) {
        // Any value that is not a MenuStateChangeEvent makes this cast throw ClassCastException
        // before anything reaches the bus.
        MenuStateChangeEvent menuAction = (MenuStateChangeEvent) messageObject;
        bus.fireEvent(menuAction);
    }
}
