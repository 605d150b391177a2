/*
 * Distinguishes a player's main hand from the split hand; it is used as the key of TableConfig's
 * hand bet map.
 */
package com.bralevo.ngm.games.common.table.card.model.config.item.table;

public enum HandType {
    MAIN,
    SPLIT;

    public boolean isMain() {
        return this == MAIN;
    }

    public boolean isSplit() {
        return this == SPLIT;
    }
}
