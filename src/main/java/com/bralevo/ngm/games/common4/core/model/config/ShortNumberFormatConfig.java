/*
 * Holds settings for shortening numbers: an allowed length, a fraction length, and a map from
 * integer keys to unit suffixes seeded with 6 to M and 3 to K. setup overrides each part from a
 * configuration object and keeps the current values for absent keys.
 */
package com.bralevo.ngm.games.common4.core.model.config;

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
     * A TreeMap with a reversed comparator, so iteration runs from the largest key down, e.g. 6 M
     * before 3 K.
     */
    private Map<Integer, String> shortcuts = new TreeMap<Integer, String>(Collections.reverseOrder());

    public ShortNumberFormatConfig() {
        shortcuts.put(6, "M");
        shortcuts.put(3, "K");
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // Input that is not an object leaves every setting unchanged.
        if (JMHelper.isObject(cfg)) {
            setAllowedLength(cfg.getInt("allowed_length", allowedLength));
            setFractLength(cfg.getInt("fract_length", fractLength));

            if (cfg.isObject("shortcuts")) {
                // Defaults are dropped only when a shortcuts object is given. Its unit-to-integer
                // entries are inverted, so {"B": 9, "M": 6} becomes 9 to B then 6 to M, and when
                // two units share an integer, only the one read last remains.
                shortcuts.clear();
                JMObject<JMNode> shortcutsCfg = (JMObject<JMNode>) cfg.get("shortcuts");
                for (String unit : shortcutsCfg.fields()) {
                    shortcuts.put(shortcutsCfg.getInt(unit), unit);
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
     * A replacement map keeps its own ordering rather than the reverse order set up by the field
     * initializer.
     */
    public void setShortcuts(Map<Integer, String> shortcuts) {
        this.shortcuts = shortcuts;
    }
}
