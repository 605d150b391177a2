package com.bralevo.middle.model.config.lobby;

import com.bralevo.middle.model.config.lobby.style.Style;

/**
 * Class for holding style in #parent
 */
class StyleWrapper {
    /**
     * Holds a style read from "#parent".
     */
    Style style;
}
