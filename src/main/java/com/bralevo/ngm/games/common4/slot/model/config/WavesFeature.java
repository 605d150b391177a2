/*
 * Adds to the reel-spin feature settings a list of win-range strings and a free-games support
 * flag, both read after the parent's own setup.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.List;

public class WavesFeature extends ReelsSpinFeature {
	
	private boolean supportedInFG;
	private List<String> winRanges;
	
	@Override
	public void setup(JMObject<JMNode> cfg) {
		// The parent's keys are read first; the keys below are read only when present, so
		// winRanges stays null unless it was set before.
		super.setup(cfg);
		if (cfg.contains("win-ranges")) {
			setWinRanges(JMM.stringCollection(cfg.get("win-ranges"), new ArrayList<>()));
		}
		if (cfg.contains("supported-in-free-games")) {
			setSupportedInFG(cfg.getBoolean("supported-in-free-games"));
		}
	}

	public List<String> getWinRanges() {
		return winRanges;
	}

	public void setWinRanges(List<String> winRanges) {
		this.winRanges = winRanges;
	}

	public boolean isSupportedInFG() {
		return supportedInFG;
	}

	public void setSupportedInFG(boolean supportedInFG) {
		this.supportedInFG = supportedInFG;
	}
	
}
