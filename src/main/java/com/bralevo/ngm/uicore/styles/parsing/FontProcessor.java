/*
 * Parses the "font" shorthand and the "font-*" longhands. The shorthand is scanned word by word
 * for style, weight, variant and size, where the size may carry "/line-height". Once a size is
 * seen, all remaining text is taken as the family list. Size keywords resolve to fixed values
 * through the Size enum, and numeric weights above 400 count as bold.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.utils.StrUtils;
import com.bralevo.utils.collections.ArrayUtils;

public class FontProcessor extends PropertyProcessor {

    /**
     * Maps each size keyword to a fixed value: the relative ones in em (smaller 0.83em, larger
     * 1.5em) and the absolute ones in px, from xx-small 9px to xx-large 32px.
     */
    public enum Size {
	    SMALLER("smaller", 0.83f, Unit.EM),
	    LARGER("larger", 1.5f, Unit.EM),
	    XXSMALL("xx-small", 9, Unit.PX),
	    XSMALL("x-small", 10, Unit.PX),
	    SMALL("small", 13, Unit.PX),
	    MEDIUM("medium", 16, Unit.PX),
	    LARGE("large", 18, Unit.PX),
	    XLARGE("x-large", 24, Unit.PX),
	    XXLARGE("xx-large", 32, Unit.PX);

	String title;
	UnitValue value;
	Size(String title, float size, Unit unit) {
	    this.title = title;
	    value = new UnitValue(size, unit);
	}

	public String getTitle() {
	    return title;
	}

	public UnitValue getValue() {
	    return value;
	}
    }

    static String[] shortcuts = new String[]{"caption", "icon", "menu", "message-box", "small-caption", "status-bar", "inherit"};
    static String[] styles = new String[]{"normal", "italic", "oblique"};
    static String[] weights = new String[]{"normal", "bold", "bolder", "lighter", "100", "200", "300", "400", "500", "600", "700", "800", "900"};
    static String[] variants = new String[]{"small-caps"};

    @Override
    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {
	String value = token.getValue();
	// System font keywords and "inherit" make the whole declaration a no-op. They are matched
	// case-sensitively against the entire value.
	if( ArrayUtils.indexOf(value, shortcuts) != -1 ) {
	    return;
	}
	int n = value.length();
	boolean sizeProcessed = false;
	boolean styleProcessed = false;
	while( n > 0 ) {
	    // Everything after the size, spaces included, is the family: for "13px/1em 'Arial', 'Times
	    // New Roman'" the first pass handles "13px/1em" and the second passes "'Arial', 'Times New
	    // Roman'" here.
	    if( sizeProcessed ) {
		proceedParam(style, "family", value);
		return;
	    }
	    String param;
	    int spaceIdx = value.indexOf(' ');
	    if( spaceIdx == -1 ) {
		param = value.trim();
	    }
	    else {
		param = value.substring(0, spaceIdx).trim();
	    }
	    // "normal" is both a style and a weight, so the first "normal" is taken as style and a
	    // later one falls to weight: "normal normal 12px" sets italic false, then bold false.
	    if( !styleProcessed && isStyle(param) ) {
		proceedParam(style, "style", param);
		styleProcessed = true;
	    } else if( isWeight(param) ) {
		proceedParam(style, "weight", param);
	    } else if( isVariant(param) ) {
		proceedParam(style, "variant", param);
	    } else if( isSize(param) ) {
		if( param.contains("/") ) {
		    // "13px/1em" splits into "13px" for the size and "1em" for the line height.
		    String[] sizeAndLineHeight = param.split("/");
		    proceedParam(style, "size", sizeAndLineHeight[0].trim());
		    style.setLineHeight(UnitValue.parse(sizeAndLineHeight[1].trim()));
		}
		else {
		    proceedParam(style, "size", param);
		}
		sizeProcessed = true;
	    }

	    // Without a size word the loop ends at the last word, and no family is set.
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

    protected boolean isVariant(String str) {
        return ArrayUtils.indexOf(str, variants) != -1;
    }

    protected boolean isWeight(String str) {
        return ArrayUtils.indexOf(str, weights) != -1;
    }

    /**
     * A leading digit or any size keyword as a prefix qualifies, so "small/1.2" counts as a size.
     * Keyword matching is case-sensitive.
     */
    protected boolean isSize(String str){
        if (StrUtils.isDigit(str.charAt(0))) {
            return true;
        }
        for (Size sizeShortcut : Size.values()) {
            if (str.startsWith(sizeShortcut.getTitle())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void proceedParam(com.bralevo.ngm.uicore.styles.Style style, String param, String value) {
	// Of "'Arial', 'Times New Roman'" only "'Arial'" is kept, then unquoted to Arial. An empty
	// value sets nothing.
	if( "family".equals(param) ) {
	    if( !value.isEmpty() ) {
		// only the first family of the list is used
		String family = value;
		if( value.contains(",") ) {
		    String[] families = value.split(",");
		    family = families[0].trim();
		}
		style.setTextFont(StrUtils.unquote(family));
	    }
	} else if( "size".equals(param) ) {
            // A keyword must match exactly (case-sensitive) to use its fixed value; anything else
            // goes to UnitValue.parse.
            for (Size sizeShortcut : Size.values()) {
                if (sizeShortcut.getTitle().equals(value)) {
                    style.setTextSize(sizeShortcut.getValue());
                    return;
                }
            }
            style.setTextSize(UnitValue.parse(value));
	} else if( "style".equals(param) ) {
	    // italic or oblique gives true and normal gives false. Any other text passes null to the
	    // setter.
	    String lower = value.toLowerCase();
	    Boolean isItalic = null;
	    if( "italic".equals(lower) || "oblique".equals(lower) ) {
		isItalic = true;
	    }
	    if( "normal".equals(lower) ) {
		isItalic = false;
	    }
            style.setTextItalic(isItalic);
	} else if( "weight".equals(param) ) {
	    // bold and bolder give true, while normal and lighter give false. Otherwise a number
	    // decides: "500" gives true and "400" gives false. Text that is not a number passes null.
	    String lower = value.toLowerCase();
	    Boolean isBold = null;
	    if( "bold".equals(lower) || "bolder".equals(lower) ) {
		isBold = true;
	    }
	    if( "normal".equals(lower) || "lighter".equals(lower) ) {
		isBold = false;
	    }
	    if( isBold == null ) {
		Integer weightInt = StyleParser.asInt(lower);
		if( weightInt != null ) {
		    isBold = weightInt > 400;
		}
	    }
            style.setTextBold(isBold);
	}
    }

}
