/*
 * Holds settings for short number formatting: an allowed length, a fraction length and suffix
 * shortcuts keyed by integer, defaulting to 7, 3 and 6 to "M", 3 to "K", all overwritable by
 * setup.
 */
package com.bralevo.ngm.games.common.core.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class ShortNumberFormatConfig implements Configurable<JMObject<JMNode>> {

	private int allowedLength = 7;
	private int fractLength = 3;
	/**
	 * The reverse-ordered TreeMap keeps the largest key first, so iteration visits 6 before 3.
	 */
	private Map<Integer, String> shortcuts = new TreeMap<>(Collections.reverseOrder());

	public ShortNumberFormatConfig() {
//		setup default values
		shortcuts.put(6, "M");
		shortcuts.put(3, "K");
	}

	/**
	 * Does nothing unless cfg is an object, and missing length keys keep current values. A
	 * shortcuts object replaces every existing entry, with each field name becoming a suffix and
	 * its int value the key: {"B": 9, "M": 6} yields 9 to B and 6 to M and drops K. When two
	 * fields share a value, only the last one put survives.
	 */
	@Override
	public void setup(JMObject<JMNode> cfg) {
		if (JMHelper.isObject(cfg)) {
			setAllowedLength(cfg.getInt("allowed_length", allowedLength));
			setFractLength(cfg.getInt("fract_length", fractLength));
			if (cfg.isObject("shortcuts")) {
				shortcuts.clear();
				JMObject<JMNode> obj = (JMObject) cfg.get("shortcuts");
				for (String unit : obj.fields()) {
					shortcuts.put(obj.getInt(unit), unit);
				}
			}
		}
	}

	public int getAllowedLength() {
		return allowedLength;
	}

	public void setAllowedLength(int allowedLength) {
		this.allowedLength = allowedLength;
	}

	public int getFractLength() {
		return fractLength;
	}

	public void setFractLength(int fractLength) {
		this.fractLength = fractLength;
	}

	public Map<Integer, String> getShortcuts() {
		return shortcuts;
	}

	/**
	 * Uses the passed map as is, so its own ordering replaces the largest-first order from the
	 * field initialiser.
	 */
	public void setShortcuts(Map<Integer, String> shortcuts) {
		this.shortcuts = shortcuts;
	}

}
