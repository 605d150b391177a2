/*
 * Times paint calls per painted object while tracking is enabled, with paintStart and paintStop
 * bracketing each call. Objects are keyed by identity, and images are first resolved to their root
 * parent so that all regions of one image share an entry. Each bracket adds to two tables:
 * tracked, which totals everything since reset, and trackedFrame, which totals the current frame.
 * startFrameCount moves the current frame into lastFrame and starts a new one. report and
 * reportFrame filter and sort these tables, usually with the descending comparators declared
 * below.
 */
package com.bralevo.ngm.uicore.utils.tracking;

import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.Filter;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import playn.core.Image;

public class Stats {

    private static final Log logger = Logger.getLogger(Stats.class);

    /**
     * Enabling stamps start and disabling stamps finish, so getDuration is only meaningful after
     * an enable followed by a disable.
     */
    public static void activate(boolean active) {
        enabled = active;
        if (enabled) {
            start = Project.now();
        } else {
            finish = Project.now();
        }
    }

    public static boolean isActive() {
        return enabled;
    }

    /**
     * Unchecked cast of the tracked object to whatever type the caller expects, so a wrong guess
     * fails at the caller's assignment.
     */
    public <T> T value() {
        return (T) w;
    }

    public Metrics metrics() {
        return metrics;
    }

    /**
     * Clears both running tables and restarts the clock, but keeps lastFrame, so reportFrame still
     * shows the previous frame.
     */
    public static void reset() {
        tracked.clear();
        trackedFrame.clear();
        start = Project.now();
    }

    /**
     * Call once per frame: the frame just finished becomes lastFrame, and paints that follow go
     * into an empty trackedFrame.
     */
    public static void startFrameCount() {
        lastFrame.clear();
        lastFrame.putAll(trackedFrame);
        trackedFrame.clear();
    }

    public static double getStart() {
        return start;
    }

    public static double getFinish() {
        return finish;
    }

    public static int getDuration() {
        return (int) (finish - start);
    }

    public Stats(Object w) {
        this.w = w;
    }

    /**
     * Accumulates tick durations for one object; inside Stats this nested class shadows the
     * package-level Metrics.
     */
    public static class Metrics {

        void start() {
            tm.refresh();
        }

        /**
         * The two steps keep the larger of max and el: with max 5, a 3-tick call leaves max at 5,
         * and an 8-tick call raises it to 8, while allTime has already added the real el.
         */
        void stop() {
            int el = tm.getElapsed();
            calls++;
            allTime += el;
            if (max > el) {
                el = max;
            }
            max = el;
        }

        public int time() {
            return allTime;
        }

        public int calls() {
            return calls;
        }

        /**
         * With zero calls this is 0/0 in float and gives NaN.
         */
        public float avg() {
            return (float) allTime / calls;
        }

        public int max() {
            return max;
        }

        /**
         * Merges another record into this one and returns this, so several records can be summed
         * in a chain.
         */
        public Metrics sumWith(Metrics m) {
            calls += m.calls();
            allTime += m.time();
            max = max > m.max() ? max : m.max();
            return this;
        }

        public String toString() {
            return "all: " + allTime + "  avg:" + avg() + "  calls: " + calls;
        }

        /**
         * Share of total time taken by the longest call, for example max 6 over time 12 gives 0.5,
         * and 0 when no time is recorded.
         */
        public float tmDelta() {
            return time() == 0 ? 0F : (float) max() / time();
        }

        TimeMarker tm = new TimeMarker();
        int allTime = 0;
        int calls = 0;
        int max = 0;
    }

    /**
     * Walks up the region parents until it reaches an image that is not a subimage.
     */
    private static Image unpackImage(Image image) {
        return image.isSubimage() ? unpackImage(((Image.Region) image).parent()) : image;
    }

    /**
     * Creates missing entries in both tables, then restarts both timers; it does nothing while
     * disabled.
     */
    public static void paintStart(Object w) {
        if (enabled) {
            Object o = w;
            if (w instanceof Image) {
                o = unpackImage((Image) w);
            }
            Stats s = tracked.get(o);
            if (s == null) {
                s = new Stats(o);
                tracked.put(o, s);
            }
            Stats statsFrame = trackedFrame.get(o);
            if (statsFrame == null) {
                statsFrame = new Stats(o);
                trackedFrame.put(o, statsFrame);
            }
            trackedFrame.put(o, statsFrame);
            statsFrame.metrics.start();
            s.metrics.start();
        }
    }

    /**
     * Stops both timers. The lookup in tracked decides the warning, and the frame entry may be
     * absent after startFrameCount, in which case it is skipped.
     */
    public static void paintStop(Object w) {
        if (enabled) {
            Object o = w;
            if (w instanceof Image) {
                o = unpackImage((Image) w);
            }
            Stats s = tracked.get(o);
            if (s == null) {
                logger.warn("Call paintStop without paintStart for " + o);
            } else {
                s.metrics.stop();
                Stats s1 = trackedFrame.get(o);
                if (s1 != null) {
                    s1.metrics.stop();
                }
            }
        }
    }

    public static void computeSize(Widget w, SizeType type) {
    }

    /**
     * filter is called on every entry, so it must not be null; with a null cmp the order is the
     * identity map's unspecified iteration order.
     */
    public static List<Stats> report(Comparator<Stats> cmp, Filter<Stats> filter) {
        List<Stats> stats = new ArrayList<>();
        for (Stats v : tracked.values()) {
            if (filter.accept(v)) {
                stats.add(v);
            }
        }
        if (cmp != null) {
            Collections.sort(stats, cmp);
        }
        return stats;
    }

    public static List<Stats> reportFrame(Comparator<Stats> cmp, Filter<Stats> filter) {
        List<Stats> stats = new ArrayList<>();
        for (Stats v : lastFrame.values()) {
            if (filter.accept(v)) {
                stats.add(v);
            }
        }
        if (cmp != null) {
            Collections.sort(stats, cmp);
        }
        return stats;
    }

    Metrics metrics = new Metrics();
    Object w;

    /**
     * Totals since the last reset, keyed by object identity rather than equals.
     */
    static final Map<Object, Stats> tracked = new IdentityHashMap<>();
    /**
     * Totals for the frame in progress.
     */
    static final Map<Object, Stats> trackedFrame = new IdentityHashMap<>();
    /**
     * Snapshot of the previous frame, filled only by startFrameCount.
     */
    static final Map<Object, Stats> lastFrame = new IdentityHashMap<>();

    @Override
    public String toString() {
        return "Paint: " + metrics + "  - " + w;
    }

    /**
     * Each comparator passes o2 before o1, so sorting puts the largest values first.
     */
    public static Comparator<Stats> paintCalls = new Comparator<Stats>() {
        @Override
        public int compare(Stats o1, Stats o2) {
            return Cmp.compareFloat(o2.metrics.calls, o1.metrics.calls);
        }
    };

    public static Comparator<Stats> paintTotal = new Comparator<Stats>() {
        @Override
        public int compare(Stats o1, Stats o2) {
            return Cmp.compareInt(o2.metrics.allTime, o1.metrics.allTime);
        }
    };

    public static Comparator<Stats> paintMax = new Comparator<Stats>() {
        @Override
        public int compare(Stats o1, Stats o2) {
            return Cmp.compareInt(o2.metrics.max, o1.metrics.max);
        }
    };

    public static Comparator<Stats> paintTMDelta = new Comparator<Stats>() {
        @Override
        public int compare(Stats o1, Stats o2) {
            return Cmp.compareFloat(o2.metrics().tmDelta(), o1.metrics().tmDelta());
        }
    };

    public static Comparator<Stats> paintAvg = new Comparator<Stats>() {
        @Override
        public int compare(Stats o1, Stats o2) {
            return Cmp.compareFloat(o2.metrics.avg(), o1.metrics.avg());
        }
    };

    /**
     * Largest pixel area first; if either value is not an Image the pair compares as equal.
     */
    public static Comparator<Stats> paintSize = new Comparator<Stats>() {
        @Override
        public int compare(Stats o1, Stats o2) {
            Image im1 = null, im2 = null;
            if (o1.value() instanceof Image) {im1 = (Image) o1.value();}
            if (o2.value() instanceof Image) {im2 = (Image) o2.value();}
            int compareFloat = 0;
            if (im1 != null && im2 != null) {
                float s1 = im1.width() * im1.height();
                float s2 = im2.width() * im2.height();
                compareFloat = Cmp.compareFloat(s2, s1);
            }
            return compareFloat;
        }
    };

    private static double finish;
    private static double start;
    private static boolean enabled = false;

}
