/*
 * Carries three nullable menu flags and dispatches them to MenuStateChangeEventHandler through the
 * event framework.
 */
package com.bralevo.gameplatform.event;

import com.bralevo.nativeclient.event.Event;

public class MenuStateChangeEvent extends Event<MenuStateChangeEventHandler> {

    /**
     * Boxed Booleans, so each flag can be null as well as true or false.
     */
    public Boolean visible;
    public Boolean enabled;
    public Boolean bottom;

    public MenuStateChangeEvent(Boolean visible, Boolean enabled, Boolean bottom) {
        this.visible = visible;
        this.enabled = enabled;
        this.bottom = bottom;
    }

    @Override
    public Class<MenuStateChangeEventHandler> associatedHandler() {
        return MenuStateChangeEventHandler.class;
    }

    @Override
    public void dispatch(MenuStateChangeEventHandler handler) {
        handler.stateChanged(visible, enabled, bottom);
    }

    /**
     * Two events are equal when all three flags match, with null matching only null. For example,
     * (true, null, false) equals (true, null, false) but not (true, false, false).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MenuStateChangeEvent that = (MenuStateChangeEvent) o;

        if (visible != null ? !visible.equals(that.visible) : that.visible != null) return false;
        if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) return false;
        return bottom != null ? bottom.equals(that.bottom) : that.bottom == null;

    }
}
