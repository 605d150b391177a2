package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.utils.Configurable;

/**
 * A win frame: in slot units (x reel, y row, width and height in cells) while the win is worked
 * out, in pixels once the lines controller maps it onto the reels. A configured frame may name the
 * frame state to show (frameId) and insets that shrink it.
 */
public class Rectangle extends com.bralevo.ngm.uicore.graphic.shapes.Rectangle implements Configurable<JMObject<JMNode>> {

    /**
     * Both stay null unless configured; insets is only replaced when the config has it.
     */
    private String frameId;
    private UnitInsets insets;

    public Rectangle() {
        this(0, 0);
    }

    /**
     * A frame of one cell.
     */
    public Rectangle(int x, int y) {
        this(x, y, 1, 1);
    }

    public Rectangle(float x, float y, float width, float height) {
        super(x, y, width, height);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // x and y are kept. Only size, frame and insets come from the config, and each falls back
        // to its current value.
        width = cfg.getFloat("width", width);
        height = cfg.getFloat("height", height);
        frameId = cfg.getString("frame", frameId);
        if (cfg.contains("insets")) {
            insets = new UnitInsets((JMNode) cfg.get("insets"));
        }
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getLeft() {
        return x;
    }

    public float getTop() {
        return y;
    }

    public float getRight() {
        return x + width;
    }

    public float getBottom() {
        return y + height;
    }

    public void setLocation(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public String getFrameId() {
        return frameId;
    }

    public UnitInsets getInsets() {
        return insets;
    }

    /**
     * The outline, clockwise from the top-left corner.
     */
    public Path getPath() {
        return new Path().moveTo(getLeft(), getTop()).lineTo(getRight(), getTop())
                .lineTo(getRight(), getBottom()).lineTo(getLeft(), getBottom()).close();
    }

    @Override
    public Rectangle copy() {
        // frameId and insets carry over; the copy shares the same insets object.
        Rectangle copy = new Rectangle(x, y, width, height);
        copy.frameId = frameId;
        copy.insets = insets;
        return copy;
    }
}
