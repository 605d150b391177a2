/*
 * Keeps an ordered list of child widgets and runs tree-wide work over them: destruction, stage
 * attach and detach, visibility and disabled propagation, render-cache invalidation, graphic
 * bounds, and selector lookups. Adding or removing children marks the cached managed-children list
 * and branch size dirty and requests layout. requestLayout walks up to the first layout root,
 * which the scene queues, while layout() later lays out children through the assigned Layout or by
 * autosizing, then recurses into nested parents. Preferred and minimum sizes for an unconstrained
 * (-1) argument are cached until clearSizeCache or a layout request resets them.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.utils.tracking.SizeType;
import com.bralevo.ngm.uicore.utils.tracking.Stats;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.Visitor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * <p>ParentWidget add ability group some {@code Widget}s.</p>
 */
public abstract class ParentWidget extends Widget {

    /**
     * Sorts ascending by layout order, so a child with order -1 comes before one with order 0,
     * which comes before order 2; equal orders compare as 0.
     */
    protected static final Comparator<Widget> ORDER_COMPARATOR = new Comparator<Widget>() {
        @Override
        public int compare(Widget o1, Widget o2) {
            int order1 = o1.getLayoutOrder();
            int order2 = o2.getLayoutOrder();
            return order2 < order1 ? 1 : (order2 == order1 ? 0 : -1);
        }
    };

    /**
     * List of all children, created lazily.
     */
    private List<Widget> children;
    /**
     * Unmodifiable view over [children] list.
     */
    private List<Widget> roChildren;
    /**
     * Is true when [children] list is changed but not [roManaged]
     */
    private boolean dirtyManaged = true;
    /**
     * Unmodifiable list of managed children only. Rebuilt when [dirtyManaged] is set.
     */
    private List<Widget> roManaged;
    /**
     * Biased managed child. Updates when managed children list is rebuilt.
     */
    private Widget firstBiasedChild;

    /**
     * Cached count of this widget plus all descendants; 1 is right for a parent with no children,
     * so it is not recomputed until invalidateBranch sets dirtyBranchSize.
     */
    private int branchSize = 1;
    private boolean dirtyBranchSize;

    ////////////////// Layout /////////////////////////
    private Layout layout;
    /**
     * Starts true so that the first requestLayout only clears size caches and does not queue the
     * widget; layout() or forceLayout clears it.
     */
    private boolean needsLayout = true;
    private boolean performingLayout = false;

    /**
     * False once any unconstrained size has been cached; lets clearSizeCache stop early when
     * nothing needs clearing.
     */
    private boolean sizeCacheClear = true;

    /**
     * Each cache holds -1 while empty, matching the -1 "no constraint" argument the size getters
     * accept.
     */
    private float prefWidthCache = -1;
    private float prefHeightCache = -1;
    private float minWidthCache = -1;
    private float minHeightCache = -1;


    protected ParentWidget() {
    }

    @Override
    public void destroy() {
        // Children are destroyed before this widget's own teardown in super.destroy().
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            child.destroy();
        }
        super.destroy();
    }

    @Override
    public void invalidateCache(RenderCache.InvalidateMode mode) {
        switch (mode) {
            // ALL clears this widget's renderer cache and then falls through into PARENT, so the
            // parent is invalidated too.
            case ALL: getRenderer().invalidateCache();
            case PARENT:
                ParentWidget parent = getParent();
                if (parent != null) {
                    parent.invalidateCache();
                }
                break;
            // TOP_DOWN clears this renderer and passes the same mode to every child, reaching the
            // whole subtree.
            case TOP_DOWN:
                getRenderer().invalidateCache();
                List<? extends Widget> children = children();
                for (int i = 0, size = children.size(); i < size; i++) {
                    children.get(i).invalidateCache(mode);
                }
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        if (layout != null) {
            // The layout's own config is nested under the "layout" key next to the widget's
            // fields.
            cfg.put("layout", layout.getConfig());
        }
        return cfg;
    }

    protected void setLayout(Layout layout) {
        if (this.layout != layout) {
            this.layout = layout;
            // A new layout changes child positions, so a layout pass is requested; setting the
            // same instance again does nothing.
            requestLayout();
        }
    }

    protected <T extends Layout> T getLayout() {
        //noinspection unchecked
        return (T) layout;
    }

    public <W> W lookup(String selector) {
        if (selector == null) throw new IllegalArgumentException("Selector can't be null");

        Selector sel = getSelector(selector);
        Visitor.Collector<Widget, Object> collector = sel.itemCollector();

        // The item collector answers STOP on its first match, which ends the walk.
        lookup(collector, false);

        //noinspection unchecked
        return (W) collector.getResult();
    }

    /**
     * Collects every match in depth-first pre-order; returns an empty list when nothing matches.
     */
    public <W> List<W> lookupAll(String selector) {
        Selector sel = getSelector(selector);
        Visitor.Collector<Widget, List> collector = sel.listCollector();
        lookup(collector, false);
        return collector.getResult();
    }

    /**
     * Visits each child and then that child's subtree before moving to the next sibling; a STOP
     * from any visit ends the whole walk and is returned to the caller, and the layered flag is
     * passed on unchanged.
     */
    public Visitor.Result lookup(Visitor<Widget> visitor, boolean layered) {
        List<Widget> children = getLookupCollection();
        Visitor.Result result;
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            result = visitor.visit(child);
            if (result == Visitor.Result.STOP) return result;

            if (child instanceof ParentWidget) {
                result = ((ParentWidget) child).lookup(visitor, layered);
                if (result == Visitor.Result.STOP) return result;
            }
        }
        return Visitor.Result.CONTINUE;
    }

    protected List<Widget> getLookupCollection() {
        return children();
    }

    protected Selector getSelector(String selector) {
        return new Selector(selector);
    }

    /**
     * Checks the field first so that a query on an empty parent does not create the list.
     */
    public boolean contains(Widget child) {
        return children != null && children().contains(child);
    }

    public int indexOf(Widget widget) {
        return children == null ? -1 : children().indexOf(widget);
    }

    /**
     * Safe access to children list: always return existing List.
     */
    protected List<Widget> children() {
        if (children == null) {
            children = new ArrayList<>();
        }
        return children;
    }

    /**
     * Returns unmodifiable view of children collection.
     */
    public List<? extends Widget> getChildren() {
        // Before the first child is added this returns a shared empty list; afterwards the same
        // read-only view is reused and reflects later additions and removals.
        if (children == null) {
            return Collections.emptyList();
        } else {
            if (roChildren == null) {
                roChildren = Collections.unmodifiableList(children());
            }
            return roChildren;
        }
    }

    /**
     * Returns managed children only, sorted by layout order when any has a non-zero order; the
     * list is rebuilt only after requestManagedUpdate set dirtyManaged.
     */
    public List<Widget> getManagedChildren() {
        if (children == null || children().isEmpty()) {
            return Collections.emptyList();
        } else {
            if (roManaged == null || dirtyManaged) {
                boolean reorder = false;
                firstBiasedChild = null;
                List<Widget> children = children();
                List<Widget> managed = new ArrayList<>(children.size());
                for (int i = 0, size = children.size(); i < size; i++) {
                    Widget child = children.get(i);
                    if (child.isManaged()) {
                        managed.add(child);
                        // Also records a biased child for getFirstNotNullChildBias, refreshed on
                        // every rebuild.
                        if (child.getContentBias() != null) {
                            firstBiasedChild = child;
                        }
                        if (child.getLayoutOrder() != 0) {
                            reorder = true;
                        }
                    }
                }
                // The sort is skipped when every order is 0, keeping insertion order;
                // Collections.sort is stable, so children with equal orders also keep their
                // insertion order, for example orders 0,1,0 become first 0, third 0, then 1.
                if (reorder) {
                    Collections.sort(managed, ORDER_COMPARATOR);
                }
                roManaged = Collections.unmodifiableList(managed);
                dirtyManaged = false;
            }
            return roManaged;
        }
    }

    /**
     * Appends at the end of the children list.
     */
    protected void addChildren(Widget... children) {
        addChildren(children().size(), children);
    }

    protected void addChildren(Widget child) {
        addChildren(children().size(), child);
    }

    protected void addChildren(int index, Widget child) {
        // Null is rejected, fake widgets are silently skipped, and a widget held by another parent
        // is first removed from it, so a widget has at most one parent.
        if (child == null) {
            throw new IllegalArgumentException("Expect valid child - null given.");
        }
        if (child.isFake()) {
            return;
        }
        if (child.hasParent() && child.getParent() != this) {
            child.getParent().removeChildren(child);
        }
        // A widget already in this list is not added twice; a warning is logged and the position
        // is not changed.
        if (contains(child)) {
            warn(child + " is already child of " + this + ", unable to add it once again.");
        } else {
            children().add(index, child);
            child.setParent(this);
        }
        // Runs even when nothing was added, marking the managed list dirty and requesting layout.
        requestManagedUpdate();
    }

    protected void addChildren(Iterable<? extends Widget> children) {
        addChildren(children().size(), children);
    }

    protected void addChildren(int idx, Widget... children) {
        addChildren(idx, Arrays.asList(children));
    }

    /**
     * Checks every widget the same way as the single-widget variant, then inserts all accepted
     * ones at once, so they stay in iteration order starting at index.
     */
    protected void addChildren(int index, Iterable<? extends Widget> children) {
        List<Widget> toAdd = new ArrayList<>();
        for (Widget child : children) {
            if (child == null) {
                throw new IllegalArgumentException("Expect valid child - null given.");
            }
            if (child.isFake()) {
                continue;
            }
            if (child.hasParent() && child.getParent() != this) {
                child.getParent().removeChildren(child);
            }
            if (contains(child)) {
                warn(child + " is already child of " + this + ", unable to add it once again.");
            } else {
                toAdd.add(child);
                child.setParent(this);
            }
        }
        // Uses List.addAll, so index must lie between 0 and the current size or an
        // IndexOutOfBoundsException is thrown after parents were already reassigned.
        children().addAll(index, toAdd);
        requestManagedUpdate();
    }

    protected void removeChildren(Iterable<? extends Widget> children) {
        for (Widget child : children) {
            // The parent link is cleared before the widget leaves the list.
            child.setParent(null);
            children().remove(child);
        }
        requestManagedUpdate();
    }

    protected void removeChildren(Widget... children) {
        for (Widget child : children) {
            child.setParent(null);
            children().remove(child);
        }
        requestManagedUpdate();
    }

    protected void removeChildren() {
        List<Widget> childrenList = children();
        for (int i = 0, size = childrenList.size(); i < size; i++) {
            // Parent links are cleared for every child before the list is emptied in one step.
            childrenList.get(i).setParent(null);
        }
        children().clear();
        requestManagedUpdate();
    }

    /**
     * Attaches all children to the stage along with this widget.
     */
    @Override
    protected void attachToStage(StageElement element) {
        super.attachToStage(element);

        List<? extends Widget> childList = getChildren();
        if (!childList.isEmpty()) {
            for (int i = 0, childListSize = childList.size(); i < childListSize; i++) {
                Widget child = childList.get(i);
                // A child is attached with BRANCH when the element passed here is a widget,
                // otherwise the same element is handed down unchanged.
                child.attachToStage(element.isWidget() ? StageElement.BRANCH : element);
            }
        }
    }

    @Override
    protected void detachFromStage(StageElement element) {
        // Children are detached before this widget, the reverse of the attach order.
        List<? extends Widget> childList = getChildren();
        if (!childList.isEmpty()) {
            for (int i = 0, childListSize = childList.size(); i < childListSize; i++) {
                Widget child = childList.get(i);
                child.detachFromStage(element.isWidget() ? StageElement.BRANCH : element);
            }
        }
        super.detachFromStage(element);
    }

    @Override
    protected void validateRegistrations() {
        // This widget's registrations are checked before each child's.
        super.validateRegistrations();
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            children.get(i).validateRegistrations();
        }
    }

    @Override
    protected void invalidateVisible() {
        // The effective visibility of this widget is pushed to children before the widget's own
        // update in super.
        boolean isVisible = isVisible(true);
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            children.get(i).onBranchVisible(isVisible);
        }
        super.invalidateVisible();
    }

    @Override
    protected void onBranchVisible(boolean state) {
        // The widget updates itself from the ancestor state first, then passes its own resulting
        // visibility down, so a hidden widget hides its whole branch.
        super.onBranchVisible(state);
        boolean isVisible = isVisible(true);
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            children.get(i).onBranchVisible(isVisible);
        }
    }

    @Override
    protected void invalidateDisabled() {
        // Mirrors invalidateVisible: children learn the current disabled state before super
        // updates this widget.
        boolean disabled = isDisabled();
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            children.get(i).onBranchDisabled(disabled);
        }
        super.invalidateDisabled();
    }

    @Override
    protected void onBranchDisabled(boolean state) {
        // The widget's own state is updated from its ancestors before being passed down to every
        // child.
        super.onBranchDisabled(state);
        boolean disabled = isDisabled();
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            children.get(i).onBranchDisabled(disabled);
        }
    }

    /**
     * Marks the managed list and branch size stale and requests layout; called after every add or
     * remove.
     */
    protected final void requestManagedUpdate() {
        dirtyManaged = true;
        invalidateBranch();
        requestLayout();
    }

    @Override
    protected void invalidateBranch() {
        // Clears this cached count before super continues the invalidation.
        dirtyBranchSize = true;
        super.invalidateBranch();
    }

    @Override
    protected int getBranchSize() {
        // Returns the cached value until invalidateBranch runs; otherwise sums 1 plus each child's
        // branch size, for example a parent holding two childless parents gives 1 + 1 + 1 = 3.
        if (!dirtyBranchSize) {
            return branchSize;
        }
        int size = 1;
        List<? extends Widget> children = getChildren();
        for (int i = 0, csize = children.size(); i < csize; i++) {
            size += children.get(i).getBranchSize();
        }
        branchSize = size;
        dirtyBranchSize = false;
        return size;
    }

    @Override
    public Bounds getGraphicBounds(GBType type) {
        Bounds bounds = super.getGraphicBounds(type);

        // Children add to the bounds only when the type applies both to this widget and to that
        // child.
        if (type.isApplicable(this)) {
            List<Widget> child = children();
            for (int i = 0, size = child.size(); i < size; i++) {
                Widget w = child.get(i);
                if (type.isApplicable(w)) {
                    Bounds cb = w.getGraphicBounds(type);
                    // With strict logging on, a child whose bounds exceed 2000 in either dimension
                    // logs a warning on that child.
                    if (Flag.LOG_STRICT.isActive() && (cb.width() > 2000 || cb.height() > 2000)) {
                        w.warn("Too large graphic bounds detected: " + cb);
                    }
                    // Child bounds are moved into this widget's coordinates; a child at x 10, y 5
                    // with bounds starting at -2, 0 is placed at 8, 5 before merging.
                    cb.setPos(w.x() + cb.minX(), w.y() + cb.minY());
                    bounds.merge(cb);
                }
            }
        }
        return bounds;
    }


// ============ #region Layout Methods ============

    /**
     * Is this Parent can be treated as root for Layout -- so any layout request initiates layout process from this Parent
     * Default: !managed or no parent
     */
    protected boolean layoutRoot() {
        // A parent with no parent, or one that is unmanaged, is a layout root.
        return getParent() == null || !isManaged();
    }

    public boolean isNeedsLayout() {
        return needsLayout;
    }

    protected void setNeedsLayout(boolean needsLayout) {
        this.needsLayout = needsLayout;
    }

    @Deprecated
    public Bias getFirstNotNullChildBias() {
        // Rebuilds the managed list if stale, because firstBiasedChild is only refreshed during
        // that rebuild.
        if (roManaged == null || dirtyManaged) getManagedChildren();
        return firstBiasedChild == null ? null : firstBiasedChild.getContentBias();
    }

    /**
     * <p>Layout this node.</p>
     * <p>This method will lay out all of children with its unmanaged positioning or layed out by assigned layout.</p>
     * <p>It will also layout all nested parents by calling their layout()</p>
     */
    public final void layout() {
        // Does nothing unless a layout was requested; the flag is cleared after this widget's
        // children are placed but before nested parents run their own layout().
        if (isNeedsLayout()) {
            performingLayout = true;
            layoutChildren();
            setNeedsLayout(false);
            layoutNestedParents();
            performingLayout = false;
        }
    }

    /**
     * Resets size caches and lays out this node and all nested parents regardless of the needsLayout flag.
     */
    public final void forceLayout() {
        // Unlike layout(), ignores needsLayout, clears the four size caches first, and calls
        // forceLayout on every nested parent, managed or not.
        performingLayout = true;
        prefWidthCache = -1;
        prefHeightCache = -1;
        minWidthCache = -1;
        minHeightCache = -1;
        layoutChildren();
        setNeedsLayout(false);
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            if (child instanceof ParentWidget) {
                ((ParentWidget) child).forceLayout();
            }
        }
        performingLayout = false;
    }

    /**
     * Calls layout() of all nested parents.
     */
    protected void layoutNestedParents() {
        // Every child parent is visited, and each one acts only if it needs layout.
        List<? extends Widget> children = getChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            if (child instanceof ParentWidget) {
                ((ParentWidget) child).layout();
            }
        }
    }

    /**
     * Override point to perform positioning of children.
     */
    protected void layoutChildren() {
        // With no layout assigned, managed resizable children are autosized and their positions
        // are left as they are.
        Layout layout = getLayout();
        if (layout != null) {
            layout.layoutChildren(this);
        } else {
            List<Widget> children = getManagedChildren();
            for (int i = 0, size = children.size(); i < size; i++) {
                Widget child = children.get(i);
                if (child.isResizable()) {
                    child.autosize();
                }
            }
        }
    }

    /**
     * Request layout for this node; the layout root is added to the scene's dirty layout list.
     */
    public void requestLayout() {
        // If a layout is already pending, only the size caches are cleared, up to the layout root,
        // and the request stops here.
        if (isNeedsLayout()) {
            clearSizeCache();
        } else {
            // The first request clears render and size caches and marks this widget; a layout root
            // is queued on its scene, if it has one, and any other widget passes the request to
            // its parent.
            invalidateCache();
            prefWidthCache = -1;
            prefHeightCache = -1;
            minWidthCache = -1;
            minHeightCache = -1;
            setNeedsLayout(true);

            if (layoutRoot()) {
                Scene scene = getScene();
                if (scene != null) {
                    scene.addToDirtyLayoutList(this);
                }
            } else {
                ParentWidget parent = getParent();
                if (parent != null) {
                    parent.requestLayout();
                }
            }
        }
    }

    void clearSizeCache() {
        // Stops at widgets whose caches are already clear, so repeated calls climb the tree only
        // once; climbing also stops at a layout root.
        if (!sizeCacheClear) {
            sizeCacheClear = true;
            prefWidthCache = -1;
            prefHeightCache = -1;
            minWidthCache = -1;
            minHeightCache = -1;
            if (!layoutRoot()) {
                ParentWidget parent = getParent();
                if (parent != null) {
                    parent.clearSizeCache();
                }
            }
        }
    }

    // ==== Compute Sizes methods ====

    @Override
    public float prefWidth(float height) {
        // Only the unconstrained query (-1) is cached; any other height is computed fresh on each
        // call.
        if (height == -1) {
            if (prefWidthCache == -1) {
                prefWidthCache = computePrefWidth(-1);
                sizeCacheClear = false;
            }
            return prefWidthCache;
        }
        return computePrefWidth(height);
    }

    @Override
    public float prefHeight(float width) {
        if (width == -1) {
            if (prefHeightCache == -1) {
                prefHeightCache = computePrefHeight(-1);
                sizeCacheClear = false;
            }
            return prefHeightCache;
        }
        return computePrefHeight(width);
    }


    @Override
    public float minWidth(float height) {
        if (height == -1) {
            if (minWidthCache == -1) {
                minWidthCache = computeMinWidth(-1);
                sizeCacheClear = false;
            }
            return minWidthCache;
        }
        return computeMinWidth(height);
    }

    @Override
    public float minHeight(float width) {
        if (width == -1) {
            if (minHeightCache == -1) {
                minHeightCache = computeMinHeight(-1);
                sizeCacheClear = false;
            }
            return minHeightCache;
        }
        return computeMinHeight(width);
    }

    /**
     * Width spans from the leftmost child edge to the rightmost, measured from 0; children at x 10
     * with width 30 and at x -5 with width 10, both with layout bounds starting at 0, give minX
     * -5, maxX 40, width 45.
     */
    protected float computePrefWidth(float height) {
        Stats.computeSize(this, SizeType.WPREF);
        float minX = 0;
        float maxX = 0;
        List<Widget> children = getManagedChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            float x = child.getLayoutBounds().minX() + child.x();
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x + child.prefWidth(-1));
        }
        return maxX - minX;
    }

    /**
     * Same span rule as computePrefWidth, applied vertically with child y, layout-bounds minY and
     * preferred height.
     */
    protected float computePrefHeight(float width) {
        Stats.computeSize(this, SizeType.HPREF);
        float minY = 0;
        float maxY = 0;
        List<Widget> children = getManagedChildren();
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            float y = child.getLayoutBounds().minY() + child.y();
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y + child.prefHeight(-1));
        }
        return maxY - minY;
    }

    protected float computeMinWidth(float height) {
        Stats.computeSize(this, SizeType.WMIN);
        // Minimum width equals preferred width; with a -1 argument this goes through the
        // preferred-width cache.
        return prefWidth(height);
    }

    protected float computeMinHeight(float width) {
        Stats.computeSize(this, SizeType.HMIN);
        return prefHeight(width);
    }

    /**
     * Parses a lookup string into a matching rule and its value and builds the collectors used by
     * lookup and lookupAll.
     */
    static class Selector {
        /**
         * Prefix-based rules tried before defaultType; only the "@" group rule is registered here.
         */
        static List<Type> types = new ArrayList<>();
        private Visitor.Collector<Widget, Object> itemCollector;
        private Visitor.Collector<Widget, List> listCollector;

        static Type defaultType;

        static {
            types.add(new Type() {
                public boolean applicable(String selector) {
                    return selector.startsWith("@");
                }

                public String value(String selector) {
                    return selector.substring(1);
                }

                // Group ids are split on commas and trimmed, so gid "header, nav" matches "@nav";
                // with no match the result is false unless both the group id and the value are
                // null.
                public boolean match(Widget item, String value) {
                    boolean matches = true;
                    String gid = item.getGroupId();
                    if (gid != null && value != null) {
                        for (String g : gid.split(",")) {
                            if (value.equals(g.trim())) return matches;
                        }
                    }
                    return value != null || gid != null ? !matches : matches;
                }
            });

            defaultType = new Type() {
                public boolean applicable(String selector) {
                    return true;
                }

                public String value(String selector) {
                    return selector;
                }

                // Plain selectors compare the text with the widget id exactly; a null value
                // matches only a widget with no id.
                public boolean match(Widget item, String value) {
                    String wid = item.getId();
                    return value == null ? wid == null : (value.equals(wid));
                }
            };
        }

        private Type type;

        private String value;

        public Selector(String selector) {
            // Every registered rule is checked and the last applicable one wins; defaultType is
            // used when none applies.
            for (int i = 0, typesSize = types.size(); i < typesSize; i++) {
                Type t = types.get(i);
                if (t.applicable(selector)) {
                    type = t;
                }
            }
            if (type == null) type = defaultType;
            // For the group rule this strips the leading "@", so "@nav" yields "nav".
            value = type.value(selector);
        }

        protected boolean match(Widget item) {
            return type.match(item, value);
        }

        /**
         * Created once per Selector and reused; init() resets its stored result to null.
         */
        public Visitor.Collector<Widget, Object> itemCollector() {
            if (itemCollector == null) {
                itemCollector = new Visitor.Collector<Widget, Object>() {
                    Object result;

                    public void init() {
                        result = null;
                    }

                    public Object getResult() {
                        return result;
                    }

                    // Stores the first matching widget and answers STOP so the walk ends at that
                    // match.
                    public Visitor.Result visit(Widget item) {
                        Visitor.Result result;
                        if (match(item)) {
                            this.result = item;
                            result = Visitor.Result.STOP;
                        } else {
                            result = Visitor.Result.CONTINUE;
                        }
                        return result;
                    }
                };
            }
            return itemCollector;
        }

        public Visitor.Collector<Widget, List> listCollector() {
            if (listCollector == null) {
                listCollector = new Visitor.Collector<Widget, List>() {
                    List result;

                    public void init() {
                        result = null;
                    }

                    public List getResult() {
                        // A null result means nothing matched, reported as an empty list.
                        return result == null ? Collections.emptyList() : result;
                    }

                    // Never stops the walk, so every widget in the tree is checked.
                    public Visitor.Result visit(Widget item) {
                        if (match(item)) {
                            if (result == null) {
                                result = new ArrayList<Widget>();
                            }
                            //noinspection unchecked
                            result.add(item);
                        }
                        return Visitor.Result.CONTINUE;
                    }
                };
            }
            return listCollector;
        }

        interface Type {
            boolean applicable(String selector);

            boolean match(Widget item, String value);

            String value(String selector);
        }
    }

// ============ #endregion(Layout Methods) ============
}
