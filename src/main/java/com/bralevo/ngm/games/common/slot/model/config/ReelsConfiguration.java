/*
 * Holds the reel layout type, animation mode and optional start and stop reel orders read from a
 * config object. setup changes only the values whose keys are present, so type and mode stay
 * REGULAR and both orders stay null when their keys are missing.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class ReelsConfiguration {

	public enum ReelsType {
		REGULAR, TV, CASCADE
	}
	public enum ReelsAnimationMode {
		REGULAR, RANDOM
	}

	private List<Integer> reelsStartOrder; 
	private List<Integer> reelsStopOrder;
	private ReelsType type = ReelsType.REGULAR;
	private ReelsAnimationMode animationMode = ReelsAnimationMode.REGULAR;


	public void setup(JMObject<JMNode> cfg) {
		if (cfg.contains("type")) {
			// The name is upper-cased before matching, so "tv" selects TV; a name matching no
			// constant makes valueOf throw IllegalArgumentException.
			setType(ReelsType.valueOf(cfg.getString("type").toUpperCase()));
		}
		if (cfg.contains("animation_mode")) {
			setAnimationMode(ReelsAnimationMode.valueOf(
					cfg.getString("animation_mode").toUpperCase()));
		}
		if (cfg.contains("start_order")) {
			// Each order is read into its own new list, so the start and stop lists are never the
			// same object.
			setReelsStartOrder(JMM.intCollection(cfg.get("start_order"), new ArrayList<>()));
		}
		if (cfg.contains("stop_order")) {
			setReelsStopOrder(JMM.intCollection(cfg.get("stop_order"), new ArrayList<>()));
		}
	}


	public ReelsType getType() {
		return type;
	}

	public void setType(ReelsType type) {
		this.type = type;
	}

	public ReelsAnimationMode getAnimationMode() {
		return animationMode;
	}

	public void setAnimationMode(ReelsAnimationMode animationMode) {
		this.animationMode = animationMode;
	}

	public List<Integer> getReelsStartOrder() {
		return reelsStartOrder;
	}

	public void setReelsStartOrder(List<Integer> reelsStartOrder) {
		this.reelsStartOrder = reelsStartOrder;
	}

	public List<Integer> getReelsStopOrder() {
		return reelsStopOrder;
	}

	public void setReelsStopOrder(List<Integer> reelsStopOrder) {
		this.reelsStopOrder = reelsStopOrder;
	}
}
