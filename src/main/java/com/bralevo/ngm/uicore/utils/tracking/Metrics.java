/*
 * Owns one frame-rate counter and passes each tick on to it, while update does nothing.
 */
package com.bralevo.ngm.uicore.utils.tracking;

import com.bralevo.ngm.uicore.utils.tracking.counters.FPSCounter;

public final class Metrics {

    private final FPSCounter fpsCounter = new FPSCounter();

    public void update() {
    }

    public FPSCounter getFpsCounter() {
        return fpsCounter;
    }

    public void tick() {
        fpsCounter.tick();
    }

}
