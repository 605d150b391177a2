/*
 * Style subtype that adds a navigation position, read from "string:navigation_position", and a
 * Gson-mapped filter returned through the FilteredItem interface.
 */
package com.bralevo.middle.model.config.lobby.style;

import com.google.gson.annotations.SerializedName;
import com.bralevo.unified.commons.model.filter.Filter;
import com.bralevo.unified.commons.model.filter.FilteredItem;

public class NavigationStyle extends Style implements FilteredItem {

    @SerializedName("string:navigation_position")
    private String navigationPosition;

    public String getNavigationPosition() {
        return navigationPosition;
    }

    @SerializedName("filter")
    protected Filter filter;

    @Override
    public Filter getFilter() {
        return filter;
    }
}
