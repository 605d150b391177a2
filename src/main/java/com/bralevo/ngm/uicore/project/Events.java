/*
 * Static hub for events and input. init builds a new EventBus, wraps a RealEventManager in a
 * StackedEventManager, creates the pointer and keyboard from the HID against that manager, and
 * exposes the manager to autotests when that flag is active. Bus handlers and fired events go
 * through the bus, while tick, listeners and interaction disabling go through the manager. init
 * must run before reset, tick or any accessor.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.autotest.AutotestApi;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.manager.EventManager;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.RealEventManager;
import com.bralevo.ngm.uicore.events.manager.StackedEventManager;
import com.bralevo.ngm.uicore.events.manager.keyboard.Keyboard;
import com.bralevo.ngm.uicore.events.manager.pointers.AbstractPointer;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;

public final class Events {
    
    private static EventBus bus;
    
    /**
     * Count of outstanding counted disable requests; it is never left below zero.
     */
    private static int counter;
    
    private static Keyboard keyboard;
    
    private static EventManager manager;

    private static AbstractPointer pointer;

    private static Transform2D transform = new Transform2D();
    
    private Events() {
        
    }
    
    public static void init(HID hid) {
        bus = new EventBus();
        final EventManager realMgr = new RealEventManager();
        manager = new StackedEventManager(realMgr);
        pointer = hid.createPointer(manager);
        keyboard = hid.createKeyboard(manager);
        if (Flag.AUTOTEST.isActive()) {
            AutotestApi.setEventManager(manager);
        }
    }
    
    /**
     * Replacing the bus drops every handler added before reset. The manager object is kept; only
     * unregisterAll is called on it.
     */
    static void reset() {
        keyboard.unregister();
        pointer.unregister();
        bus = new EventBus();
        manager.unregisterAll();
    }
    
    static void tick() {
        manager.execute();
    }
    
    public static void fire(Event event) {
        bus.fireEvent(event);
    }
    
    public static <T extends Event> HandlerRegistration addHandler(Class<T> type, Handler<T> handler) {
        return bus.addHandler(type, handler);
    }

    public static AbstractPointer getPointer() {
        return pointer;
    }

    public static IPoint2D getLastEventPoint() {
        return getPointer().getLastEventPoint();
    }

    public static Keyboard getKeyboard() {
        return keyboard;
    }

    public static int getKeyboardModifiers() {
        return getKeyboard().getModifiers();
    }

    /**
     * Counted calls nest: only the first disable (counter 0 to 1) and the matching last enable (1
     * to 0) touch the manager. For example, disable, disable, enable leaves counter at 1 and
     * interactions disabled. An extra enable drives counter to -1, skips the manager, and is
     * clamped back to 0. Uncounted calls set the manager directly and ignore the counter.
     */
    public static void setInteractionsDisabled(boolean disabled, boolean count) {
        if (count) {
            if (disabled) {
                if (counter++ == 0) { manager.setDisabled(true); }
            } else {
                if (--counter == 0) { manager.setDisabled(false); }
                if (counter < 0) { counter = 0; }
            }
        } else {
            manager.setDisabled(disabled);
        }
    }

    /**
     * Counted form, so each disable must be paired with one enable.
     */
    public static void setInteractionsDisabled(boolean disabled) {
        setInteractionsDisabled(disabled, true);
    }

    public static boolean isInteractionsDisabled() { return manager.isDisabled(); }

    public static void registerListener(InteractionListener listener) { manager.registerListener(listener); }

    public static void unregisterListener(InteractionListener listener) { manager.unregisterListener(listener); }

    public static EventBus getEventBus() {
        return bus;
    }
    
    public static EventManager getEventManager() {
        return manager;
    }

    @Deprecated
    public static Transform2D getTransform() {
        return transform;
    }
}
