/*
 * Runs the shared PlayN client lifecycle. start calls init, builds the game core through
 * createCore and runs it, while shutdown stops that core and then the PlayN platform. The platform
 * toolkit comes from the abstract createToolkit on first use and is then shared by the service
 * provider, view binder and native widget accessors.
 */
package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

import playn.core.PlayN;

/**
 * Default PlayN client implementation.
 */
public abstract class AbstractGameClient implements GameClient {

    /** GameCore instance. */
    protected GameCore gameCore;

    /** PlatformToolkit instance. */
    private PlatformToolkit toolkit;

    /**
     * Gets game core.
     * @return the core
     */
    public GameCore getCore() {
        return gameCore;
    }

    // GameClient

    /** {@inheritDoc} */
    @Override
    public void start() {
        // init runs before createCore, so any setup it does is in place when the core is built.
        init();
        gameCore = createCore();
        gameCore.run();
    }

    /** {@inheritDoc} */
    @Override
    public void shutdown() {
        // The null check and the reset mean the core is shut down at most once, even if shutdown
        // is called twice or before start; the platform stop still runs on every call.
        if (gameCore != null) {
            gameCore.shutdown();
            gameCore = null;
        }
        PlayN.platform().stop();
    }

    /**
     * Creates platform toolkit.
     * @return the toolkit
     */
    protected abstract PlatformToolkit createToolkit();

    /** {@inheritDoc} */
    @Override
    public PlatformToolkit getToolkit() {
        // The first call creates the toolkit; every later call, including the delegating accessors
        // below, reuses that same instance.
        if (toolkit == null) {
            toolkit = createToolkit();
        }
        return toolkit;
    }

    /** {@inheritDoc} */
    @Override
    public ServiceProvider getServiceProvider() {
        return getToolkit().getServiceProvider();
    }

    /** {@inheritDoc} */
    @Override
    public ViewBinder createViewBinder() {
        return getToolkit().getViewBinder();
    }

    /** {@inheritDoc} */
    @Override
    public PlatformWidgets platformWidgets() {
        return getToolkit().getNativeWidgets();
    }

}
