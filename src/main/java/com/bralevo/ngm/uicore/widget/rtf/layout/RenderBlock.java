package com.bralevo.ngm.uicore.widget.rtf.layout;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;

/**
 * A rectangle of laid-out rich text (a block box or one line piece of an inline box) in the
 * coordinates of the root box, with the box it belongs to; used for hit tests and debug painting.
 */
public class RenderBlock extends Rectangle {

    /**
     * Null until setOwner is called.
     */
    private Box owner;

    public RenderBlock(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    public Box getOwner() {
        return owner;
    }

    public void setOwner(Box owner) {
        this.owner = owner;
    }

    /** Debug outline of the block, offset by ox, oy. */
    public void paint(G2D ctx, float ox, float oy) {
        // save and restore keep the stroke color change from leaking into later painting.
        ctx.save().setStrokeColor(0xFFFF00FF);
        // x and y are in root-box coordinates, so ox and oy move the outline to where the root is
        // painted.
        ctx.strokeRect(ox + x, oy + y, width, height);
        ctx.restore();
    }
}
