/*
 * Builds a piecewise-linear volume envelope over playback position (0 to 1) from a config object
 * whose field names are integer percentages and whose values may carry a volume. getVolume finds
 * the interval that covers a position and interpolates within it, and returns 1 outside all
 * intervals.
 */
package com.bralevo.ngm.uicore.media;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;

public class ParamsController {

	ArrayList<Interval> intervals = new ArrayList<>();

	public ParamsController(JMObject<JMNode> cfg) {
		setup(cfg);
	}
	
	/**
	 * Intervals are built in the order cfg.fields() returns them and are appended to any existing
	 * ones. A key without volume gets an interval with volumeRange 0 (flat). Example: keys 0
	 * (volume 0), 50 (volume 1) and 100 (none) give interval 0..0.5 rising from 0 by 1, then
	 * 0.5..1 flat at 1.
	 */
	public void setup(JMObject<JMNode> cfg) {
		int percent = 0;
		float volumeStart = 1;
		for (String field: cfg.fields()) {
			Float volume = null;
			if(JMM.toObject(cfg.get(field)).contains("volume")) {
				volume = JMM.toObject(cfg.get(field)).getFloat("volume");
			}
			// A field name that is not an integer makes parseInt throw NumberFormatException.
			int keypercent = Integer.parseInt(field);
			int prange = keypercent - percent;
			// A key equal to the previous percent, such as a leading 0, adds no interval but still
			// sets the starting volume of the next one.
			if (prange != 0) {
				Interval i = new Interval();
				i.range = prange / 100F;
				i.start = percent / 100F;
				percent = keypercent;
				i.volumeStart = volumeStart;
				if (volume != null) {
					i.volumeRange = volume - volumeStart;
				}
				intervals.add(i);
			}
			if (volume != null) {
				volumeStart = volume;
			}
		}
	}

	public float getVolume(float position) {
		Interval i = getInterval(position);
		return i != null ? Interpolator.LINEAR.apply(i.volumeStart, i.volumeRange, position - i.start, i.range) : 1;
	}

	public Interval getInterval(float position) {
		for (int i = 0, size = intervals.size(); i < size; i++) {
			Interval interval = intervals.get(i);
			// Both bounds are inclusive, so a position on a shared edge goes to the earlier
			// interval.
			if (interval.start <= position && interval.start + interval.range >= position) {
				return interval;
			}
		}
		return null;
	}

	class Interval {

		public float range;
		public float start;
		public float volumeRange;
		public float volumeStart;

	}

}
