package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

/**
 * Reads a length ("12px", "1.5em", "50%"; unitless means px) into a UnitValue property. A missing
 * value or "inherit" clears the property.
 */
public class UnitValueProcessor extends PropertyProcessor {

    private StyleProperty property;

    public UnitValueProcessor(StyleProperty property) {
        this.property = property;
        // A mismatch is only logged; the processor is still made and will store UnitValue values.
        if (property.getValueType() != UnitValue.class)
            logger.error("Try to use UnitValueProcessor for property with incompatible value type '"
                    + property.getValueType() + "'");
    }

    @Override
    public void proceed(Style style, StyleParser.Token token) {
        String value = token.getValue();
        // Text without a unit is read as px, so "12" means 12px.
        style.setProperty(property, StyleParser.isValueNull(value) ? null : UnitValue.parse(value, Unit.PX));
    }
}
