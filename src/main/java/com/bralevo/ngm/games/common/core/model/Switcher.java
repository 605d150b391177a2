package com.bralevo.ngm.games.common.core.model;

/**
 * An on/off switch that calls onEnable/onDisable only when its state really changes, so enabling
 * twice runs onEnable once.
 */
public abstract class Switcher {

    /**
     * Starts off, and onEnable and onDisable run only on a real change.
     */
    private boolean enabled;

    public void enable() {
        if (!enabled) {
            // The flag is set before the callback, so isEnabled() is already true inside onEnable,
            // and a nested enable() there does nothing.
            enabled = true;
            onEnable();
        }
    }

    public void disable() {
        if (enabled) {
            enabled = false;
            onDisable();
        }
    }

    /**
     * Back to off without calling onDisable.
     */
    public void reset() {
        // Any cleanup that onDisable would do is skipped.
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    protected abstract void onEnable();

    protected abstract void onDisable();
}
