/*
 * Lays out managed children side by side in one row, each getting the full inside height, aligned
 * vertically by the vertical part of alignment. Widths come from aspect ratio or preferred width
 * and are scaled down together when the row is wider than the space inside the insets. The row is
 * placed as one block by the horizontal part of alignment, then shifted by a content offset and an
 * alignment offset. computePrefWidth and computePrefHeight reuse the same width calculation for
 * measurement.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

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
    protected interface CFG {
        String ALIGNMENT = "alignment";
        String ALIGNMENT_OFFSET = "alignment-offset";
        String CONTENT_OFFSET = "content-offset";
    }

    /**
     * Alignment defaults to CENTER and both offsets to zero pixels.
     */
    private Property<Pos> alignment = new ObjectProperty<>(Pos.CENTER);
    private UnitValue alignmentOffset = UnitValue.PX_ZERO;
    private UnitValue contentOffset = UnitValue.PX_ZERO;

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
        List<Widget> managed = getManagedChildren(parent);
        if (managed.isEmpty()) {
            return;
        }
        setSnapToPixel(parent.isSnapToPixel());
        final float width = parent.width();
        final float height = parent.height();
        final Insets insets = getInsets(parent);
        final float insideWidth = snapSpace(width - insets.width());
        final float insideHeight = snapSpace(height - insets.height());
        // adjustAreaWidths may scale areaWidths in place and returns the row width after scaling.
        float[] areaWidths = getAreaWidths(managed, insets, height);
        float contentWidth = adjustAreaWidths(areaWidths, insets, width);

        // The content offset is measured against the content width. Clamping then keeps the block
        // inside: x = 120 with content 300 and inside 400 gives 420 > 400, so x becomes 100.
        float x = computeXOffset(insideWidth, contentWidth, getAlignment().getHpos());
        x += contentOffset.pixels(contentWidth);
        if (x < 0) {
            x = 0;
        } else if (x + contentWidth > insideWidth) {
            x = insideWidth - contentWidth;
        }
        x += snapSpace(insets.left());
        // Added after the clamp and measured against the inside width, so this offset can move the
        // row past the insets.
        x += alignmentOffset.pixels(insideWidth);
        float y = snapSpace(insets.top());
        // Every child gets the same baseline offset, half the parent height.
        final float baselineOffset = height / 2;
        for (int i = 0; i < managed.size(); i++) {
            Widget child = managed.get(i);
            // HPos.LEFT is passed because horizontal alignment was already applied to the whole
            // block through x.
            layoutInArea(child, x, y, areaWidths[i], insideHeight, baselineOffset, Insets.EMPTY, true, true, HPos.LEFT, getAlignment().getVpos());
            x += snapSize(areaWidths[i]);
        }
    }

    /**
     * A height of -1 skips the aspect-ratio path, so every child is measured by preferred width
     * with -1. Labels without an aspect ratio take it from their text bounds: 80x20 text at an
     * inside height of 30 gets width 4 * 30 = 120.
     */
    private float[] getAreaWidths(List<Widget> managed, Insets insets, float height) {
        final float insideHeight = height == -1 ? -1 : snapSpace(height - insets.height());
        final float[] prefAreaWidths = new float[managed.size()];
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget child = managed.get(i);
            if (height != -1) {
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
     * Returns the unscaled sum when it fits or width is -1, otherwise the inside width. Widths 300
     * and 200 in 400 scale by 0.8 to 240 and 160, while an overflow of at most one pixel leaves
     * the widths unscaled.
     */
    private float adjustAreaWidths(float[] areaWidths, Insets insets, float width) {
        final float
                contentWidth = computeContentWidth(areaWidths),
                insideWidth = width == -1 ? -1 : snapSpace(width - insets.width());
        if (width != -1 && contentWidth > insideWidth) {
            if (contentWidth - insideWidth > 1) {
                float scaleFactor = insideWidth / contentWidth;
                for (int i = 0; i < areaWidths.length; i++) {
                    areaWidths[i] *= scaleFactor;
                }
            }
        } else {
            return contentWidth;
        }
        return insideWidth;
    }

    private float computeContentWidth(float[] widths) {
        float result = 0;
        for (float w : widths) {
            result += w;
        }
        return result;
    }

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        final Insets insets = getInsets(me);
        return snapSpace(insets.left()) +
                computeContentWidth(getAreaWidths(getManagedChildren(me), insets, height)) +
                snapSpace(insets.right());
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        final Insets insets = getInsets(me);
        final List<Widget> managed = getManagedChildren(me);
        float contentHeight;
        // With LANDSCAPE bias, heights depend on the scaled widths. Otherwise the single -1 entry
        // is reused for every child through getMaxAreaHeight's last-width rule.
        if (getContentBias(me) == Bias.LANDSCAPE) {
            final float[] prefWidths = getAreaWidths(managed, insets, -1);
            adjustAreaWidths(prefWidths, insets, width);
            contentHeight = getMaxAreaHeight(managed, prefWidths);
        } else {
            contentHeight = getMaxAreaHeight(managed, new float[] { -1 });
        }
        return snapSpace(insets.top()) + contentHeight + snapSpace(insets.bottom());
    }

    private float getMaxAreaHeight(List<Widget> children, float[] childWidths) {
        // Children beyond the array's length use its last width. The result is the tallest
        // preferred height, or 0 with no children.
        final float lastChildWidth = childWidths.length > 0 ? childWidths[childWidths.length - 1] : 0;
        float max = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            final float childWidth = i < childWidths.length ? childWidths[i] : lastChildWidth;
            max = Math.max(max, computeChildPrefAreaHeight(child, Insets.EMPTY, childWidth));
        }
        return max;
    }
}
