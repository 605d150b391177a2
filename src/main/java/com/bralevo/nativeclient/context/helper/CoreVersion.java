package com.bralevo.nativeclient.context.helper;

/**
 * The game core a game runs on: core 2.0 with the commons 3.2 or the commons 4.0 library.
 */
public enum CoreVersion {
    CORE20_COMMONS32,
    /**
     * Reordering the constants changes their ordinal() values.
     */
    CORE20_COMMONS40
}
