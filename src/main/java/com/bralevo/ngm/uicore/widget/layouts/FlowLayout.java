/*
 * Arranges a parent's managed children in wrapping runs, which are rows when the orientation is
 * horizontal and columns otherwise. getRuns greedily packs children into runs no longer than a
 * maximum length, and normalizeRun fixes each run's size and cross-axis offset. layoutChildren
 * then shifts each run by the overall alignment and places each child with its margin constraint
 * and the column or row alignment. The preferred and minimum size methods reuse the same run
 * building with a fixed preferred wrap length, and each getRuns call replaces the stored runs
 * list.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowLayout extends AbstractWrapsLayout {

    private Property<HPos> colHalignment;
    private Property<VPos> rowValignment;
    /**
     * Holds the last result of getRuns, which is replaced on every call, including the sizing
     * calls; lastMaxRunLength records the wrap length that call used.
     */
    private List<Run> runs = Collections.emptyList();
    private float lastMaxRunLength = -1;

    private HPos _colHalignment = HPos.LEFT;
    private VPos _rowValignment = VPos.CENTER;

    /**
     * Per-child constraint kinds; MARGIN builds its Insets from a config node.
     */
    enum Constraints implements Layout.Constraints{
        MARGIN;

        @Override
        public Object valueOf(JMNode cfg) {
            return new Insets(cfg);
        }
    }

    public FlowLayout() {
    }

    public FlowLayout(Orientation orientation, float hgap, float vgap) {
        setOrientation(orientation);
        setHgap(hgap);
        setVgap(vgap);
    }

    public FlowLayout(float hgap, float vgap) {
        this();
        setHgap(hgap);
        setVgap(vgap);
    }

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
    }

    /**
     * Returns the horizontal alignment of children within a column.
     */
    public HPos getColAlignment() {
        return _colHalignment;
    }

    public void setColAlignment(HPos value) {
        if (colHalignment == null) {
            _colHalignment = value;
        } else {
            colHalignment.setValue(value);
        }
    }


    /**
     * Returns the vertical alignment of children within a row.
     */
    public VPos getRowAlignment() {
        return _rowValignment;
    }

    public void setRowAlignment(VPos value) {
        if (rowValignment == null) {
            _rowValignment = value;
        } else {
            rowValignment.setValue(value);
        }
    }

    /**
     * A fixed wrap length of 400 is the preferred size along the run axis and the wrap limit when
     * no cross size is given.
     */
    public final float getPrefWrapLength() {
        return 400f;
    }

    @Override
    protected Layout.Constraints[] constraints() {
        return Constraints.values();
    }

    /**
     * Clears all constraints on a child.
     *
     * @param child the child
     */
    public static void clearConstraints(Widget child) {
        setMargin(child, null);
    }

    /**
     * Sets margin constraint
     *
     * @param child the child
     * @param value the margin
     */
    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    /**
     * Returns the margin constraint of a child.
     *
     * @param child the child
     *
     * @return child margin
     */
    public static Insets getMargin(Widget child) {
        return (Insets) getConstraint(child, Constraints.MARGIN);
    }


    /**
     * Lays out the children of the given parent in runs.
     */
    @Override
    public void layoutChildren(ParentWidget parent) {
        setSnapToPixel(parent.isSnapToPixel());

        final float width = parent.width();
        final float height = parent.height();

        final Insets insets = getInsets(parent);
        final float top = insets.top();
        final float left = insets.left();
        final float bottom = insets.bottom();
        final float right = insets.right();

        final float insideWidth = width - left - right;
        final float insideHeight = height - top - bottom;

        // Runs wrap along the orientation axis: the inside width for rows, the inside height for
        // columns.
        float maxRunLength = getOrientation().isHorizontal() ? insideWidth : insideHeight;
        List<Run> runs = getRuns(parent, maxRunLength);

        for (int i = 0; i < runs.size(); i++) {

            final Run run = runs.get(i);
            // Along the run axis each run is aligned on its own length, while across it all runs
            // are aligned as one block using the total content size, so rows of different widths
            // are each aligned separately.
            float xoffset = left + computeXOffset(insideWidth,
                    getOrientation() == Orientation.LANDSCAPE ? run.width : computeContentWidth(runs),
                    getAlignment().getHpos());

            float yoffset = top + computeYOffset(insideHeight,
                    getOrientation() == Orientation.PORTRAIT ? run.height : computeContentHeight(runs),
                    getAlignment().getVpos());

            for (int j = 0; j < run.layoutRects.size(); j++) {
                final LayoutRect layoutRect = run.layoutRects.get(j);
                // Rect positions from getRuns are relative to the inside area, so adding the
                // offsets turns them into parent coordinates.
                float x = xoffset + layoutRect.x;
                float y = yoffset + layoutRect.y;

                // A child gets its own extent along the run and the run's full extent across it,
                // plus the run baseline and its margin.
                layoutInArea(layoutRect.child, x, y,
                        getOrientation() == Orientation.LANDSCAPE ? layoutRect.width : run.width,
                        getOrientation() == Orientation.PORTRAIT ? layoutRect.height : run.height,
                        run.baselineOffset,
                        getMargin(layoutRect.child),
                        true,
                        getOrientation() == Orientation.PORTRAIT || getRowAlignment() != VPos.BASELINE,
                        getColAlignment(), getRowAlignment());
            }
        }
    }

    /**
     * Rows give the widest run; columns give the column widths summed plus one hgap between each
     * pair, e.g. widths 50, 60 and 40 with hgap 10 give 150 + 2*10 = 170.
     */
    private float computeContentWidth(List<Run> runs) {

        // prefs from orientation perspective
        float cwidth;
        if (getOrientation().isHorizontal()) {
            cwidth = 0f;
        } else {
            cwidth = (runs.size() - 1) * snapSpace(getHgap());
        }

        for (int i = 0, runsSize = runs.size(); i < runsSize; i++) {
            Run run = runs.get(i);
            if (getOrientation().isHorizontal()) {
                cwidth = Math.max(cwidth, run.width);//max
            } else {
                cwidth += run.width;//sum
            }
        }
        return cwidth;
    }

    /**
     * Mirrors computeContentWidth: the tallest column for vertical flow, or the row heights plus
     * vgaps between them for horizontal flow.
     */
    private float computeContentHeight(List<Run> runs) {
        // prefs from orientation perspective
        float cheight;
        if (getOrientation() == Orientation.PORTRAIT) {
            cheight = 0f;
        } else {
            cheight = (runs.size() - 1) * snapSpace(getVgap());
        }
        for (int i = 0, runsSize = runs.size(); i < runsSize; i++) {
            Run run = runs.get(i);
            if (getOrientation().isVertical()) {
                cheight = Math.max(cheight, run.height);//max
            } else {
                cheight += run.height;//sum
            }
        }
        return cheight;
    }


    /**
     * Packs children greedily, with runLength carrying a trailing gap after each child. With
     * maxRunLength 100, hgap 10 and widths 40, 40, 30, the first two land at x 0 and 50 (runLength
     * 100), and the third opens a new run because 100 + 30 > 100.
     */
    private List<Run> getRuns(ParentWidget me, float maxRunLength) {
        lastMaxRunLength = maxRunLength;
        runs = new ArrayList<>();
        float runLength = 0f;
        float runOffset = 0f;
        Run run = new Run();

        float vgap = snapSpace(getVgap());
        float hgap = snapSpace(getHgap());

        List<Widget> children = getManagedChildren(me);
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            LayoutRect nodeRect = new LayoutRect();
            nodeRect.child = child;
            Insets margin = getMargin(child);
            nodeRect.width = computeChildPrefAreaWidth(child, margin, 0);
            nodeRect.height = computeChildPrefAreaHeight(child, margin, 0);

            float nodeLength;
            if (getOrientation().isHorizontal()) {
                nodeLength = nodeRect.width;
            } else {
                nodeLength = nodeRect.height;
            }
            // The runLength > 0 test means a child longer than maxRunLength never leaves an empty
            // run behind; it gets a run of its own.
            if (runLength + nodeLength > maxRunLength && runLength > 0) {
                // The finished run is normalized before runOffset advances, because the advance
                // uses its cross size plus the gap.
                normalizeRun(run, runOffset);
                if (getOrientation().isHorizontal()) {
                    runOffset += run.height + vgap;
                } else {
                    runOffset += run.width + hgap;
                }
                runs.add(run);
                runLength = 0;
                run = new Run();
            }
            if (getOrientation().isHorizontal()) {
                nodeRect.x = runLength;
                runLength += nodeRect.width + hgap;
            } else {
                nodeRect.y = runLength;
                runLength += nodeRect.height + vgap;

            }
            run.layoutRects.add(nodeRect);
        }

        // The last run is always added, so with no managed children the result is one empty run.
        normalizeRun(run, runOffset);
        runs.add(run);
        return runs;
    }

    /**
     * Fills in a run's size and baseline offset and stamps runOffset as each rect's cross-axis
     * position.
     */
    private void normalizeRun(Run run, float runOffset) {
        if (getOrientation().isHorizontal()) {
            ArrayList<Widget> rownodes = new ArrayList<>();
            // Row width is the child widths plus n-1 gaps, e.g. two children of 40 with hgap 10
            // give 90.
            run.width = (run.layoutRects.size() - 1) * snapSpace(getHgap());

            Insets[] margins = new Insets[run.layoutRects.size()];
            for (int i = 0; i < run.layoutRects.size(); i++) {
                LayoutRect lrect = run.layoutRects.get(i);
                margins[i] = getMargin(lrect.child);
                rownodes.add(lrect.child);
                run.width += lrect.width;
                lrect.y = runOffset;
            }
            // Row height comes from computeMaxPrefAreaHeight over the row's children and margins;
            // the baseline offset uses getMaxAreaBaselineOffset only for BASELINE alignment,
            // otherwise the run height.
            run.height = computeMaxPrefAreaHeight(rownodes, margins, -1, getRowAlignment());
            run.baselineOffset = getRowAlignment() == VPos.BASELINE ?
                    getMaxAreaBaselineOffset(rownodes, margins) : run.height;

        } else {
            // Column height is the child heights plus n-1 vgaps, and its width is that of the
            // widest child.
            run.height = (run.layoutRects.size() - 1) * snapSpace(getVgap());
            float maxw = 0;
            for (int i = 0; i < run.layoutRects.size(); i++) {
                LayoutRect lrect = run.layoutRects.get(i);
                run.height += lrect.height;
                lrect.x = runOffset;
                maxw = Math.max(maxw, lrect.width);
            }
            run.width = maxw;
            run.baselineOffset = run.height;
        }
    }

    @Override
    public float computeMinWidth(ParentWidget me, float height) {
        // With a landscape content bias the minimum width only needs room for the widest child,
        // one child per row; otherwise it equals the preferred width.
        if (getContentBias(me) == Bias.LANDSCAPE) {
            //reverse bias
            float maxPref = 0;
            List<Widget> children = getManagedChildren(me);
            int size = children.size();
            for (int i = 0; i < size; i++) {
                maxPref = Math.max(maxPref, children.get(i).prefWidth(-1));
            }
            Insets insets = getInsets(me);
            return insets.left() + snapSize(maxPref) + insets.right();
        }
        return computePrefWidth(me, height);
    }

    @Override
    public float computeMinHeight(ParentWidget me, float width) {
        // With a portrait content bias the minimum height only needs the tallest child; otherwise
        // it equals the preferred height.
        if (getContentBias(me) == Bias.PORTRAIT) {
            //reverse bias
            float maxPref = 0;
            List<Widget> children = getManagedChildren(me);
            int size = children.size();
            for (int i = 0; i < size; i++) {
                maxPref = Math.max(maxPref, children.get(i).prefHeight(-1));
            }
            Insets insets = getInsets(me);
            return insets.top() + snapSize(maxPref) + insets.bottom();
        }
        return computePrefHeight(me, width);
    }

    @Override
    public float computePrefWidth(ParentWidget me, float forHeight) {
        Insets insets = getInsets(me);
        float w;
        // Rows wrap at the preferred wrap length, and the content width is never less than that
        // length before insets are added.
        if (getOrientation().isHorizontal()) {
            float maxRunWidth = getPrefWrapLength();
            List<Run> hruns = getRuns(me, maxRunWidth);
            w = computeContentWidth(hruns);
            if (getPrefWrapLength() > w) {
                w = getPrefWrapLength();
            }
            return insets.left() + snapSize(w) + insets.right();
        } else {
            // Columns wrap at the given height minus vertical insets, or at the preferred wrap
            // length when the height is -1.
            List<Run> vruns = getRuns(me, forHeight != -1 ? forHeight - insets.top() - insets.bottom() : getPrefWrapLength());
            return insets.left() + computeContentWidth(vruns) + insets.right();
        }
    }

    @Override
    public float computePrefHeight(ParentWidget me, float forWidth) {
        Insets insets = getInsets(me);
        float h;
        if (getOrientation().isHorizontal()) {
            // Rows wrap at the given width minus horizontal insets, or at the preferred wrap
            // length when the width is -1.
            List<Run> hruns = getRuns(me, forWidth != -1 ? forWidth - insets.left() - insets.right() : getPrefWrapLength());
            return insets.top() + computeContentHeight(hruns) + insets.bottom();
        } else {
            float maxRunHeight = getPrefWrapLength();
            List<Run> vruns = getRuns(me, maxRunHeight);
            h = computeContentHeight(vruns);
            if (getPrefWrapLength() > h) {
                h = getPrefWrapLength();
            }
            return insets.top() + snapSize(h) + insets.bottom();
        }
    }

    /**
     * One row or column, holding its rects, its size and the baseline offset passed to
     * layoutInArea.
     */
    private static class Run {
        final ArrayList<LayoutRect> layoutRects = new ArrayList<>();
        float baselineOffset;
        float height;
        float width;
    }

    /**
     * A child with its preferred area size and its position relative to the inside area.
     */
    private static class LayoutRect {
        Widget child;
        float height;
        float width;
        float x;
        float y;
    }

}
