package com.bralevo.casino.common.types.game.common.mathless;

/**
 * Actions a player can pick in a mathless game; sent and received as the lower-case name.
 */
public enum PickAction {
    /**
     * The only value, so a PromptComponent's type is either this or null.
     */
    CLICK2START
}
