/*
 * Profiling scene that keeps the clock time between consecutive project ticks in a ring buffer and
 * redraws it on every update as a line graph, with a min / avg / max label. The tick handler is
 * registered with Project only while the scene is shown; each onShow resets its buffer. init
 * creates the handler and the graph, so it must run before onShow or update, which addToStage
 * ensures. The graph draws into an offscreen cache that Graph.paint stretches over its region.
 */
package com.bralevo.ngm.uicore.stage;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.stage.views.View;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Label;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.collections.Loop;

import playn.core.util.Clock;

/**
 * Displays timeline of app lifecycle ticker for profiling
 * 
 */
public class TimelineScene extends Scene<View> {
    Label info;
    Graph g;
    TickHandler tickHandler;
    /**
     * One sample per frame, so this is both the ring-buffer size and the graph width in pixels,
     * one pixel column per sample.
     */
    int frames = 500;

    @Override
    public void init() {
        super.init();
        StackLayout layout = new StackLayout(Pos.BOTTOM_CENTER);
        root().setLayout(layout);
        tickHandler = new TickHandler(frames);
        g = new Graph(frames, 500);
        g.getGraphics().getState().setStrokeColor(0XFF990000);
        g.getGraphics().getState().setStrokeWidth(1);
        g.setUniformSize(frames, 500);
        new TextFormat().setSize(10);

        info = new Label();
        info.setBackground(new Background("#9fff"));
        root().addChildren(new Widget[]{g, info});
    }

    @Override
    public void onShow() {
        super.onShow();
        tickHandler.setActive(true);
    }


    @Override
    public void onHide() {
        super.onHide();
        tickHandler.setActive(false);
    }

    @Override
    public void update(Clock clock) {
        int min = 0, max = 0, cur, sum = 0;
        float ox = 0, oy = 0, hpos, vpos;
        int[] tms = tickHandler.getData();
        // The next slot to write, which is the oldest sample once the buffer has wrapped, so the
        // walk below runs oldest to newest.
        int pos = tickHandler.pos;
        int total = frames;
        G2D ctx = g.getGraphics();
        float h = ctx.height();
        ctx.clear();
        for (int i = 0; i < total; i++) {
            cur = tms[Loop.realIndex(pos + i, total)];
            sum += cur;
            // The first sample seeds min and the start point, so the first segment has zero length
            // at x 0.
            if (i == 0) {
                min = cur;
                oy = h - cur;
            }
            if (cur > max) {
                max = cur;
            }
            if (cur < min) {
                min = cur;
            }
            hpos = i;
            // y grows downward, so a longer interval is drawn higher; an interval equal to the
            // cache height reaches the top edge.
            vpos = h - cur;
            ctx.drawLine(ox, oy, hpos, vpos);
            ox = hpos;
            oy = vpos;
        }
        // sum / total is integer division, so the average is truncated before becoming a float,
        // for example 8333 / 500 gives 16.0.
        updateInfo(min, max, sum / total);
        super.update(clock);
    }


    void updateInfo(int min, int max, float avg) {
        info.setText(min + " / " + avg + " / " + max);
    }

    static class TickHandler implements Project.TickHandler {
        private int pos;
        private float prev;
        private boolean firstTick = true;
        private int capacity;
        private int[] buf;

        public TickHandler(int capacity) {
            this.capacity = capacity;
            buf = new int[capacity];
        }

        public void setActive(boolean state) {
            if (state) {
                pos = 0;
                prev = 0;
                for (int i = 0; i < capacity; i++) {
                    buf[i] = 0;
                }
                firstTick = true;
                Project.addTickHandler(this);
            } else {
                Project.removeTickHandler(this);
            }

        }

        public int[] getData() {
            return buf;
        }

        @Override
        public void tick(int elapsed) {
            Clock.Source clock = Project.clock();
            float time = clock.time();
            // The first tick after activation records 0 because prev is set to the current time.
            if (firstTick) {
                prev = time;
                firstTick = false;
            }
            buf[pos] = (int) (time - prev);
            prev = time;
            pos++;

            // Wrapping keeps pos inside the buffer and on the next slot to overwrite.
            if (pos >= capacity) {
                pos = 0;
            }
        }
    }

    static class Graph extends Region {
        G2D cache;

        Graph(int width, int height) {
            cache = G2D.createCache(width, height);
        }

        public G2D getGraphics() {
            return cache;
        }

        @Override
        public void paint(G2D g2d) {
            super.paint(g2d);
            if (cache != null) {
                // The cache image is scaled to the region's current width and height.
                g2d.drawImage(cache.getImage(), 0, 0, width(), height());
            }
        }

    }
}
