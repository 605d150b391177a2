package com.bralevo.ngm.games.common4.slot.model.common;

/**
 * A cell of the reels window: x is the reel index, y the row on that reel (0 at the top). Equal
 * coordinates give equal slots, so slots work as map keys.
 */
public class Slot {

    private final int x;
    private final int y;

    public Slot(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null.
        if (!(o instanceof Slot)) {
            return false;
        }
        Slot slot = (Slot) o;
        return x == slot.x && y == slot.y;
    }

    @Override
    public int hashCode() {
        // Equal slots always hash alike, as equals requires; [2,1] gives 31*2+1 = 63.
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "[" + x + "," + y + "]";
    }
}
