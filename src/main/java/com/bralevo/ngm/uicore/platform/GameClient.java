package com.bralevo.ngm.uicore.platform;

import com.bralevo.ngm.uicore.GameCore;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.platform.widgets.PlatformWidgets;
import com.bralevo.ngm.uicore.stage.views.ViewBinder;

/**
 * Host of a game on one platform: prepares the platform, creates and runs the game core, and
 * gives the core the platform's tools.
 */
public interface GameClient {

    /** Prepares the platform before the core is created. */
    void init();

    /** Creates the game core that this client runs. */
    GameCore createCore();

    /** Initializes the platform, creates the core and runs it. */
    void start();

    /** Shuts the core and the platform down. */
    void shutdown();

    /**
     * Platform tools the core works with.
     */
    PlatformToolkit getToolkit();

    /**
     * Services of the platform, such as its analytics trackers.
     */
    ServiceProvider getServiceProvider();

    /**
     * View binder that connects the core's views to this platform.
     */
    ViewBinder createViewBinder();

    /**
     * Native widgets of the platform; where a platform has none, its methods may throw
     * UnsupportedOperationException.
     */
    PlatformWidgets platformWidgets();

    /**
     * Path of a game resource on this platform; absolute asks for a path from the platform's
     * root rather than one relative to the assets.
     */
    String resolvePath(String path, boolean absolute);
}
