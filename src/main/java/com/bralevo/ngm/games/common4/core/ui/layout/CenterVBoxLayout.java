/*
 * Arranges a parent's managed children in a single vertical stack that spans the inside width.
 * Each child gets a slot height from its aspect ratio (or its text bounds for a Label) or from its
 * preferred height, and all slots shrink together when their sum overflows the inside height. The
 * stack is then placed vertically by the alignment's VPos plus two configurable offsets, and each
 * child is aligned horizontally by the alignment's HPos. The preferred-size methods reuse the same
 * height calculation, so measured size and laid-out size agree.
 */
package com.bralevo.ngm.games.common4.core.ui.layout;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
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
     * Keys read from the layout's config object in setup.
     */
    protected interface CFG {
        String ALIGNMENT = "alignment";
        String ALIGNMENT_OFFSET = "alignment-offset";
        String CONTENT_OFFSET = "content-offset";
    }

    /**
     * Held as a bindable property so other code can observe alignment changes; the offsets below
     * are plain fields.
     */
    private Property<Pos> alignment = new ObjectProperty<>(Pos.CENTER);
    private UnitValue alignmentOffset = UnitValue.PX_ZERO;
    private UnitValue contentOffset = UnitValue.PX_ZERO;

    /**
     * Each key is optional and leaves its default untouched when absent. An alignment that
     * Pos.parse cannot read falls back to CENTER, and both offsets are parsed with Unit.PERCENT
     * supplied to UnitValue.parse.
     */
    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        super.setup(cfg, owner);
        if(cfg.contains(CFG.ALIGNMENT)) {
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

    /**
     * Does nothing when there are no managed children. Slot heights are computed against the full
     * parent width, so getAreaHeights removes the insets itself.
     */
    @Override
    public void layoutChildren(ParentWidget parent) {
        List<Widget> managed = getManagedChildren(parent);
        if (!managed.isEmpty()) {
            setSnapToPixel(parent.isSnapToPixel());
            Insets insets = getInsets(parent);
            float width = parent.width();
            float height = parent.height();
            float insideWidth = snapSpace(width - insets.width());
            float insideHeight = snapSpace(height - insets.height());
            //Prepare and adjust heights of children widgets
            float[] areaHeights = getAreaHeights(managed, insets, width);
            // The value returned is the height the stack will occupy. It is capped at the inside
            // height on overflow, and the areaHeights array is scaled in place.
            float contentHeight = adjustAreaHeights(areaHeights, insets, height);
            //Set starting X and Y coordinates
            float x = snapSpace(insets.left());
            float top = snapSpace(insets.top());
            float y = top;
            y += computeYOffset(insideHeight, contentHeight, getAlignment().getVpos());
            // The content offset is resolved against contentHeight, unlike the alignment offset
            // below, which uses insideHeight.
            y += contentOffset.pixels(contentHeight);
            // This clamp keeps the stack from starting above the top inset or ending below the
            // inside area. Content that was shrunk to fit lands exactly at
            // top inset + insideHeight - contentHeight.
            if (y < top) {
                // Example: top 10, inside height 400, content height 300 and a computed y of 150
                // give 150 + 300 > 410, so y becomes 110.
                y = top;
            } else if (y + contentHeight > top + insideHeight) {
                y = top + insideHeight - contentHeight;
            }
            // Added after the clamp, so a non-zero alignment offset can still move the stack past
            // the inside area.
            y += alignmentOffset.pixels(insideHeight);
            //baseline
            float baselineOffset = width / 2.0f;
            for (int i = 0; i < managed.size(); i++) {
                Widget child = managed.get(i);
                layoutInArea(child, x, y, insideWidth, areaHeights[i], baselineOffset,
                        Insets.EMPTY, true, true, getAlignment().getHpos(), VPos.CENTER);
                // Each slot advances y by its snapped height, so snapping keeps every child on
                // pixel boundaries.
                y += snapSize(areaHeights[i]);
            }
        }
    }

    /**
     * A width of -1 means the width is not known. In that case insideWidth stays -1 and every
     * child gets its preferred height with no aspect-ratio sizing.
     */
    private float[] getAreaHeights(List<Widget> managed, Insets insets, float width) {
        float insideWidth = width == -1.0F ? width : snapSpace(width - insets.width());
        float[] prefAreaHeights = new float[managed.size()];
        int size = managed.size();
        for (int i = 0; i < size; i++) {
            Widget child = managed.get(i);
            if (width != -1.0F) {
                Float aspectRatio = child.getAspectRatio();
                if (aspectRatio == null && child instanceof Label) {
                    final Label label = (Label) child;
                    IPoint2D bounds = label.getTextFormat().getBounds(label.getText());
                    // A Label without its own aspect ratio uses the width-to-height ratio of its
                    // rendered text bounds.
                    aspectRatio = bounds.x() / bounds.y();
                }
                if (aspectRatio != null) {
                    // Example: inside width 300 and aspect ratio 1.5 give a slot height of 200.
                    prefAreaHeights[i] = insideWidth / aspectRatio;
                } else {
                    prefAreaHeights[i] = computeChildPrefAreaHeight(child, Insets.EMPTY, insideWidth);
                }
            } else {
                prefAreaHeights[i] = computeChildPrefAreaHeight(child, Insets.EMPTY, insideWidth);
            }
        }
        return prefAreaHeights;
    }

    /**
     * Returns the height the children will occupy. When the height is known and the content
     * overflows, this is the inside height. Otherwise, including a height of -1, it is the plain
     * sum of the slots.
     */
    private float adjustAreaHeights(float[] areaHeights, Insets insets, float height) {
        float contentHeight = computeContentHeight(areaHeights);
        float insideHeight = height == -1.0F ? height : snapSpace(height - insets.height());
        if (height != -1.0F && contentHeight > insideHeight) {
            final float delta = contentHeight - insideHeight;
            // shrink all children proportionally when the content overflows
            if (delta > 1) {
                float multiplier = insideHeight / contentHeight;
                for (int i = 0; i < areaHeights.length; i++) {
                    areaHeights[i] *= multiplier;
                }
            }
        } else {
            insideHeight = contentHeight;
        }
        return insideHeight;
    }

    private float computeContentHeight(float[] heights) {
        float result = 0;
        for (float h : heights) {
            result += h;
        }
        return result;
    }

    /**
     * Sums the slot heights at the given width without any shrinking, then adds the snapped top
     * and bottom insets.
     */
    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        Insets insets = getInsets(me);
        return snapSpace(insets.top())
                + computeContentHeight(getAreaHeights(getManagedChildren(me), insets, width))
                + snapSpace(insets.bottom());
    }

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        Insets insets = getInsets(me);
        float contentWidht;
        List<Widget> managed = getManagedChildren(me);
        // With PORTRAIT bias, a child's width depends on its height. Slots are measured with an
        // unknown width, scaled in place to fit the given height, and then passed on per child.
        if (getContentBias(me) == Bias.PORTRAIT) {
            float[] prefHeights = getAreaHeights(managed, insets, -1.0F);
            adjustAreaHeights(prefHeights, insets, height);
            contentWidht = getMaxAreaWidth(managed, prefHeights);
        } else {
            // The single -1 entry is reused for every child by getMaxAreaWidth, so each child is
            // measured with no height constraint.
            contentWidht = getMaxAreaWidth(managed, new float[] { -1.0F });
        }
        return snapSpace(insets.left()) + contentWidht + snapSpace(insets.right());
    }

    /**
     * When childHeights is shorter than the child list, the last entry is used for the remaining
     * children. An empty array gives 0, and no children give a width of 0.
     */
    private float getMaxAreaWidth(List<Widget> children, float[] childHeights) {
        float lastChildHeight = 0;
        if (childHeights.length > 0) {
            lastChildHeight = childHeights[childHeights.length - 1];
        }
        float max = 0;
        for (int i = 0; i < children.size(); i++) {
            Widget child = children.get(i);
            float childHeight = i < childHeights.length ? childHeights[i] : lastChildHeight;
            max = Math.max(max, computeChildPrefAreaWidth(child, Insets.EMPTY, childHeight));
        }
        return max;
    }

}
