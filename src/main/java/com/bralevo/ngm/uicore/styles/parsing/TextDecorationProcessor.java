/*
 * Applies "text-decoration" and "text-decoration-line" values to the style. "none" in any case
 * sets NONE explicitly. Other values go through TextDecor.parse and are applied only when the
 * result is non-empty, so an unrecognised value leaves the earlier decoration in place.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.TextDecor;

public class TextDecorationProcessor extends PropertyProcessor {

    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {
	String value = token.getValue();
	if( "none".equalsIgnoreCase(value) ) {
	    style.setTextDecor(TextDecor.NONE);
	    return;
	}
	TextDecor deco = TextDecor.parse(value);
	if( !deco.isEmpty() ) {
	    style.setTextDecor(deco);
	}
    }

}
