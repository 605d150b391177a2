package com.bralevo.unified.commons.model.filter;

/**
 * Which users may see an item; the names are the config's values.
 */
public enum Visibility {
    /**
     * Constant names match the config values, so renaming one breaks that mapping.
     */
    all,
    loggedIn,
    loggedInWithDeposit,
    loggedOut
}
