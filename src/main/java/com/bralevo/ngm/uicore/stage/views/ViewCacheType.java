package com.bralevo.ngm.uicore.stage.views;

/**
 * Whether a view lookup is cached: DEFAULT follows the {@link ViewCache} switches, CACHE always
 * caches, NO_CACHE always looks up again.
 */
public enum ViewCacheType {
    /**
     * Decided by the ViewCache switches, not by the selector.
     */
    DEFAULT,
    CACHE,
    NO_CACHE
}
