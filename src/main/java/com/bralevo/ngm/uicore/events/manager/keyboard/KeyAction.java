package com.bralevo.ngm.uicore.events.manager.keyboard;

/**
 * What happened to a key: pressed or released.
 */
public enum KeyAction {
    PRESS,
    RELEASE;

    /**
     * Every action is exactly one of PRESS or RELEASE.
     */
    public boolean isPress() {
        return this == PRESS;
    }

    public boolean isRelease() {
        return this == RELEASE;
    }
}
