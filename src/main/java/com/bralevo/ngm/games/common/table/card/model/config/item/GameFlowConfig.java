/*
 * Reads four game flow timings from one section, each with a default: 3000 for win display and
 * error hide, 50 for the button animation delay and 1000 for button hold.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;

public class GameFlowConfig implements IConfigItem {

	public static final String TYPE = "game_flow";

	protected int showWinDuration;
	protected int buttonsAnimationDelay;
	protected int errorHideDelay;
	protected int buttonsHoldDuration;

	@Override
	public void init(JMObject<JMNode> jmNode) {
		showWinDuration = jmNode.getInt("show_win_duration", 3000);
		buttonsAnimationDelay = jmNode.getInt("buttons_animation_delay", 50);
		errorHideDelay = jmNode.getInt("error_hide_delay", 3000);
        buttonsHoldDuration = jmNode.getInt("buttons_hold_duration", 1000);
	}

	public int getShowWinDuration() {
		return showWinDuration;
	}

	public int getButtonsAnimationDelay() {
		return buttonsAnimationDelay;
	}

	public int getErrorHideDelay() {
		return errorHideDelay;
	}

	public int getButtonsHoldDuration() {
		return buttonsHoldDuration;
	}
}
