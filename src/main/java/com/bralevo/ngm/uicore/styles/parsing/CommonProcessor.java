/*
 * Serves as the fallback processor for declarations no registered key or prefix claims. It maps a
 * few keys (display, white-space, position, text-align, color) onto style setters. Any other key,
 * including "float", is ignored.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.DisplayMode;
import com.bralevo.ngm.uicore.styles.properties.Placing;
import com.bralevo.ngm.uicore.styles.properties.Spacing;

public class CommonProcessor extends PropertyProcessor {

    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {
	String key = token.getKey();
	String value = token.getValue();
	if( "display".equals(key) ) {
	    // Values DisplayMode.parse does not recognise fall back to BLOCK, the default it is given.
	    style.setDisplayMode(DisplayMode.parse(value, DisplayMode.BLOCK));
	}
	else if( "float".equals(key) ) {
	    // not supported, ignored
	}
	else if( "white-space".equals(key) ) {
	    style.setSpacing(Spacing.parse(value, Spacing.NORMAL));
	}
	else if( "position".equals(key) ) {
	    // Only "absolute" (any case) changes placing. Any other value leaves the previous placing
	    // in place.
	    if( "absolute".equalsIgnoreCase(value) ) {
		style.setPlacing(Placing.ABSOLUTE);
	    }
	    // other values are ignored
	}
	else if( "text-align".equals(key) ) {
	    style.setHPos(HPos.parse(value, HPos.LEFT));
	}
	else if( "color".equals(key) ) {
	    // For an empty or "inherit" value asColor gives null, and that null is passed to the
	    // setter as-is.
	    style.setTextColor(StyleParser.asColor(value));
	}
    }

}
