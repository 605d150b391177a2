/*
 * Turns a vertical-align token into either a VPos position or a VPos offset on the style, keeping
 * the two exclusive: each branch that sets one removes the other. "inherit" leaves the style
 * untouched, and a token that matches no keyword and gives no numeric value is ignored.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;

/**
 * [(baseline | middle | top | bottom) ?] | sub | super | text-top | text-bottom | (length | percentage)
 */
public class VAlignProcessor extends PropertyProcessor {

	@Override
	public void proceed(Style style, StyleParser.Token valueToken) {
		String valueStr = valueToken.getValue();
		if (!"inherit".equals(valueStr)) {
			// A null result sends the token on to the keyword and length checks below.
			VPos vpos = VPos.parse(valueStr, null);
			if (vpos != null) {
				style.setVPos(vpos);
				style.removeProperties(StyleProperty.VPOS_OFFSET);
			} else if ("sub".equals(valueStr)) {
				style.removeProperties(StyleProperty.VPOS);
				style.setVPosOffset(StyleParser.VPOS_SUB);
			} else if ("super".equals(valueStr)) {
				style.removeProperties(StyleProperty.VPOS);
				style.setVPosOffset(StyleParser.VPOS_SUP);
			} else if ("text-top".equals(valueStr)) {
				// text-top and text-bottom are mapped onto the plain TOP and BOTTOM positions.
				style.removeProperties(StyleProperty.VPOS_OFFSET);
				style.setVPos(VPos.TOP);
			} else if ("text-bottom".equals(valueStr)) {
				style.removeProperties(StyleProperty.VPOS_OFFSET);
				style.setVPos(VPos.BOTTOM);
			} else {
				// Fallback for lengths and percentages; when the parsed UnitValue holds a null
				// value, the token was not a number and the style is left unchanged.
				UnitValue offset = UnitValue.parse(valueStr);
				if (offset.getValue() != null) {
					style.removeProperties(StyleProperty.VPOS);
					style.setVPosOffset(offset);
				}
			}
		}
	}
}
