package com.bralevo.middle.model.config.lobby;

import java.util.List;
import java.util.Map;

/**
 * Header sections of the lobby content, filled by a custom deserializer that flattens the
 * orientation groups into one id -> section map.
 */
public class HeaderSections {
    /**
     * Public and mutable; null until the custom deserializer fills them.
     */
    public Map<String, Section> sections;
    public List<String> order;
}
