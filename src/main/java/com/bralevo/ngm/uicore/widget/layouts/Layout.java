/*
 * Base for layout managers: it stores per-child constraints as widget properties, supplies default
 * size ranges and pixel snapping, and holds the child measuring and placing math that subclasses
 * use from layoutChildren. A subclass lists its Constraints, and setupConstraint parses config
 * into a value that setConstraint stores on the child while asking the parent to lay out again.
 * During layout, the computeChild*Area* helpers measure a child plus its margin and honour its
 * content bias. layoutInArea then resizes and relocates it in that order. Snapping follows the
 * instance snapToPixel flag, and the static variants take the flag as an argument.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.reflection.Dynamic;

import java.util.Arrays;
import java.util.List;

/**
 * The Base class for all layout classes.
 */
@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Layout {

    /**
     * Shared empty array that the default constraints() returns, so a layout that declares no
     * constraints makes setupConstraint reject every id.
     */
    protected static final Constraints[] NO_CONSTRAINTS = new Constraints[0];

    /**
     * Read by the protected snap helpers and by the instance resizeInArea/relocateInArea
     * overloads; it starts true, so sizes and positions are rounded unless a subclass turns it
     * off.
     */
    private boolean snapToPixel = true;

    public interface CFG {
        String ALIGNMENT = "alignment";
    }

    /**
     * Default does nothing; subclasses override it to read their own settings from cfg for the
     * given owner.
     */
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        //implement if needed
    }

    public JMObject<JMNode> getConfig() {
        // A fresh object is built on each call; it holds only "type", and holds nothing when
        // Widgets.layoutType has no name for this class.
        JMObject<JMNode> cfg = new JMBasicObject<>();
        String type = Widgets.layoutType(getClass());
        if (type != null) {
            cfg.put("type", type);
        }
        return cfg;
    }

    /**
     * Ids match Constraints.name() without regard to case, and the first match in array order
     * wins. The raw cfg node is converted by that constraint's valueOf before it is stored, and an
     * id with no match throws.
     */
    public void setupConstraint(String id, Widget w, JMNode cfg) throws IllegalArgumentException {
        for (Constraints c : constraints()) {
            if (id.equalsIgnoreCase(c.name())) {
                setConstraint(w, c, c.valueOf(cfg));
                return;
            }
        }
        throw new IllegalArgumentException("Unknown constraint");
    }

    protected Constraints[] constraints() {
        return NO_CONSTRAINTS;
    }

    /**
     * Constraints are kept in the widget's own property map under the given key, with defVal
     * passed through as the fallback.
     */
    protected static <T> T getConstraint(Widget w, Object key, T defVal) {
        return w.getProperty(key, defVal);
    }

    protected static <T> T getConstraint(Widget w, Object key) {
        return getConstraint(w, key, null);
    }

    /**
     * Storing alone would not move anything, so the parent is asked to lay out again; a widget
     * with no parent only gets the property.
     */
    protected static void setConstraint(Widget node, Object key, Object value) {
        node.setProperty(key, value);
        if (node.getParent() != null) {
            node.getParent().requestLayout();
        }
    }

    /**
     * @return true if this layout imposes it's own content bias on the parent
     */
    public boolean overrideBias() {
        // Default leaves the bias decision to the parent widget rather than to this layout.
        return false;
    }

    /**
     * The content bias of this parent for the layout manager of its parent.
     *
     * @param me this parent
     * @return {@code null} if this parent has no content bias,
     * or {@link Bias#LANDSCAPE} if this parent has horizontal content bias, or
     * {@link Bias#PORTRAIT} if this parent has vertical content bias.
     */
    public Bias getContentBias(ParentWidget me) {
        return null;
    }

    /**
     * Helper for subclasses whose bias comes from the first child that reports one.
     */
    protected Bias getFirstNotNullBias(ParentWidget me) {
        return me.getFirstNotNullChildBias();
    }

    public float computeMaxWidth(ParentWidget me, float height) {
        // Default maximum is unbounded; the child-area helpers below treat Float.MAX_VALUE as "no
        // limit".
        return Float.MAX_VALUE;
    }

    public float computeMaxHeight(ParentWidget me, float width) {
        return Float.MAX_VALUE;
    }

    public float computeMinWidth(ParentWidget me, float height) {
        // Default minimum is one unit rather than zero.
        return 1;
    }

    public float computeMinHeight(ParentWidget me, float width) {
        return 1;
    }

    public float computePrefWidth(ParentWidget me, float height) {
        // Default preferred size is whatever the parent widget itself reports for the given
        // height.
        return me.prefWidth(height);
    }

    public float computePrefHeight(ParentWidget me, float width) {
        return me.prefHeight(width);
    }

    protected float snapPos(final float val) {
        return snapPos(isSnapToPixel(), val);
    }

    protected float snapSpace(final float val) {
        return snapSpace(isSnapToPixel(), val);
    }

    protected float snapSize(final float val) {
        return snapSize(isSnapToPixel(), val);
    }

    /**
     * All three snap kinds behave the same way here: they round when needSnap is set and pass the
     * value through otherwise. For example, 10.6 becomes 11 with snapping and stays 10.6 without
     * it.
     */
    public static float snapPos(boolean needSnap, final float val) {
        return needSnap ? MathUtils.round(val) : val;
    }

    public static float snapSpace(boolean needSnap, final float val) {
        return needSnap ? MathUtils.round(val) : val;
    }

    public static float snapSize(boolean needSnap, final float val) {
        return needSnap ? MathUtils.round(val) : val;
    }

    protected boolean isSnapToPixel() {
        return snapToPixel;
    }

    protected void setSnapToPixel(boolean snapToPixel) {
        this.snapToPixel = snapToPixel;
    }

    public static float computeXOffset(float width, float contentWidth, HPos hpos) {
        // The offset inside the free space is left entirely to HPos.offset; VPos does the same job
        // below.
        return hpos.offset(width, contentWidth);
    }

    public static float computeYOffset(float height, float contentHeight, VPos vpos) {
        return vpos.offset(height, contentHeight);
    }

    /**
     * Subclasses size and place each child of parent here, usually through layoutInArea.
     */
    public abstract void layoutChildren(ParentWidget parent);

    protected static List<Widget> getManagedChildren(ParentWidget parent) {
        return parent.getManagedChildren();
    }

    protected static Insets getInsets(ParentWidget me) {
        // Only a Region carries padding; any other parent is treated as having no insets.
        return me instanceof Region ? ((Region) me).getPadding() : Insets.EMPTY;
    }

    protected static float[] createFloatArray(int len, float def) {
        float[] ret = new float[len];
        Arrays.fill(ret, def);
        return ret;
    }

    /**
     * Clamps pref into [min, max], but min wins when the range is inverted. For example, min 2,
     * pref 50, max 20 gives 20; min 10, pref 5, max 8 gives 10.
     */
    protected static float boundedSize(float min, float pref, float max) {
        float a = pref >= min ? pref : min;
        float b = min >= max ? min : max;
        return a <= b ? a : b;
    }

    /**
     * margin is indexed in step with content and must be at least as long as it; a null entry
     * counts as a top margin of 0. The result starts at 0, so an empty list gives 0 and negative
     * offsets never lower it. For example, margin tops 4 and 0 with baselines 10 and 12 give 14.
     */
    protected static float getMaxAreaBaselineOffset(List<Widget> content, Insets[] margin) {
        float maxBaselineOffset = 0;
        for (int i = 0, j = 0, contentSize = content.size(); i < contentSize; i++, j++) {
            Widget child = content.get(i);
            float top = margin[j] != null ? margin[j].top() : 0;
            float offset = top + child.getBaselineOffset();
            maxBaselineOffset = maxBaselineOffset >= offset ? maxBaselineOffset : offset;
        }
        return maxBaselineOffset;
    }

    /**
     * Same maximum as above with no margins, and 0 for an empty list.
     */
    protected static float getMaxBaselineOffset(List<Widget> content) {
        float maxBaselineOffset = 0;
        for (int i = 0, contentSize = content.size(); i < contentSize; i++) {
            Widget child = content.get(i);
            float offset = child.getBaselineOffset();
            maxBaselineOffset = maxBaselineOffset >= offset ? maxBaselineOffset : offset;
        }
        return maxBaselineOffset;
    }

    /**
     * -1 means "size not known". A PORTRAIT child's width depends on its height, so the given
     * height is first clamped into the child's height range, or the child's min height is used
     * when the height is -1. The snapped margin width is added after the child width is snapped.
     */
    protected float computeChildMinAreaWidth(Widget child, Insets margin, float height) {
        float iWidth = margin == null ? 0 : snapSpace(margin.width());
        float alt = -1;
        if (child.getContentBias() == Bias.PORTRAIT) {
            alt = snapSize(height != -1
                    ? boundedSize(child.minHeight(-1), height, child.maxHeight(-1))
                    : child.minHeight(-1f));
        }
        return snapSize(child.minWidth(alt)) + iWidth;
    }

    protected float computeChildMinAreaWidth(Widget child, Insets margin) {
        return computeChildMinAreaWidth(child, margin, -1);
    }

    protected float computeChildPrefAreaWidth(Widget child, Insets margin, float height) {
        float iWidth = margin == null ? 0 : snapSpace(margin.width());
        float iHeight = margin == null ? 0 : snapSpace(margin.height());
        float alt = -1;
        if (child.getContentBias() == Bias.PORTRAIT) {
            // Unlike the min and max variants, this one subtracts the margin height before
            // clamping. For example, height 100 with margin height 10 asks the child for its width
            // at a height of about 90.
            alt = snapSize(boundedSize(
                    child.minHeight(-1),
                    (height != -1 ? height - iHeight : child.prefHeight(-1)),
                    child.maxHeight(-1)
            ));
        }
        return snapSize(boundedSize(
                child.minWidth(alt),
                child.prefWidth(alt),
                child.maxWidth(alt)
        )) + iWidth;
    }

    protected float computeChildPrefAreaWidth(Widget child, Insets margin) {
        return computeChildPrefAreaWidth(child, margin, -1);
    }

    protected float computeChildMaxAreaWidth(Widget child, Insets margin, float height) {
        // An unbounded max is returned as is, without the margin, so callers can still compare it
        // with Float.MAX_VALUE.
        float max = child.maxWidth(-1);
        if (max != Float.MAX_VALUE) {
            float iWidth = margin == null ? 0 : snapSpace(margin.width());
            float alt = -1;
            if (child.getContentBias() == Bias.PORTRAIT) {
                alt = snapSize(height != -1
                        ? boundedSize(child.minHeight(-1), height, child.maxHeight(-1))
                        : child.maxHeight(-1)
                );
                // With a PORTRAIT bias, the max width is asked again at the chosen height, falling
                // back to the child's max height when the height is -1.
                max = child.maxWidth(alt);
            }
            max = snapSize(boundedSize(child.minWidth(alt), max, child.maxWidth(alt))) + iWidth;
        }
        return max;
    }

    /**
     * Mirror of computeChildMinAreaWidth: a LANDSCAPE child gets a clamped width as its alt, and
     * the margin height is added.
     */
    protected float computeChildMinAreaHeight(Widget child, Insets margin, float width) {
        float iHeight = margin == null ? 0 : snapSpace(margin.height());
        float alt = -1;
        if (child.getContentBias() == Bias.LANDSCAPE) {
            alt = snapSize(width != -1
                    ? boundedSize(child.minWidth(-1), width, child.maxWidth(-1))
                    : child.minWidth(-1));
        }
        return snapSize(child.minHeight(alt)) + iHeight;
    }

    protected float computeChildMinAreaHeight(Widget child, Insets margin) {
        return computeChildMinAreaHeight(child, margin, -1);
    }

    protected float computeChildPrefAreaHeight(Widget child, Insets margin, float width) {
        float iWidth = margin == null ? 0 : snapSpace(margin.width());
        float iHeight = margin == null ? 0 : snapSpace(margin.height());
        float alt = -1;
        if (child.getContentBias() == Bias.LANDSCAPE) {
            alt = snapSize(boundedSize(
                    child.minWidth(-1),
                    width != -1 ? width - iWidth : child.prefWidth(-1),
                    child.maxWidth(-1)
            ));
        }
        // Clamping keeps a child whose pref lies outside its own min and max within range before
        // the margin is added.
        float childHeight = boundedSize(
                child.minHeight(alt),
                child.prefHeight(alt),
                child.maxHeight(alt)
        );
        return snapSize(childHeight) + iHeight;
    }

    protected float computeChildPrefAreaHeight(Widget child, Insets margin) {
        return computeChildPrefAreaHeight(child, margin, -1);
    }

    /**
     * Mirror of computeChildMaxAreaWidth for heights, keyed on LANDSCAPE bias.
     */
    protected float computeChildMaxAreaHeight(Widget child, Insets margin, float width) {
        float max = child.maxHeight(-1);
        if (max != Float.MAX_VALUE) {
            float iHeight = margin == null ? 0 : snapSpace(margin.height());
            float alt = -1;
            if (child.getContentBias() == Bias.LANDSCAPE) {
                alt = snapSize(width != -1
                        ? boundedSize(child.minWidth(-1), width, child.maxWidth(-1))
                        : child.maxWidth(-1)
                );
                max = child.maxHeight(alt);
            }
            max = snapSize(boundedSize(child.minHeight(alt), max, child.maxHeight(alt))) + iHeight;
        }
        return max;
    }

    protected void layoutInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight, float areaBaselineOffset, Insets margin, boolean fillWidth, boolean fillHeight, HPos halignment, VPos valignment) {
        layoutInArea(child, areaX, areaY, areaWidth, areaHeight, areaBaselineOffset, margin, fillWidth, fillHeight, halignment, valignment, false);
    }

    protected void layoutInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight, float areaBaselineOffset, Insets margin, boolean fillWidth, boolean fillHeight, HPos hpos, VPos vpos, boolean fitOut) {
        // Resizing comes first because relocation reads the child's layout bounds to align it, so
        // the reverse order would place the child by its old size.
        resizeInArea(child, areaWidth, areaHeight, margin, fillWidth, fillHeight, fitOut);
        relocateInArea(child, areaX, areaY, areaWidth, areaHeight, areaBaselineOffset, margin, hpos, vpos);
    }

    protected void resizeInArea(Widget child, float areaWidth, float areaHeight, Insets margin, boolean fillWidth, boolean fillHeight, boolean fitOut) {
        resizeInArea(child, isSnapToPixel(), areaWidth, areaHeight, margin, fillWidth, fillHeight, fitOut);
    }

    protected void relocateInArea(Widget child, float areaX, float areaY, float areaWidth, float areaHeight, float areaBaselineOffset, Insets margin, HPos hpos, VPos vpos) {
        relocateInArea(child, isSnapToPixel(), areaX, areaY, areaWidth, areaHeight, areaBaselineOffset, margin, hpos, vpos);
    }

    /**
     * Children that are not resizable are left untouched. The bias picks which dimension is
     * computed first, and the other dimension is then asked with that value. Without fill, the
     * size is the smaller of the free space and pref, clamped to [min, max], and min still wins
     * when the area is too small.
     */
    public static void resizeInArea(
            Widget child,
            boolean snapToPixel,
            float areaWidth, float areaHeight,
            Insets margin,
            boolean fillWidth, boolean fillHeight,
            boolean fitOut
    ) {
        float iWidth = margin == null ? 0 : snapSpace(snapToPixel, margin.width());
        float iHeight = margin == null ? 0 : snapSpace(snapToPixel, margin.height());
        if (child.isResizable()) {
            Bias bias = child.getContentBias(); // horizontal, vertical or null
            float childWidth;
            float childHeight;
            if (bias == null) {
                float minWidth = child.minWidth(-1);
                // For example, area width 100, margin width 10, pref 50 and no fill gives min(90,
                // 50) = 50 before clamping; with fill the child gets 90.
                childWidth = boundedSize(minWidth, fillWidth ? areaWidth - iWidth : Math.min(areaWidth - iWidth, child.prefWidth(-1)), child.maxWidth(-1));
                float minHeight = child.minHeight(-1);
                childHeight = boundedSize(minHeight, fillHeight ? areaHeight - iHeight : Math.min(areaHeight - iHeight, child.prefHeight(-1)), child.maxHeight(-1));
            } else if (bias == Bias.LANDSCAPE) {
                float minWidth = child.minWidth(-1);
                childWidth = boundedSize(minWidth, fillWidth ? areaWidth - iWidth : Math.min(areaWidth - iWidth, child.prefWidth(-1)), child.maxWidth(-1));
                float minHeight = child.minHeight(childWidth);
                childHeight = boundedSize(minHeight, fillHeight ? areaHeight - iHeight : Math.min(areaHeight - iHeight, child.prefHeight(childWidth)), child.maxHeight(childWidth));
            } else {
                float minHeight = child.minHeight(-1);
                childHeight = boundedSize(minHeight, fillHeight ? areaHeight - iHeight : Math.min(areaHeight - iHeight, child.prefHeight(-1)), child.maxHeight(-1));
                float minWidth = child.minWidth(childHeight);
                childWidth = boundedSize(minWidth, fillWidth ? areaWidth - iWidth : Math.min(areaWidth - iWidth, child.prefWidth(childHeight)), child.maxWidth(childHeight));
            }
            // The ratio is width over height. With no bias, w 200, h 100 and ratio 1 give myRatio
            // 2. Without fitOut, w becomes 100 and the child fits inside the box; with fitOut, h
            // becomes 200 and the child covers the box.
            Float ratio = child.getAspectRatio();
            if (ratio != null) {
                float w = childWidth;
                float h = childHeight;
                if (bias == null) { // no content bias: fit the ratio using both dimensions
                    float myRatio = w / h;
                    if (ratio >= myRatio) {
                        if (fitOut) {
                            w = h * ratio;
                        } else {
                            h = w / ratio;
                        }
                    } else {
                        if (fitOut) {
                            h = w / ratio;
                        } else {
                            w = h * ratio;
                        }
                    }
                } else {
                    // With a bias, the dimension computed first is kept and the other is derived
                    // from the ratio.
                    if (bias.isHorizontal()) {
                        h = w / ratio;
                    }
                    if (bias.isVertical()) {
                        w = h * ratio;
                    }
                }
                childWidth = w;
                childHeight = h;
            }
            // Snapping happens after the ratio is applied, so the final sizes may differ from the
            // exact ratio by rounding.
            child.resize(
                    snapSize(snapToPixel, childWidth),
                    snapSize(snapToPixel, childHeight)
            );
        }
    }

    public static void relocateInArea(
            Widget child,
            boolean snapToPixel,
            float areaX,
            float areaY,
            float areaWidth,
            float areaHeight,
            float areaBaselineOffset,
            Insets margin,
            HPos hpos,
            VPos vpos
    ) {
        // Margin sides are snapped the same way as in resizeInArea, so both methods agree on the
        // space left inside the area.
        float iTop = margin == null ? 0 : snapSpace(snapToPixel, margin.top());
        float iLeft = margin == null ? 0 : snapSpace(snapToPixel, margin.left());
        float iWidth = margin == null ? 0 : snapSpace(snapToPixel, margin.width());
        float iHeight = margin == null ? 0 : snapSpace(snapToPixel, margin.height());

        float xoffset = iLeft + computeXOffset(areaWidth - iWidth, child.getLayoutBounds().width(), hpos);
        // BASELINE aligns the child's baseline with areaBaselineOffset instead of using
        // VPos.offset. For example, area baseline 20, child baseline 12 and top margin 3 give a y
        // offset of 11.
        float yoffset = iTop + (vpos == VPos.BASELINE
                ? areaBaselineOffset - child.getBaselineOffset()
                : computeYOffset(areaHeight - iHeight, child.getLayoutBounds().height(), vpos));

        // Only resizable children have their positions snapped; others are placed at the exact
        // offset.
        child.relocate(
                child.isResizable() ? snapPos(snapToPixel, areaX + xoffset) : areaX + xoffset,
                child.isResizable() ? snapPos(snapToPixel, areaY + yoffset) : areaY + yoffset
        );
    }

    /**
     * name() is matched without regard to case by setupConstraint, and valueOf turns a config node
     * into the value stored on the widget.
     */
    public interface Constraints {
        String name();

        Object valueOf(JMNode src);
    }

}
