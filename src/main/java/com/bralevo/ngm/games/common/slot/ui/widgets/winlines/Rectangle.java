package com.bralevo.ngm.games.common.slot.ui.widgets.winlines;

/**
 * A win frame: in slot units (x reel, y row, width and height in cells) while the win is worked
 * out, in whole pixels once the lines controller maps it onto the reels.
 */
public class Rectangle {

    private final int x;
    private final int y;
    private final int width;
    private final int height;

    /**
     * A frame of one cell.
     */
    public Rectangle(int x, int y) {
        // A single cell, e.g. Rectangle(2, 1) is reel 2, row 1, one cell wide and high.
        this(x, y, 1, 1);
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        return x;
    }

    public int getTop() {
        return y;
    }

    public int getRight() {
        // Right and bottom are exclusive: a one-cell frame at x 2 spans 2 to 3, so neighbouring
        // frames share an edge.
        return x + width;
    }

    public int getBottom() {
        return y + height;
    }
}
