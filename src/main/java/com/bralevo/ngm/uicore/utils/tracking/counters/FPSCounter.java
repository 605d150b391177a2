/*
 * Estimates frame rate from ticks by timing windows of 25 frame intervals with Project.now, and
 * keeps a running integer average of all estimates. latency stays at -1 until the first window
 * completes.
 */
package com.bralevo.ngm.uicore.utils.tracking.counters;

import com.bralevo.ngm.uicore.project.Project;

public class FPSCounter {

    private static final int MAX_FRAME_PAINT_NUMBER = 25;

    public void tick() {
        if (framePaintCount == 0) {
            timestamp = Project.now();
        }
        if (framePaintCount < MAX_FRAME_PAINT_NUMBER) {
            framePaintCount++;
            latencyRecalculated = false;
        } else {
            final double now = Project.now();
            double time = now - timestamp;
            if (time == 0) {
                time = 1;   // fix 0 division issue
            }
            // For example, 25 intervals spanning 500 units of now() give 25000 / 500 = 50.
            latency = (int) ((MAX_FRAME_PAINT_NUMBER * 1000) / time);
            // Set to 1 rather than 0 because this tick opens the next window, so every window
            // after the first also spans 25 intervals.
            framePaintCount = 1;
            timestamp = now;
            latencyRecalculated = true;
        }
        // The average changes only on ticks that closed a window, and is the integer mean of every
        // latency computed so far.
        if (latencyRecalculated) {
            latencySubTotal += latency;
            latencySubTotalCounter++;
            latencyAverage = latencySubTotal / latencySubTotalCounter;
        }
    }

    public int getLatency() {
        return latency;
    }

    public int getAverage() {
        return latencyAverage;
    }

    private boolean latencyRecalculated;
    private int framePaintCount;
    private double timestamp;
    private int latency = -1;
    private int latencySubTotal;
    private int latencySubTotalCounter;
    private int latencyAverage;

}
