/*
 * Stacks the managed children of a parent widget top to bottom, each sized within the parent's
 * inner width. Layout first measures each child's preferred area height. It then either grows or
 * shrinks those heights in priority passes (ALWAYS before SOMETIMES, weighted by per-child change
 * ratios), or, in centered mode, scales them down proportionally when they overflow. Children are
 * then placed from a starting y taken from the alignment, with the spacing gap after each one.
 * Per-child margin, vgrow and grow ratio are stored as constraints through the static getters and
 * setters, and the compute methods reuse the same height measurement to report min and preferred
 * sizes.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMBool;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Priority;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * <div>Vertical layout: children are placed one below another.</div>
 */
public class VBoxLayout extends AbstractBoxLayout {

    /**
     * A single -1 entry means no height is known. getMaxAreaWidth reuses the last entry for every
     * child, so each child's width is measured with no height hint.
     */
    private static final float[] AUTOSIZE = new float[]{-1};

    public interface CFG extends AbstractBoxLayout.CFG {
        String FILL = "fill";
    }

    public VBoxLayout() {
    }

    public VBoxLayout(float spacing) {
        setSpacing(spacing);
    }

    public VBoxLayout(Pos alignment) {
        setAlignment(alignment);
    }

    public VBoxLayout(Pos alignment, float spacing) {
        setAlignment(alignment);
        setSpacing(spacing);
    }

    /**
     * Fill width changes only when the key is present, so a config without it keeps the current
     * setting; true is the default passed to getBoolean.
     */
    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains(CFG.FILL)) {
            setFillWidth(cfg.getBoolean(CFG.FILL, true));
        }
    }

    /**
     * The fill flag is written every time, even at its initial value, so setup can restore it from
     * the returned config.
     */
    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        cfg.put(CFG.FILL, JMBool.valueOf(isFillWidth()));
        return cfg;
    }

    /**
     * Resets the VBox constraints of the given child: margin and vgrow are cleared, grow ratio is set to 1.
     *
     * @param child the VBox's child whose constraints are to be reset
     */
    public static void clearConstraints(Widget child) {
        setMargin(child, null);
        setVgrow(child, null);
        setGrowRatio(child, 1f);
    }

    /***********************************************************************
     *                  Implementation with constraints
     ***********************************************************************/

    enum Constraints implements Layout.Constraints {
        VGROW, MARGIN, GROWRATIO;
        /**
         * Each constant parses its own constraint from a config node. VGROW yields null for a
         * non-value node, and GROWRATIO yields 1 for a non-value node and uses 1 as asFloat's
         * fallback.
         */
        @Override
        public Object valueOf(JMNode cfg) {
            Object o = null;
            switch (this) {
                case VGROW:
                    if (JMHelper.isValue(cfg)) {
                        // Upper-casing with Locale.ROOT lets text such as "always" map to
                        // Priority.ALWAYS whatever the default locale is.
                        o = Priority.valueOf(((JMValue) cfg).asText("").toUpperCase(java.util.Locale.ROOT));
                    }
                    break;
                case MARGIN:
                    o = new Insets(cfg);
                    break;
                case GROWRATIO:
                    o = JMHelper.isValue(cfg) ? ((JMValue) cfg).asFloat(1f) : 1f;
                    break;
            }
            return o;
        }
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    public static Insets getMargin(Widget child) {
        return (Insets) getConstraint(child, Constraints.MARGIN);
    }

    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    /**
     * Returns vertical grow priority for the given widget
     * @param child widget
     * @return grow priority
     */
    public static Priority getVgrow(Widget child) {
        // A child with no vgrow constraint counts as SOMETIMES, so it takes part in the second
        // growth pass of adjustAreaHeights.
        return getConstraint(child, Constraints.VGROW, Priority.SOMETIMES);
    }

    public static void setVgrow(Widget child, Priority value) {
        setConstraint(child, Constraints.VGROW, value);
    }

    public static Float getGrowRatio(Widget child) {
        // A missing grow ratio defaults to 1, which gives all unconfigured children equal weight.
        return getConstraint(child, Constraints.GROWRATIO, 1f);
    }

    public static void setGrowRatio(Widget child, Float value) {
        setConstraint(child, Constraints.GROWRATIO, value);
    }

    @Override
    protected Float growRatio(Widget child) {
        return getGrowRatio(child);
    }

    /***********************************************************************
     *                        Conventional overrides
     ***********************************************************************/

    @Override
    public void layoutChildren(ParentWidget parent) {

        final List<Widget> managed = getManagedChildren(parent);

        if (!managed.isEmpty()) {

            // The snap setting is copied from the parent first, ahead of the snapSpace calls that
            // follow.
            setSnapToPixel(parent.isSnapToPixel());

            final Insets insets = getInsets(parent);
            final float width = parent.width();
            final float height = parent.height();
            final float iTop = snapSpace(insets.top());
            final float iLeft = snapSpace(insets.left());
            final float iWidth = snapSpace(insets.width());
            final float iHeight = snapSpace(insets.height());
            final float insideHeight = snapSpace(height - insets.height());
            float space = snapSpace(getSpacing());
            final HPos hpos = getAlignment().getHpos();
            final VPos vpos = getAlignment().getVpos();

            // Heights are measured against the parent width (the inner width when filling), and
            // the array is then adjusted in place by one of the two adjustAreaHeights variants.
            float[] actualAreaHeights = getAreaHeights(managed, insets, width, false);

            float contentWidth = width - iWidth;
            float contentHeight;
            // Non-centered mode hands the difference between available and content height to the
            // grow/shrink passes; centered mode only ever scales heights down.
            if (!isCentered()) {
                contentHeight = adjustAreaHeights(parent, managed, actualAreaHeights, height, width, getChangeRatios(managed));
            } else {
                contentHeight = adjustAreaHeights(actualAreaHeights, insets, height);
            }

            // Distribute spreads leftover height over the gaps. For example, inside height 300, content
            // 240, 3 children and spacing 5 give (300 - 240) / 2 + 5 = 35 per gap. Math.max keeps
            // the gap from dropping below the spacing when content overflows.
            if (isDistribute() && managed.size() > 1) {
                int cnt = managed.size()-1;
                space = Math.max(space, snapSpace((height - iHeight - contentHeight) / cnt) + space);
                contentHeight = height - iHeight;
            }

            // The starting y is the top inset plus the offset that the vertical alignment gives
            // the content within the inner height.
            float y = iTop + computeYOffset(height - iHeight, contentHeight, vpos);

            // In centered mode the content offset moves the block, and the clamp then keeps it
            // from starting above 0 or ending past the inner height. For example, inner height
            // 400, content 300 and y 150 would end at 450, so y becomes 100 before the alignment
            // offset is added.
            if (isCentered()) {
                y += getContentOffset().pixels(contentHeight);
                if (y < 0f) {
                    y = 0f;
                } else if (y + contentHeight > insideHeight) {
                    y = insideHeight - contentHeight;
                }
                y += getAlignmentOffset().pixels(insideHeight);
            }

            // Each child gets the full content width and exactly its area height, passed twice as
            // the height arguments. y then advances past the child and the current gap.
            for (int i = 0, size = managed.size(); i < size; i++) {
                Widget child = managed.get(i);
                layoutInArea(child, iLeft, y, contentWidth, actualAreaHeights[i], actualAreaHeights[i],
                        getMargin(child),  isFillWidth(),  isFillHeight(), hpos, vpos);
                y += actualAreaHeights[i] + space;
            }
        }
    }

    /**
     * A width of -1 means no width is known and is passed on as -1 to the child measurement. With
     * fill width each child is measured at the inner width; otherwise it is measured at its own
     * min or preferred width, matching the min or pref pass.
     */
    private float[] getAreaHeights(List<Widget> managed, Insets insets, float width,
                                          boolean minimum) {
        float[] prefAreaHeights = new float[managed.size()];
        float insideWidth;
        if (width == -1f) {
            insideWidth = -1f;
        } else {
            insideWidth = width - snapSpace(insets.width());
        }

        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget child = managed.get(i);
            Insets margin = getMargin(child);
            prefAreaHeights[i] = minimum ? computeChildMinAreaHeight(child, margin, isFillWidth() ? insideWidth : child.minWidth(-1f)) :
                    computeChildPrefAreaHeight(child, margin, isFillWidth() ? insideWidth : child.prefWidth(-1f));
        }

        return prefAreaHeights;
    }

    /**
     * Extra height is the available inner height minus the content height: positive to grow,
     * negative to shrink. An unknown height (-1) uses the parent's own preferred height. Example:
     * height 400, insets 20 and content 300 give extra 80. ALWAYS children take what they can,
     * SOMETIMES children get the rest, and the content height grows only by what was absorbed, so
     * if 30 is left over it becomes 350.
     */
    private float adjustAreaHeights(ParentWidget me, List<Widget> managed, float[] areaHeights, float height, float width, float[] changeRatios) {

        final Insets insets = getInsets(me);
        final float iWidth = snapSpace(insets.width());
        final float iHeight = snapSpace(insets.height());

        float contentHeight = computeContentHeight(areaHeights);
        float extraHeight = (height == -1f ? me.prefHeight(-1f) : height) - iHeight - contentHeight;

        float remaining;
        if (extraHeight != 0) {
            // Limit widths follow getAreaHeights: the inner width when filling a known width,
            // otherwise -1.
            remaining = growOrShrinkAreaHeights(
                    managed, areaHeights, Priority.ALWAYS, extraHeight, isFillWidth() && width != -1f ? width - iWidth : -1f, changeRatios);
            remaining = growOrShrinkAreaHeights(
                    managed, areaHeights, Priority.SOMETIMES, remaining, isFillWidth() && width != -1f ? width - iWidth : -1f, changeRatios);
            contentHeight += (extraHeight - remaining);
        }

        return contentHeight;
    }

    /**
     * Returns the height the content occupies: the content height when it fits or no height is
     * known, otherwise the inner height.
     */
    private float adjustAreaHeights(float[] areaHeights, Insets insets, float height) {
        float contentHeight = computeContentHeight(areaHeights);

        float insideHeight;
        if (height == -1f) {
            insideHeight = -1f;
        } else {
            insideHeight = snapSpace(height - insets.height());
        }

        if (height == -1f || contentHeight <= insideHeight) {
            insideHeight = contentHeight;
        } else if (contentHeight - insideHeight > 1) {

            // The content is too tall to fit in the available space, so all heights are scaled
            // down proportionally.
            float multiplier = insideHeight / contentHeight;
            for (int i = 0; i < areaHeights.length; i++) {
                areaHeights[i] *= multiplier;
            }
        }
        return insideHeight;
    }

    /**
     * Spreads extraHeight over the eligible children in proportion to their change ratios. Each
     * child is capped at its min area height when shrinking or its max area height when growing,
     * and the amount that could not be placed is returned.
     */
    private float growOrShrinkAreaHeights(List<Widget> managed, float[] areaHeights,
                                          Priority priority, float extraHeight, float width, float[] changeRatios) {

        float remaining;
        boolean shrinking = extraHeight < 0;
        float changeRatiosSum = 0;

        final List<Widget> adjustList = new ArrayList<>();
        List<Widget> adjusting = new ArrayList<>();

        for (int i = 0, managedSize = managed.size(); i < managedSize; i++) {
            Widget child = managed.get(i);
            // When shrinking, every child is eligible whatever its vgrow, so both of the caller's
            // passes consider all children. When growing, only children whose vgrow equals this
            // pass's priority take part.
            if (shrinking || getVgrow(child) == priority) {
                adjustList.add(child);
                adjusting.add(child);
                changeRatiosSum += changeRatios[i];
            }
        }

        float[] areaLimitHeights = new float[adjustList.size()];
        for (int i = 0, size = adjustList.size(); i < size; i++) {
            Widget child = adjustList.get(i);
            Insets margin = getMargin(child);
            areaLimitHeights[i] =  shrinking ? computeChildMinAreaHeight(child, margin, width) : computeChildMaxAreaHeight(child, margin, width);
        }

        remaining = extraHeight;
        // Rounds repeat while more than 1 pixel is left and some child can still move. Example:
        // remaining 90, ratios 1 and 2, with the second child only 20 below its cap. The first
        // gets 30 and the second is capped at 20 and dropped, leaving 40, which the next round
        // gives wholly to the first child.
        while (Math.abs(remaining) > 1 && adjusting.size() > 0) {

            float changeSum = 0;
            Widget[] adjusted = new Widget[adjustList.size()];

            for (int i = 0, size = adjusting.size(); i < size; i++) {
                Widget child = adjusting.get(i);
                int childIndex = managed.indexOf(child);
                // A child whose ratio equals the running sum takes the whole remainder, which
                // covers a lone remaining child.
                float portion = remaining * (changeRatiosSum == changeRatios[childIndex] ? 1 : ((changeRatios[childIndex]/changeRatiosSum)));
                float limit = areaLimitHeights[adjustList.indexOf(child)] - areaHeights[childIndex];
                // The limit is the distance to the cap. The negated test takes the portion
                // whenever it is no larger than that distance, and also when the limit is NaN.
                if (!(Math.abs(limit) <= Math.abs(portion))) {
                    limit = portion;
                }
                areaHeights[childIndex] += limit;
                changeSum += limit;
                // A child held back by its cap leaves the rotation, and its ratio is taken out of
                // the sum used for the children after it.
                if (Math.abs(limit) < Math.abs(portion)) {
                    adjusted[i] = child;
                    changeRatiosSum -= changeRatios[childIndex];
                }
            }
            remaining -= changeSum;
            // Removal waits until the round ends so the adjusting list is not changed while it is
            // walked by index.
            for (Widget w : adjusted) {
                if (w != null) {
                    adjusting.remove(w);
                }
            }
        }
        return remaining;
    }

    /**
     * Sum of heights plus one spacing per gap: heights 50, 60 and 70 with spacing 5 give 190.
     */
    private float computeContentHeight(float[] heights) {
        float total = 0;
        for (float h : heights) {
            total += h;
        }
        return total + (heights.length - 1) * snapSpace(getSpacing());
    }

    /**
     * When child widths depend on heights (PORTRAIT bias), min heights are first fitted to the
     * given height as in layout, and widths are measured at those heights. Otherwise AUTOSIZE
     * measures each child with no height hint. The result is the widest child plus the horizontal
     * insets.
     */
    @Override
    public float computeMinWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        List<Widget> managed = getManagedChildren(me);
        float contentWidth;
        if (getContentBias(me) == Bias.PORTRAIT) {
            float[] minHeights = getAreaHeights(managed, insets, -1f, true);
            adjustAreaHeights(me, managed, minHeights, height, -1f, getChangeRatios(managed));
            contentWidth = computeMaxMinAreaWidth(managed, getMargins(managed), minHeights, getAlignment().getHpos());
        } else {
            contentWidth = computeMaxMinAreaWidth(managed, getMargins(managed), AUTOSIZE, getAlignment().getHpos());
        }
        return snapSpace(insets.width()) + contentWidth;
    }

    @Override
    public float computeMinHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        float contentHeight = computeContentHeight(
                getAreaHeights(getManagedChildren(me), insets, width, true));
        // The stacked min area heights and spacing plus the vertical insets.
        return snapSpace(insets.height()) + contentHeight;
    }

    /**
     * Mirrors computeMinWidth with preferred heights and widths.
     */
    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        List<Widget> managed = getManagedChildren(me);
        float contentWidth;
        if (getContentBias(me) == Bias.PORTRAIT) {
            float[] prefHeights = getAreaHeights(managed, insets, -1f, false);
            adjustAreaHeights(me, managed, prefHeights, height, -1f, getChangeRatios(managed));
            contentWidth = computeMaxPrefAreaWidth(managed, getMargins(managed), prefHeights, getAlignment().getHpos());
        } else {
            contentWidth = computeMaxPrefAreaWidth(managed, getMargins(managed), AUTOSIZE, getAlignment().getHpos());
        }
        return snapSpace(insets.width()) + contentWidth;
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        float contentHeight = computeContentHeight(getAreaHeights(getManagedChildren(me), insets, width, false));
        return snapSpace(insets.height()) + contentHeight;
    }

    float computeMaxMinAreaWidth(List<Widget> children, Insets[] childMargins, float[] childHeights,
                                 HPos halignment) {
        return getMaxAreaWidth(children, childMargins, childHeights, true);
    }

    float computeMaxPrefAreaWidth(List<Widget> children, Insets[] childMargins, float[] childHeights,
                                  HPos halignment) {
        return getMaxAreaWidth(children, childMargins, childHeights, false);
    }

    private Insets[] getMargins(List<Widget> managed) {
        Insets[] margins = new Insets[managed.size()];
        for (int i = 0; i < margins.length; i++) {
            margins[i] = getMargin(managed.get(i));
        }
        return margins;
    }

    /**
     * When childHeights is shorter than children, the extra children reuse its last entry, and an
     * empty array gives 0. The result is the largest min or preferred area width, or 0 with no
     * children.
     */
    private float getMaxAreaWidth(List<Widget> children, Insets[] childMargins, float[] childHeights,
                                  boolean minimum) {

        float lastChildHeight;
        if (childHeights.length > 0) {
            lastChildHeight = childHeights[childHeights.length - 1];
        } else {
            lastChildHeight = 0;
        }

        float max = 0;
        for (int i = 0, size = children.size(); i < size; i++) {
            Widget child = children.get(i);
            float childHeight = i < childHeights.length ? childHeights[i] : lastChildHeight;
            max = Math.max(max, minimum ?
                computeChildMinAreaWidth(children.get(i), childMargins[i], childHeight)
                :
                computeChildPrefAreaWidth(child, childMargins[i], childHeight));
        }
        return max;
    }

}
