/*
 * Picks one of several interpolators according to where t falls among weighted intervals, so a
 * curve can be split into segments. setup or the two setters fill parallel arrays in which the
 * i-th interval belongs to the i-th interpolator, and intervalsSum holds their total.
 */
package com.bralevo.ngm.uicore.animation.interpolators;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.project.Animations;

public class InterpolatorSet extends Interpolator {

    private Interpolator[] interpolators;
    private float[] intervals;
    private float intervalsSum;

    public InterpolatorSet() {
    }

    public InterpolatorSet(JMArray<JMNode> cfg) {
        setup(cfg);
    }

    /**
     * Each element must be an object with an interpolator node and an optional interval, which
     * defaults to 0.
     */
    protected void setup(JMArray<JMNode> cfg) {
        interpolators = new Interpolator[cfg.size()];
        intervals = new float[cfg.size()];
        for (int i = 0; i < cfg.size(); i++) {
            JMObject object = (JMObject) cfg.get(i);
            interpolators[i] = Animations.getInterpolator(object.get("interpolator"));
            float interval = object.getFloat("interval", 0f);
            intervals[i] = interval;
            intervalsSum += interval;
        }
    }

    public Interpolator[] getInterpolators() {
        return interpolators;
    }

    public void setInterpolators(Interpolator... interpolators) {
        this.interpolators = interpolators;
    }

    public float[] getIntervals() {
        return intervals;
    }

    public void setIntervals(float... intervals) {
        this.intervals = intervals;
        intervalsSum = 0f;
        for (int i = 0; i < intervals.length; i++) {
            intervalsSum += intervals[i];
        }
    }

    @Override
    public float interpolateForward(float t) {
        // Example: intervals 1 and 3 sum to 4, so t 0.5 gives location 2. The running total 1
        // falls short and 4 reaches it, so the second interpolator is used. It receives the whole
        // t, not t rescaled to its interval.
        float location = t * intervalsSum;
        float temp = 0f;
        for (int i = 0; i < intervals.length; i++) {
            temp += intervals[i];
            if (temp >= location) {
                return interpolators[i].interpolateForward(t);
            }
        }
        return 0f;
    }

}
