/*
 * Parses the "background" shorthand and the "background-*" longhand keys into the style's
 * Background. The shorthand value is split into space-separated words, and each word that is a
 * color or a url() image goes to proceedParam. Longhand keys reach proceedParam directly, with the
 * part after "background-" as the param. A color is merged into any Background already on the
 * style, while the image setter here does nothing.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.graphic.fill.ColorFill;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.collections.ArrayUtils;

import java.util.List;

public class BackgroundProcessor extends PropertyProcessor {

    static String[] attachment = new String[]{"scroll", "fixed", "local"};
    static String[] repeat = new String[]{"repeat", "repeat-x", "repeat-y", "no-repeat"};

    @Override
    public void proceed(com.bralevo.ngm.uicore.styles.Style style, StyleParser.Token token) {
	String value = token.getValue();
        int n = value.length();
	while( n > 0 ) {
	    String param;
	    int spaceIdx = value.indexOf(' ');
	    if( spaceIdx == -1 ) {
		param = value.trim();
	    }
	    else {
		param = value.substring(0, spaceIdx).trim();
		// A color written in channels notation contains spaces, so the word is extended to the
		// closing parenthesis: for "rgb(1, 2, 3) url(x)" spaceIdx moves from 6 to 12 and param
		// becomes "rgb(1, 2, 3)".
		if( WebColor.lookLikeChannelsNotation(param) ) {
		    int closeIdx = value.indexOf(")", spaceIdx);
		    if( closeIdx != -1 ) {
			spaceIdx = closeIdx + 1;
			param = value.substring(0, spaceIdx).trim();
		    }
		}
	    }
	    // Words that are neither color nor image, such as "repeat-x" or "fixed", are skipped
	    // without effect.
	    if( isColor(param) ) {
		proceedParam(style, "color", param);
	    } else if( isImage(param) ) {
		proceedParam(style, "image", param);
	    }
	    if( spaceIdx == -1 ) {
		break;
	    }
	    // Math.min covers a word extended up to the very end: for "rgb(1, 2, 3)" spaceIdx becomes
	    // 12, which equals the length, so the rest is empty and the loop stops instead of
	    // substring(13) throwing.
	    value = value.substring(Math.min(spaceIdx+1, value.length())).trim();
            n = value.length();
	}
    }

    protected boolean isImage(String value) {
        return value.toLowerCase().startsWith("url(");
    }

    protected boolean isColor(String value) {
        return WebColor.isWebColor(value, true);
    }

    protected boolean isAttachment(String value) {
        return ArrayUtils.indexOf(value, attachment) != -1;
    }

    protected boolean isRepeat(String value) {
        return ArrayUtils.indexOf(value, repeat) != -1;
    }

    @Override
    public void proceedParam(Style style, String param, String value) {
	if( "color".equals(param) ) {
	    // asColor yields null for an empty or "inherit" value, and for text WebColor cannot parse;
	    // then the background is left untouched.
	    Integer color = StyleParser.asColor(value);
	    if( color != null ) {
		setBackgroundColor(style, color);
	    }
	} else if( "image".equals(param) ) {
	    String url = StyleParser.trimUrl(value);
	    setBackgroundImage(style, url);
	}

    }

    protected void setBackgroundImage(Style style, String url) {
    }

    /**
     * Keeps at most one color fill in the pattern list: a leading color fill is replaced, an
     * [image] list becomes [image, color], and in [image, oldColor] slot 1 is overwritten. A
     * non-empty background must have at least one pattern, because get(0) is read, and its list
     * must accept set and add.
     */
    protected void setBackgroundColor(Style style, int color) {
	Background bg = style.getBackground();
	if (bg == null || bg.isEmpty()) {
	    style.setBackground(new Background(color));
	} else {
	    List<FillPattern> patterns = bg.patterns();
	    ColorFill fill = ColorFill.getInstance(color);
	    if( patterns.get(0) instanceof ColorFill ) {
		patterns.set(0, fill);
	    } else if( patterns.size() == 1 ) {
		patterns.add(fill);
	    } else {
		patterns.set(1, fill);
	    }
	}
    }

}
