/*
 * Reads a maximum amount, a count of digits after the separator and a name-to-number shortcut
 * table from one section; the number_shortcuts section must exist.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.utils.JmmUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class NumbersConfig implements IConfigItem {

	public static final String TYPE = "numbers";

	private long maxAllowedAmount;
	private int numbersAfterComma;
	private Map<String, Integer> numberShortcuts;

	@Override
	public void init(JMObject<JMNode> jmNode) {
		maxAllowedAmount = jmNode.getLong("max_allowed_amount");
		numbersAfterComma = jmNode.getInt("numbers_after_comma");
		numberShortcuts = parseNumberShortcuts(JmmUtils.getMandatoryNode(jmNode, "number_shortcuts"));
	}

	private Map<String, Integer> parseNumberShortcuts(JMObject<JMNode> shortcutsConfig) {
		// LinkedHashMap keeps shortcuts in the order fields() returns them, so consumers iterating
		// the map see that order rather than hash order.
		Map<String, Integer> result = new LinkedHashMap<>();
		for (String field : shortcutsConfig.fields()) {
			int value = shortcutsConfig.getInt(field);
			result.put(field, value);
		}
		return result;
	}

	public long getMaxAllowedAmount() {
		return maxAllowedAmount;
	}

	public int getNumbersAfterComma() {
		return numbersAfterComma;
	}

	public Map<String, Integer> getNumberShortcuts() {
		return numberShortcuts;
	}
}
