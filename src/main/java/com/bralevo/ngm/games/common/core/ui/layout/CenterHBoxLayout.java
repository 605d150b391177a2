/*
 * Lays out a parent's managed children left to right in one row with no spacing. Each child's
 * width comes from its aspect ratio, or for a Label from its text bounds, times the inside height;
 * otherwise it is the child's preferred width. The row is scaled down when it overflows the inside
 * width by more than a pixel. It is placed by the alignment's horizontal part, shifted by the
 * content offset, clamped inside the insets, and then shifted by the alignment offset. The
 * preferred-size methods reuse the same width calculation without any scaling.
 */
package com.bralevo.ngm.games.common.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class CenterHBoxLayout extends Layout {

    /**
     * The horizontal part positions the whole row; the vertical part positions each child inside
     * its full-height area.
     */
    private Property<Pos> alignment = new ObjectProperty<Pos>(Pos.CENTER);
    /**
     * Resolved against the inside width and added after the clamp, so it can move the row past the
     * insets.
     */
    private UnitValue alignmentOffset = UnitValue.PX_ZERO;
    /**
     * Resolved against the content width and added before the clamp, so the row stays within the
     * insets.
     */
    private UnitValue contentOffset = UnitValue.PX_ZERO;

    /**
     * Only keys present in cfg change the current values; alignment is parsed with Pos.CENTER as
     * the default, and both offsets with Unit.PERCENT.
     */
    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains(CFG.ALIGNMENT)) {
            setAlignment(Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.CENTER));
        }
        if (cfg.contains(CFG.ALIGNMENT_OFFSET)) {
            setAlignmentOffset(UnitValue.parse(cfg.getString(CFG.ALIGNMENT_OFFSET), Unit.PERCENT));
        }
        if (cfg.contains(CFG.CONTENT_OFFSET)) {
            setContentOffset(UnitValue.parse(cfg.getString(CFG.CONTENT_OFFSET), Unit.PERCENT));
        }
    }

    public Property<Pos> getAlignmentProperty() {
        return alignment;
    }

    public Pos getAlignment() {
        return alignment.getValue();
    }

    public void setAlignment(Pos alignment) {
        this.alignment.setValue(alignment);
    }

    public UnitValue getAlignmentOffset() {
        return alignmentOffset;
    }

    public void setAlignmentOffset(UnitValue alignmentOffset) {
        this.alignmentOffset = alignmentOffset;
    }

    public UnitValue getContentOffset() {
        return contentOffset;
    }

    public void setContentOffset(UnitValue contentOffset) {
        this.contentOffset = contentOffset;
    }

    @Override
    public void layoutChildren(ParentWidget parent) {
        // With no managed children there is nothing to place, and the offset math never runs on an
        // empty row.
        List<Widget> managed = getManagedChildren(parent);
        if (managed.isEmpty()) {
            return;
        }

        // snapSpace below follows the parent's snap-to-pixel setting.
        setSnapToPixel(parent.isSnapToPixel());
        Insets insets = getInsets(parent);
        float width = parent.width();
        float height = parent.height();
        float insideWidth = snapSpace(width - insets.width());
        float insideHeight = snapSpace(height - insets.height());

        // preferred widths
        float[] areaWidths = getAreaWidths(managed, insets, height);
        // adjustAreaWidths may scale areaWidths in place, so the loop below uses the shrunk
        // widths; the returned width is at most insideWidth unless width is -1.
        float contentWidth = adjustAreaWidths(areaWidths, insets, width);

        // place
        float left = snapSpace(insets.left());
        // Starts at the left inset plus the offset that the alignment's horizontal part gives for
        // the free space.
        float x = left + computeXOffset(insideWidth, contentWidth, getAlignment().getHpos());
        // add content offset
        x += contentOffset.pixels(contentWidth);
        // adjust content offset
        if (x < left) {
            // Clamp example with left 10, insideWidth 300 and contentWidth 200: an x of 4 becomes
            // 10, and an x of 150 becomes 110, so the row ends at 310.
            x = left;
        } else if (x + contentWidth > left + insideWidth) {
            x = left + insideWidth - contentWidth;
        }
        // add alignment offset
        x += alignmentOffset.pixels(insideWidth);

        float y = snapSpace(insets.top());
        // Every child gets the same baseline offset: half the parent's full height, insets
        // included.
        float baselineOffset = height / 2;
        for (int i = 0; i < managed.size(); i++) {
            Widget child = managed.get(i);
            // Each child gets its own area width and the full inside height, is left-aligned in
            // that area and is placed vertically by the alignment's vertical part.
            layoutInArea(child, x, y, areaWidths[i], insideHeight, baselineOffset, Insets.EMPTY, true, true, HPos.LEFT, getAlignment().getVpos());
            x += areaWidths[i];
        }
    }

    /**
     * A height of -1 means no height is known, so aspect ratios are skipped and each child is
     * asked for its preferred width at height -1. Otherwise the child's aspect ratio, or for a
     * Label without one its text width over height, times the inside height gives the width; text
     * bounds of 120 by 30 in a 50-high area give 200.
     */
    private float[] getAreaWidths(List<Widget> managed, Insets insets, float height) {
        float insideHeight = height == -1f ? -1f : snapSpace(height - insets.height());
        float[] prefAreaWidths = new float[managed.size()];
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget child = managed.get(i);
            if (height != -1f) {
                Float aspectRatio = child.getAspectRatio();
                if (aspectRatio == null && child instanceof Label) {
                    Label label = (Label) child;
                    IPoint2D bounds = label.getTextFormat().getBounds(label.getText());
                    aspectRatio = bounds.x() / bounds.y();
                }
                if (aspectRatio != null) {
                    prefAreaWidths[i] = aspectRatio * insideHeight;
                    continue;
                }
            }
            prefAreaWidths[i] = computeChildPrefAreaWidth(child, Insets.EMPTY, insideHeight);
        }
        return prefAreaWidths;
    }

    /**
     * Scales areaWidths in place and returns the width the row will take. Widths 100, 150 and 50
     * against an inside width of 240 give multiplier 0.8 and widths 80, 120 and 40. An overflow of
     * one pixel or less leaves the widths unchanged but still returns insideWidth.
     */
    private float adjustAreaWidths(float[] areaWidths, Insets insets, float width) {
        float contentWidth = computeContentWidth(areaWidths);
        float insideWidth = width == -1f ? -1f : snapSpace(width - insets.width());
        if (width == -1f || contentWidth <= insideWidth) {
            return contentWidth;
        }
        if (contentWidth - insideWidth > 1.0) { // overflow of up to one pixel is not scaled
            float multiplier = insideWidth / contentWidth;
            for (int i = 0; i < areaWidths.length; i++) {
                areaWidths[i] *= multiplier;
            }
        }
        return insideWidth;//shrink to available width
    }

    private float computeContentWidth(float areaWidths[]) {
        float contentWidth = 0;
        for (float w : areaWidths) {
            contentWidth += w;
        }
        return contentWidth;
    }

    /**
     * Sum of the unscaled area widths plus the snapped left and right insets.
     */
    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        return snapSpace(insets.left())
                + computeContentWidth(getAreaWidths(getManagedChildren(me), insets, height))
                + snapSpace(insets.right());
    }

    /**
     * With a landscape bias, widths are computed without aspect ratios, shrunk to the given width,
     * and each child's height is measured at its own width; otherwise every child is measured at
     * width -1.
     */
    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        float contentHeight;
        List<Widget> managed = getManagedChildren(me);
        if (getContentBias(me) == Bias.LANDSCAPE) {
            float[] prefWidths = getAreaWidths(managed, insets, -1f);
            adjustAreaWidths(prefWidths, insets, width);
            contentHeight = getMaxAreaHeight(managed, prefWidths);
        } else {
            contentHeight = getMaxAreaHeight(managed, new float[]{-1f});
        }
        return snapSpace(insets.top()) + contentHeight + snapSpace(insets.bottom());
    }

    /**
     * A childWidths array shorter than children repeats its last value, so the one-element {-1f}
     * applies -1 to every child; an empty array gives 0.
     */
    private float getMaxAreaHeight(List<Widget> children, float[] childWidths) {
        float lastChildWidth = childWidths.length > 0 ? childWidths[childWidths.length - 1] : 0;
        float max = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            float childWidth = i < childWidths.length ? childWidths[i] : lastChildWidth;
            max = Math.max(max, computeChildPrefAreaHeight(child, Insets.EMPTY, childWidth));
        }
        return max;
    }

    /**
     * Keys that setup reads from the layout config.
     */
    protected interface CFG {

        String ALIGNMENT = "alignment";
        String ALIGNMENT_OFFSET = "alignment-offset";
        String CONTENT_OFFSET = "content-offset";
    }
}
