/*
 * Static stage that owns the scene manager, renderer, root animator, window size and orientation,
 * focus owner and cursor state. init must run before scene methods, which go through sceneManager;
 * calling init while initialized runs shutdown instead and leaves the stage uninitialized. Each
 * frame, update advances the current scene, backstage and overlays, then paint latches force
 * flags, fires start events, lays out and animates, renders, fires end events and flushes the G2D
 * root. Force requests made between paints take effect in the next paint, because paint copies
 * request flags into the active flags before using them.
 */
package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.stage.StagePaintEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DRoot;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.stage.StageRenderer;
import com.bralevo.ngm.uicore.stage.StageSceneManager;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import playn.core.util.Clock;

public final class Stage {

    /**
     * Shared source object for the two reusable paint events fired at the start and end of each
     * paint.
     */
    private static final IDENTITY stageID = new IDENTITY();
    private static final StagePaintEvent startPaint = new StagePaintEvent(stageID, true);
    private static final StagePaintEvent endPaint = new StagePaintEvent(stageID, false);

    private static final Animator rootAnimator = new Animator();

    private static StageSceneManager sceneManager;

    private static StageRenderer renderer;

    private static boolean skipRender = false;

    private static boolean initialized;

    private static Insets insets = Insets.EMPTY;

    private static int updateCycle = 0;
    private static int paintCycle = 0;

    /**
     * forceRepaint and forceUpdate hold the values for the current paint; the Request fields
     * collect requests for the next one.
     */
    private static boolean forceRepaint = false;

    private static boolean forceRepaintRequest = false;
    private static boolean forceUpdate = false;
    private static boolean forceUpdateRequest = false;

    static Property<Orientation> orientation;
    /**
     * Setting the size also recomputes orientation through the property's invalidate override.
     */
    static Point2DProperty size = createSizeProperty();
    private static List<Handler<StagePaintEvent>> paintHandlers;
    /**
     * Handlers queued for removal; they are removed at the next dispatch rather than immediately.
     */
    private static Set<Handler> toRemove = new HashSet<Handler>();
    private static boolean firePaintEvent = false;

    private static ObjectProperty<Widget> focusOwner = new ObjectProperty<Widget>() {
    };

    private static Cursor cursor = Cursors.DEFAULT;
    private static Cursor realCursor = Cursor.DEFAULT;
    private static boolean cursorImmutable;

    private Stage() {
    }


    static void init() {
        if (initialized) {
            shutdown();
        } else {
            G2D.init();
            Cursors.init();

            // A manager or renderer set before init is kept; only missing ones get defaults.
            if (sceneManager == null) {
                sceneManager = StageSceneManager.getDefault();
            }
            if (renderer == null) {
                renderer = new StageRenderer();
            }
            // Seeds the size from the window, then the listener keeps it in step with later window
            // resizes.
            size.setValue(Device.getDisplay().getWindowSize());
            Device.getDisplay().windowSizeProperty().addListener(new InvalidationListener<Property<IPoint2D>>() {
                @Override
                public void invalidated(Property<IPoint2D> observable) {
                    size.setValue(observable.getValue());
                }
            });
            initialized = true;
        }
    }

    static void shutdown() {
        if (sceneManager != null) {
            sceneManager.clear();
        }
        rootAnimator.reset();
        setCursor(null);
        Cursors.reset();
        Fonts.reset();
        updateCycle = 0;
        paintCycle = 0;
        // Fresh size and orientation properties are created so the old objects are not reused
        // after shutdown.
        size = createSizeProperty();
        orientation = createOrientationProperty();
        G2D.reset();
        initialized = false;

    }

    private static Point2DProperty createSizeProperty() {
        return new Point2DProperty() {

            @Override
            protected void invalidate() {
                IPoint2D s = getValue();
                // Width at least height counts as landscape: 800x600 and 500x500 give LANDSCAPE,
                // 600x800 gives PORTRAIT.
                getOrientation().setValue(s.x() >= s.y() ? Orientation.LANDSCAPE : Orientation.PORTRAIT);
                super.invalidate();
            }

        };
    }

    private static ObjectProperty<Orientation> createOrientationProperty() {
        IPoint2D s = Device.getDisplay().getWindowSize();
        return new ObjectProperty<Orientation>(s.x() >= s.y() ? Orientation.LANDSCAPE : Orientation.PORTRAIT);
    }

    public static Insets getInsets() {
        return insets;
    }

    public static void setInsets(Insets insets) {
        Stage.insets = insets;
    }

    public static void requestForceRepaint() {
        forceRepaintRequest = true;
    }

    public static void requestForceUpdate() {
        // An update request also requests a repaint, so the forced update is painted.
        forceUpdateRequest = true;
        //force repaint also
        forceRepaintRequest = true;
    }

    public static boolean isForceUpdate() {
        return forceUpdate;
    }

    public static boolean isForceRepaint() {
        return forceRepaint;
    }

    /**
     * Called once per paint: active flags take the pending requests and the requests reset, so
     * each request lasts exactly one paint.
     */
    private static void invalidateForceUpdate() {
        forceUpdate = forceUpdateRequest;
        forceUpdateRequest = false;
        forceRepaint = forceRepaintRequest;
        forceRepaintRequest = false;
    }


    public static void setSceneManager(StageSceneManager manager) {
        // The manager can only be replaced before init.
        if (initialized) {
            throw new IllegalStateException("SceneManager can't be changed");
        }
        sceneManager = manager;
    }

    public static void setRenderer(StageRenderer renderer) {
        if (initialized) {
        }
        Stage.renderer = renderer;
    }

    public static void addOverlay(Scene scene) {
        sceneManager.addOverlay(scene);
    }

    public static void removeOverlay(Scene scene) {
        sceneManager.removeOverlay(scene);
    }

    public static void setBackstage(Scene scene) {
        sceneManager.showBackstage(scene);
    }

    public static List<Scene> getOverlays() {
        return Collections.unmodifiableList(sceneManager.getOverlays());
    }

    public static Scene getBackstage() {
        return sceneManager.getBackstage();
    }

    public static Scene getCurrentScene() {
        return sceneManager.getCurrentScene();
    }

    public static void show(Scene scene) {
        // Rendering restarts only when the manager reports that the scene was shown.
        if (sceneManager.showScene(scene)) {
            startRender();
        }
    }

    public static void clear() {
        sceneManager.removeCurrent();
    }

    public static void clearBackstage() {
        setBackstage(null);
    }

    public static void clearOverlays() {
        // Each overlay is detached from the stage before the manager's list is emptied.
        for (Scene overlay : sceneManager.getOverlays()) {
            overlay.removeFromStage();
        }
        sceneManager.getOverlays().clear();
    }

    public static int indexOf(Scene scene) {
        return sceneManager.indexOf(scene);
    }

    /**
     * Created lazily from the window size when shutdown has not built one yet.
     */
    private static Property<Orientation> getOrientation() {
        if (orientation == null) {
            orientation = createOrientationProperty();
        }
        return orientation;
    }

    public static ReadOnlyProperty<Orientation> orientationProperty() {
        return getOrientation();
    }

    public static ReadOnlyProperty<IPoint2D> sizeProperty() {
        return size;
    }

    public static int width() {
        return (int) size.x();
    }

    public static int height() {
        return (int) size.y();
    }

    public static void setSize(int width, int height) {
        // Only requests a resize; size changes when the display reports the new window size
        // through the listener.
        Device.getDisplay().requestWindowResize(width, height);
    }

    public static void setSize(IPoint2D size) {
        setSize((int)size.x(), (int)size.y());
    }

    public static void addPaintHandler(Handler<StagePaintEvent> handler) {
        if (handler == null) {
            throw new IllegalArgumentException("Paint handler can't be null");
        }
        if (paintHandlers == null) {
            paintHandlers = new ArrayList<Handler<StagePaintEvent>>();
        }
        paintHandlers.add(handler);
        // Turns on dispatch in paint; it is switched off again only once queued removals empty the
        // list.
        firePaintEvent = true;
    }

    public static void removePaintHandler(Handler<StagePaintEvent> handler) {
        if (paintHandlers != null) {
            toRemove.add(handler);
        }
    }

    private static void firePaintEvent(StagePaintEvent event) {
        // Queued removals are applied before dispatch, so a handler removed during a paint still
        // finishes that paint.
        if (!toRemove.isEmpty()) {
            //noinspection SuspiciousMethodCalls
            paintHandlers.removeAll(toRemove);
            toRemove.clear();
            firePaintEvent = !paintHandlers.isEmpty();
        }

        // The count is read once, so a handler added during dispatch is first called on the next
        // event.
        final int size = paintHandlers.size();
        for (int i = 0; i < size; i++) {
            paintHandlers.get(i).handle(event);
        }
    }

    public static void stopRender() {
        // Freezes every scene managed by the stage until startRender.
        skipRender = true;
        sceneManager.freezeAll();
    }

    public static void startRender() {
        // Acts when rendering is skipped for either reason, including a G2D root that is not
        // ready, then forces one full repaint.
        if (skipRender()) {
            skipRender = false;
            sceneManager.defrostAll();
            requestForceRepaint();
        }
    }

    protected static boolean skipRender() {
        // Rendering is skipped if stopped explicitly or if the G2D root is not ready.
        return skipRender || !G2D.root().isReady();
    }

    public static int getUpdateCycle() {
        return updateCycle;
    }

    public static int getPaintCycle() {
        return paintCycle;
    }

    public static void update(Clock clock){
        // Updates run in a fixed order: current scene, then backstage, then overlays in list
        // order.
        Scene current = sceneManager.getCurrentScene();
        Scene backstage = sceneManager.getBackstage();
        List<Scene> overlays = sceneManager.getOverlays();
        if (current != null) {
            current.update(clock);
        }
        if (backstage != null) {
            backstage.update(clock);
        }
        for (int i = 0, size = overlays.size(); i < size; i++) {
            overlays.get(i).update(clock);
        }
        updateCycle++;

    }

    public static void requestPaint() {
    }

    public static void paint(Clock clock) {
        if (!skipRender()) {
            // Latched before anything else, so isForceUpdate and isForceRepaint are stable for the
            // whole paint.
            invalidateForceUpdate();
            if (Stats.isActive()) {
                Stats.startFrameCount();
            }

            if (firePaintEvent) {
                firePaintEvent(startPaint);
            }
            Scene current = sceneManager.getCurrentScene();
            // While paused, layout and animation are skipped but the frame is still rendered.
            if (!Project.isPaused()) {
                if (current != null) {
                    if (Stage.isForceUpdate()) {
                        current.forceUpdate();
                    }
                    //TODO Remove apply layout from paint part???
                    current.applyLayout();
                }
                //if stage in pause render but not animate
                Stage.animator().paint(clock);
            }
            // Painting or animation may have switched the current scene, so the new scene gets its
            // layout applied before rendering. If it became null, no layout is applied.
            if (current != sceneManager.getCurrentScene()) {
                current = sceneManager.getCurrentScene();
                if (current != null) {
                    current.applyLayout();
                }
            }
            renderer.paint(clock, current, sceneManager.getBackstage(), sceneManager.getOverlays());

            // Counts only paints that actually ran, not those skipped.
            paintCycle++;
            if (firePaintEvent) {
                firePaintEvent(endPaint);
            }
            final G2DRoot ctx = G2D.root();
            // The G2D root is flushed only when it reports pending work.
            if (ctx.needRepaint()) {
                ctx.paint();
            }
        }
    }

    public static ReadOnlyProperty<Widget> focusOwnerProperty() {
        return focusOwner;
    }

    public static Widget getFocusOwner() {
        return focusOwner.getValue();
    }

    public static void requestFocus(Widget focusable) {
        // Asking again for the current owner does nothing, so focus flags are not toggled
        // redundantly.
        if (getFocusOwner() != focusable) {
            setFocusOwner(focusable);
        }
    }

    public static void releaseFocus(Widget focusable) {
        if (getFocusOwner() == focusable) {
            setFocusOwner(null);
        }
    }

    private static void setFocusOwner(Widget focusable) {
        Widget prev = getFocusOwner();
        // The old owner is unfocused before the new one is focused, and the property changes last,
        // so its listeners see both widgets already updated.
        if (prev != null) {
            prev._setFocused(false);
        }
        if (focusable != null) {
            focusable._setFocused(true);
        }
        focusOwner.setValue(focusable);
    }

    public static void invalidateCursor() {
        // Maps the logical cursor to the real one; the real cursors are swapped only when the
        // mapping changes.
        final Cursor real = Cursors.dereference(cursor);
        if (real != realCursor) {
            realCursor.deactivate();
            realCursor = real;
            realCursor.activate();
        }
    }

    public static void setCursor(Cursor cursor) {
        // While immutable, cursor requests are ignored entirely, including the display update.
        if (!isCursorImmutable()) {
            if (Stage.cursor != cursor) {
                // Null means the default cursor, so cursor never holds null.
                Stage.cursor = cursor == null ? Cursors.DEFAULT : cursor;
                invalidateCursor();
            }
            //TODO Force set default to clear current
            Device.getDisplay().setCursor(realCursor.getType());
        }
    }

    public static Cursor getCursor() {
        return cursor;
    }

    public static boolean isCursorImmutable() {
        return cursorImmutable;
    }

    public static void setCursorImmutable(boolean immutable) {
        cursorImmutable = immutable;
    }

    public static IPoint2D resolution() {
        return size.getValue();
    }

    public static Orientation orientation() {
        return getOrientation().getValue();
    }

    public static void setFullScreen(boolean fullscreen) {
        Device.getDisplay().setFullScreen(fullscreen);
    }

    public static boolean isFullScreen() {
        return Device.getDisplay().isFullScreen();
    }

    public static Animator animator() {
        return rootAnimator;
    }



    /**
     * Marker type whose single private instance serves as the source of stage paint events.
     */
    public static final class IDENTITY {
        private IDENTITY() {
        }

    }
}
