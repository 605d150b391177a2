/*
 * Base class for every node in the UI tree: it reads its state from a JM config object, keeps
 * position, size, opacity, visibility and layout data, and hands painting to a lazily created
 * renderer and transformer. Parents drive it through setParent and
 * onBranchVisible/onBranchDisabled, which keep the stage flag and the inherited visible/disabled
 * state in step with the tree. Geometry, visibility and handler changes flow into cache
 * invalidation up the parent chain, layout requests and validateRegistrations, which registers or
 * unregisters the widget with the event manager. The manager calls the InteractionListener
 * methods, which collect gesture points, run click, swipe and drag recognizers, drive a hold timer
 * and fire events through a lazily created EventBus. Tween animations, focus, cursor refresh and
 * widget-prefixed logging sit on the same shared state.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Animator;
import com.bralevo.ngm.uicore.animation.IAnimation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Cursor;
import com.bralevo.ngm.uicore.common.HitMask;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.events.Event;
import com.bralevo.ngm.uicore.events.EventBus;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.DragEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.PressEvent;
import com.bralevo.ngm.uicore.events.interaction.ReleaseEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.events.keyboard.KeyEvent;
import com.bralevo.ngm.uicore.events.manager.InteractionListener;
import com.bralevo.ngm.uicore.events.manager.gestures.ClickGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.DragGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.gestures.SwipeGestureRecognizer;
import com.bralevo.ngm.uicore.events.manager.keyboard.Shortcut;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.IShape;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.platform.device.DeviceInfo;
import com.bralevo.ngm.uicore.project.Cursors;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.ConfigurableResource;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.Converter;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.Property;
import com.bralevo.utils.binding.properties.ReadOnlyProperty;
import com.bralevo.utils.binding.properties.ReadOnlyWrapper;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;
import com.bralevo.utils.reflection.Dynamic;
import com.bralevo.utils.reflection.Reflection;
import com.bralevo.utils.timer.SyntheticTimer;
import com.bralevo.utils.timer.Timer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Most observable attributes are stored twice: a plain field used until the property accessor is
 * first called, then a lazily built property. Its invalidate hook either copies the value back
 * into the field or is read directly by the getter, and it runs the same side effects as the plain
 * setter. For that reason every setter branches on whether the property already exists.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Widget implements ConfigurableResource, InteractionListener {
    /**
     * Global switch checked by isDebug; a widget is in debug mode only when this is true and its
     * renderer also holds a PaintDebug.
     */
    public static boolean DEBUG_ENABLED = false;

    /**
     * Config keys read by setup; TYPE is only written by getConfig and is not applied by setup
     * here.
     */
    public interface CFG {

        public static final String TYPE = "type";
        public static final String ID = "id";
        public static final String GROUP = "group";
        public static final String ANIMATION = "animation";
        public static final String VISIBLE = "visible";
        public static final String DISABLED = "disabled";
        public static final String POS = "pos";
        public static final String SIZE = "size";
        public static final String OPACITY = "opacity";
        public static final String XFORM = "xform";
        public static final String SNAP = "snap";
        public static final String TRANSFORMER = "transformer";
        public static final String DEBUG = "debug";
        public static final String CURSOR = "cursor";
        public static final String PROPS = "props";
        public static final String RATIO = "ratio";
        public static final String MANAGED = "managed";
        public static final String LAYOUT_ORDER = "layout-order";
        public static final String PROPAGATIVE = "propagative";
        public static final String IMPATIENT = "impatient";
        public static final String MASK = "mask";
        public static final String SHORTCUT = "shortcut";
        public static final String RENDERER = "renderer";

        /**
         * The nested renderer config reuses the key set of WidgetRenderer, and setup passes that
         * object to getRenderer().setup.
         */
        public interface Renderer extends WidgetRenderer.CFG {}

    }

    /**
     * Tells attachToStage/detachFromStage what kind of element triggered the change; the base
     * implementations ignore the argument, and this class itself only passes WIDGET.
     */
    public static enum StageElement {
        SCENE,
        BRANCH,
        WIDGET;

        public boolean isWidget() {
            return this == WIDGET;
        }

        public boolean isBranch() {
            return this == BRANCH;
        }

        public boolean isScene() {
            return this == SCENE;
        }
    }

    public static enum GBType {
        ACTUAL, POTENTIAL, SELF_ACTUAL, SELF_POTENTIAL;

        /**
         * POTENTIAL bounds are always applicable; ACTUAL, SELF_ACTUAL and also SELF_POTENTIAL
         * require the widget to be graphically visible (own visible flag, positive size and
         * positive opacity).
         */
        public boolean isApplicable(Widget w) {
            return (this == POTENTIAL) || w.isGraphicVisible();
        }
    }

    /**
     * One logger shared by all widgets; log() prefixes each message with the widget's toString.
     */
    protected static final Log logger = Logger.getLogger(Widget.class);

    /**
     * Shared placeholder widget; it is built during class initialization, so the lifecycle
     * dispatcher's onCreate runs for it at that point.
     */
    public static final Fake FAKE = new Fake();


    /////////////////////////////////////////////////////////
    //////////////////////// BASE ///////////////////////
    /////////////////////////////////////////////////////////

    protected Widget() {
        // Runs in the Widget constructor, after Widget's own field initializers but before any
        // subclass field initializers, so the dispatcher receives an object whose subclass fields
        // still hold their default values.
        Widgets.getLifecycleDispatcher().onCreate(this);
    }

    public void destroy() {
        // Only notifies the lifecycle dispatcher; parent links, event registration and timers are
        // not touched here.
        Widgets.getLifecycleDispatcher().onDestroy(this);
    }

    public boolean isFake() {
        return false;
    }

    /////////////////////////////////////////////////////////
    ///////////////////// CONFIGURE /////////////////////
    /////////////////////////////////////////////////////////

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The lifecycle dispatcher is notified first, then each key that is present is applied in
        // this fixed order; absent keys leave the current state as it is. Ratio is applied near
        // the end, after the size, transform and constraint keys.
        Widgets.getLifecycleDispatcher().onSetup(this, cfg);
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }
        if (cfg.contains(CFG.GROUP)) {
            setGroupId(cfg.getString(CFG.GROUP));
        }
        // The renderer is configured only when the value is an object; any other value type under
        // this key is silently ignored.
        if (cfg.isObject(CFG.RENDERER)) {
            getRenderer().setup(JMM.toObject(cfg.get(CFG.RENDERER)));
        }
        if (cfg.contains(CFG.VISIBLE)) {
            setVisible(cfg.getBoolean(CFG.VISIBLE, true));
        }
        if (cfg.contains(CFG.SNAP)) {
            // The null default lets a config clear the snap setting so that the widget inherits it
            // from its parents again (see isSnapToPixel).
            setSnapToPixel(cfg.getBoolean(CFG.SNAP, null));
        }
        if (cfg.contains(CFG.DISABLED)) {
            setDisabled(cfg.getBoolean(CFG.DISABLED, false));
        }
        if (cfg.contains(CFG.POS)) {
            setPosition(JMM.point2D(cfg.get(CFG.POS)));
        }
        // Region instances skip the size key, so a configured size has no effect on them here.
        if (cfg.contains(CFG.SIZE) && !(this instanceof Region)) {
            setSize(JMM.point2D(cfg.get(CFG.SIZE)));
        }
        if (cfg.contains(CFG.OPACITY)) {
            setOpacity(cfg.getFloat(CFG.OPACITY, 1f));
        }
        if (cfg.contains(CFG.XFORM)) {
            transform().setup(cfg.get(CFG.XFORM));
        }
        if (cfg.contains(CFG.TRANSFORMER)) {
            getTransformer().setup(JMM.toObject(cfg.get(CFG.TRANSFORMER)));
        }
        // Constraint properties are handed as a whole to Widgets.setConstraints rather than stored
        // in the props map of getProperty/setProperty.
        if (cfg.isObject(CFG.PROPS)) {
            Widgets.setConstraints(this, (JMObject<JMNode>) cfg.get(CFG.PROPS));
        }
        if (cfg.contains(CFG.CURSOR)) {
            setCursor(cfg.getString(CFG.CURSOR));
        }
        // A boolean turns the default debug painter on or off; any other scalar value is read as a
        // web color string, with "#f00" as the fallback text.
        if (cfg.isValue(CFG.DEBUG)) {
            JMValue v = cfg.getValue(CFG.DEBUG);
            if (v.valueType() == JMValue.Type.BOOL) {
                setDebug(v.asBoolean(false));
            } else {
                setDebug(v.asText("#f00"));
            }
        }
        if (cfg.contains(CFG.MANAGED)) {
            setManaged(cfg.getBoolean(CFG.MANAGED, true));
        }
        if (cfg.contains(CFG.LAYOUT_ORDER)) {
            setLayoutOrder(cfg.getInt(CFG.LAYOUT_ORDER, 0));
        }
        if (cfg.contains(CFG.PROPAGATIVE)) {
            // Passing null restores automatic propagation, where isPropagative depends on whether
            // handlers exist.
            setPropagative(cfg.getBoolean(CFG.PROPAGATIVE, null));
        }
        if (cfg.contains(CFG.IMPATIENT)) {
            setImpatient(cfg.getBoolean(CFG.IMPATIENT, false));
        }
        if (cfg.contains(CFG.MASK)) {
            setHitMask(new HitMask((JMNode) cfg.get(CFG.MASK)));
        }
        if (cfg.contains(CFG.SHORTCUT)) {
            // A fresh Shortcut is built each time, so configuring replaces any earlier shortcut
            // instead of merging into it.
            Shortcut newShortcut = new Shortcut();
            newShortcut.setup(cfg.get(CFG.SHORTCUT));
            setShortcut(newShortcut);
        }
        if (cfg.contains(CFG.ANIMATION)) {
            // Fills the deprecated IAnimation slot by resource name, not the tween slot used by
            // startTweenAnimation.
            setAnimation(Resources.getAnimation(cfg.getString(CFG.ANIMATION)));
        }
        if (cfg.contains(CFG.RATIO)) {
            setupRatio(cfg);
        }
        // The old key is only reported; its value is not applied.
        if (cfg.contains("cache")) {
            warn("'cache' config key is deprecated for widget, use 'renderer' object for setup cache");
        }
    }

    /**
     * Writes only values that differ from the defaults, so an untouched widget serializes to just
     * its type (plus id if set). Group, cursor, renderer, snap and several other keys that setup
     * reads are not written back here.
     */
    public JMObject<JMNode> getConfig() {
        JMBasicObject<JMNode> cfg = new JMBasicObject<JMNode>();

        if (getId() != null) {
            cfg.put(CFG.ID, getId());
        }

        String type = Widgets.widgetType(getClass());
        // Classes that are not registered with Widgets are written as "unknown".
        if (type == null) {
            type = "unknown";
        }
        cfg.put(CFG.TYPE, type);

        if (!isVisible()) {
            cfg.put(CFG.VISIBLE, isVisible());
        }

        // Uses the widget's own flag only, so a widget that is disabled only through a disabled
        // ancestor is not written as disabled.
        if (isDisabled(false)) {
            cfg.put(CFG.DISABLED, isDisabled(false));
        }

        if (getOpacity() != 1f) {
            cfg.put(CFG.OPACITY, getOpacity());
        }

        // Calling posProperty and sizeProperty here creates those properties as a side effect.
        if (!posProperty().equals(Point2D.ZERO)) {
            cfg.put(CFG.POS, JMM.jmNode(posProperty()));
        }

        if (!sizeProperty().equals(Point2D.ZERO)) {
            cfg.put(CFG.SIZE, JMM.jmNode(sizeProperty()));
        }

        if (!isManaged()) {
            cfg.put(CFG.MANAGED, isManaged());
        }

        if (!transform().isIdentity()) {
            cfg.put(CFG.XFORM, transform().getConfig(true));
        }

        return cfg;
    }

    /////////////////////////////////////////////////////////
    /////////////////////// ID ////////////////////////////
    /////////////////////////////////////////////////////////

    private StringProperty id;
    /**
     * Holds the id until idProperty is first requested; after that getId reads the property and
     * this field is no longer updated.
     */
    private String _id;

    /**
     * The property is seeded from the plain field once; from then on setId writes to the property
     * only.
     */
    public StringProperty idProperty() {
        if (id == null) {
            id = new StringProperty(_id);
        }
        return id;
    }

    public String getId() {
        return id == null ? _id : idProperty().getValue();
    }

    public void setId(String id) {
        if (this.id == null) {
            this._id = id;
        } else {
            idProperty().setValue(id);
        }
    }

    private StringProperty group;
    private String _group;

    /**
     * Same lazy scheme as the id: _group is used until the property exists.
     */
    public StringProperty groupIdProperty() {
        if (group == null) {
            group = new StringProperty(_group);
        }
        return group;
    }

    public String getGroupId() {
        return group == null ? _group : groupIdProperty().getValue();
    }

    public void setGroupId(String groupId) {
        if (group == null) {
            this._group = groupId;
        } else {
            groupIdProperty().setValue(groupId);
        }
    }

    /////////////////////////////////////////////////////////
    ///////////////// VISIBLE & DISABLED ////////////////
    /////////////////////////////////////////////////////////

    private BooleanProperty visible;
    private BooleanProperty disabled;
    /**
     * Own visibility flag, default true; it is kept in sync by the visible property's invalidate
     * hook, so isVisible() can always read it directly.
     */
    private boolean _visible = true;
    private boolean _disabled;
    /**
     * Effective visibility of the parent chain as pushed by setParent and onBranchVisible; it is
     * independent of this widget's own flag.
     */
    private boolean branchVisible = true;
    private boolean branchDisabled;

    public BooleanProperty visibleProperty() {
        if (visible == null) {
            // The field is synced before super.invalidate, so listeners that call isVisible()
            // already see the new value; cache, registration and hook updates follow.
            visible = new BooleanProperty(_visible) {
                @Override
                protected void invalidate() {
                    _visible = value();
                    super.invalidate();
                    invalidateVisible();
                }

                @Override
                public String getName() {
                    return "visible";
                }
            };
        }
        return visible;
    }

    /**
     * With checkParents false only the own flag counts. A parentless widget counts as visible only
     * if it is a root whose scene is active, and its own flag is then not consulted; otherwise
     * both the branch flag and the own flag must be true.
     */
    public final boolean isVisible(boolean checkParents) {
        boolean ok = _visible;
        if (!checkParents) {
            return ok;
        }
        if (getParent() == null) {
            return isRoot() && getScene().isActive();
        } else {
            return isBranchVisible() && ok;
        }
    }

    public final boolean isVisible() {
        return _visible;
    }

    public final boolean isBranchVisible() {
        return branchVisible;
    }

    /**
     * Without a property the side effects run only on an actual change; with a property the
     * property's own change handling decides.
     */
    public void setVisible(boolean v) {
        if (visible != null) {
            visible.setValue(v);
        } else if (_visible != v) {
            _visible = v;
            invalidateVisible();
        }
    }

    /**
     * Order: the parent's cache is invalidated, then interaction registration is re-evaluated
     * (listenInteractions depends on visibility), then the change hook runs.
     */
    protected void invalidateVisible() {
        invalidateCache(RenderCache.InvalidateMode.PARENT);
        validateRegistrations();
        onVisibleChange();
    }

    /**
     * Called when the ancestors' combined visibility changes; it updates only the inherited flag,
     * never the own _visible, and does not invalidate caches.
     */
    protected void onBranchVisible(boolean state) {
        branchVisible = state;
        onVisibleChange();
    }

    protected void onVisibleChange() {
        // Refreshes the mouse cursor on PC; subclasses that override these hooks need to call
        // super to keep that refresh.
        checkCursorPC();
    }

    public BooleanProperty disabledProperty() {
        if (disabled == null) {
            // Unlike visible, this property does not write back to _disabled; isDisabled reads the
            // property directly once it exists.
            disabled = new BooleanProperty(_disabled) {
                @Override
                protected void invalidate() {
                    super.invalidate();
                    invalidateDisabled();
                }
            };
        }
        return disabled;
    }

    public final boolean isDisabled(boolean checkParents) {
        // True when the own flag is set, or when checkParents is true and an ancestor is disabled;
        // isDisabled() checks parents by default.
        return (checkParents && isBranchDisabled()) || (disabled == null ? _disabled : disabled.getValue());
    }

    public final boolean isDisabled() {
        return isDisabled(true);
    }

    public final boolean isBranchDisabled() {
        return branchDisabled;
    }

    public void setDisabled(boolean v) {
        if (disabled == null) {
            if (_disabled != v) {
                _disabled = v;
                invalidateDisabled();
            }
        } else {
            disabled.setValue(v);
        }
    }

    /**
     * Unlike visibility, a disabled change does not invalidate any render cache; only registration
     * and the change hook are updated.
     */
    protected void invalidateDisabled() {
        validateRegistrations();
        onDisabledChange();
    }

    /**
     * Inherited disabled state pushed from the parent; it does not alter the widget's own flag.
     */
    protected void onBranchDisabled(boolean state) {
        branchDisabled = state;
        onDisabledChange();
    }

    protected void onDisabledChange() {
        checkCursorPC();
    }

    /////////////////////////////////////////////////////////
    ///////////////////// PRP /////////////////////////////////
    /////////////////////////////////////////////////////////

    private Map<Object, Object> props;

    /**
     * Returns defVal both when the key is missing and when no map exists; the cast is unchecked,
     * so a value of a different type fails with ClassCastException only where the caller assigns
     * the result.
     */
    @SuppressWarnings("unchecked")
    public <T> T getProperty(Object key, T defVal) {
        if (props != null) {
            T v = (T) props.get(key);
            if (v != null) {
                defVal = v;
            }
        }
        return defVal;
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(Object key) {
        return (T) getProperty(key, null);
    }

    /**
     * A null value removes the key, and the map is released once it becomes empty; the widget is
     * returned so calls can be chained.
     */
    public Widget setProperty(Object key, Object value) {
        if (value == null) {
            if (props != null) {
                props.remove(key);
                if (props.isEmpty()) {
                    props = null;
                }
            }
        } else {
            if (props == null) {
                props = new HashMap<Object, Object>();
            }
            props.put(key, value);
        }
        return this;
    }

    /////////////////////////////////////////////////////////
    ///////////////// TREE & STAGE MGM //////////////////
    /////////////////////////////////////////////////////////

    private ParentWidget parent;

    public ParentWidget getParent() {
        return parent;
    }

    public boolean hasParent() {
        return getParent() != null;
    }

    /**
     * Only root widgets override this; isVisible(true) uses it to decide the visibility of a
     * parentless widget.
     */
    public boolean isRoot() {
        return false;
    }

    /**
     * Resolved through the parent chain each time, so a detached widget has no scene unless a
     * subclass overrides this method.
     */
    public Scene getScene() {
        ParentWidget p = getParent();
        return p == null ? null : p.getScene();
    }

    /**
     * No-op when the parent is unchanged. On detach the widget leaves the stage and its inherited
     * flags reset to not visible and not disabled. On attach, the stage state follows the new
     * parent and the inherited flags copy the parent's effective state. Registration is
     * re-evaluated in both cases.
     */
    final void setParent(ParentWidget newParent) {
        if (parent != newParent) {
            parent = newParent;
            if (newParent == null) {
                // Runs even when the widget was not on stage, so onStageDetach and its cache
                // disposal still run.
                detachFromStage(StageElement.WIDGET);
                onBranchVisible(false);
                onBranchDisabled(false);
            } else {
                boolean wasOnStage = isOnStage();

                // Only the transition is handled: attach runs if the parent is on stage and this
                // widget was not, detach runs in the opposite case.
                if (newParent.isOnStage()) {
                    if (!wasOnStage) {
                        attachToStage(StageElement.WIDGET);
                    }
                } else if (wasOnStage) {
                    detachFromStage(StageElement.WIDGET);
                }

                // The parent's isVisible(true) already includes its own inherited state, so the
                // whole ancestor chain is folded into one flag.
                onBranchVisible(newParent.isVisible(true));
                onBranchDisabled(newParent.isDisabled(true));
            }
            validateRegistrations();
        }
    }

    /**
     * Goes through reparent(null), which removes this widget from its current parent's children;
     * registration is checked again afterwards.
     */
    public void removeFromParent() {
        reparent(null);
        validateRegistrations();
    }

    /**
     * Remove then add, so a widget is never in two child lists; passing null only removes it.
     */
    protected void reparent(ParentWidget newParent) {
        if (getParent() != null) {
            getParent().removeChildren(this);
        }
        if (newParent != null) {
            newParent.addChildren(this);
        }
    }

    ///////////////////////// Z-Index ////////////////////////

    public void bringToFront() {
        // Moves the widget to the last index of its parent's child list unless it is already
        // there; parentless widgets are left alone.
        if (getParent() != null && getParent().indexOf(this) != getParent().getChildren().size() - 1) {
            actionMoveByIndex(getParent().getChildren().size() - 1);
        }
    }

    public void sendToBack() {
        if (getParent() != null && getParent().indexOf(this) != 0) {
            actionMoveByIndex(0);
        }
    }

    /**
     * Shifts one slot toward the end, for example from index 2 to 3 among five children; the last
     * child stays where it is.
     */
    public void moveForward() {
        if (getParent() != null) {
            int index = getParent().indexOf(this);
            if (index != getParent().getChildren().size() - 1) {
                index++;
                actionMoveByIndex(index);
            }
        }
    }

    public void moveBackward() {
        if (getParent() != null) {
            int index = getParent().indexOf(this);
            if (index != 0) {
                index--;
                actionMoveByIndex(index);
            }
        }
    }

    /**
     * The index is computed before removal and used on the shortened list. For example, with five
     * children, bringToFront passes 4; after removal four remain, so adding at 4 appends.
     * setParent keeps the widget linked to the same parent in between, and does nothing if that
     * link is still in place.
     */
    private void actionMoveByIndex(int index) {
        ParentWidget parent = getParent();
        parent.removeChildren(this);
        setParent(parent);
        parent.addChildren(index, this);
    }

    ////////////////////////// On Stage /////////////////////////

    private BooleanProperty onStage;
    /**
     * Read-only view handed out by onStageProperty, so only setOnStage can change the stage flag.
     */
    private ReadOnlyProperty<Boolean> roOnStage;
    private boolean _onStage = false;

    public boolean isOnStage() {
        return _onStage;
    }

    /**
     * Creating the property keeps _onStage in sync through its invalidate hook; isOnStage always
     * reads the field.
     */
    public ReadOnlyProperty<Boolean> onStageProperty() {
        if (onStage == null) {
            onStage = new BooleanProperty(_onStage) {
                @Override
                protected void invalidate() {
                    _onStage = getValue();
                    super.invalidate();
                }
            };
            roOnStage = new ReadOnlyWrapper<Boolean>(onStage);
        }
        return roOnStage;
    }

    protected void setOnStage(boolean value) {
        if (onStage != null) {
            onStage.setValue(value);
        } else {
            this._onStage = value;
        }
    }

    /**
     * The flag is set before the hook runs, so onStageAttach already sees isOnStage() as true;
     * detach mirrors this.
     */
    protected void attachToStage(StageElement element) {
        setOnStage(true);
        onStageAttach();
    }

    protected void detachFromStage(StageElement element) {
        setOnStage(false);
        onStageDetach();
    }

    protected void onStageAttach() {}

    /**
     * Leaving the stage releases the renderer's cache; subclasses that override this need to call
     * super to keep that.
     */
    protected void onStageDetach() {
        getRenderer().disposeCache();
    }

    /////////////////////////////////////////////////////////
    ////////////////// SIZE AND POSITION /////////////////
    /////////////////////////////////////////////////////////

    private Point2DProperty pos, size;
    /**
     * Position (x, y) is the offset in parent coordinates; size is width and height without the
     * local transform.
     */
    private float _x = 0, _y = 0, _width = 0, _height = 0;

    public Point2DProperty posProperty() {
        if (pos == null) {
            // Fields are synced before listeners run; position changes trigger no layout request
            // and no cache invalidation from this class.
            pos = new Point2DProperty(_x, _y) {
                @Override
                protected void invalidate() {
                    _x = x();
                    _y = y();
                    super.invalidate();
                }

                @Override
                public String getName() {
                    return "pos";
                }
            };
        }
        return pos;
    }

    public float x() {
        return _x;
    }

    public float y() {
        return _y;
    }

    /**
     * Returns position in parent's coordinates.
     * @see #setPosition(float, float)
     */
    public IPoint2D getPosition(IPoint2D target) {
        // Fills the given target, or a new point when it is null, and returns it.
        return (target == null ? new Point2D() : target).set(x(), y());
    }

    /**
     * Sets position relative to the parent's coordinates
     */
    public void setPosition(IPoint2D point) {
        setPosition(point.x(), point.y());
    }

    /**
     * Without a property, the fields change silently: no listener, no cache invalidation and no
     * equality check.
     */
    public void setPosition(float x, float y) {
        if (pos == null) {
            _x = x;
            _y = y;
        } else {
            pos.set(x, y);
        }
    }

    public void setX(float x) {
        setPosition(x, y());
    }

    public void setY(float y) {
        setPosition(x(), y);
    }

    protected void onResize() {}

    public Point2DProperty sizeProperty() {
        if (size == null) {
            // Order: warn on negative values, sync the fields, update bounds and layout through
            // boundsChanged, then notify listeners.
            size = new Point2DProperty(_width, _height) {
                @Override
                protected void invalidate() {
                    checkSize(x(), y());
                    _width = x();
                    _height = y();
                    boundsChanged();
                    super.invalidate();
                }

                @Override
                public String getName() {
                    return "size";
                }
            };
        }
        return size;
    }

    /**
     * Negative sizes are only reported, and only while the strict logging flag is active; the
     * values are still stored.
     */
    private void checkSize(float w, float h) {
        if (Flag.LOG_STRICT.isActive()) {
            if (w < 0 || h < 0) {
                warn("Suspicious size value: " + w + "x" + h);
            }
        }
    }

    public float width() {
        return _width;
    }

    public float height() {
        return _height;
    }

    /**
     * Not including local transformations (e.g. scale, rotate)
     * @see #transform()
     * @see #width()
     * @see #height()
     */
    public IPoint2D getSize(IPoint2D target) {
        return (target == null ? new Point2D() : target).set(width(), height());
    }

    /**
     * Protected on purpose: outside callers go through resize, which applies only to resizable
     * widgets and snaps the values. The plain path acts only when width or height actually
     * changes.
     */
    protected void setSize(float width, float height) {
        if (size == null) {
            if (_width != width || _height != height) {
                checkSize(width, height);
                _width = width;
                _height = height;
                boundsChanged();
            }
        } else {
            sizeProperty().set(width, height);
        }
    }

    protected void setSize(IPoint2D size) {
        setSize(size.x(), size.y());
    }


    /////////////////////////////////////////////////////////
    //////////////////////// OPACITY ///////////////////////
    /////////////////////////////////////////////////////////

    private FloatProperty opacity;
    private float _opacity = 1;

    public FloatProperty opacityProperty() {
        if (opacity == null) {
            // Every value set through the property is clamped to [0,1] before it is stored.
            opacity = new FloatProperty(_opacity) {
                @Override
                protected void updateValue(float newOpacity) {
                    super.updateValue(checkOpacity(newOpacity));
                }

                @Override
                protected void invalidate() {
                    _opacity = getValue();
                    super.invalidate();
                    invalidateCache(RenderCache.InvalidateMode.PARENT);
                }
            };
        }
        return opacity;
    }

    public float getOpacity() {
        return _opacity;
    }

    /**
     * Out-of-range values are warned about and clamped, for example 1.4 becomes 1 and -0.2 becomes
     * 0.
     */
    private float checkOpacity(float newOpacity) {
        if (newOpacity < 0 || newOpacity > 1) {
            warn("Opacity value should be in range [0,1]: " + newOpacity + " given");
            newOpacity = Math.max(0, Math.min(1, newOpacity));
        }
        return newOpacity;
    }

    /**
     * Compares the raw value before clamping: with current opacity 1, setting 1.5 still counts as
     * a change, so it warns, stores 1 and invalidates the parent cache.
     */
    public void setOpacity(float value) {
        if (opacity == null) {
            if (value != _opacity) {
                _opacity = checkOpacity(value);
                invalidateCache(RenderCache.InvalidateMode.PARENT);
            }
        } else {
            opacityProperty().setValue(value);
        }
    }


    /////////////////////////////////////////////////////////
    //////////////////////// TRANSFORM ///////////////////
    /////////////////////////////////////////////////////////

    private Transform2D.Observable xform = new Transform2D.Observable() {
        @Override
        protected void invalidate(int operation) {
            super.invalidate(operation);
            Widget.this.invalidateCache();
            Widget.this.invalidateTransform(operation);
        }
    };

    public Transform2D.Observable transform() {
        return xform;
    }

    /**
     * Reused scratch instance for topTransform; it is allocated once and then overwritten on each
     * call.
     */
    private Transform2D topTransform;

    /**
     * Rebuilds the local-to-scene matrix on every call by walking from the root down to this
     * widget. The same instance is returned each time and hitPointTest also scales it, so callers
     * that keep the result must copy it. Example: parent at (10,20) and child at (5,5), both with
     * identity transforms, give a pure translation of (15,25).
     */
    public Transform2D topTransform() {
        if (topTransform == null) {
            topTransform = new Transform2D();
        }
        List<Widget> branch = new ArrayList<Widget>();
        Transform2D t = topTransform.setIdentity();
        for (Widget p = this; p != null; p = p.getParent()) {
            branch.add(p);
        }
        // Iterates in reverse so that the root is applied first and this widget last.
        for (int i = branch.size() - 1; i >= 0; i--) {
            Widget w = branch.get(i);
            Transform2D wt = w.transform();
            float wx = w.x();
            float wy = w.y();
            if (wt.isIdentity()) {
                t.translate(wx, wy);
            } else if (wt.isTranslateOnly()) {
                t.translate(wt.tx() + wx, wt.ty() + wy);
            } else {
                // General case: translate by the position, then combine with the widget's own
                // transform through multiply.
                t.translate(wx, wy);
                t.multiply(wt, t);
            }
        }
        return t;
    }

    /**
     * Hook called after each transform change and the cache invalidation that precedes it.
     */
    protected void invalidateTransform(int operation) {}

    /**
     * @deprecated use communal logic with {@link #localToScene(float, float, com.bralevo.ngm.uicore.common.IPoint2D)}
     */
    @Deprecated
    public float[] localToScene(float ox, float oy, float[] result) {
        // The result array must hold at least two floats; x and y are written to indices 0 and 1,
        // and the same array is returned.
        Transform2D t = topTransform();
        float[] c = {ox, oy};
        t.transform(c, 0, result, 0, 1);
        return result;
    }

    public IPoint2D localToScene(float x, float y, IPoint2D target) {
        // Maps a local point into scene coordinates with the current topTransform; a null target
        // gets a new point.
        IPoint2D d = target == null ? new Point2D() : target;
        return topTransform().transform(x, y, d);
    }

    public IPoint2D localToScene(IPoint2D local, IPoint2D target) {
        return localToScene(local.x(), local.y(), target);
    }

    public IPoint2D localToScene(float x, float y) {
        return localToScene(x, y, new Point2D());
    }

    public IPoint2D localToScene(IPoint2D local) {
        return localToScene(local, new Point2D());
    }

    /**
     * @deprecated use communal logic with {@link #sceneToLocal(float, float, com.bralevo.ngm.uicore.common.IPoint2D)}
     */
    @Deprecated
    public float[] sceneToLocal(float ox, float oy, float[] result) {
        Transform2D t = topTransform();
        float[] c = {ox, oy};
        // Inverts the local-to-scene transform; the float-array form requires a result array of at
        // least two entries.
        t.invert().transform(c, 0, result, 0, 1);
        return result;
    }

    public IPoint2D sceneToLocal(float x, float y, IPoint2D target) {
        IPoint2D d = target == null ? new Point2D() : target;
        // Inverse mapping of localToScene: a scene point is converted into this widget's local
        // coordinates.
        return topTransform().transformInvert(x, y, d);
    }

    public IPoint2D sceneToLocal(IPoint2D scene, IPoint2D target) {
        return sceneToLocal(scene.x(), scene.y(), target);
    }

    public IPoint2D sceneToLocal(float x, float y) {
        return sceneToLocal(x, y, new Point2D());
    }

    public IPoint2D sceneToLocal(IPoint2D scene) {
        return sceneToLocal(scene, new Point2D());
    }

    /**
     * @deprecated use communal logic with {@link #localToWidget(Widget, float, float, com.bralevo.ngm.uicore.common.IPoint2D)}
     */
    @Deprecated
    public float[] localToWidget(Widget w, float ox, float oy, float[] result) {
        float[] pos = localToScene(ox, oy, result);
        return w.sceneToLocal(pos[0], pos[1], result);
    }

    /**
     * Goes through scene coordinates: the target first holds the scene point and is then
     * overwritten with the point in w's local space.
     */
    public IPoint2D localToWidget(Widget w, float x, float y, IPoint2D target) {
        if (target == null) target = new Point2D();
        localToScene(x, y, target);
        return w.sceneToLocal(target, target);
    }

    public IPoint2D localToWidget(Widget w, IPoint2D local, IPoint2D target) {
        return localToWidget(w, local.x(), local.y(), target);
    }

    public IPoint2D localToWidget(Widget w, IPoint2D local) {
        return localToWidget(w, local, new Point2D());
    }

    /////////////////////////////////////////////////////////
    //////////////////// CLIP ///////////////////////////
    /////////////////////////////////////////////////////////

    private Shape clipShape;
    /**
     * Records whether beforePaint actually started a clip, so afterPaint ends only a clip it
     * started, even if the clip shape changed during paint.
     */
    private boolean _clipped;

    public Shape getClip() {
        return clipShape;
    }

    /**
     * Compared by identity, so changing the same Shape object in place does not invalidate the
     * cache.
     */
    public void setClip(Shape shape) {
        if (clipShape != shape) {
            clipShape = shape;
            invalidateCache();
        }
    }

    /**
     * The rectangle is given in the widget's local coordinates and replaces any earlier clip.
     */
    public void setClip(float x, float y, float w, float h) {
        setClip(new Rectangle(x, y, w, h));
    }


    /////////////////////////////////////////////////////////
    //////////////// RENDERER //////////////////////////////
    /////////////////////////////////////////////////////////

    private WidgetRenderer renderer;

    /**
     * Created on first use through the createRenderer factory; subclasses override that factory,
     * since this getter is final.
     */
    public final WidgetRenderer getRenderer() {
        if (renderer == null) {
            renderer = createRenderer();
        }
        return renderer;
    }

    protected WidgetRenderer createRenderer() {
        return new WidgetRenderer(this);
    }

    private WidgetTransformer transformer;

    /**
     * Created on first use, like the renderer; boundsChanged and applyTransform both call into it.
     */
    public WidgetTransformer getTransformer() {
        if (transformer == null) {
            transformer = createTransformer();
        }
        return transformer;
    }

    protected WidgetTransformer createTransformer() {
        return new WidgetTransformer(this);
    }

    /**
     * Considers only the own visible flag, not ancestors; for example, a widget of width 0 or
     * opacity 0 is not graphically visible.
     */
    public boolean isGraphicVisible() {
        return isVisible()
               && width() > 0 && height() > 0
               && getOpacity() > 0;
    }

    public PaintDebug getDebug() {
        return getRenderer().getDebug();
    }

    public boolean isDebug() {
        return DEBUG_ENABLED && getDebug() != null;
    }

    /**
     * true installs a fresh default PaintDebug, false removes it; painting still depends on the
     * global DEBUG_ENABLED flag.
     */
    public void setDebug(boolean debug) {
        getRenderer().setDebug(debug ? new PaintDebug() : null);
    }

    public void setDebug(PaintDebug debug) {
        getRenderer().setDebug(debug);
    }

    public void setDebug(int color) {
        setDebug(PaintDebug.colorInstance(color));
    }

    /**
     * The color text is parsed into an int color first, then turned into a PaintDebug.
     */
    public void setDebug(String color) {
        setDebug(WebColor.parse(color));
    }

    /**
     * @see RenderCache.InvalidateMode#PARENT
     */
    public final void invalidateCache() {
        invalidateCache(RenderCache.InvalidateMode.ALL);
    }

    /**
     * ALL and TOP_DOWN clear the own renderer cache and then fall through to PARENT, which
     * invalidates the parent with mode ALL; the invalidation therefore climbs all the way to the
     * root. Any other mode does nothing here.
     */
    public void invalidateCache(RenderCache.InvalidateMode mode) {
        switch (mode) {
            case ALL:
            case TOP_DOWN:
                getRenderer().invalidateCache();
            case PARENT:
                ParentWidget parent = getParent();
                if (parent != null) {
                    parent.invalidateCache();
                }
            default:
                break;
        }
    }

    /////////////////////////////////////////////////////////
    ///////////////// PAINT //////////////////////////////
    /////////////////////////////////////////////////////////

    public abstract void paint(G2D g2d);

    /**
     * Painting goes through the renderer, which handles caching; paint() only draws this widget's
     * content.
     */
    public final void repaint(G2D g2d) {
        getRenderer().repaint(g2d);
    }

    protected void applyTransform(G2D g2d) {
        getTransformer().apply(g2d);
    }

    /**
     * Must be paired with afterPaint within the same paint pass, because the clip state is kept in
     * _clipped.
     */
    protected void beforePaint(G2D g2d) {
        if (getClip() != null) {
            g2d.clipStart(getClip());
            _clipped = true;
        }
    }

    protected void afterPaint(G2D g2d) {
        if (_clipped) {
            g2d.clipEnd();
            _clipped = false;
        }
    }

    /////////////////////////////////////////////////////////
    ////////////////////// LAYOUT ////////////////////////
    /////////////////////////////////////////////////////////

    private BooleanProperty managed;
    /**
     * Managed widgets are included by their parent's layout; changing the flag asks the parent for
     * a managed update.
     */
    private boolean _managed = true;

    public BooleanProperty managedProperty() {
        if (managed == null) {
            // The field is synced before listeners run, then the parent is asked to update its
            // managed children and the cache is invalidated.
            managed = new BooleanProperty(_managed) {
                @Override
                protected void invalidate() {
                    _managed = getValue();
                    super.invalidate();
                    invalidateParent();
                }

                @Override
                public String getName() {
                    return "managed";
                }
            };
        }
        return managed;
    }

    public void setManaged(boolean value) {
        if (managed == null) {
            if (value != _managed) {
                _managed = value;
                invalidateParent();
            }
        } else {
            managed.setValue(value);
        }
    }

    public boolean isManaged() {
        return _managed;
    }

    /**
     * Ordering key used by the parent's managed update; default 0.
     */
    private IntegerProperty layoutOrder;
    private int _layoutOrder = 0;

    public IntegerProperty layoutOrderProperty() {
        if (layoutOrder == null) {
            layoutOrder = new IntegerProperty(_layoutOrder) {
                @Override protected void invalidate() {
                    _layoutOrder = getValue();
                    super.invalidate();
                    invalidateParent();
                }
            };
        }
        return layoutOrder;
    }

    public void setLayoutOrder(int value) {
        if (layoutOrder == null) {
            if (_layoutOrder != value) {
                _layoutOrder = value;
                invalidateParent();
            }
        } else {
            layoutOrder.setValue(value);
        }
    }

    public int getLayoutOrder() {
        return _layoutOrder;
    }

    /**
     * Asks the parent to redo its managed children and invalidates this widget's cache (mode ALL,
     * which also reaches the parent's cache).
     */
    private void invalidateParent() {
        ParentWidget parent = getParent();
        if (parent != null) {
            parent.requestManagedUpdate();
        }
        invalidateCache();
    }

    private Point2DProperty layoutPos;
    /**
     * Layout offset, separate from the x/y position. Once the property exists, getters read the
     * property and these fields are no longer updated.
     */
    private float layoutX = 0, layoutY = 0;

    /**
     * null means width and height do not depend on each other; a horizontal bias fixes the width
     * first and derives the height from it.
     */
    public Bias getContentBias() {
        return null;
    }

    public Point2DProperty layoutPosProperty() {
        if (layoutPos == null) {
            // Listeners are notified first, then boundsChanged, which updates layout bounds and
            // requests layout.
            layoutPos = new Point2DProperty(layoutX, layoutY) {
                @Override
                protected void invalidate() {
                    super.invalidate();
                    boundsChanged();
                }
            };
        }
        return layoutPos;
    }

    public float getLayoutX() {
        return layoutPos == null ? layoutX : layoutPos.x();
    }

    public float getLayoutY() {
        return layoutPos == null ? layoutY : layoutPos.y();
    }

    /**
     * Without a property, boundsChanged runs even when the value is unchanged.
     */
    public void setLayoutX(float v) {
        if (layoutPos != null) {
            layoutPos.setX(v);
        } else {
            layoutX = v;
            boundsChanged();
        }
    }

    public void setLayoutY(float v) {
        if (layoutPos != null) {
            layoutPos.setY(v);
        } else {
            layoutY = v;
            boundsChanged();
        }
    }

    public void setLayoutPos(float x, float y) {
        if (layoutPos != null) {
            layoutPos.set(x, y);
        } else {
            layoutX = x;
            layoutY = y;
            boundsChanged();
        }
    }

    public void setLayoutPos(IPoint2D pos) {
        setLayoutPos(pos.x(), pos.y());
    }

    /**
     * Only resizable widgets are sized. Without a bias both dimensions are clamped independently;
     * with a horizontal bias the clamped width feeds prefHeight, and otherwise the clamped height
     * feeds prefWidth; the result then goes through resize, which snaps it.
     */
    public final void autosize() {
        if (isResizable()) {
            Bias contentBias = getContentBias();
                float w;
                float h;
                if (contentBias == null) {
                    w = boundedSize(prefWidth(-1), minWidth(-1), maxWidth(-1));
                    h = boundedSize(prefHeight(-1), minHeight(-1), maxHeight(-1));
                } else if (contentBias.isHorizontal()) {
                    w = boundedSize(prefWidth(-1), minWidth(-1), maxWidth(-1));
                    h = prefHeight(w);
                } else {
                    h = boundedSize(prefHeight(-1), minHeight(-1), maxHeight(-1));
                    w = prefWidth(h);
                }
                resize(w, h);
        }
    }

    /**
     * Clamps the value, and min wins when min exceeds max. For example, value 50, min 80, max 60:
     * the upper limit becomes max(80,60)=80 and the lower becomes max(50,80)=80, so the result is
     * 80.
     */
    float boundedSize(float value, float min, float max) {
        return Math.min(Math.max(value, min), Math.max(min, max));
    }

    /**
     * Default false, which makes resize and autosize no-ops; subclasses opt in.
     */
    public boolean isResizable() {
        return false;
    }

    /**
     * By default the current layout width, ignoring the height argument; min and max equal pref,
     * so a non-overriding widget reports a fixed size.
     */
    public float prefWidth(float height) {
        return getLayoutBounds().width();
    }

    public float prefHeight(float width) {
        return getLayoutBounds().height();
    }

    public float minWidth(float height) {
        return prefWidth(height);
    }

    public float minHeight(float width) {
        return prefHeight(width);
    }

    public float maxWidth(float height) {
        return prefWidth(height);
    }

    public float maxHeight(float width) {
        return prefHeight(width);
    }

    /**
     * Defaults to the full height, which puts the baseline at the bottom edge.
     */
    public float getBaselineOffset() {
        return getLayoutBounds().height();
    }

    /**
     * Origin fixed at (0,0); only its size is updated, in boundsChanged. The getter returns this
     * same object.
     */
    private Bounds layoutBounds = new Bounds(0, 0, 0, 0);

    public Bounds getLayoutBounds() {
        return layoutBounds;
    }

    /**
     * Returns content bounds, relative to widget borders
     */
    @SuppressWarnings("unused")
    public Bounds getGraphicBounds(GBType type) {
        // Base widgets report empty bounds for every type; subclasses with visible content
        // override this.
        return new Bounds(0, 0);
    }

    /**
     * null means no ratio, -1 is the marker for a computed ratio, and any other value is a fixed
     * ratio.
     */
    private Float aspectRatio = null;

    public Float getAspectRatio() {
        // For example, after setupRatio stores -1 this calls computeAspectRatio, which returns
        // null unless a subclass overrides it.
        return aspectRatio == null ? null : (aspectRatio == -1 ? computeAspectRatio() : aspectRatio);
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean isAspectRatioComputed() {
        return aspectRatio == null ? false : aspectRatio == -1;
    }

    public Float computeAspectRatio() {
        return null;
    }

    /**
     * The converter supplies the -1 marker that JMM.ratio uses for a computed ratio; if parsing
     * throws, a warning with the config is logged and the ratio keeps its previous value.
     */
    protected void setupRatio(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.RATIO)) {
            try {
                setAspectRatio(JMM.ratio(cfg.get(CFG.RATIO), new Converter<Void, Float>() {
                    @Override
                    public Float convert(Void data) {
                        return -1f;
                    }
                }));
            } catch (Exception e) {
                warn("Can't parse ratio param: "+e.getMessage()+"\nconfig:"+cfg);
            }
        }
    }

    private BooleanProperty snapToPixel;
    /**
     * null means inherit from the nearest ancestor whose value is not null.
     */
    private Boolean _snapToPixel = null;

    public BooleanProperty snapToPixelProperty() {
        if (snapToPixel == null) {
            snapToPixel = new BooleanProperty(_snapToPixel) {
                @Override
                protected void invalidate() {
                    _snapToPixel = getValue();
                    super.invalidate();
                    invalidateCache();
                }
            };
        }
        return snapToPixel;
    }

    /**
     * Controls whether position and size values should be round to pixel integers.
     * When {@code NULL} - checks parents to find own snap setting.
     */
    public void setSnapToPixel(Boolean value) {
        // Changes invalidate this widget's cache, since snapping affects drawn coordinates.
        if (snapToPixel == null) {
            if (_snapToPixel != value) {
                _snapToPixel = value;
                invalidateCache();
            }
        } else {
            snapToPixel.setValue(value);
        }
    }

    public Boolean getSnapToPixel() {
        return _snapToPixel;
    }

    /**
     * Checks nearest parent with not NULL {@link ParentWidget#getSnapToPixel()} value.
     */
    public boolean isSnapToPixel() {
        // Walks up the parents until a non-null value is found; a parentless widget with null does
        // not snap. For example, a root set to true and a child left at null give true for the
        // child.
        Boolean snap = getSnapToPixel();
        return snap == null ? (getParent() == null ? false : getParent().isSnapToPixel()) : snap;
    }

    /**
     * Rounds through MathUtils only when snapping applies; snapSize uses the same rule for sizes.
     */
    protected float snapPos(float val) {
        return isSnapToPixel() ? MathUtils.round(val) : val;
    }

    protected float snapSize(float val) {
        return isSnapToPixel() ? MathUtils.round(val) : val;
    }

    public final void relocate(float x, float y) {
        setPosition(snapPos(x), snapPos(y));
    }

    /**
     * The position is moved back by the origin's offset within the current size. For example, if
     * the horizontal offset for width 100 is 50, relocating to x=200 stores x=150.
     */
    public final void relocate(float x, float y, Pos origin) {
        setPosition(snapPos(x - origin.getHpos().offset(width())),
                    snapPos(y - origin.getVpos().offset(height())));
    }

    /**
     * Non-resizable widgets ignore this call; resizable ones store snapped values through setSize.
     */
    public void resize(float w, float h) {
        if (isResizable()) {
            setSize(snapSize(w), snapSize(h));
        }
    }

    /**
     * Runs for size changes and layout-position changes. Layout bounds are updated first so the
     * transformer and layout see the new size. A ParentWidget requests its own layout, while a
     * leaf asks its parent only when it is managed and has one; onResize runs last.
     */
    private void boundsChanged() {
        layoutBounds.setSize(width(), height());
        getTransformer().boundsChanged();
        if (this instanceof ParentWidget) {
            ((ParentWidget) this).requestLayout();
        } else {
            ParentWidget p = getParent();
            if (isManaged() && p != null) {
                p.requestLayout();
            }
        }
        onResize();
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////// Methods for Tests implementations///////////////////////
    ///////////////////////////////////////////////////////////////////////

    /**
     * Method for automation testing to get required component reaction to the simulated user action
     * Executed actions depends on component: click simulation for buttons, etc...
     */

    public void exposeAutomationTestAction() {
        // Simulates a tap at the widget's center in scene coordinates: press and release share one
        // timestamp and the CUSTOM pointer. Because onInteractionEnd runs gesture recognition,
        // this can produce a click, but only when the widget has event handlers.
        IPoint2D clickPos = localToScene(width() / 2, height() / 2);
        double time = Project.now();
        onInteractionStart(new PressEvent(this, time, Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0f));
        onInteractionEnd(new ReleaseEvent(this, time, Pointer.CUSTOM, clickPos.x(), clickPos.y(), 0, 0f));
    }

    /////////////////////////////////////////////////////////
    //////////////// EVENTS AND INTERACTIONS ///////////
    /////////////////////////////////////////////////////////

    private HitMask hitMask;
    /**
     * Pointer points collected from interaction start to end and fed to the gesture recognizers;
     * cleared on end and on cancel.
     */
    private List<IPoint2D> points;
    /**
     * At most one internal registration per event class, keyed by class identity; used by
     * setEventHandler and the setOn... methods.
     */
    private Map<Class, HandlerRegistration> internalEventHandlers;
    /**
     * Scratch points shared by hit tests on this widget; a result must be read before the next hit
     * test overwrites them.
     */
    private IPoint2D tmpHitTestPoint = new Point2D();

    public HitMask getHitMask() {
        return hitMask;
    }

    public void setHitMask(HitMask hitMask) {
        this.hitMask = hitMask;
    }

    @Override
    public boolean hitTest(InteractionEvent event) {
        return hitTest(event.point());
    }

    public boolean hitTest(IPoint2D point) {
        return hitTest(point.x(), point.y());
    }

    /**
     * Full interaction check on a scene-space point: interactive, visible through the branch, not
     * disabled, scene focused, and then the geometric test including ancestor limits.
     */
    public boolean hitTest(float x, float y) {
        return isInteractive() && isVisible(true)
               && !isDisabled(true)
               && getScene().isFocused()
               && hitPointTest(x, y, true);
    }

    private IPoint2D tmpDeviceHitTestPoint = new Point2D();

    /**
     * Geometric test only. It converts the scene point into local space and checks the half-open
     * rectangle [0,width)×[0,height), then checks the hit mask if one is set. Visibility, disabled
     * state and interactivity are not checked here.
     */
    public boolean hitPointTest(float x, float y, boolean checkHolderLimits) {
        boolean inRect = false;
        IPoint2D p = tmpHitTestPoint;
        HitMask actualHitMask = getHitMask();

        Transform2D t = topTransform();
        tmpDeviceHitTestPoint.set(x, y);

        // Ancestors can reject the point before the widget's own shape is tested; the base
        // implementation accepts it.
        if (checkHolderLimits) {
            Widget holder = getParent();
            if (holder != null) {
                boolean holderResult = holder.hitChildLimitTest(tmpDeviceHitTestPoint.x(), tmpDeviceHitTestPoint.y());
                if (!holderResult) {
                    return inRect;
                }
            }
        }

        t.inverseTransform(tmpDeviceHitTestPoint, p);

        // The right and bottom edges are excluded: for width 100, local x 99.9 hits and x 100
        // misses.
        if (p.x() >= 0 && p.x() < width() && p.y() >= 0 && p.y() < height()) {
            inRect = true;
        }

        // The mask is checked only for points already inside the rectangle. topTransform is scaled
        // by the widget size over the mask size so that mask coordinates span the widget, and the
        // scene point is inverted again into mask space.
        if (inRect && actualHitMask != null) {
            Slice slice = actualHitMask.getSlice();

            if (slice != null) {
                // For example, a 200-wide widget with a 100-wide slice gets a horizontal scale
                // factor of 2.
                t.scale(width() / slice.width(), height() / slice.height());
            } else if (actualHitMask.getShape() != null) {
                IShape shape = actualHitMask.getShape();
                IRectangle bounds = shape.bounds();
                t.scale(width() / bounds.width(), height() / bounds.height());
                // For a shape mask the rotation is also reset to the widget's own rotation before
                // the point is inverted.
                t.setRotation(transform().rotation());
            }

            t.inverseTransform(tmpDeviceHitTestPoint, p);
            inRect = actualHitMask.hitTest(p.x(), p.y());
        }

        return inRect;
    }

    /**
     * Base version only passes the query up the chain and answers true at the top; container
     * subclasses can narrow it.
     */
    protected boolean hitChildLimitTest(float x, float y) {
        if (getClip() != null) {
        }
        Widget p = getParent();
        return p == null ? true : p.hitChildLimitTest(x, y);
    }

    ////////////////// Gestures ///////////////////

    protected void proceedGesture(List<IPoint2D> points) {
        // Click recognition takes precedence; swipe is tried only when no click was recognized. A
        // null result from either recognizer is dropped by fireEvent.
        Event event = ClickGestureRecognizer.getInstance().execute(this, points);
        if (event != null) {
            fireEvent(event);
        } else {
            event = SwipeGestureRecognizer.getInstance().execute(this, points);
            fireEvent(event);
        }
    }

    /**
     * The list is created lazily and reused across interactions.
     */
    protected List<IPoint2D> gesturePoints() {
        if (points == null) {
            points = new ArrayList<IPoint2D>();
        }
        return points;
    }

    ////////////////// Hold events /////////////////

    private final Handler<Void> defaultHoldHandler = new Handler<Void>() {
        @Override
        public void handle(Void event) {
            // The click event is sourced from the widget itself.
            fireEvent(new ClickEvent(Widget.this));
        }
    };
    /**
     * One invoker per widget; it keeps the handler, the delays and the active timer between press
     * and release.
     */
    private final HoldHandlerInvoker holdHandlerInvoker = new HoldHandlerInvoker();

    /**
     * A null handler makes later start() calls schedule nothing.
     */
    public final void removeHoldHandler() {
        setHoldHandler(null, 0, 0);
    }

    public final void setDefaultHoldHandler() {
        // The first click fires after 1000 timer units, then another one every 500 while the press
        // lasts.
        setHoldHandler(defaultHoldHandler, 1000, 500);
    }

    public final void setHoldHandler(Handler<Void> handler, int invokeAfter) {
        setHoldHandler(handler, invokeAfter, 0);
    }

    /**
     * Cancels any pending timer before swapping settings; the new settings take effect at the next
     * interaction start. A repeatAfter of 0 means a single invocation.
     */
    public final void setHoldHandler(Handler<Void> handler, int invokeAfter, int repeatAfter) {
        holdHandlerInvoker.stop();
        holdHandlerInvoker.handler = handler;
        holdHandlerInvoker.invokeAfter = invokeAfter;
        holdHandlerInvoker.repeatAfter = repeatAfter;
    }

    /**
     * Runs a hold handler on the project timer while the pointer is held, and counts invocations
     * so the end of the interaction can tell a hold from a tap.
     */
    private static class HoldHandlerInvoker {

        private Handler<Void> handler = null;
        /**
         * Reset on each start and read by onInteractionEnd: when it is non-zero, click and swipe
         * recognition is skipped.
         */
        private int invocations = 0;
        private int invokeAfter = 0;
        private int repeatAfter = 0;
        private Timer.Handle timerHandle = null;

        /**
         * Schedules a single run after invokeAfter, or a first run after invokeAfter followed by a
         * repeat every repeatAfter; with no handler nothing is scheduled.
         */
        public void start() {
            invocations = 0;
            if (handler != null) {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        invocations++;
                        handler.handle(null);
                    }
                };

                SyntheticTimer timer = Project.timer();
                if (repeatAfter > 0) {
                    timerHandle = timer.atThenEvery(invokeAfter, repeatAfter, task);
                } else {
                    timerHandle = timer.after(invokeAfter, task);
                }

            }
        }

        /**
         * Cancels the timer but keeps the invocation count, so onInteractionEnd can still read it
         * after stopping.
         */
        public void stop() {
            if (timerHandle != null) {
                timerHandle.cancel();
            }
        }

    }

    //////////////// Interaction Listener impl ///////////////////

    private boolean interactive = true;
    /**
     * null means automatic: the widget passes interactions on exactly when it has no event
     * handlers.
     */
    private Boolean propagative = null;
    private boolean impatient = false;
    /**
     * Mirrors whether this widget is currently registered with Events, so registration and
     * unregistration each happen only once.
     */
    private boolean subscribedToInteractions = false;

    public boolean isInteractive() {
        return interactive;
    }

    @Override
    public boolean isPropagative() {
        return propagative == null ? !hasEventHandlers() : propagative;
    }

    @Override
    public boolean isImpatient() {
        return impatient;
    }

    @Override
    public int getPriority() {
        // Depth-first order in the tree: the parent's priority plus one, plus the branch sizes of
        // all earlier siblings. For example, with a parent at 0 and an earlier sibling whose
        // branch size is 3, this widget gets 0+1+3=4. A parentless widget gets 0.
        int priority = 0;
        ParentWidget parent = getParent();
        if (parent != null) {
            priority += parent.getPriority() + 1;
            List<? extends Widget> children = getParent().getChildren();
            int childrenSize = children.size();
            for (int i = 0; i < childrenSize; i++) {
                Widget child = children.get(i);
                if (child == this)
                    return priority;
                else
                    priority += child.getBranchSize();
            }
        }
        return priority;
    }

    /**
     * An active registration is dropped and added again so the event manager picks up the new
     * impatient flag.
     */
    public void setImpatient(boolean impatient) {
        if (this.impatient != impatient) {
            this.impatient = impatient;
            if (listenInteractions() && subscribedToInteractions) {
                Events.unregisterListener(this);
                Events.registerListener(this);
            }
        }
    }

    public final void setInteractive(boolean interactive) {
        if (this.interactive != interactive) {
            this.interactive = interactive;
            validateRegistrations();
        }
    }

    /**
     * Compared by reference, so the Boolean identity decides whether the registration is
     * re-checked.
     */
    public final void setPropagative(Boolean propagative) {
        if (this.propagative != propagative) {
            this.propagative = propagative;
            validateRegistrations();
        }
    }

    /**
     * The widget listens only while it is interactive, enabled, visible through its branch, and
     * either non-propagative or has handlers.
     */
    protected boolean listenInteractions() {
        return isInteractiveAndVisible() && isPotentialInteractor();
    }

    protected boolean isInteractiveAndVisible() {
        return isInteractive() && !isDisabled() && isVisible(true);
    }

    protected boolean isPotentialInteractor() {
        // With propagative null this reduces to having handlers; with propagative false it is
        // always true, so such a widget registers even without handlers.
        return !isPropagative() || hasEventHandlers();
    }

    /**
     * Brings the registration in line with listenInteractions; it is called after every change
     * that can affect that result.
     */
    protected void validateRegistrations() {
        if (listenInteractions()) {
            if (!subscribedToInteractions) {
                Events.registerListener(this);
                subscribedToInteractions = true;
            }
        } else if (subscribedToInteractions) {
            Events.unregisterListener(this);
            subscribedToInteractions = false;
        }
    }

    /**
     * A leaf counts as one entry in the priority order; parents return larger values for their
     * whole branch.
     */
    protected int getBranchSize() {
        return 1;
    }

    /**
     * Base widgets only pass the invalidation on to their parent.
     */
    protected void invalidateBranch() {
        ParentWidget parent = getParent();
        if (parent != null) {
            parent.invalidateBranch();
        }
    }

    /**
     * Set when a HoverEvent handler is added; together with a cursor it makes pointer tracking
     * needed.
     */
    private boolean hasHoverHandler = false;
    private boolean hovered = false;
    private Point2D tmpTrackPoint = new Point2D();
    /**
     * One-shot override for the next track call: ENTER forces a hit, any other type forces a miss.
     */
    private HoverEvent.Type requestHover = null;

    /**
     * Move tracking without a press is wanted only for hover events or cursor changes.
     */
    @Override
    public boolean isInteractionTrackable() {
        return hasHoverHandler || getCursor() != null;
    }

    public boolean isHovered() {
        return hovered;
    }

    public void requestHover(HoverEvent.Type type) {
        requestHover = type;
    }

    @Override
    public void onInteractionTrack(Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        boolean ht;
        if (requestHover != null) {
            ht = requestHover == HoverEvent.Type.ENTER;
            requestHover = null;
        } else {
            tmpTrackPoint.set(x, y);
            ht = hitTest(tmpTrackPoint);
        }
        if (hovered) {
            if (!ht) {
                hovered = false;
                onInteractionHover(HoverEvent.Type.EXIT, pointer, time, x, y, interactionStarted);
            }
        } else {
            if (ht) {
                hovered = true;
                onInteractionHover(HoverEvent.Type.ENTER, pointer, time, x, y, interactionStarted);
            }
        }
    }

    /**
     * Hover events are fired only when a hover handler was registered through addEventHandler.
     */
    public void onInteractionHover(HoverEvent.Type type, Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        if (hasHoverHandler) {
            fireEvent(new HoverEvent(this, time, pointer, x, y, type));
        }
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        // Nothing is recorded without handlers. Otherwise the point is stored, a copy sourced from
        // this widget is fired when a handler exists for that event class or a superclass, and the
        // hold timer starts.
        if (event != null && hasEventHandlers()) {
            gesturePoints().add(event.point());
            if (eventBus.hasHandlers(event.getClass(), true)) {
                fireEvent(event.copy(this, Project.now()));
            }
            holdHandlerInvoker.start();
        }
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        // Leaving the widget cancels a pending hold; a drag event is recognized from all points
        // collected so far.
        if (event != null && hasEventHandlers()) {
            gesturePoints().add(event.point());
            if (!hitTest(event)) {
                holdHandlerInvoker.stop();
            }
            fireEvent(DragGestureRecognizer.getInstance().execute(this, points));
        }
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        // The hold timer is stopped first; click or swipe recognition runs only if no hold
        // invocation happened. The release copy is fired only when the pointer ends over the
        // widget, and the points are then cleared.
        if (event != null && hasEventHandlers()) {
            List<IPoint2D> points = gesturePoints();
            points.add(event.point());
            holdHandlerInvoker.stop();
            if (holdHandlerInvoker.invocations == 0) {
                proceedGesture(points);
            }
            if (hitTest(event)) {
                fireEvent(event.copy(this, Project.now()));
            }
            gesturePoints().clear();
        }
    }

    @Override
    public void onInteractionCancel() {
        // Drops any pending hold and the collected points without firing an event.
        holdHandlerInvoker.stop();
        gesturePoints().clear();
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        // Re-sources the event to this widget with the current time; fireEvent drops it if there
        // are no handlers.
        fireEvent(event.copy(this, Project.now()));
    }

    @Override
    public boolean isKeyboardTrackable() {
        // Keyboard events are delivered only to widgets that have a shortcut.
        return getShortcut() != null;
    }

    private Shortcut shortcut;

    public Shortcut getShortcut() {
        return shortcut;
    }

    public void setShortcut(Shortcut shortcut) {
        this.shortcut = shortcut;
    }

    /**
     * Base widgets ignore key events; subclasses react to their shortcut here.
     */
    @Override
    public void onInteractionKey(KeyEvent event) {}

    //////////////////  EVENTS //////////////////

    private EventBus eventBus;

    /**
     * The bus is created lazily by the first addEventHandler, so widgets without handlers allocate
     * none.
     */
    protected boolean hasEventBus() {
        return eventBus != null;
    }

    public boolean hasEventHandlers() {
        return hasEventBus() && eventBus.hasHandlers();
    }

    public boolean hasEventHandlers(Class<? extends Event> eClass) {
        return hasEventHandlers(eClass, true);
    }

    public boolean hasEventHandlers(Class<? extends Event> eClass, boolean checkSuper) {
        return hasEventBus() && eventBus.hasHandlers(eClass, checkSuper);
    }

    public final <T extends Event> HandlerRegistration addEventHandler(Class<T> eventType, Handler<T> handler) {
        return addEventHandler(eventType, handler, false);
    }

    /**
     * Registering the first hover handler turns on hover tracking, and any new handler can make
     * the widget a potential interactor, so registration is re-checked.
     */
    protected final <T extends Event> HandlerRegistration addEventHandler(Class<T> eventType, Handler<T> handler, boolean internal) {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        HandlerRegistration reg = eventBus.addHandler(eventType, handler, internal);
        if (eventType == HoverEvent.class) {
            hasHoverHandler = true;
        }
        validateRegistrations();
        return reg;
    }

    /**
     * Events are dropped when null or when the widget has no handlers; the trace line is built
     * only while tracing is enabled for this key.
     */
    protected final void fireEvent(Event event) {
        if (event != null && hasEventHandlers()) {
            if (logger.isTraceable("events.widgets")) {
                trace("events.widgets", "Fire event: " + event);
            }
            eventBus.fireEvent(event);
        }
    }

    /**
     * Keeps one internal handler per event class: an existing one is removed first, and null only
     * removes. It returns the new registration, the removed one when clearing, or null when
     * nothing was ever registered.
     */
    protected final <T extends Event> HandlerRegistration setEventHandler(Class<T> eventType, Handler<T> handler) {
        if (internalEventHandlers == null) {
            if (handler == null) {
                return null;
            }
            internalEventHandlers = new IdentityHashMap<Class, HandlerRegistration>();
        }
        HandlerRegistration reg = internalEventHandlers.get(eventType);
        if (reg != null) {
            reg.removeHandler();
        }
        if (handler == null) {
            internalEventHandlers.remove(eventType);
        } else {
            reg = addEventHandler(eventType, handler, true);
            internalEventHandlers.put(eventType, reg);
        }
        return reg;
    }

    /**
     * Unlike the other setOn... methods this one is not final, so subclasses can change how action
     * handlers are installed.
     */
    public HandlerRegistration setOnAction(Handler<ActionEvent> handler) {
        return setEventHandler(ActionEvent.class, handler);
    }

    public final HandlerRegistration setOnPress(Handler<PressEvent> handler) {
        return setEventHandler(PressEvent.class, handler);
    }

    public final HandlerRegistration setOnRelease(Handler<ReleaseEvent> handler) {
        return setEventHandler(ReleaseEvent.class, handler);
    }

    public final HandlerRegistration setOnScroll(Handler<ScrollEvent> handler) {
        return setEventHandler(ScrollEvent.class, handler);
    }

    public final HandlerRegistration setOnHover(Handler<HoverEvent> handler) {
        return setEventHandler(HoverEvent.class, handler);
    }

    public final HandlerRegistration setOnClick(Handler<ClickEvent> handler) {
        return setEventHandler(ClickEvent.class, handler);
    }

    public final HandlerRegistration setOnSwipe(Handler<SwipeEvent> handler) {
        return setEventHandler(SwipeEvent.class, handler);
    }

    public final HandlerRegistration setOnDrag(Handler<DragEvent> handler) {
        return setEventHandler(DragEvent.class, handler);
    }

    //////////////////  FOCUS  //////////////////

    private final BooleanProperty focused = new BooleanProperty(false) {
        @Override protected void invalidate() {
            super.invalidate();
            onFocusChange();
        }
    };

    public ReadOnlyProperty<Boolean> focusedProperty() {
        return focused;
    }

    public boolean isFocusable() {
        return false;
    }

    public boolean isFocused() {
        return focusedProperty().getValue();
    }

    /**
     * Non-focusable widgets (the default) ignore the request; releaseFocus is always forwarded to
     * the stage.
     */
    public void requestFocus() {
        if (isFocusable()) {
            Stage.requestFocus(this);
        }
    }

    public void releaseFocus() {
        Stage.releaseFocus(this);
    }

    protected void onFocusChange() {}

    public void _setFocused(boolean value) {
        focused.setValue(value);
    }

    /////////////////////////////////////////////////////////
    ///////////////// CURSOR  //////////////////////////////
    /////////////////////////////////////////////////////////

    private Cursor cursor = null;

    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Only stores the reference; the visible cursor is refreshed later by checkCursorPC on
     * visibility or disabled changes.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * A null id clears the cursor; any other id is resolved through Cursors.
     */
    public void setCursor(String cursorId) {
        setCursor(cursorId == null ? null : Cursors.getReference(cursorId));
    }

    /**
     * Shared by all widgets, so at most one cursor refresh is queued per paint cycle across the
     * whole UI.
     */
    private static int updateCursorCycle = 0;

    /**
     * On PC only: if this widget has a cursor and the last pointer position hits it, a synthetic
     * mouse track is queued for later so the cursor updates without a real mouse move.
     */
    private void checkCursorPC() {
        if (Device.getInfo().getType() == DeviceInfo.Type.PC) {
            IPoint2D p = Events.getLastEventPoint();
            if (getCursor() != null && updateCursorCycle != Stage.getPaintCycle() && hitPointTest(p.x(), p.y(), true)) {
                updateCursorCycle = Stage.getPaintCycle();
                Project.runLater(new Runnable() {
                    @Override
                    public void run() {
                        // The point is read again when the task runs, since the pointer may have
                        // moved in the meantime.
                        IPoint2D p = Events.getLastEventPoint();
                        Events.getEventManager().onInteractionTrack(Pointer.MOUSE, Project.now(), p.x(),
                                                                    p.y(), false);
                    }
                });
            }
        }
    }

    /////////////////////////////////////////////////////////
    /////////////////////// LOGS //////////////////////////
    /////////////////////////////////////////////////////////

    public String toString() {
        // Used as the prefix of every log line from this widget.
        return Reflection.simpleName(getClass()) + " [" + toStringParams() + "]";
    }

    protected String toStringParams() {
        return "id=" + getId() + ", pos=[" + x() + "," + y() + "], size=[" + width() + "x" + height() + "]";
    }

    protected void log(Log.Level level, String msg, Throwable e) {
        // The widget's description comes first, and the message, when present, follows on its own
        // tab-indented line.
        logger.log(level, this + (msg == null ? "" : "\n\t" + msg), e);
    }

    /**
     * The reporter argument is not used; the message is logged as this widget's own.
     */
    public void logExternal(Object reporter, Log.Level level, String msg, Throwable e) {
        log(level, msg, e);
    }

    public void logExternal(Object reporter, Log.Level level, String msg) {
        logExternal(reporter, level, msg, null);
    }

    protected void error(Throwable e) {
        log(Log.Level.ERROR, null, e);
    }

    protected void error(String msg, Throwable e) {
        log(Log.Level.ERROR, msg, e);
    }

    protected void warn(String msg, Throwable e) {
        log(Log.Level.WARN, msg, e);
    }

    protected void warn(String msg) {
        warn(msg, null);
    }

    protected void info(String msg, Throwable e) {
        log(Log.Level.INFO, msg, e);
    }

    protected void info(String msg) {
        info(msg, null);
    }

    protected void debug(String msg, Throwable e) {
        log(Log.Level.DEBUG, msg, e);
    }

    protected void debug(String msg) {
        debug(msg, null);
    }

    /**
     * Goes straight to the logger without the widget prefix that log() adds.
     */
    protected void trace(String key, String msg) {
        logger.trace(key, msg);
    }


    /////////////////////////////////////////////////////////
    //////////////////////// Animation
    ///////////////////////////////////////////////////
    @Deprecated
    private IAnimation animation;

    @Deprecated
    public IAnimation getAnimation() {
        return animation;
    }

    @Deprecated
    protected void setAnimation(IAnimation animation) {
        this.animation = animation;
    }

    @Deprecated
    public void startAnimation() {
        // Animation instances are started on this widget's animator; any other IAnimation starts
        // itself.
        IAnimation a = getAnimation();
        if (a != null) {
            if (a instanceof Animation) {
                ((Animation) a).start(getAnimator());
            } else {
                a.start();
            }
        }
    }

    @Deprecated
    public void stopAnimation() {
        IAnimation a = getAnimation();
        if (a != null) {
            a.stop();
        }
    }

    @Deprecated
    public boolean isAnimating() {
        IAnimation a = getAnimation();
        return a != null ? a.isAnimating() : false;
    }

    @Deprecated
    public void repeatAnimation() {
        // Simply starts the stored animation again.
        startAnimation();
    }

    @Deprecated
    public void setAnimationHandler(AnimationHandler handler) {
        // Only warns when no animation is set; the handler is not kept for later.
        IAnimation a = getAnimation();
        if (a != null) {
            a.setAnimationHandler(handler);
        } else {
            warn("Can't set AnimationHandler, animation is null");
        }
    }

    //// NEW ANIMATIONS

    private Animator animator;
    /**
     * tween is the configured template; activeTween is the running instance created from it, at
     * most one at a time.
     */
    private TweenAnimation tween;
    private Animation activeTween;

    public Animator getAnimator() {
        // Falls back to the stage-wide animator when none was set on this widget.
        return animator == null ? Stage.animator() : animator;
    }

    public void setAnimator(Animator animator) {
        this.animator = animator;
    }

    public TweenAnimation getTweenAnimation() {
        return tween;
    }

    /**
     * Creates an animation that is neither started nor tracked as activeTween.
     */
    public Animation createTweenAnimation() {
        return tween == null ? null : tween.createAnimation(this);
    }

    public void setAnimation(TweenAnimation tween) {
        this.tween = tween;
    }

    public boolean stopTweenAnimation() {
        // Returns whether something was actually stopped; the field is cleared even if the cancel
        // callback already cleared it.
        if (activeTween == null) {
            return false;
        }
        activeTween.stop();
        activeTween = null;
        return true;
    }

    public boolean startTweenAnimation() {
        // Returns false without logging when no tween is configured.
        if (tween == null) {
            return false;
        }
        startTweenAnimation(tween);
        return true;
    }

    public void startTweenAnimation(TweenAnimation tween) {
        startTweenAnimation(tween, null, null);
    }

    public void startTweenAnimation(TweenAnimation tween, Integer repeats) {
        startTweenAnimation(tween, null, repeats);
    }

    public void startTweenAnimation(AnimationHandler handler) {
        // Uses the stored tween; when it is null the full overload logs an error.
        startTweenAnimation(tween, handler, null);
    }

    public void startTweenAnimation(TweenAnimation tween, AnimationHandler handler) {
        startTweenAnimation(tween, handler, null);
    }

    /**
     * Any running tween is stopped first. The new instance is wrapped so that its end or cancel
     * clears activeTween before the caller's handler runs, and it is started on this widget's
     * animator.
     */
    public void startTweenAnimation(TweenAnimation tween, final AnimationHandler handler, Integer repeats) {
        stopTweenAnimation();
        if (tween == null) {
            error(new RuntimeException("Try to start NULL tween animation"));
        } else {
            activeTween = tween.createAnimation(this, repeats);
            activeTween.setAnimationHandler(new AnimationHandler() {
                // Captures this particular instance so that late callbacks from an older animation
                // cannot clear a newer one.
                private final Animation myTween = activeTween;

                @Override
                public void onStart() {
                    if (handler != null) {
                        handler.onStart();
                    }
                }

                @Override
                public void onEnd() {
                    resetActiveTween();
                    if (handler != null) {
                        handler.onEnd();
                    }
                }

                @Override
                public void onCancel() {
                    resetActiveTween();
                    if (handler != null) {
                        handler.onCancel();
                    }
                }

                private void resetActiveTween() {
                    if (myTween == activeTween) {
                        activeTween = null;
                    }
                }
            });
            activeTween.start(getAnimator());
        }
    }


    /////////////////////////////////////////////////////////
    ///////////////// PROPERTIES LINKAGE ////////////////
    /////////////////////////////////////////////////////////

    public Property getPropertyAccessor(String property) {
        // Only "opacity", in any letter case, is supported; calling it creates the opacity
        // property. Other names return null.
        return property.equalsIgnoreCase("opacity") ? opacityProperty() : null;
    }

    @Dynamic(value = Dynamic.Type.EXCLUDE)
    private static class Fake extends Widget {
        @Override
        public void setup(JMObject<JMNode> cfg) {}

        @Override
        public boolean isFake() {
            return true;
        }

        @Override
        public void paint(G2D g2d) {}
    }
}
