/*
 * Lists the three colours a pocket can have, with a lowercase string id and one test per colour.
 */
package com.bralevo.ngm.games.common.table.roulette.model.common;

public enum PocketColor {
    GREEN, RED, BLACK;

    public String id() {
        return name().toLowerCase();
    }

    public boolean isGreen() { return this == GREEN; }

    public boolean isRed() { return this == RED; }

    public boolean isBlack() { return this == BLACK; }
}
