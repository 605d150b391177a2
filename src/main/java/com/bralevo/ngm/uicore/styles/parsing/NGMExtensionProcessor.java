/*
 * Handles the library's own "-ngm-*" keys, reached through the "-ngm-" prefix with the remainder
 * as param. A bare "-ngm" declaration is accepted and does nothing. The debug, text-format, border
 * and background params hand the whole value to the matching type.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DebugLayout;

public class NGMExtensionProcessor extends PropertyProcessor {

    @Override
    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {

    }

    @Override
    public void proceedParam(com.bralevo.ngm.uicore.styles.Style style, String param, String value) {
	// param is the key after "-ngm-", so "-ngm-debug" arrives here as "debug".
	if( "debug".equals(param) ) {
	    style.setDebugLayout(DebugLayout.parse(value));
	} else if( "text-format".equals(param) ) {
	    style.setTextFormatId(value);
	} else if( "border".equals(param) ) {
	    // Border and Background are built from the raw value by their own constructors. Only a
	    // failing Background is caught and logged, leaving the previous background set.
	    style.setBorder(new Border(value));
	} else if( "background".equals(param) ) {
	    try {
		style.setBackground(new Background(value));
	    } catch( Exception e ) {
		logger.warn("Incorrect background definition '" + value + "'");
	    }
	}
    }

}
