/*
 * Four alignment choices with lowercase names, which Gson matches to JSON strings by constant
 * name.
 */
package com.bralevo.middle.model.config.lobby.style;

public enum Alignment {
    left,
    center,
    right,
    center_horizontal
}
