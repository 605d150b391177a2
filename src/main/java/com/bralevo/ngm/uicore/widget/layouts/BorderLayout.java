package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;

import java.util.List;

/**
 * Lays out children in the top, right, bottom, left and center regions: top and bottom get their
 * preferred height over the whole width, left and right their preferred width over the height in
 * between, and the center whatever is left. An empty region gives its space to the others.
 * <p>
 * A child is put in a region with setTop(...) etc. or, from a description, with the "position"
 * constraint (top, right, bottom, left, center). Only managed children of the parent are laid out.
 */
public class BorderLayout extends Layout {

    public enum Region {
        TOP, RIGHT, BOTTOM, LEFT, CENTER
    }

    /**
     * Widgets set here take precedence over the "position" constraint for their region. A set
     * widget that is not a managed child of the parent leaves the region empty.
     */
    private Widget top, right, bottom, left, center;

    public Widget getTop() {
        return top;
    }

    public void setTop(Widget widget) {
        top = widget;
        requestLayout(widget);
    }

    public Widget getRight() {
        return right;
    }

    public void setRight(Widget widget) {
        right = widget;
        requestLayout(widget);
    }

    public Widget getBottom() {
        return bottom;
    }

    public void setBottom(Widget widget) {
        bottom = widget;
        requestLayout(widget);
    }

    public Widget getLeft() {
        return left;
    }

    public void setLeft(Widget widget) {
        left = widget;
        requestLayout(widget);
    }

    public Widget getCenter() {
        return center;
    }

    public void setCenter(Widget widget) {
        center = widget;
        requestLayout(widget);
    }

    /**
     * A layout is requested only when the widget already has a parent. Clearing a region with null
     * requests none.
     */
    private static void requestLayout(Widget widget) {
        if (widget != null && widget.getParent() != null) {
            widget.getParent().requestLayout();
        }
    }

    // CHILD CONSTRAINTS ----

    @Override
    protected Layout.Constraints[] constraints() {
        // Constraint keys that a child description may carry for this layout.
        return Constraints.values();
    }

    public static Pos getAlignment(Widget child) {
        return (Pos) getConstraint(child, Constraints.ALIGNMENT);
    }

    public static void setAlignment(Widget child, Pos value) {
        setConstraint(child, Constraints.ALIGNMENT, value);
    }

    public static Insets getMargin(Widget child) {
        return (Insets) getConstraint(child, Constraints.MARGIN);
    }

    public static void setMargin(Widget child, Insets value) {
        setConstraint(child, Constraints.MARGIN, value);
    }

    public static Region getPosition(Widget child) {
        return (Region) getConstraint(child, Constraints.POSITION);
    }

    public static void setPosition(Widget child, Region value) {
        setConstraint(child, Constraints.POSITION, value);
    }

    /** The managed child shown in region: the one set for it, else a child with that position. */
    protected Widget regionChild(ParentWidget parent, Region region) {
        Widget set;
        switch (region) {
            case TOP: set = top; break;
            case RIGHT: set = right; break;
            case BOTTOM: set = bottom; break;
            case LEFT: set = left; break;
            default: set = center; break;
        }
        List<Widget> managed = getManagedChildren(parent);
        // An explicitly set widget never falls back to a position child, even when it is not
        // managed.
        if (set != null) {
            return managed.contains(set) ? set : null;
        }
        // The first managed child with this position wins. Later children with the same position
        // are not laid out.
        for (int i = 0, n = managed.size(); i < n; i++) {
            Widget w = managed.get(i);
            if (getPosition(w) == region) {
                return w;
            }
        }
        return null;
    }

    private float prefWidthOf(Widget w, float height) {
        // A missing child counts as 0, so an empty region takes no space.
        return w == null ? 0 : computeChildPrefAreaWidth(w, getMargin(w), height);
    }

    private float prefHeightOf(Widget w, float width) {
        return w == null ? 0 : computeChildPrefAreaHeight(w, getMargin(w), width);
    }

    // SIZES ----

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        // The middle band is left + center + right side by side, and the whole is as wide as the
        // wider of that band, top and bottom. E.g. left 50, center 100, right 30 give 180; a top
        // of 200 makes it 200, plus insets.
        float middle = prefWidthOf(regionChild(me, Region.LEFT), -1)
                + prefWidthOf(regionChild(me, Region.CENTER), -1)
                + prefWidthOf(regionChild(me, Region.RIGHT), -1);
        float w = Math.max(middle, Math.max(prefWidthOf(regionChild(me, Region.TOP), -1),
                prefWidthOf(regionChild(me, Region.BOTTOM), -1)));
        return snapSize(w + insets.width());
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        // The middle band is as tall as its tallest child, with top and bottom stacked above and
        // below it. E.g. top 20, left 80, center 60, bottom 30 give 130, plus insets.
        float middle = Math.max(prefHeightOf(regionChild(me, Region.CENTER), -1),
                Math.max(prefHeightOf(regionChild(me, Region.LEFT), -1),
                        prefHeightOf(regionChild(me, Region.RIGHT), -1)));
        float h = prefHeightOf(regionChild(me, Region.TOP), -1) + middle
                + prefHeightOf(regionChild(me, Region.BOTTOM), -1);
        return snapSize(h + insets.height());
    }

    // LAYOUT ----

    @Override
    public void layoutChildren(ParentWidget parent) {
        // Snapping follows the parent, so sizes here round the same way as the parent's.
        setSnapToPixel(parent.isSnapToPixel());
        Insets insets = getInsets(parent);
        float x = insets.left();
        float y = insets.top();
        float width = parent.width() - insets.width();
        float height = parent.height() - insets.height();

        Widget t = regionChild(parent, Region.TOP);
        Widget b = regionChild(parent, Region.BOTTOM);
        Widget l = regionChild(parent, Region.LEFT);
        Widget r = regionChild(parent, Region.RIGHT);
        Widget c = regionChild(parent, Region.CENTER);

        // Top and bottom first, each at most the whole height (top wins when both don't fit).
        float topH = t == null ? 0 : Math.min(snapSize(prefHeightOf(t, width)), height);
        // Bottom is limited to what top leaves, so top + bottom never exceed the height. E.g.
        // height 100, top 70, bottom 50: bottom gets 30 and the middle band 0.
        float bottomH = b == null ? 0 : Math.min(snapSize(prefHeightOf(b, width)), height - topH);
        // Clamped at 0 so a parent smaller than its insets gives no negative band.
        float middleH = Math.max(0, height - topH - bottomH);

        // Then left and right in the band between them (left wins when both don't fit).
        float leftW = l == null ? 0 : Math.min(snapSize(prefWidthOf(l, middleH)), width);
        // Right is limited to what left leaves in the band, as bottom is for top.
        float rightW = r == null ? 0 : Math.min(snapSize(prefWidthOf(r, middleH)), width - leftW);
        float centerW = Math.max(0, width - leftW - rightW);

        // Each region has its own default alignment, used when the child sets none.
        place(t, x, y, width, topH, Pos.TOP_LEFT);
        place(b, x, y + height - bottomH, width, bottomH, Pos.BOTTOM_LEFT);
        place(l, x, y + topH, leftW, middleH, Pos.TOP_LEFT);
        place(r, x + width - rightW, y + topH, rightW, middleH, Pos.TOP_RIGHT);
        place(c, x + leftW, y + topH, centerW, middleH, Pos.CENTER);
    }

    /**
     * Skips null, so empty regions need no checks by the caller.
     */
    private void place(Widget child, float x, float y, float w, float h, Pos deflt) {
        if (child != null) {
            Pos align = getAlignment(child);
            if (align == null) {
                align = deflt;
            }
            // Baseline offset 0; the child is filled both ways within its area (up to its limits).
            layoutInArea(child, x, y, w, h, 0, getMargin(child), true, true, align.getHpos(), align.getVpos());
        }
    }

    enum Constraints implements Layout.Constraints {
        MARGIN, ALIGNMENT, POSITION;

        /** A node that does not parse gives null, which acts as no constraint. */
        public Object valueOf(JMNode cfg) {
            // MARGIN is built from any node. The other constraints need a plain value node and
            // otherwise give null.
            if (this == MARGIN) {
                return new Insets(cfg);
            }
            if (!JMHelper.isValue(cfg)) {
                return null;
            }
            String text = ((JMValue) cfg).asText("");
            if (this == ALIGNMENT) {
                return Pos.parse(text, null);
            }
            for (Region region : Region.values()) {
                // Region names match without regard to case or surrounding blanks, e.g. " Top ".
                if (region.name().equalsIgnoreCase(text.trim())) {
                    return region;
                }
            }
            return null;
        }
    }
}
