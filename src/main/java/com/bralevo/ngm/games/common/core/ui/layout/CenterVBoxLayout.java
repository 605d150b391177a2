/*
 * Stacks a parent's managed children top to bottom in one column with no spacing. Each child's
 * height is the inside width divided by its aspect ratio (for a Label without one, the text bounds
 * ratio); otherwise it is the child's preferred height. The heights are scaled down when they
 * overflow the inside height by more than a pixel. The column starts at the top inset plus the
 * offset for the alignment's vertical part, with no clamp and no extra offsets, and each child
 * spans the full inside width.
 */
package com.bralevo.ngm.games.common.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.Layout;
import com.bralevo.utils.binding.properties.ObjectProperty;
import com.bralevo.utils.binding.properties.Property;

import java.util.List;

public class CenterVBoxLayout extends Layout {

    /**
     * The vertical part positions the whole column; the horizontal part positions each child
     * inside its full-width area.
     */
    private Property<Pos> alignment = new ObjectProperty<Pos>(Pos.CENTER);

    /**
     * alignment changes only when the key is present, and is parsed with Pos.CENTER as the
     * default.
     */
    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if (cfg.contains(CFG.ALIGNMENT)) {
            setAlignment(Pos.parse(cfg.getString(CFG.ALIGNMENT), Pos.CENTER));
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

    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        // With no managed children there is nothing to place.
        if (managed.isEmpty()) {
            return;
        }

        setSnapToPixel(parent.isSnapToPixel());
        Insets insets = getInsets(parent);
        float width = parent.width();
        float height = parent.height();
        float insideWidth = snapSpace(width - insets.width());
        float insideHeight = snapSpace(height - insets.height());

        // preferred heights
        float[] areaHeights = getAreaHeights(managed, insets, width);
        // adjustAreaHeights may scale areaHeights in place, so the loop places children at the
        // shrunk heights.
        float contentHeight = adjustAreaHeights(areaHeights, insets, height);

        // place
        float x = snapSpace(insets.left());
        float y = snapSpace(insets.top()) + computeYOffset(insideHeight, contentHeight, getAlignment().getVpos());

        // Every child gets the same baseline offset: half the parent's full width.
        float baselineOffset = width / 2;
        for (int i = 0; i < managed.size(); i++) {
            Widget child = managed.get(i);
            // Each child gets the full inside width and its own area height, is placed
            // horizontally by the alignment and is centred vertically in its area.
            layoutInArea(child, x, y, insideWidth, areaHeights[i], baselineOffset, Insets.EMPTY, true, true, getAlignment().getHpos(), VPos.CENTER);
            y += areaHeights[i];
        }
    }

    /**
     * A width of -1 skips aspect ratios and asks each child for its preferred height at width -1.
     * Otherwise the height is the inside width divided by the ratio; a label whose text is 120 by
     * 30 (ratio 4) in a 200-wide area gets 50.
     */
    private float[] getAreaHeights(List<Widget> managed, Insets insets, float width) {
        float insideWidth = width == -1f ? -1f : snapSpace(width - insets.width());
        float[] prefAreaHeights = new float[managed.size()];
        for (int i = 0, size = managed.size(); i < size; i++) {
            Widget child = managed.get(i);
            if (width != -1f) {
                Float aspectRatio = child.getAspectRatio();
                if (aspectRatio == null && child instanceof Label) {
                    Label label = (Label) child;
                    IPoint2D bounds = label.getTextFormat().getBounds(label.getText());
                    aspectRatio = bounds.x() / bounds.y();
                }
                if (aspectRatio != null) {
                    prefAreaHeights[i] = insideWidth / aspectRatio;
                    continue;
                }
            }
            prefAreaHeights[i] = computeChildPrefAreaHeight(child, Insets.EMPTY, insideWidth);
        }
        return prefAreaHeights;
    }

    /**
     * Scales areaHeights in place and returns the height the column will take. Heights 100, 100
     * and 200 against an inside height of 300 give multiplier 0.75 and heights 75, 75 and 150. An
     * overflow of one pixel or less is left unscaled but still returns insideHeight.
     */
    private float adjustAreaHeights(float[] areaHeights, Insets insets, float height) {
        float contentHeight = computeContentHeight(areaHeights);
        float insideHeight = height == -1f ? -1f : snapSpace(height - insets.height());
        if (height == -1f || contentHeight <= insideHeight) {
            return contentHeight;
        }
        if (contentHeight - insideHeight > 1.0) { // overflow of up to one pixel is not scaled
            float multiplier = insideHeight / contentHeight;
            for (int i = 0; i < areaHeights.length; i++) {
                areaHeights[i] *= multiplier;
            }
        }
        return insideHeight;//shrink to available height
    }

    private float computeContentHeight(float areaHeights[]) {
        float contentHeight = 0;
        for (float h : areaHeights) {
            contentHeight += h;
        }
        return contentHeight;
    }

    /**
     * Sum of the unscaled area heights plus the snapped top and bottom insets.
     */
    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        return snapSpace(insets.top())
                + computeContentHeight(getAreaHeights(getManagedChildren(me), insets, width))
                + snapSpace(insets.bottom());
    }

    /**
     * With a portrait bias, heights are computed without aspect ratios, shrunk to the given
     * height, and each child's width is measured at its own height; otherwise every child is
     * measured at height -1.
     */
    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        float contentWidht;
        List<Widget> managed = getManagedChildren(me);
        if (getContentBias(me) == Bias.PORTRAIT) {
            float[] prefHeights = getAreaHeights(managed, insets, -1f);
            adjustAreaHeights(prefHeights, insets, height);
            contentWidht = getMaxAreaWidth(managed, prefHeights);
        } else {
            contentWidht = getMaxAreaWidth(managed, new float[]{-1f});
        }
        return snapSpace(insets.left()) + contentWidht + snapSpace(insets.right());
    }

    /**
     * A childHeights array shorter than children repeats its last value, so {-1f} applies -1 to
     * every child; an empty array gives 0.
     */
    private float getMaxAreaWidth(List<Widget> children, float[] childHeights) {
        float lastChildHeight = childHeights.length > 0 ? childHeights[childHeights.length - 1] : 0;
        float max = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            float childHeight = i < childHeights.length ? childHeights[i] : lastChildHeight;
            max = Math.max(max, computeChildPrefAreaWidth(child, Insets.EMPTY, childHeight));
        }
        return max;
    }

    /**
     * Key that setup reads from the layout config.
     */
    protected interface CFG {

        String ALIGNMENT = "alignment";
    }
}
