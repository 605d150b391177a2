/*
 * Pairs a section map with an order list; getSections returns a new list, which is empty when the
 * map is null.
 */
package com.bralevo.middle.model.config.lobby;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SectionsSortedMap {
    public Map<String, Section> sections;
    public List<String> order;

    public List<Section> getSections() {
        return sections == null ? new ArrayList<Section>() : new ArrayList<>(sections.values());
    }
}
