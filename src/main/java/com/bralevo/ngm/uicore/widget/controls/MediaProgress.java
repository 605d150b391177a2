/*
 * Shows media playback as a control. A label centered in the control reads elapsed time and total
 * length as mm:ss. paint draws two left-anchored fills: one sized by the buffered fraction in
 * progress, and one by time over duration. A listener on the time and duration properties rewrites
 * the label text whenever either changes. setup replaces both fill backgrounds with config values
 * or with defaults.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.resources.TextFormat;
import com.bralevo.ngm.uicore.widget.layouts.StackLayout;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;

public class MediaProgress extends Control {
	
	private Label statusLabel;
	private Background bufferBackground;
	private Background timeBackground;
	
	private final FloatProperty progress = new FloatProperty(-1f);
	private final IntegerProperty time = new IntegerProperty(0);
	private final IntegerProperty duration = new IntegerProperty(-1);
	
	/**
	 * One builder shared by all instances; format empties it before each use.
	 */
	private static StringBuilder builder = new StringBuilder();
	
	public MediaProgress() {
		
		statusLabel = new Label();
		
		// The label text is set only here, when time or duration is invalidated. The constructor
		// sets no text, so the label stays as created until one of them changes.
		InvalidationListener listener = new InvalidationListener() {
			@Override
			public void invalidated(Observable o) {
				statusLabel.setText(format(getTime()) + " / " + format(getDuration()));
			}
		};

		time.addListener(listener);
		duration.addListener(listener);

		setLayout(new StackLayout());
		addChildren(statusLabel);
		
	}
	
	public void setBufferBackground(Background bg) {
		bufferBackground = bg;
	}
	
	public void setTimeBackground(Background bg) {
		timeBackground = bg;
	}
	
	public void setTextFormat(TextFormat format) {
		statusLabel.setTextFormat(format);
	}

	/**
	 * When a key is absent, the matching background is replaced by a default, so setup overwrites
	 * any background given earlier through the setters.
	 */
	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		if (cfg.contains("buffer-background")) {
			bufferBackground = new Background((JMNode) cfg.get("buffer-background"));
		} else {
			bufferBackground = new Background("#aaaa");
		}
		if (cfg.contains("time-background")) {
			timeBackground = new Background((JMNode) cfg.get("time-background"));
		} else {
			timeBackground = new Background("#ac00");
		}
		if (cfg.contains("format")) {
			statusLabel.setTextFormat(JMM.textFormat(cfg.get("format")));
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		statusLabel.relocate(HPos.CENTER.offset(width(), statusLabel.width()), 
				VPos.CENTER.offset(height(), statusLabel.height()));
	}
	
	/**
	 * Reads time as milliseconds and keeps only minutes and seconds, each padded to two digits.
	 * For example, 125000 gives 02:05, and 3725000 also gives 02:05 because minutes wrap at 60.
	 * The default duration of -1 divides to zero and shows as 00:00.
	 */
	protected String format(int time) {
		int seconds = (time / 1000) % 60;
		int minutes = (time / (1000 * 60)) % 60;
		builder.setLength(0);
		if (minutes < 10) {
			builder.append(0);
		}
		builder.append(minutes);
		builder.append(":");
		if (seconds < 10) {
			builder.append(0);
		}
		builder.append(seconds);
		return builder.toString();
	}
	
	public FloatProperty progressProperty() {
		return progress;
	}

	public float getProgress() {
		return progress.getValue();
	}
	
	public IntegerProperty timeProperty() {
		return time;
	}

	public int getTime() {
		return time.getValue();
	}
	
	public IntegerProperty durationProperty() {
		return duration;
	}

	public int getDuration() {
		return duration.getValue();
	}
	
	@Override
	public void paint(G2D g2d) {
		super.paint(g2d);
		// progress is a fraction of the width. Its default of -1 keeps the buffer fill hidden
		// until a value above 0 is set.
		float progress = getProgress();
		if (bufferBackground != null && progress > 0) {
			float w = width() * progress;
			if (w > 0) {
				bufferBackground.paint(g2d, 0, 0, w, height());
			}
		}
		// These are taken as floats so that time / duration is not an integer division. With width
		// 200, time 30000 and duration 120000, the fill is 50 px wide.
		float time = getTime();
		float duration = getDuration();
		if (timeBackground != null && time >= 0 && duration > 0) {
			float w = width() * (time / duration);
			if (w > 0) {
				timeBackground.paint(g2d, 0, 0, w, height());
			}
		}
	}
	
}
