/*
 * Base PlayN game that sets up the project runtime and every registry in its constructor, then
 * drives frame ticks once run is called. Construction initialises Project, applies debug and
 * frame-rate flags, registers and initialises modules, then calls a fixed sequence of empty
 * register hooks for subclasses to fill. run may be called only once. tick throws before run and
 * does nothing after shutdown clears the initialized flag.
 */
package com.bralevo.ngm.uicore;

import com.bralevo.ngm.uicore.module.CoreModule;
import com.bralevo.ngm.uicore.platform.GameClient;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.Modules;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.log.Logger;

import playn.core.Game;

public abstract class GameCore implements Game {

    public static final int DEFAULT_UPRATE = 30;

    private boolean initialized;
    /**
     * Time of the run call, or null until then, which lets run and tick enforce their call order.
     */
    private Double start = null;

    public GameCore(GameClient client, int updateRate) {
        Project.init(client, updateRate);
        initialize(client);
    }

    public GameCore(GameClient client) {
        this(client, DEFAULT_UPRATE);
    }

    protected void initialize(GameClient client) {
        Flag.logStatus();

        if (Flag.DEV.isActive()) {
            Widget.DEBUG_ENABLED = true;
        }

        Device.getDisplay().setMaxFrameRate(Flag.MAXFPS.getValue().intValue());

        // Modules are registered and Modules.init has run before resources, widgets and the other
        // hooks are registered.
        registerModules();
        Modules.init();

        registerResources();

        registerPaint();
        registerEffects();
        registerWidgets();
        registerLayouts();
        registerWidgetBundles();
        registerPaintProcessors();
        registerInterpolators();
        registerAnimations();
        registerSoundTypes();
        registerCursors();

        registerTestRequestHandlers();

        initialized = true;
    }

    /**
     * Clears the flag first so later ticks skip, then stops rendering before resetting the project
     * and shutting modules down.
     */
    public void shutdown() {
        initialized = false;
        Stage.stopRender();
        Project.reset();
        Modules.shutdown();
    }

    protected void registerModules() {
        Modules.register(CoreModule.class);
        registerDebugModules();
    }

    protected void registerDebugModules() {

    }

    protected void registerResources() {
    }

    protected void registerSoundTypes() {
    }

    protected void registerCursors() {
    }

    protected void registerAnimations() {
    }

    protected void registerInterpolators() {
    }

    protected void registerLayouts() {
    }

    protected void registerWidgets() {
    }

    protected void registerWidgetBundles() {
    }

    protected void registerTestRequestHandlers() {
    }

    protected void registerPaint() {
    }

    protected void registerEffects() {
    }

    protected void registerPaintProcessors() {
    }

    /**
     * A second call throws, because start is set here and nothing, not even shutdown, sets it back
     * to null.
     */
    public final void run() {
        if (start != null) {
            throw new IllegalStateException("Game is already running, can't start it once again.");
        }
        start = Project.now();
        Project.run(this);
    }

    public final void tick() {
        if (start == null) {
            throw new IllegalStateException("Game is not running. Use run() to start game properly.");
        }
        // False after shutdown, so ticks arriving then never reach the reset Project.
        if (initialized) {
            Project.tick();
        }
    }

    public void onFatalError(Throwable e) {
        Logger.error("Fatal error occured!", e);
    }

    /**
     * Pausing stops rendering before the project pauses, and onResume reverses the order.
     */
    public void onPause() {
        Stage.stopRender();
        Project.pause();
    }

    public void onResume() {
        Project.resume();
        Stage.startRender();
    }

    public void onExit() {
    }
}
