/*
 * Keeps a list of layouts beside a String-keyed map of them; the map starts empty and both getters
 * hand back the held instances, not copies.
 */
package com.bralevo.middle.model.layouts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LayoutsConfig {
    private List<LayoutInfo> layouts;
    private Map<String, LayoutInfo> layoutsMap = new HashMap<>();

    public void setLayouts(List<LayoutInfo> layouts) {
        this.layouts = layouts;
    }

    public List<LayoutInfo> getLayouts() {
        return layouts;
    }

    public Map<String, LayoutInfo> getLayoutsMap() {
        return layoutsMap;
    }
}
