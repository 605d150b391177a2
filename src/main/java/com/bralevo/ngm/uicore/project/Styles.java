package com.bralevo.ngm.uicore.project;

import com.bralevo.ngm.uicore.styles.parsing.StyleParser;

/**
 * The engine's shared CSS-like style parser.
 */
public final class Styles {

    /**
     * Made on the first request and kept for the life of the process; every caller shares it.
     */
    private static StyleParser styleParser;

    private Styles() {
    }

    /** The parser is made on first use; it holds no per-style state, so one serves everyone. */
    public static StyleParser getStyleParser() {
        if (styleParser == null) {
            styleParser = new StyleParser();
        }
        return styleParser;
    }
}
