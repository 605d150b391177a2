package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Project;

import playn.core.PlayN;

/**
 * Platform LifecycleListener implementation.
 * Manages pausable and exit events for platform.
 */
public class LifecycleListener implements PlayN.LifecycleListener {

    /**
     * Whether the pause/resume events are enabled or not.
     * @return on/off flag
     */
    protected boolean isPausable() {
        // When the flag is off, pause and resume are ignored and the core keeps running in the
        // background.
        return Flag.GAMELOOP_PAUSABLE.isActive();
    }

    /**
     * Game pause event handler.
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        if (isPausable()) {
            // The core can be null before it is created or after shutdown, so events at those
            // times are dropped.
            GameCore core = Project.getGameCore();
            if (core != null) {
                core.onPause();
            }
        }
    }

    /**
     * Game resume event handler.
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        if (isPausable()) {
            GameCore core = Project.getGameCore();
            if (core != null) {
                core.onResume();
            }
        }
    }

    /**
     * Game exit event handler.
     * {@inheritDoc}
     */
    @Override
    public void onExit() {
        // Exit and fatal-error events reach the core whether or not pausing is enabled.
        GameCore core = Project.getGameCore();
        if (core != null) {
            core.onExit();
        }
    }

    /**
     * Fatal error callback.
     * @see playn.core.PlayN.LifecycleListener#onFatalError(java.lang.Throwable)
     */
    @Override
    public void onFatalError(Throwable e) {
        GameCore core = Project.getGameCore();
        if (core != null) {
            core.onFatalError(e);
        }
    }

}
