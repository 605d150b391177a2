package com.bralevo.unified.commons.model.filter;

/**
 * Base interface for items that can be filtered
 */
public interface FilteredItem {
    /**
     * Returns the rules this item is filtered by.
     */
    Filter getFilter();
}
