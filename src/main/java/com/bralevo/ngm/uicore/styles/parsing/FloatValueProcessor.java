package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

/**
 * Reads a plain number ("0.5") into a Float property. A missing value, "inherit" or text that is
 * not a number clears the property.
 */
public class FloatValueProcessor extends PropertyProcessor {

    private StyleProperty property;

    public FloatValueProcessor(StyleProperty property) {
        this.property = property;
        // A mismatch is only logged; the processor is still made and will store Float values.
        if (property.getValueType() != Float.class)
            logger.error("Try to use FloatValueProcessor for property with incompatible value type '"
                    + property.getValueType() + "'");
    }

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        // A null from asFloat clears the property.
        style.setProperty(property, StyleParser.asFloat(token.getValue()));
    }
}
