/*
 * Counts ticks of Project.currentTick since the last refresh; refresh returns that count and
 * restarts the mark from the current tick.
 */
package com.bralevo.ngm.uicore.utils.tracking;

import com.bralevo.ngm.uicore.project.Project;

public class TimeMarker {

    public TimeMarker() {
        refresh();
    }

    public int refresh() {
        int res = getElapsed();
        start = Project.currentTick();
        return res;
    }

    public int getElapsed() {
        return Project.currentTick() - start;
    }

    protected int start;

}
