/*
 * Adds to the table game configuration a map of named config items supplied at construction,
 * returned by key with an unchecked cast; an unknown key gives null.
 */
package com.bralevo.ngm.games.common.table.card.model.config;

import com.bralevo.ngm.games.common.table.card.model.config.item.IConfigItem;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;

import java.util.Map;

public class BjConfig extends TableGameConfiguration {

	protected final Map<String, IConfigItem> itemsMap;

	public BjConfig(Map<String, IConfigItem> itemsMap) {
		this.itemsMap = itemsMap;
	}

	@SuppressWarnings("unchecked")
	public <T extends IConfigItem> T getConfigItem(String key){
		return (T) itemsMap.get(key);
	}

}
