/*
 * Creates config items from the named project config node, then initialises each from the game
 * config section with the same key, which must exist; an item that got no class name is never
 * created and so needs no section.
 */
package com.bralevo.ngm.games.common.table.card.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;

import java.util.Map;

public class ConfigFactory extends DynamicFactory<IConfigItem> {

	public ConfigFactory(String configNodeId, JMObject<JMNode> gameConfig) {
		super(configNodeId);
		for (Map.Entry<String, IConfigItem> entry : map.entrySet()) {
			final JMObject<JMNode> jmNode = JmmUtils.getMandatoryNode(gameConfig, entry.getKey());
			entry.getValue().init(jmNode);
		}
	}
}
