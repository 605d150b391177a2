/*
 * Arranges a parent's managed children left to right in a single row. Each child can carry a
 * margin, a horizontal grow priority and a grow ratio, all stored as layout constraints.
 * layoutChildren first measures each child's preferred area width. It then either grows or shrinks
 * those widths by priority, weighted by grow ratio, or, in centered mode, only scales them down.
 * Finally it picks a starting x from the alignment and places each child in turn. The min and pref
 * size queries reuse the same width measuring, and heights come from the tallest child area or
 * from the space above and below a shared baseline.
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
 * Horizontal one-row layout.
 * Children are set in a single row either vertically or by their baseline
 * (depending on vertical alignment, see {@link #setAlignment(com.bralevo.ngm.uicore.common.Pos)}).
 *
 * The following layout constraints can be set in children:
 * <ul>
 * <li>{@link #setMargin(com.bralevo.ngm.uicore.widget.Widget, com.bralevo.ngm.uicore.common.Insets)}: margins around the child layout area if any</li>
 * <li>{@link #setHgrow(com.bralevo.ngm.uicore.widget.Widget, com.bralevo.ngm.uicore.common.Priority)}: HGROW priority of the child's extra width. By default SOMETIMES</li>
 * </ul>
 */
public class HBoxLayout extends AbstractBoxLayout {

    /**
     * A single -1 entry passed as the child widths. getMaxAreaHeight reuses the last entry for
     * every child beyond the array, so every child's height is queried with width -1.
     */
    private static final float[] AUTOSIZE = new float[]{-1};

    /**
     * Default constructor
     */
    public HBoxLayout() {
    }

    /**
     * Create [HBoxLayout] with specified spacing
     * @param spacing between children
     */
    public HBoxLayout(float spacing) {
        setSpacing(spacing);
    }

    /**
     * Create [HBoxLayout] with specified [Pos] alignment
     * @param alignment see [setAlignment]
     */
    public HBoxLayout(Pos alignment) {
        setAlignment(alignment);
    }

    /**
     * Create [HBoxLayout] with specified [Pos] alignment and spacing
     * @param alignment see [setAlignment]
     * @param spacing see [setSpacing]
     */
    public HBoxLayout(Pos alignment, float spacing) {
        setAlignment(alignment);
        setSpacing(spacing);
    }

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        // The flag is applied only when the key is present, so a config without it keeps the
        // current fill-height setting.
        if (cfg.contains(CFG.FILL)) {
            setFillHeight(cfg.getBoolean(CFG.FILL, true));
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        // The fill flag is always written, so passing this config back to setup restores the same
        // value.
        cfg.put(CFG.FILL, JMBool.valueOf(isFillHeight()));
        return cfg;
    }

    @Override
    protected Layout.Constraints[] constraints() {
        // Hands the base class the three constraint kinds declared below: HGROW, MARGIN and
        // GROWRATIO.
        return Constraints.values();
    }

    /**
     * Clear child layout constraints
     * @param child target child
     * @see #setMargin(com.bralevo.ngm.uicore.widget.Widget, com.bralevo.ngm.uicore.common.Insets)
     * @see #setHgrow(com.bralevo.ngm.uicore.widget.Widget, com.bralevo.ngm.uicore.common.Priority)
     */
    public static void clearConstraints(Widget child) {
        setMargin(child, null);
        setHgrow(child, null);
        // The ratio is set back to 1, the same value getGrowRatio returns when no ratio is stored.
        setGrowRatio(child, 1f);
    }

    /**
     * Get margin associated with given node.
     * The node's margin constraint.
     * @param child target child
     * @return margin insets or null
     */
    public static Insets getMargin(Widget child) {
        return (Insets) getConstraint(child, Constraints.MARGIN);
    }

    /**
     * Set margin for given child
     * @param child target child
     * @param value margin insets
     */
    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    /**
     * Get horizontal growth priority for given child
     * @param child target child
     * @return hgrow priority
     */
    public static Priority getHgrow(Widget child) {
        // With no stored priority, a child counts as SOMETIMES, so it takes part in the second
        // growth pass of adjustAreaWidths.
        return getConstraint(child, Constraints.HGROW, Priority.SOMETIMES);
    }

    /**
     * Set horizontal growth priority for given child
     * @param child target child
     * @param value hgrow priority
     */
    public static void setHgrow(Widget child, Priority value) {
        setConstraint(child, Constraints.HGROW, value);
    }

    /**
     * Get ratio of child growing.
     * @param child target child
     * @return ratio of growing to other children
     */
    public static Float getGrowRatio(Widget child) {
        return getConstraint(child, Constraints.GROWRATIO, 1f);
    }

    /**
     * Set ratio of child growing.
     * @param child target child
     * @param value ratio of growing to other children
     */
    public static void setGrowRatio(Widget child, Float value) {
        setConstraint(child, Constraints.GROWRATIO, value);
    }

    @Override
    protected Float growRatio(Widget child) {
        return getGrowRatio(child);
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        // With no managed children there is nothing to place or measure.
        if (managed.isEmpty()) {
            return;
        }
        // Snapping follows the parent, so every snapSpace call below rounds the same way the
        // parent does.
        setSnapToPixel(parent.isSnapToPixel());
        Insets insets = getInsets(parent);
        final float width = parent.width();
        final float height = parent.height();
        final float iTop = snapSpace(insets.top());
        final float iLeft = snapSpace(insets.left());
        final float iWidth = snapSpace(insets.width());
        final float iHeight = snapSpace(insets.height());
        // Used only in centered mode, to keep the content run inside the insets.
        final float insideWidth = snapSpace(width - insets.width());
        float space = snapSpace(getSpacing());

        final HPos hpos = getAlignment().getHpos();
        final VPos vpos = getAlignment().getVpos();

        // Starts from preferred widths. These arrays are indexed like the managed list and are
        // changed in place by the adjust step.
        final float[] actualAreaWidths = getAreaWidths(managed, insets, height, false);
        float contentWidth;
        // Determine the actual content width
        if (!isCentered()) {
            // Normal mode: free width is handed out to ALWAYS and then SOMETIMES children, or all
            // children shrink when there is too little room.
            contentWidth = adjustAreaWidths(parent, managed, actualAreaWidths, width, height, getChangeRatios(managed));
        } else {
            // Centered mode never grows children; it only scales them down when they overflow.
            contentWidth = adjustAreaWidths(actualAreaWidths, insets, width);
        }
        float contentHeight = height - iHeight;
        int managedNumber = managed.size();
        // Distribute mode turns the free width into extra spacing between children. Example: inside width
        // 300, content 240, three children, spacing 10 gives (60 / 2) + 10 = 40. It needs at least
        // two children to have a gap.
        if (isDistribute() && (managedNumber > 1)) {
            int cnt = managedNumber - 1;
            space = Math.max(space, snapSpace(((width - iWidth - contentWidth) / cnt) + space));
            // The content now spans the whole inside width, because the free width has been turned
            // into spacing.
            contentWidth = width - iWidth;
        }
        float x = iLeft;
        x += computeXOffset(width - iWidth, contentWidth, hpos);
        // Centered mode shifts the run by the content offset, then clamps it. Example: inside
        // width 200, content 150, x reaching 70 gives 70 + 150 = 220 > 200, so x becomes 50. The
        // alignment offset is added after the clamp.
        if (isCentered()) {
            x += getContentOffset().pixels(contentWidth);
            if (x < 0) {
                x = 0;
            } else if ((x + contentWidth) > insideWidth) {
                x = insideWidth - contentWidth;
            }
            x += getAlignmentOffset().pixels(insideWidth);
        }

        // The baseline passed to every child: the largest child baseline under BASELINE alignment,
        // otherwise half the parent height.
        float f = (vpos == VPos.BASELINE) ? getMaxBaselineOffset(managed) : (height / 2);
        for (int i = 0; i < managedNumber; i++) {
            Widget child = managed.get(i);
            // Each child gets a slot as wide as its adjusted area width and as tall as the inside
            // height, with its own margin.
            layoutInArea(child, x, iTop,
                    actualAreaWidths[i], contentHeight,
                    f, getMargin(child), isFillWidth(), shouldFillHeight(),
                    hpos, vpos);
            // Advances by the slot width plus spacing; in distribute mode the spacing is the
            // widened value.
            x += actualAreaWidths[i] + space;
        }
    }

    private boolean shouldFillHeight() {
        // Under BASELINE alignment children are placed by their baseline, so height filling is
        // turned off even when fill height is set.
        return isFillHeight() && (getAlignment().getVpos() != VPos.BASELINE);
    }

    private Insets[] getMargins(List<Widget> managed) {
        // The result is parallel to the managed list, with a null entry for each child that has no
        // margin.
        Insets[] margins = new Insets[managed.size()];
        for (int i = 0; i < margins.length; i++) {
            margins[i] = getMargin(managed.get(i));
        }
        return margins;
    }

    /**
     * The minimum flag chooses min over pref widths. When heights are filled, each width is
     * measured at the inside height the child will get. Example: height 100 with top and bottom
     * insets of 10 gives 80. Otherwise it is measured at the child's own min or pref height. A
     * height of -1 is passed on as unknown.
     */
    private float[] getAreaWidths(List<Widget> managed, Insets insets, float height, boolean minimum) {
        final float[] prefAreaWidths = new float[managed.size()];
        final float insideHeight = (height == -1) ? -1 : (height - snapSpace(insets.height()));
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget child = managed.get(i);
            final Insets margin = getMargin(child);
            prefAreaWidths[i] = minimum
                    ? computeChildMinAreaWidth(child, margin, shouldFillHeight() ? insideHeight : child.minHeight(-1))
                    : computeChildPrefAreaWidth(child, margin, shouldFillHeight() ? insideHeight : child.prefHeight(-1));
        }
        return prefAreaWidths;
    }

    private float adjustAreaWidths(ParentWidget parent, List<Widget> managed, float[] areaWidths, float width, float height, float[] changeRatios) {
        Insets insets = getInsets(parent);
        float top = snapSpace(insets.top());
        float bottom = snapSpace(insets.bottom());
        float contentWidth = computeContentWidth(areaWidths);
        // A width of -1 means none is set yet, so the parent's preferred width is used instead.
        // Example: width 320, insets 20, content 240 gives 60 extra.
        final float extraWidth = ((width == -1) ? parent.prefWidth(-1) : width) - snapSpace(insets.width()) - contentWidth;
        if (extraWidth != 0) {
            // ALWAYS children take the extra width first, and what they cannot absorb goes to
            // SOMETIMES children. When shrinking, both passes include every child. Limits are
            // measured at the fill height only when filling applies and the height is known.
            float remaining = growOrShrinkAreaWidths(managed, areaWidths, Priority.ALWAYS, extraWidth, (shouldFillHeight() && (height != -1)) ? height - top - bottom : -1, changeRatios);
            remaining = growOrShrinkAreaWidths(managed, areaWidths, Priority.SOMETIMES, remaining, (shouldFillHeight() && (height != -1)) ? height - top - bottom : -1, changeRatios);
            // The width actually used. Example: 240 + 60 with 5 left over gives 295.
            contentWidth = contentWidth + extraWidth - remaining;
        }
        return contentWidth;
    }

    private float adjustAreaWidths(float[] areaWidths, Insets insets, float width) {
        float contentWidth = computeContentWidth(areaWidths);
        final float insideWidth = (width == -1) ? -1 : snapSpace(width - insets.width());
        // Nothing changes when the width is unknown or the content already fits.
        if ((width == -1) || (contentWidth <= insideWidth)) {
        } else {
            // Overflows of 1 or less leave the widths untouched. Larger ones scale every area by
            // the same factor. Example: content 400 and inside 300 give 0.75, so a 100 wide child
            // becomes 75.
            if ((contentWidth - insideWidth) > 1) {
                final float multiplier = insideWidth / contentWidth;
                for (int i = 0; i < areaWidths.length; i++) {
                    areaWidths[i] *= multiplier;
                }
            }
            contentWidth = insideWidth;
        }
        return contentWidth;
    }

    /**
     * Returns the width still not handed out. When shrinking, every child is adjusted toward its
     * min area width. When growing, only children whose priority matches are adjusted, toward
     * their max area width.
     */
    private float growOrShrinkAreaWidths(List<Widget> managed, float[] areaWidths, Priority priority, float extraWidth, float height, float[] changeRatios) {
        final boolean shrinking = extraWidth < 0;
        float changeRatiosSum = 0;
        final List<Widget> adjustList = new ArrayList<Widget>();
        final List<Widget> adjusting = new ArrayList<Widget>();
        int managedSize = managed.size();
        for (int i = 0; i < managedSize; i++) {
            Widget child = managed.get(i);
            if (shrinking || (getHgrow(child) == priority)) {
                adjustList.add(child);
                adjusting.add(child);
                changeRatiosSum += changeRatios[i];
            }
        }
        final float[] areaLimitWidths = new float[adjustList.size()];
        for (int i = 0, size = adjustList.size(); i < size; i++) {
            Widget child = adjustList.get(i);
            Insets margin = getMargin(child);
            areaLimitWidths[i] = shrinking ? computeChildMinAreaWidth(child, margin, height) : computeChildMaxAreaWidth(child, margin, height);
        }
        float available = extraWidth;
        // Each round splits what is left in proportion to the grow ratios, and a child that
        // reaches its limit drops out. Example: 90 to hand out, ratios 1 and 2, give portions 30
        // and 60. If the first child can only take 10 more, it takes 10 and leaves. The next round
        // gives the remaining 20 entirely to the second child. The loop stops once 1 or less
        // remains or no child can change.
        while ((Math.abs(available) > 1) && (adjusting.size() > 0)) {
            final Widget[] adjusted = new Widget[adjustList.size()];
            float changeSum = 0;
            float ratioSumChange = 0;
            for (int i = 0, size = adjusting.size(); i < size; i++) {
                Widget child = adjusting.get(i);
                final int childIndex = managed.indexOf(child);
                // When the ratio sum equals this child's ratio, as with a lone child or with zero
                // ratios, the child gets the whole amount without dividing.
                float portion = available * ((changeRatiosSum == changeRatios[childIndex]) ? 1 : (changeRatios[childIndex] / changeRatiosSum));
                float limit = (areaLimitWidths[adjustList.indexOf(child)] - areaWidths[childIndex]);
                // Takes whichever of the portion and the distance to the limit is smaller in size.
                limit = (Math.abs(limit) <= Math.abs(portion)) ? limit : portion;
                areaWidths[childIndex] += limit;
                changeSum += limit;
                // The child hit its limit before using its portion, so its ratio is removed from
                // the sum for later rounds.
                if (Math.abs(limit) < Math.abs(portion)) {
                    adjusted[i] = child;
                    ratioSumChange += changeRatios[childIndex];
                }
            }
            available -= changeSum;
            changeRatiosSum -= ratioSumChange;
            for (Widget node : adjusted) {
                if (node != null) {
                    adjusting.remove(node);
                }
            }
        }
        // Every width is snapped, including children this pass did not adjust.
        for (int i = 0; i < areaWidths.length; i++) {
            areaWidths[i] = snapSpace(areaWidths[i]);
        }
        return available;
    }

    private float computeContentWidth(float[] widths) {
        float total = 0;
        for (float w : widths) {
            total += w;
        }
        // Adds spacing for the gaps between widths. Example: widths 50, 60 and 70 with spacing 10
        // give 180 + 20 = 200.
        return total + ((widths.length - 1) * snapSpace(getSpacing()));
    }

    @Override
    public float computeMinWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        return snapSpace(insets.left()) +
                computeContentWidth(getAreaWidths(getManagedChildren(me), insets, height, true)) +
                snapSpace(insets.right());
    }

    @Override
    public float computeMinHeight(ParentWidget me, float width) {
        final Insets insets = getInsets(me);
        final List<Widget> managed = getManagedChildren(me);
        float contentHeight;
        // With LANDSCAPE content bias, child heights depend on their widths. The min widths are
        // therefore fitted to the given width first, and heights are then asked at those widths.
        if (getContentBias(me) == Bias.LANDSCAPE) {
            final float[] minWidths = getAreaWidths(managed, insets, -1, true);
            // A height of -1 is passed, so the grow and shrink limits are measured without a fixed
            // height.
            adjustAreaWidths(me, managed, minWidths, width, -1, getChangeRatios(managed));
            contentHeight = computeMaxMinAreaHeight(managed, getMargins(managed), minWidths, getAlignment().getVpos());
        } else {
            contentHeight = computeMaxMinAreaHeight(managed, getMargins(managed), getAlignment().getVpos());
        }
        return snapSpace(insets.top()) + contentHeight + snapSpace(insets.bottom());
    }

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        return snapSpace(insets.left()) +
                computeContentWidth(getAreaWidths(getManagedChildren(me), insets, height, false)) +
                snapSpace(insets.right());
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        final Insets insets = getInsets(me);
        final List<Widget> managed = getManagedChildren(me);

        float contentHeight;
        if (getContentBias(me) == Bias.LANDSCAPE) {
            final float[] prefWidths = getAreaWidths(managed, insets, -1, false);
            adjustAreaWidths(me, managed, prefWidths, width, -1, getChangeRatios(managed));
            contentHeight = computeMaxPrefAreaHeight(managed, getMargins(managed), prefWidths, getAlignment().getVpos());
        } else {
            // Without LANDSCAPE bias, each child's preferred height is asked at width -1.
            contentHeight = computeMaxPrefAreaHeight(managed, getMargins(managed), AUTOSIZE, getAlignment().getVpos());
        }
        return snapSpace(insets.top()) + contentHeight + snapSpace(insets.bottom());
    }

    float computeMaxPrefAreaHeight(List<Widget> children, Insets[] childMargins, float[] childWidths, VPos valignment) {
        return getMaxAreaHeight(children, childMargins, childWidths, valignment, false);
    }

    float computeMaxMinAreaHeight(List<Widget> children, Insets[] childMargins, float[] childWidths, VPos valignment) {
        return getMaxAreaHeight(children, childMargins, childWidths, valignment, true);
    }

    float computeMaxMinAreaHeight(List<Widget> children, Insets[] margins, VPos valignment) {
        return getMaxAreaHeight(children, margins, AUTOSIZE, valignment, true);
    }

    /**
     * Under BASELINE alignment the result is the largest extent above the baseline (baseline plus
     * top margin) plus the largest below it (height minus baseline plus bottom margin). Example:
     * child A with baseline 12 and height 20 and child B with baseline 20 and height 24 give 20 +
     * max(8, 4) = 28. Otherwise it is the tallest min or pref area height.
     */
    private float getMaxAreaHeight(List<Widget> children, Insets[] childMargins, float[] childWidths, VPos valignment, boolean minimum) {
        float max = 0;
        // Children past the end of childWidths reuse this last width; an empty array gives 0.
        final float lastChildWidth = childWidths.length > 0 ? childWidths[childWidths.length - 1] : 0;
        if (valignment == VPos.BASELINE) {
            // Find the max distance above the baseline
            float maxAbove = 0;
            // Find the max distance below the baseline
            float maxBelow = 0;
            for (int i = 0, maxPos = children.size(); i < maxPos; i++) {
                Widget child = children.get(i);
                // Query the child's baseline.
                final float baseline = child.getBaselineOffset();
                final float top = childMargins[i] != null ? snapSpace(childMargins[i].top()) : 0;
                final float bottom = childMargins[i] != null ? snapSpace(childMargins[i].bottom()) : 0;
                float childWidth = i < childWidths.length ? childWidths[i] : lastChildWidth;
                maxAbove = Math.max(maxAbove, baseline + top);
                maxBelow = Math.max(maxBelow, snapSpace(minimum ?
                        snapSize(child.minHeight(childWidth)) :
                        snapSize(child.prefHeight(childWidth))) - baseline + bottom);
            }
            max = maxAbove + maxBelow;
        } else {
            for (int i = 0, maxPos = children.size(); i < maxPos; i++) {
                Widget child = children.get(i);
                float childWidth = i < childWidths.length ? childWidths[i] : lastChildWidth;
                max = Math.max(max, minimum ?
                        computeChildMinAreaHeight(child, childMargins[i], childWidth) :
                        computeChildPrefAreaHeight(child, childMargins[i], childWidth));
            }
        }
        return max;
    }

    /**
     * Turns a config node into the value of each constraint kind.
     */
    enum Constraints implements Layout.Constraints {
        HGROW, MARGIN, GROWRATIO;

        @Override
        public Object valueOf(JMNode cfg) {
            Object o = null;
            switch (this) {
                case HGROW:
                    if (JMHelper.isValue(cfg)) {
                        // Only a value node is parsed for HGROW; any other node leaves it null.
                        // Locale.ROOT keeps the upper-casing the same under every default locale.
                        o = Priority.valueOf(((JMValue) cfg).asText("").toUpperCase(java.util.Locale.ROOT));
                    }
                    break;
                case MARGIN:
                    o = new Insets(cfg);
                    break;
                case GROWRATIO:
                    // Only a value node is parsed for GROWRATIO; any other node gives 1.
                    o = JMHelper.isValue(cfg) ? ((JMValue) cfg).asFloat(1f) : new Float(1f);
                    break;
            }
            return o;
        }
    }

    /**
     * The key "fill" holds the fill-height flag that setup reads and getConfig writes.
     */
    public interface CFG extends AbstractBoxLayout.CFG {
        String FILL = "fill";
    }

}
