/*
 * Fills one UnitInsets-valued property, such as margin or padding, from either the whole shorthand
 * or a single-side key like "margin-top". A shorthand replaces the property, while a side key
 * edits the existing insets in place or creates them first.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Side;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

/**
 * @see com.bralevo.ngm.uicore.styles.properties.StyleProperty
 * @see com.bralevo.ngm.uicore.common.UnitInsets
 */
public class UnitInsetsProcessor extends PropertyProcessor {

    private StyleProperty property;

    public UnitInsetsProcessor(StyleProperty property) {
	this.property = property;
	// A mismatched value type is only logged. The processor is still built, and the cast in
	// proceedUnitInsetValue relies on the type matching.
	if (property.getValueType() != UnitInsets.class)
	    logger.error("Try to use UnitInsetsProcessor for property with incompatible value type '"
		+ property.getValueType() + "'");
    }

    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {
        // An empty or "inherit" value gives null, which is passed to setProperty as-is.
        style.setProperty(property, StyleParser.asUnitInsets(token.getValue()));
    }

    public void proceedParam(com.bralevo.ngm.uicore.styles.Style style, String param, String value) {
        proceedUnitInsetValue(style, property, param, value);
    }

    /** Sets a single side ('top', 'left', 'right', 'bottom') of the property's insets. */
    static void proceedUnitInsetValue(Style style, StyleProperty property, String side, String value) {
        // A side name Side.parse does not recognise, such as "inline", is ignored.
        Side s = Side.parse(side, null);
        if( s != null ) {
            // The existing insets object is edited in place, so earlier sides set by a shorthand
            // or another side key are kept.
            UnitInsets ui = (UnitInsets)style.getProperty(property);
            if( ui == null ) {
                ui = new UnitInsets();
                style.setProperty(property, ui);
            }
            ui.setSide(s, UnitValue.parse(value, Unit.PX));
        }
    }

}
