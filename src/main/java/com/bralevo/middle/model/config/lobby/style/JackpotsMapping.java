/*
 * Holds a two-dimensional string array by reference; the constructor does not copy it.
 */
package com.bralevo.middle.model.config.lobby.style;

public class JackpotsMapping {

    String[][] jackpotsMapping;

    public JackpotsMapping(String[][] jackpotsMapping) {
        this.jackpotsMapping = jackpotsMapping;
    }
}
