package com.bralevo.ngm.uicore.utils.parsing;

import java.util.List;

/**
 * Parses markup text into its top-level nodes.
 */
public interface DOMParser {

    /** Kind of markup to parse. */
    enum Mode {
        HTML
    }

    /**
     * Only top-level nodes; deeper ones are reached through getChildren.
     */
    List<? extends DOMNode> parse(Mode mode, String text);
}
