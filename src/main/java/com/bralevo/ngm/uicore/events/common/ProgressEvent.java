/*
 * Holds a done and total pair that can be changed in place through update, with getPercent
 * deriving a percentage from the current values.
 */
package com.bralevo.ngm.uicore.events.common;

import com.bralevo.ngm.uicore.common.Progress;
import com.bralevo.ngm.uicore.events.Event;

/**
 * Progress management
 */
public class ProgressEvent extends Event implements Progress{
    float done, total;

    public ProgressEvent(Object source, float done, float total) {
        super(source);
        update(done, total);
    }

    public ProgressEvent(Object source) {
        this(source, 0, 0);
    }

    public void update(float done, float total) {
        this.done = done;
        this.total = total;
    }

    public float getTotal() {
        return total;
    }

    public float getDone() {
        return done;
    }

    /**
     * A negative total gives 0 and a zero total gives 100; otherwise the result is done divided by
     * total, times 100. For example, done 3 and total 12 give 25. Done is not clamped, so done
     * above total gives more than 100.
     */
    public float getPercent() {
        float percent = 100f;
        if (total < 0) {
            percent = 0;
        } else if (total != 0) {
            percent *= (done / total);
        }
        return percent;
    }

    @Override
    public String toString() {
        return super.toString() + done + "/" + total + " (" + getPercent() + "%)";
    }
}
