/*
 * Lays every managed child of a parent widget over the same inner area (parent size minus insets),
 * so children overlap and the parent's min and preferred sizes come from the largest child area
 * plus insets. Alignment and fill-out are layout-wide settings that a child can override through
 * per-child constraints (alignment, margin, fillout), which layoutChildren reads back for each
 * child. The layout-wide values live in plain fields and get a property wrapper only when one is
 * first requested; the wrapper's invalidate then keeps the field in step, so the getters can
 * return the field. Size queries fold over the children through getMaxAreaWidth and
 * getMaxAreaHeight.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

/**
 * <p>
 * This layout will position widgets one upon the other.
 * A group's width and height is being computed as the maximum value of all its
 * children's width/height.
 *
 * Child widgets are being placed in the group according to the layout constraints for each child
 * and the alignment setting.
 * <p>
 * It is possible to customize the position of the children in the StackLayout
 * by using +StackLayout.setAlignment(...)+ method.
 * <p>
 * When the layout can grow the child wider or taller than its pref width/height,
 * the positioning depends on the fillOut property and the alignment of the child.
 */
public class StackLayout extends Layout {
    /**
     * Single reused buffer behind oneFloat; each call overwrites its only slot, so a returned
     * array is valid only until the next call.
     */
    private float[] tmpOneFloat = new float[1];

    public StackLayout() {
    }

    /**
     * The alignment property does not exist yet here, so setAlignment writes straight into the
     * backing field.
     */
    public StackLayout(Pos alignment) {
        super();
        setAlignment(alignment);
    }

    /**
     * Keys absent from cfg leave the current values untouched; an "alignment" text that Pos.parse
     * cannot read gets CENTER as its default argument.
     */
    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains("alignment")) {
            setAlignment(Pos.parse(cfg.getString("alignment"), Pos.CENTER));
        }
        if (cfg.contains(CFG.FILLOUT)) {
            setFillOut(cfg.getBoolean(CFG.FILLOUT, false));
        }
    }

    /**
     * Created lazily by alignmentProperty; while it is null, _alignment alone holds the value.
     */
    private ObjectProperty<Pos> alignment;
    private Pos _alignment = Pos.CENTER;

    /**
     * Seeds the new property with the current field value, so a value set before the first call is
     * kept.
     */
    public Property<Pos> alignmentProperty() {
        if (alignment == null) {
            alignment = new ObjectProperty<Pos>(_alignment) {
                // Copies the new value back into _alignment before notifying, so getAlignment sees
                // it in any listener.
                protected void invalidate() {
                    _alignment = getValue();
                    super.invalidate();
                }
            };
        }
        return alignment;
    }

    public Pos getAlignment() {
        return _alignment;
    }

    /**
     * Once a property exists, writing through it instead of the field lets its listeners be
     * notified.
     */
    public void setAlignment(Pos value) {
        if(alignment == null) {
            _alignment = value;
        } else {
            alignment.setValue(value);
        }
    }

    /**
     * Same lazy pattern as alignment: the property is built on demand and mirrors its value into
     * _fillOut.
     */
    private Property<Boolean> fillOut;
    private boolean _fillOut = false;

    public Property<Boolean> fillOutProperty() {
        if (fillOut == null) {
            fillOut = new BooleanProperty(_fillOut) {

                protected void invalidate() {
                    _fillOut = getValue();
                    super.invalidate();
                }
            };
        }
        return fillOut;
    }

    public boolean isFillOut() {
        return _fillOut;
    }

    /**
     * Same split as setAlignment: field write before the property exists, property write
     * afterwards.
     */
    public void setFillOut(boolean value) {
        if (fillOut == null) {
            _fillOut = value;
        } else {
            fillOut.setValue(value);
        }
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    /**
     * Setting each constraint to null makes layoutChildren fall back to the layout-wide alignment
     * and fillOut, and removes the margin.
     */
    public static void clearConstraints(Widget child) {
        setAlignment(child, null);
        setMargin(child, null);
        setFillOut(child, null);
    }


    public static Pos getAlignment(Widget child) {
        return getAlignment(child, null);
    }

    /**
     * Returns deflt only when the child has no alignment constraint; layoutChildren passes the
     * layout alignment here.
     */
    protected static Pos getAlignment(Widget child, Pos deflt) {
        Pos ca = (Pos) getConstraint(child, Constraints.ALIGNMENT);
        return ca != null ? ca : deflt;
    }

    public static void setAlignment(Widget child, Pos value) {
        setConstraint(child, Constraints.ALIGNMENT, value);
    }

    public static Boolean getFillOut(Widget child) {
        return getFillOut(child, null);
    }

    /**
     * Boxed so that null can mean "not set"; layoutChildren unboxes the result with the layout
     * fillOut as default, which is never null.
     */
    protected static Boolean getFillOut(Widget child, Boolean deflt) {
        Boolean fo = (Boolean) getConstraint(child, Constraints.FILLOUT);
        return fo != null ? fo : deflt;
    }

    public static void setFillOut(Widget child, Boolean fillOut) {
        setConstraint(child, Constraints.FILLOUT, fillOut);
    }

    public static Insets getMargin(Widget child) {
        return (Insets) getConstraint(child, Constraints.MARGIN);
    }

    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    /**
     * Every child gets the same area, the whole inner rectangle, so children are drawn one upon
     * the other rather than side by side.
     */
    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        // Nothing to place; the early return also skips the baseline scan over an empty list.
        if (managed.isEmpty()) {
            return;
        }
        setSnapToPixel(parent.isSnapToPixel());
        Insets insets = getInsets(parent);

        float top = insets.top();
        float left = insets.left();
        // Inner size: with a 200x100 parent and insets of 10 on each side, the area is 180x80
        // starting at (10,10).
        float width = parent.width() - insets.width();
        float height = parent.height() - insets.height();

        Pos align = getAlignment();
        // With a baseline alignment all children share the largest baseline offset so their text
        // lines up; otherwise the value passed is half the inner height.
        float baseline = (align.getVpos() == VPos.BASELINE) ? getMaxBaselineOffset(managed) : height / 2;
        boolean fillOut = isFillOut();

        for (int i = 0, managedSize = managed.size(); i < managedSize; i++) {
            Widget child = managed.get(i);
            // A child's own constraint takes precedence over the layout alignment, as does its own
            // fillout over the layout fillOut.
            Pos childAlignment = getAlignment(child, align);
            boolean childFillOut = getFillOut(child, fillOut);

            layoutInArea(child, left, top, width, height, baseline, getMargin(child), true, true,
                    childAlignment.getHpos(), childAlignment.getVpos(), childFillOut);
        }
    }

    private float[] oneFloat(float val) {
        tmpOneFloat[0] = val;

        return tmpOneFloat;
    }

    @Override
    public boolean overrideBias() {
        return true;
    }

    @Override
    public Bias getContentBias(ParentWidget me) {
        return getFirstNotNullBias(me);
    }

    /**
     * Adds the horizontal insets to the widest minimum child area computed for the given height.
     */
    @Override
    public float computeMinWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);

        List<Widget> managed = getManagedChildren(me);
        return insets.width() + computeMaxMinAreaWidth(managed, getAlignment().getHpos(), height);
    }

    @Override
    public float computeMinHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);

        List<Widget> managed = getManagedChildren(me);
        return insets.height() + computeMaxMinAreaHeight(managed, getAlignment().getVpos(), width);
    }

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        List<Widget> managed =  getManagedChildren(me);
        Insets padding = getInsets(me);
        float left = padding.left();

        // A height of -1 means no height is given and is passed on unchanged; any other height has
        // the vertical padding removed before children see it.
        return left + computeMaxPrefAreaWidth(managed, height != -1 ? height - padding.height() : -1, getAlignment().getHpos())
                + padding.right();
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        List<Widget> managed =  getManagedChildren(me);
        Insets padding = getInsets(me);
        float height = padding.height();

        // Unlike computePrefWidth, this passes an array built from the child count, so the
        // per-child lookup in getMaxAreaHeight reads the given width for every child.
        return height + computeMaxPrefAreaHeight(managed, width != -1 ? width - padding.width() : -1, getAlignment().getVpos());
    }


    private float computeHeight(ParentWidget me, boolean minimum, float width) {
        float max = 0;
        List<Widget> children = getManagedChildren(me);
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            Float top = 0f;
            int anchorFlag = 0;
            Float bottom = null;
            // we need to use top/bottom anchors if they are set and
            // there is no data in the layout bounds.

            float boundsTop = (top != null) ? top
                    : (anchorFlag != 0) ? 0 : child.getLayoutBounds().minY() + child.y();
            float boundsBottom = (anchorFlag != 0) ? bottom : 0;

            if (child.getContentBias() == Bias.LANDSCAPE) {
                width = minimum ? child.minWidth(-1) : child.prefWidth(-1);
            }
            float childMax = (minimum ? child.minHeight(width) : child.prefHeight(width)) +
                    boundsTop + boundsBottom;
            max = Math.max(max, childMax);
        }

        Insets insets = getInsets(me);
        return insets.height() + max;
    }

    /**
     * The one-element array means every child is measured against the same height.
     */
    float computeMaxPrefAreaWidth(List<Widget> children, float height, HPos halignment) {
        return getMaxAreaWidth(children, oneFloat(height), false);
    }

    float computeMaxMinAreaWidth(List<Widget> children, HPos halignment, float height) {
        return getMaxAreaWidth(children, oneFloat(height), true);
    }

    /**
     * Compute the max preferred area height of the children for the given width.
     *
     * @param children
     * @param width
     * @return the max preferred area height of the children
     */
    float computeMaxPrefAreaHeight(List<Widget> children, float width, VPos valignment) {
        return getMaxAreaHeight(children, createFloatArray(children.size(), width), valignment, false);
    }

    float computeMaxMinAreaHeight(List<Widget> children, VPos valignment, float width) {
        return getMaxAreaHeight(children, oneFloat(width), valignment, true);
    }

    /**
     * Lets a caller give each child its own width; a shorter array repeats its last entry for the
     * remaining children.
     */
    float computeMaxMinAreaHeight(List<Widget> children, float[] childWidths, VPos valignment) {
        return getMaxAreaHeight(children, childWidths, valignment, true);
    }

    /**
     * Baseline alignment sums the tallest part above the baseline and the tallest part below it;
     * other alignments take the largest single child area height.
     */
    private float getMaxAreaHeight(List<Widget> children, float[] childWidths, VPos valignment,
                                   boolean minimum) {
        float max = 0;
        // An empty width array leaves 0 as the width fallback for every child.
        float lastChildWidth = childWidths.length > 0 ? childWidths[childWidths.length - 1] : 0;
        if (valignment == VPos.BASELINE) {
            float maxAbove = 0;
            float maxBelow = 0;
            for (int i = 0, maxPos = children.size(); i < maxPos; i++) {
                Widget child = children.get(i);
                Insets margins = getMargin(child);

                float baseline = child.getBaselineOffset();
                float top = margins != null ? snapSpace(margins.top()) : 0;
                float bottom = margins != null ? snapSpace(margins.bottom()) : 0;
                float childWidth = (i < childWidths.length ? childWidths[i] : lastChildWidth);
                maxAbove = Math.max(maxAbove, baseline + top);
                // Part below the baseline: snapped min or pref height minus baseline plus the
                // bottom margin.
                maxBelow = Math.max(maxBelow,
                        snapSpace(minimum ? snapSize(child.minHeight(childWidth)) : snapSize(child.prefHeight(childWidth))) - baseline + bottom);
            }
            // Example: child A with baseline 10, pref height 30, margins top 2 and bottom 3 gives
            // 12 above and 23 below; child B with baseline 20, height 25 and no margins gives 20
            // above and 5 below; the result is 20 + 23 = 43, taller than either child alone.
            max = maxAbove + maxBelow;
        } else {
            for (int i = 0, maxPos = children.size(); i < maxPos; i++) {
                Widget child = children.get(i);
                Insets margins = getMargin(child);

                // As in the baseline branch, children beyond the array length reuse its last
                // width.
                float childWidth = (i < childWidths.length ? childWidths[i] : lastChildWidth);
                max = Math.max(max,
                        minimum ? computeChildMinAreaHeight(child, margins, childWidth)
                                : computeChildPrefAreaHeight(child, margins, childWidth));
            }
        }
        return max;

    }

    /**
     * Widest child area, margins included, for the given heights; missing heights reuse the last
     * array entry, or 0 for an empty array.
     */
    private float getMaxAreaWidth(List<Widget> children, float[] childHeights, boolean minimum) {
        float max = 0;
        float lastChildHeight = childHeights.length > 0 ? childHeights[childHeights.length - 1] : 0;
        for (int i = 0, maxPos = children.size(); i < maxPos; i++) {
            Widget child = children.get(i);
            float childHeight = (i < childHeights.length ? childHeights[i] : lastChildHeight);
            Insets margins = getMargin(child);
            max = Math.max(max,
                    minimum ? computeChildMinAreaWidth(children.get(i), margins, childHeight)
                            : computeChildPrefAreaWidth(child, margins, childHeight));
        }
        return max;
    }


    /**
     * Per-child constraint keys for this layout, each able to turn a config node into its stored
     * value.
     */
    enum Constraints implements Layout.Constraints {
        MARGIN, ALIGNMENT, FILLOUT;

        public Object valueOf(JMNode cfg) {
            Object o = null;
            switch (this) {
                case MARGIN:
                    // Built from any node, unlike the other two constraints, which only read plain
                    // value nodes.
                    o = new Insets(cfg);
                    break;
                case FILLOUT:
                    // A node that is not a plain value yields null, leaving the constraint unset.
                    if (JMHelper.isValue(cfg)) {
                        o = ((JMValue) cfg).asBoolean();
                    }
                    break;
                case ALIGNMENT:
                    if (JMHelper.isValue(cfg)) {
                        // Parses with null as the default argument rather than a fixed position.
                        o = Pos.parse(((JMValue) cfg).asText(""), null);
                    }
                    break;
            }
            return o;
        }
    }

    /**
     * Config key for the layout-wide fill-out flag read in setup.
     */
    public interface CFG extends Layout.CFG {
        String FILLOUT = "fillout";
    }
}
