/*
 * Derives a tick-up duration and an easing curve for a win from the configured win ranges, a
 * parallel list of per-range durations and optional cue points. The last parsed range is held
 * apart as maxWin. getWinDuration interpolates a time within the win's range, and
 * getTickupInterpolator makes the count-up reach each threshold when that threshold's duration
 * elapses.
 */
package com.bralevo.ngm.games.common4.uacu.model.config;

import com.bralevo.ngm.games.common4.slot.model.config.JmmWinRangeResolver;
import com.bralevo.ngm.games.common4.slot.model.config.WinRange;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.utils.MathUtils;

import java.util.List;

public class UACUWinRangeResolver extends JmmWinRangeResolver {

    protected WinRange maxWin;
    protected List<Integer> cuePoints;
    protected List<Integer> durations;

	// --------------------------------------------------------------------------------
	// IWinRangeResolver interface
	// --------------------------------------------------------------------------------

	@Override
	public void setRangesConfig(List<String> arr) {
		super.setRangesConfig(arr);
		// Leaves ranges holding only the regular levels; with no ranges, maxWin keeps its previous
		// value.
		if (!ranges.isEmpty()) {
            maxWin = ranges.remove(ranges.size() - 1);
        }
	}

    public int getWinDuration(long win) {
        int result = 0;
        if (getDurations() != null && !getDurations().isEmpty()) {
            int range = getWinRange(win);
            if (range > 0) {
                // The range one past the regular levels is the mega-win band, capped by maxWin, or
                // by the win itself when the win is larger.
                boolean megaWin = range - 1 == ranges.size();
                long upperValue = megaWin ? Math.max(maxWin.getValue(), win) : ranges.get(range - 1).getValue();
                long lowerValue = range > 1 ? ranges.get(range - 2).getValue() : 0;
                long upperDuration = getDurations().get(range - 1);
                long lowerDuration = range > 1 ? getDurations().get(range - 2) : 0;
                // Linear example: thresholds 100 and 500, durations 2000 and 4000, and getWinRange
                // returning 2 for a win of 300 give 2000 + 2000 * 200 / 400 = 3000, computed in
                // long arithmetic. The logarithmic mega-win branch reaches upperDuration when win
                // equals upperValue.
                float time = megaWin ? (float) (lowerDuration + (upperDuration - lowerDuration) * Math.log(win - lowerValue + 1) / Math.log(upperValue - lowerValue + 1))
                        : lowerDuration + (upperDuration - lowerDuration) * (win - lowerValue) / (upperValue - lowerValue);
                if (getCuePoints() != null && !getCuePoints().isEmpty()) {
                    int i = 0;
                    // Picks the first cue point not below time, so cue points 1000, 3000, 5000 and
                    // a time of 3000 give 3000; a time past every cue point gets the last one.
                    while (i < getCuePoints().size() && time > getCuePoints().get(i)) {
                        i++;
                    }
                    result = i < getCuePoints().size() ? getCuePoints().get(i) : getCuePoints().get(getCuePoints().size() - 1);
                } else {
                    // Without cue points the time is rounded up to whole thousands, so 3200
                    // becomes 4000.
                    result = MathUtils.iceil(time / 1000) * 1000;
                }
            }
        }
        return result;
    }

    public Interpolator getTickupInterpolator(long win, int duration) {
        int count = 0;
        // count is the number of leading durations shorter than the total, and each contributes
        // one breakpoint. Example: durations 2000 and 4000, a duration of 3000, threshold 100 and
        // a win of 300 give one breakpoint at time 0.667 with value 0.333.
        while (count < getDurations().size() && getDurations().get(count) < duration) {
            count++;
        }
        if (count == 0) {
            return Interpolator.LINEAR;
        }
        float[] intervals = new float[count];
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            intervals[i] = (float) getDurations().get(i) / duration;
            // Breakpoints past the regular levels use maxWin as their threshold.
            values[i] = (float) ((double) (i < ranges.size() ? ranges.get(i) : maxWin).getValue() / win);
        }
        return new TickupInterpolator(intervals, values);
    }

    public List<Integer> getDurations() {
        return durations;
    }

    public void setDurations(List<Integer> durations) {
        this.durations = durations;
    }

    public List<Integer> getCuePoints() {
        return cuePoints;
    }

    public void setCuePoints(List<Integer> cuePoints) {
        this.cuePoints = cuePoints;
    }

    public WinRange getMaxWin() {
        return maxWin;
    }

    public void setMaxWin(WinRange maxWin) {
        this.maxWin = maxWin;
    }

    private static class TickupInterpolator extends Interpolator {
        private float[] intervals;
        private float[] values;

        public TickupInterpolator(float[] intervals, float[] values) {
            this.intervals = intervals;
            this.values = values;
            if (intervals == null || values == null || intervals.length != values.length) {
                throw new IllegalArgumentException("[TickupInterpolator] invalid arguments specified");
            }
        }

        /**
         * Piecewise linear through (0,0), each breakpoint and (1,1). With the breakpoint above, t
         * = 0.8 yields 0.333 + 0.667 * (0.133 / 0.333) = 0.6.
         */
        @Override
        public float interpolateForward(float t) {
            int i = 0;
            while (i < intervals.length && t > intervals[i]) {
                i++;
            }
            float startTime = i == 0 ? 0 : intervals[i - 1];
            float startValue = i == 0 ? 0 : values[i - 1];
            float endTime = i == intervals.length ? 1 : intervals[i];
            float endValue = i == values.length ? 1 : values[i];
            return startValue + (endValue - startValue) * ((t - startTime) / (endTime - startTime));
        }
    }
}
