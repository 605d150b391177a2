package com.bralevo.ngm.uicore.platform.device;

import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.utils.binding.ObservableValue;
import com.bralevo.utils.binding.collections.ObservableList;
import com.bralevo.utils.binding.collections.ObservableListWrapper;
import com.bralevo.utils.binding.listeners.ChangeListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.ReadOnlyWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class representing display settings of the device.
 * <p>Application has single display, which can hold several windows.</p>
 */
public abstract class Display {

    /**
     * Display settings container class.
     */
    public static class Config {

        private final List<Window.Config> windows;

        /**
         * Default constructor sets empty windows reference.
         */
        public Config() {
            // With a null list, getWindowConfig falls back to default window settings.
            windows = null;
        }

        /**
         * Constructor using passed list of settings for windows.
         *
         * @param windows
         *            the list of settings for all windows.
         */
        public Config(List<Window.Config> windows) {
            // The list is wrapped, not copied, so later changes to the caller's list still show
            // through. A null argument is not guarded here.
            this.windows = Collections.unmodifiableList(windows);
        }

        /**
         * Get list of windows.
         *
         * @return list of windows.
         */
        public List<Window.Config> getWindows() {
            return windows;
        }
    }

    /**
     * The display configuration.
     */
    protected Config config = new Config();

    /**
     * Stores current focused window.
     */
    protected ObjectProperty<Window> focusedWindow = new ObjectProperty<>();

    /**
     * Inner ObservableList of all windows.
     */
    protected ObservableList<Window> windows = new ObservableListWrapper<>(new ArrayList<>());

    /**
     * Safe area insets.
     */
    protected ObjectProperty<Insets> safeAreaInsets = new ObjectProperty<>(Insets.EMPTY);

    /**
     * Read-only holder for safe area.
     */
    protected ReadOnlyWrapper<Insets> readonlySafeAreaInsets = new ReadOnlyWrapper<>(safeAreaInsets);

    /** Primary (main) application window. */
    protected Window primaryWindow;

    /**
     * Construct instance of this class. Reads the display configuration, creates the primary window and gives it focus.
     */
    public Display() {
        // Runs before the primary window is created because the Window constructor reads its
        // settings back through getWindowConfig, which uses this field.
        config = Flag.DISPLAY.getValue();
        primaryWindow = createPrimaryWindow();
        windows.add(primaryWindow);
        listenFocus(primaryWindow);
        // Set focus only after listenFocus is attached, so the listener sees the change and
        // focusedWindow points at the primary window from the start.
        primaryWindow.setFocused(true);
    }

    /**
     * Returns the device density.
     * 
     * @return the device density
     */
    public float getDeviceDensity() {
        return 1f;
    }

    /**
     * Called to shut down the window and platform when the time comes.
     */
    public void shutdown() {
        // empty
    }

    /**
     * Emulates an OpenGL context loss.
     */
    public void emulateGLContextLost() {
        // empty
    }

    /**
     * Creates additional window. <br>
     * Returns instance of {@link com.bralevo.ngm.uicore.platform.device.Window} object. It used for render some group of
     * UI elements to a new window. <br>
     * Each window has its own unique identifier.
     *
     * @return the Window in the host environment.
     */
    public synchronized Window openWindow() {
        // Steps run in order: create, init, attach the focus listener, then publish to the
        // observable list. Listeners on windows therefore only ever see a window that is already
        // set up.
        Window window = createWindow();
        window.init();
        listenFocus(window);
        windows.add(window);
        return window;
    }

    /**
     * Removes specified window from being displayed.
     *
     * @param w
     *            the window to close.
     */
    public synchronized void closeWindow(Window w) {
        // The window is closed before it leaves the list, so list listeners only see it removed
        // after close has run.
        w.close();
        windows.remove(w);
    }

    /**
     * Create new window when it is available in specified PlayN's backend.
     *
     * @return the Window in the host environment.
     */
    protected Window createWindow() {
        // The default display supports only the primary window, so openWindow fails here unless a
        // subclass overrides this.
        throw new UnsupportedOperationException("Multiwindow is not supported");
    }

    /**
     * Returns the primary window of this application.
     *
     * @return the Window for this application.
     */
    public Window primaryWindow() {
        return primaryWindow;
    }

    /**
     * Return the window by its identifier when it is exists.
     *
     * @param id
     *            the window identifier.
     * @return the Window for this application.
     */
    public synchronized Window window(int id) {
        // Id 0 always means the primary window, so it is answered without searching the list.
        if (id != 0) {
            int size = windows.size();
            // With fewer than two entries only the primary window exists, so any nonzero id cannot
            // match.
            if (size < 2) {
                throw new RuntimeException("No window with specified identifier");
            }
            // The search starts at 1 because index 0 holds the primary window, added first by the
            // constructor.
            for (int i = 1; i < size; i++) {
                final Window result = windows.get(i);
                if (result.id == id) {
                    return result;
                }
            }
            throw new RuntimeException("No window with specified identifier");
        } else {
            return primaryWindow;
        }
    }

    /**
     * Creates the associated Window for this application.
     *
     * @return the Window for this application.
     */
    protected Window createPrimaryWindow() {
        return new Window(this);
    }

    /**
     * Check opportunity for opening extra windows.
     *
     * @return true when opening of extra windows is supported.
     */
    public boolean supportsExtraWindows() {
        return false;
    }

    /**
     * Return ObservableList of all windows.
     *
     * @return the observable list of all opened windows.
     */
    public ObservableList<Window> windows() {
        return windows;
    }

    /**
     * Returns currently focused window as property.
     *
     * @return the currently focused window property.
     */
    public ObjectProperty<Window> focusedWindowProperty() {
        return focusedWindow;
    }

    /**
     * Returns property that represents safety zone for placing application UI.
     *
     * @return the read-only object property of non-active area.
     */
    public ReadOnlyWrapper<Insets> getSafeAreaProperty() {
        return readonlySafeAreaInsets;
    }

    /**
     * Returns value of non-active area of a screen.
     * 
     * @return value of non-active area of a screen.
     * @see Display#getSafeAreaProperty()
     */
    public Insets getSafeArea() {
        return safeAreaInsets.getValue();
    }

    /**
     * Returns the maximum frame rate for the application.
     *
     * @return the maximum frame rate for the application.
     */
    public int getMaxFrameRate() {
        return primaryWindow.getMaxFrameRate();
    }

    /**
     * Sets the screen size.
     *
     * @param width
     *            the screen width.
     * @param height
     *            the screen height.
     */
    public void setScreenSize(int width, int height) {
        primaryWindow.setScreenSize(width, height);
    }

    /**
     * Returns the full screen state property.
     *
     * @return the full screen state property.
     */
    public BooleanProperty fullScreenProperty() {
        return primaryWindow.fullScreenProperty();
    }

    /**
     * Sets to align the application window to the specified edge of the screen.
     *
     * @param align
     *            the align.
     */
    public void alignWindow(Pos align) {
        primaryWindow.alignWindow(align);
    }

    /**
     * Sets the window title.
     *
     * @param title
     *            the title value.
     */
    public void setTitle(String title) {
        primaryWindow.setTitle(title);
    }

    /**
     * Checks the fullscreen mode.
     *
     * @return true if application window is in full screen mode
     */
    public boolean isFullScreen() {
        return primaryWindow.isFullScreen();
    }

    /**
     * Sets the cursor of the region to the specified type.
     *
     * @param type
     *            the cursor type.
     */
    public void setCursor(Cursor.Type type) {
        primaryWindow.setCursor(type);
    }

    /**
     * Returns current screen size.
     *
     * @return a point structure with the size.
     */
    public IPoint2D getScreenSize() {
        return primaryWindow.getScreenSize();
    }

    /**
     * 
     * @return the pixel ratio of window
     */
    public float getPixelRatio() {
        return primaryWindow.getPixelRatio();
    }

    /**
     * Sets the maximum framerate for the application.
     *
     * @param maxFrameRate
     *            the maximum framerate.
     */
    public void setMaxFrameRate(final int maxFrameRate) {
        primaryWindow.setMaxFrameRate(maxFrameRate);
    }

    /**
     * Sets the full screen state.
     *
     * @param fullScreen
     *            the full screen state.
     */
    public void setFullScreen(final boolean fullScreen) {
        primaryWindow.setFullScreen(fullScreen);
    }

    /**
     * @param width
     *            window width
     * @param height
     *            window height
     */
    public void requestWindowResize(int width, int height) {
        primaryWindow.requestWindowResize(width, height);
    }

    /**
     * @param width
     *            window width
     * @param height
     *            window height
     * @param callback
     *            the callback called when the size has been changed
     */
    public void requestWindowResize(int width, int height, Runnable callback) {
        primaryWindow.requestWindowResize(width, height, callback);
    }

    /**
     *
     * @return screen size property
     */
    public Point2DProperty screenSizeProperty() {
        return primaryWindow.screenSizeProperty();
    }

    /**
     * Returns window size.
     *
     * @return window size
     */
    public IPoint2D getWindowSize() {
        return primaryWindow.getWindowSize();
    }

    /**
     *
     * @return window size property
     */
    public Point2DProperty windowSizeProperty() {
        return primaryWindow.windowSizeProperty();
    }

    /**
     * Sets the pixel ratio.
     *
     * @param density
     *            the pixel ratio.
     */
    public void setPixelRatio(final float density) {
        primaryWindow.setPixelRatio(density);
    }

    /**
     * It gets the viewport value from the real screen size based on the design size.
     *
     * @return the viewport value.
     */
    public float getViewportValue() {
        return primaryWindow.getViewportValue();
    }

    /**
     * Window.invalidateFullScreen calls back into this method, so an override here reacts to every
     * full screen change of the primary window.
     */
    protected void invalidateFullScreen(boolean state) {
        primaryWindow.invalidateFullScreen(state);
    }

    /**
     * Sets the window icon.
     *
     * @param src
     *            the icon source.
     */
    public void setIcon(final String src) {
        primaryWindow.setIcon(src);
    }

    /**
     * Sets the window size.
     * 
     * @param width
     *            the width.
     * @param height
     *            the height.
     */
    protected void setWindowSize(final int width, final int height) {
        primaryWindow.setWindowSize(width, height);
    }

    private void listenFocus(final Window window) {
        window.focusedProperty().addListener(new ChangeListener<Boolean>() {
            @Override
            public void changed(ObservableValue<? extends Boolean> v, Boolean oldVal, Boolean newVal) {
                // Only a gain of focus is recorded. Losing focus leaves focusedWindow on the last
                // window that had it.
                if (newVal) {
                    focusedWindow.setValue(window);
                }
            }
        });
    }

    Window.Config getWindowConfig(int windowId) {
        // A missing display config or window list gives default settings. With a list present,
        // windowId must be a valid index into it, or get throws; window ids count up from 0, so
        // list entry 0 serves the primary window.
        return (config == null || config.getWindows() == null)
                ? new Window.Config()
                : config.getWindows().get(windowId);
    }
}
