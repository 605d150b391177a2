/*
 * Supplies the base type for style processors. proceed, from EntityProcessor, receives a whole
 * declaration, while proceedParam receives the sub-key left after a registered prefix. The shared
 * logger serves every subclass.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.utils.parsing.EntityProcessor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public abstract class PropertyProcessor implements EntityProcessor<Style, StyleParser.Token> {

    protected static Log logger = Logger.getLogger(PropertyProcessor.class);

    /**
     * By default sub-keys are ignored, so a processor registered with a prefix must override this
     * to react to them.
     */
    public void proceedParam(Style object, String param, String value) {
    }

}
