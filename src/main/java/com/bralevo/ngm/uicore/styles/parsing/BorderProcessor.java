/*
 * Parses the "border" shorthand and "border-*" keys into the style's Border, creating the Border
 * on first use. A side of null means all four sides, and a Side value means one edge. The
 * shorthand is split into words classified as style, color or width. Only color and width reach
 * the Border, and widths are stored as pixel floats.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Border;
import com.bralevo.ngm.uicore.common.Side;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;

public class BorderProcessor extends PropertyProcessor {

    static String[] styles = new String[]{"dotted", "dashed", "solid", "double", "groove", "ridge", "inset", "outset", "none"};

    @Override
    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {
	// A plain "border" declaration carries no side, so null is passed to apply to every edge.
	proceed(style, null, token.getValue());
    }

    @Override
    public void proceedParam(com.bralevo.ngm.uicore.styles.Style style, String param, String value) {
	// param is the key after "border-": "top-color" becomes side TOP with sub-property "color",
	// "top" is the one-side shorthand, and "color" (Side.parse returns its null default) applies
	// to all sides. An unknown prefix before a dash is dropped.
	int dashIdx = param.indexOf('-');
	if( dashIdx != -1 ) {
	    Side side = Side.parse(param.substring(0, dashIdx), null);
	    if( side != null ) {
		proceedParam(style, side, param.substring(dashIdx+1), value);
	    }
	}
	else {
	    Side side = Side.parse(param, null);
	    if( side != null ) {
		proceed(style, side, value);
	    }
	    else {
		proceedParam(style, null, param, value);
	    }
	}
    }

    /**
     * Same word splitting as the background shorthand. Each word is tested as a style keyword
     * first, then as a color, then as a width, and matches nothing otherwise.
     */
    protected void proceed(com.bralevo.ngm.uicore.styles.Style style, Side side, String value) {
	int n = value.length();
	while( n > 0 ) {
	    String param;
	    int spaceIdx = value.indexOf(' ');
	    if( spaceIdx == -1 ) {
		param = value.trim();
	    }
	    else {
		param = value.substring(0, spaceIdx).trim();
	    }
	    if( isStyle(param) ) {
		proceedParam(style, side, "style", param);
	    } else if( isColor(param) ) {
		proceedParam(style, side, "color", param);
	    } else if( isWidth(param) ) {
		proceedParam(style, side, "width", param);
	    }

	    if( spaceIdx == -1 ) {
		break;
	    }
	    value = value.substring(spaceIdx+1).trim();
            n = value.length();
	}
    }

    protected boolean isStyle(String str) {
        return ArrayUtils.indexOf(str, styles) != -1;
    }

    protected boolean isColor(String value) {
        return WebColor.isWebColor(value, true);
    }

    /**
     * Only a leading digit marks a width, so "2px" qualifies but keywords like "thin" or ".5px" do
     * not.
     */
    protected boolean isWidth(String value) {
        return StrUtils.isDigit(value.charAt(0));
    }

    /**
     * Only "color" and "width" are acted on. Style keywords sent here with "style" fall through
     * without a branch.
     */
    protected void proceedParam(Style style, Side side, String param, String value) {
	if( "color".equals(param) ) {
	    Integer color = StyleParser.asColor(value);
	    if( color != null ) {
		setBorderColor(style, side, color);
	    }
	} else if( "width".equals(param) ) {
	    UnitValue width = UnitValue.parse(value);
	    if( width != null ) {
		setBorderWidth(style, side, width);
	    }
	}
    }

    /**
     * Creating and attaching the Border lazily lets several declarations, such as "border"
     * followed by "border-left-color", accumulate into the same instance.
     */
    protected Border getBorder(Style style) {
	Border b = style.getBorder();
	if( b == null ) {
	    b = new Border();
	    style.setBorder(b);
	}
	return b;
    }

    protected void setBorderColor(Style style, Side side, int color) {
	Border b = getBorder(style);
	if( side == null ) {
	    b.setColor(color);
	}
	else {
	    b.setColor(side, color);
	}
    }

    protected void setBorderWidth(Style style, Side side, UnitValue w) {
	Border b = getBorder(style);
	// Border holds plain float widths, so the parsed value, whatever its unit, is collapsed to
	// pixels here.
	float width = w.value(0, Unit.PX);
	if( side == null ) {
	    b.setWidth(width);
	}
	else {
	    b.setWidth(side, width);
	}
    }

}
