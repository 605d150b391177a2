package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRoot;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.log.Logger;

import playn.core.Graphics;
import playn.core.PlayN;
import playn.core.util.Clock;

/**
 * Class representing individual window of current display.
 */
public class Window {

    /**
     * Window settings container class.
     */
    public static class Config {

        private final Pos align;
        private final Integer width;
        private final Integer height;
        private final Boolean fullsccreen;
        private final Integer screen;

        /**
         * Default constructor.
         */
        public Config() {
            this(null, null, null, null, null);
        }

        /**
         * Constructor with parameters.
         *
         * @param align
         *            the screen align settings.
         * @param width
         *            the target width of the window.
         * @param height
         *            the target height of the window.
         * @param fullscreen
         *            the <code>true</code> if fullscreen.
         * @param screen
         *            the target screen of window.
         */
        public Config(Pos align, Integer width, Integer height, Boolean fullscreen, Integer screen) {
            this.align = align;
            this.width = width;
            this.height = height;
            this.fullsccreen = fullscreen;
            this.screen = screen;
        }

        /**
         * Get screen align settings.
         *
         * @return the screen align settings.
         */
        public Pos getAlign() {
            return align;
        }

        /**
         * Get target width of the window.
         *
         * @return the target width of the window.
         */
        public Integer getWidth() {
            return width;
        }

        /**
         * Get target height of the window.
         *
         * @return the target height of the window.
         */
        public Integer getHeight() {
            return height;
        }

        /**
         * Get fullscreen flag of the window.
         *
         * @return the <code>true</code> if fullscreen.
         */
        public Boolean getFullsccreen() {
            return fullsccreen;
        }

        /**
         * Get target screen of window.
         *
         * @return the target screen of window.
         */
        public Integer getScreen() {
            return screen;
        }
    }

    /** The id of the next created window. For the main window id always contains 0. */
    private static int nextId = 0;

    /** Identifier of current window. */
    protected int id;

    /** Current scene for the window. */
    protected Scene scene;

    /** Focus state property. */
    private BooleanProperty focused = new BooleanProperty(false);

    /** The screen size. */
    private Point2DProperty screenSize = new Point2DProperty();

    /** The window location. */
    private Point2DProperty windowLocation = new Point2DProperty();

    /** The window size. */
    private Point2DProperty windowSize = new Point2DProperty();

    /** The devicePixelRatio of window size. */
    private FloatProperty pixelRatio = new FloatProperty(1f);

    /** Display instance for current window. */
    private Display display;

    /** The window configuration. */
    protected Config config;

    /** Full screen state property. */
    private BooleanProperty fullScreen;

    Window(Display display) {
        // Ids are handed out from a static counter, so the first window ever created gets 0 and is
        // the one Display.window(0) treats as primary. The counter is not synchronized here.
        this.id = nextId++;
        this.display = display;
        // The id must be assigned first, because it is used to look up this window's settings.
        config = display.getWindowConfig(id);

        // A null fullscreen setting in the config counts as false.
        boolean fullscreen = config.getFullsccreen() != null && config.getFullsccreen();
        fullScreen = new BooleanProperty(fullscreen) {
            @Override
            protected void invalidate() {
                // Every change is forwarded to invalidateFullScreen before the normal
                // invalidation, so platform code can react to full screen changes made through the
                // property.
                Window.this.invalidateFullScreen(getValue());
                super.invalidate();
            }
        };
    }

    /**
     * Initializes the window for platform.
     */
    void init() {
        // empty
    }

    /**
     * Sets current scene for <code>this</code> window.
     * 
     * @param scene
     *            the current scene.
     */
    public void setScene(Scene scene) {
        this.scene = scene;
        // The scene must be non-null. It gets the window id before it is added to the stage.
        scene.setWindowId(id);
        scene.addToStage();
    }

    /**
     *
     * @return the display instance for this window
     */
    protected Display display() {
        return display;
    }

    /**
     *
     * @return the graphics for current window
     */
    public Graphics graphics() {
        // Every window shares the one platform graphics object, as it does the G2D root and the
        // frame rate.
        return PlayN.platform().graphics();
    }

    /**
     *
     * @return the g2d root for current window
     */
    public G2DRoot g2d() {
        return G2D.root();
    }

    /**
     * Paints the current scene of this window.
     */
    protected void paint() {
        if (scene != null) {
            // start and finish bracket the paint. If scene.paint throws, finish is skipped.
            g2d().start();
            // A new clock source is created on each call, so no timing state carries over between
            // frames.
            scene.paint(g2d(), new Clock.Source(1000));
            g2d().finish();
        }
    }

    /**
     * Updates the current scene of this window.
     */
    protected void update() {
        if (scene != null) {
            scene.update(new Clock.Source(1000));
        }
    }

    /**
     *
     * @return unique identifier of current window
     */
    public int id() {
        return id;
    }

    /**
     * Checks whether this window is primary.
     * 
     * @return <code>true</code> if this window is primary
     */
    public boolean isPrimary() {
        // Only the first window created, which has id 0, is primary.
        return id == 0;
    }

    /**
     * Checks whether this window is in focused state (in focus)
     * 
     * @return <code>true</code> if this window is focused
     */
    public boolean isFocused() {
        return focused.getValue();
    }

    /**
     * Returns focused property. This property has boolean value and represents state of focus.
     * 
     * @return the focused property
     */
    public BooleanProperty focusedProperty() {
        return focused;
    }

    /**
     * Returns the maximum frame rate for current window.
     *
     * @return the maximum frame rate for the application.
     */
    public int getMaxFrameRate() {
        // The frame rate is global to the platform, so a change made through any window affects
        // all of them.
        return PlayN.platform().getMaxFrameRate();
    }

    /**
     * Sets the maximum frame rate for current window.
     *
     * @param maxFrameRate
     *            the maximum frame rate.
     */
    public void setMaxFrameRate(final int maxFrameRate) {
        PlayN.platform().setMaxFrameRate(maxFrameRate);
    }

    /**
     * Returns the fullScreen property of the application.
     *
     * @return the fullScreen property of the application.
     */
    public final BooleanProperty fullScreenProperty() {
        return fullScreen;
    }

    /**
     * Sets the fullScreen flag.
     * 
     * @param fullScreen
     *            the fullScreen state.
     */
    public final void setFullScreen(final boolean fullScreen) {
        fullScreenProperty().setValue(fullScreen);
    }

    /**
     * Checks the fullscreen mode.
     * 
     * @return true if application window is in full screen mode
     */
    public final boolean isFullScreen() {
        return fullScreenProperty().getValue();
    }

    /**
     * Returns property with full screen size.
     * 
     * @return full screen size property
     */
    public Point2DProperty screenSizeProperty() {
        return this.screenSize;
    }

    /**
     * Returns value of full screen size.
     * 
     * @return full screen size
     */
    public IPoint2D getScreenSize() {
        return screenSizeProperty().getValue();
    }

    /**
     * Returns property with window size.
     * 
     * @return window size property
     */
    public Point2DProperty windowSizeProperty() {
        return this.windowSize;
    }

    /**
     * Returns value of window size.
     * 
     * @return window size
     */
    public IPoint2D getWindowSize() {
        return windowSizeProperty().getValue();
    }

    /**
     * Method changes the current size configuration of application window.
     * 
     * @param width
     *            the width
     * @param height
     *            the height
     * @param onComplete
     *            the complete callback listener
     */
    public void requestWindowResize(final int width, final int height, Runnable onComplete) {
        // By default the size is applied at once and the callback runs synchronously on the same
        // thread.
        setWindowSize(width, height);
        if (onComplete != null) {
            onComplete.run();
        }
    }

    /**
     * Method changes the current size configuration of application window.
     * 
     * @param width
     *            the width
     * @param height
     *            the height
     */
    public void requestWindowResize(final int width, final int height) {
        requestWindowResize(width, height, null);
    }

    /**
     * Returns the window location property.
     * 
     * @return window location property.
     */
    public Point2DProperty windowLocationProperty() {
        return this.windowLocation;
    }

    /**
     * Returns the window location value.
     * 
     * @return window location value.
     */
    public IPoint2D getWindowLocation() {
        return windowLocation.getValue();
    }

    /**
     * Sets window location. Does nothing by default.
     *
     * @param x
     *            the x
     * @param y
     *            the y
     */
    public void relocateWindow(int x, int y) {
    }

    /**
     * Sets to align the application window to the specified edge of the screen. Does nothing by default.
     *
     * @param align
     *            the align.
     */
    public void alignWindow(final Pos align) {
    }

    /**
     * Returns window's pixel ratio.
     * 
     * @return pixel ratio of window
     */
    public final float getPixelRatio() {
        return pixelRatio.getValue();
    }

    /**
     * Sets window size.
     * 
     * @param width
     *            the window width
     * @param height
     *            the window height
     */
    protected final void setWindowSize(int width, int height) {
        this.windowSizeProperty().set(width, height);
    }

    /**
     * Sets window location.
     * 
     * @param x
     *            the x axis coordinate
     * @param y
     *            the y axis coordinate
     */
    protected final void setWindowLocation(int x, int y) {
        this.windowLocation.set(x, y);
    }

    /**
     * Sets pixel ration for current window.
     * 
     * @param ratio
     *            the new pixel ratio of window
     */
    protected void setPixelRatio(final float ratio) {
        pixelRatio.setValue(ratio);
    }

    /**
     * Sets the screen size.
     * 
     * @param width
     *            the width
     * @param height
     *            the height
     */
    protected final void setScreenSize(int width, int height) {
        this.screenSizeProperty().set(width, height);
    }

    /**
     * Sets the focused value.
     * 
     * @param focused
     *            <code>true</code> or <code>false</code>
     */
    protected final void setFocused(final boolean focused) {
        this.focused.setValue(focused);
    }

    /**
     * Called when the full screen state changes; delegates to the display.
     * 
     * @param state
     *            the full screen new state
     */
    protected void invalidateFullScreen(boolean state) {
        // Forwards to the owning display, which by default sends it back to the primary window. A
        // subclass overriding either method has to avoid calling the other in a loop.
        display().invalidateFullScreen(state);
    }

    /**
     * Sets the window caption. Does nothing by default.
     * 
     * @param string
     *            the caption text
     */
    public void setTitle(String string) {
    }

    /**
     * Sets the window icon. Does nothing by default.
     *
     * @param src
     *            the icon source.
     */
    public void setIcon(String src) {
    }

    /**
     * Sets the cursor of the region to the specified type. Does nothing by default.
     *
     * @param cursor
     *            the cursor type.
     */
    public void setCursor(Cursor.Type cursor) {
    }

    /**
     * It gets the viewport value from the real screen size based on the design size.
     *
     * @return the viewport value.
     */
    public float getViewportValue() {
        return 1f;
    }

    /**
     * Sets the visibility of the window. Only logs a message by default.
     * 
     * @param state
     *            the visibility state
     */
    public void setVisible(boolean state) {
        Logger.info("Window.setVisible is not implemented");
    }

    /**
     * Checks the window visibility state.
     * 
     * @return the visibility state
     */
    public boolean isVisible() {
        return true;
    }

    /**
     * Closes the current window. Only logs a message by default.
     */
    protected void close() {
        Logger.info("Window.close() is not implemented");
    }

}
