package com.bralevo.casino.common.types.game.common.mathless.response.pojo;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * A scatter position on the display, 1-based: x is the reel and y the row.
 */
public class MathlessScatter implements IData {
    /**
     * Both values are 1-based. For example, x=2 and y=3 means display row index 1 and entry index
     * 2 in its row list.
     */
    private Integer x;
    private Integer y;

    public Integer getX() {
        return x;
    }

    public void setX(Integer x) {
        this.x = x;
    }

    public Integer getY() {
        return y;
    }

    public void setY(Integer y) {
        this.y = y;
    }

    @GwtIncompatible
    public String toString() {
        final StringBuilder sb = new StringBuilder("Scatter{");
        sb.append("x=").append(x);
        sb.append(", y=").append(y);
        sb.append('}');
        return sb.toString();
    }
}
