/*
 * Reads the phone screen layout from one section: for each player id the list of its screen names,
 * plus the playing order, the scroll order and the initial screen.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;
import com.bralevo.ngm.uicore.project.JMM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneConfig implements IConfigItem {

	public static final String TYPE = "phone";

	protected Map<Integer, List<String>> screenMap;
	protected String initialScreen;
	protected String[] scrollOrder;
	protected String[] playingScreensOrder;

	@Override
	public void init(JMObject<JMNode> jmNode) {
		// The screens array must exist, while the two order arrays and the initial screen are read
		// without that check.
		screenMap = screenSidesMap(JmmUtils.getMandatoryArray(jmNode, "screens"));
		playingScreensOrder = JMM.stringArray(jmNode.get("screens_playing_order"));
		scrollOrder = JMM.stringArray(jmNode.get("screens_scroll_order"));
		initialScreen = jmNode.getString("initial_screen");
	}

	protected Map<Integer, List<String>> screenSidesMap(JMArray<JMObject<JMNode>> jmScreens) {
		final Map<Integer, List<String>> result = new HashMap<>();
		for (JMObject<JMNode> jmScreen : jmScreens) {
			final int playerId = jmScreen.getInt("player_id");
			final List<String> screenSides = new ArrayList<>();
			Collections.addAll(screenSides, JMM.stringArray(jmScreen.get("screens")));
			// Example: {"player_id": 1, "screens": ["a", "b"]} maps 1 to [a, b]; a repeated
			// player_id replaces the earlier entry, so only its last list is kept.
			result.put(playerId, screenSides);
		}
		return result;
	}

	public Map<Integer, List<String>> getScreenMap() {
		return screenMap;
	}

	public String[] getScrollOrder() {
		return scrollOrder;
	}

	public String[] getPlayingScreensOrder() {
		return playingScreensOrder;
	}

	public String getInitialScreen() {
		return initialScreen;
	}

}
