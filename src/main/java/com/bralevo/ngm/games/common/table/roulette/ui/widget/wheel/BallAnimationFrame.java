/*
 * One frame of the ball animation, read from a config node. Its slice name is always read, and its
 * position is taken from an optional "pos" pair.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.wheel;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

public class BallAnimationFrame {

    protected final String slice;
    protected final int x;
    protected final int y;
    protected final boolean empty;

    /**
     * Setup wheel ball animation frame
     *
     * @param jmNode object {
     *                  slice [+]: string,
     *                  pos:  int[2]
     *               }
     */
    public BallAnimationFrame(JMObject<JMNode> jmNode) {
        this.slice = jmNode.getString("slice");
        // With no "pos", the frame is marked empty and its coordinates are set to 0, 0. Callers
        // can therefore tell "no position" apart from a real position at (0, 0) by checking
        // isEmpty.
        if (jmNode.contains("pos")) {
            int[] pos = JMM.intArray(jmNode.get("pos"));
            this.x = pos[0];
            this.y = pos[1];
            this.empty = false;
        } else {
            this.x = 0;
            this.y = 0;
            this.empty = true;
        }
    }

    public String getSlice() {
        return slice;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public boolean isEmpty() {
        return empty;
    }

    @Override
    public String toString() {
        // The empty flag is not included in this text.
        return "BallAnimationFrame{" +
                ", slice='" + slice + '\'' +
                ", x=" + x +
                ", y=" + y +
                '}';
    }

}
