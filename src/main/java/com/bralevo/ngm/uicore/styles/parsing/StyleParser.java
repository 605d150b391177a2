/*
 * Turns an inline CSS declaration string into settings on a Style. The Tokenizer yields one
 * key/value Token per declaration, and each is dispatched in source order through the Processors
 * table built in the constructor. The static helpers convert raw values, treating null, empty and
 * "inherit" as no value.
 */
package com.bralevo.ngm.uicore.styles.parsing;

import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.styles.Style;
import com.bralevo.ngm.uicore.styles.properties.StyleProperty;
import com.bralevo.ui.WebColor;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public class StyleParser {

    public final static UnitValue VPOS_SUB = new UnitValue(-0.25f, Unit.EM);
    public final static UnitValue VPOS_SUP = new UnitValue(0.42f, Unit.EM);

    public static final String INHERIT = "inherit";

    protected static Log logger = Logger.getLogger(StyleParser.class);

    private Processors processors;

    public StyleParser() {
	processors = new Processors();
        // One TextDecorationProcessor instance serves both keys, since neither has a prefix entry.
        TextDecorationProcessor textDecoProcessor = new TextDecorationProcessor();
        // The third argument is the prefix that routes longhand keys, such as "font-size", to
        // proceedParam. Entries without one match only the exact key.
        processors.setDefault(new CommonProcessor())
		.register(new NGMExtensionProcessor(), "-ngm", "-ngm-")
		.register(new FontProcessor(), "font", "font-")
		.register(textDecoProcessor, "text-decoration")
		.register(textDecoProcessor, "text-decoration-line")
		.register(new VAlignProcessor(), "vertical-align")
		.register(new UnitValueProcessor(StyleProperty.LINE_HEIGHT), "line-height")
		.register(new BorderProcessor(), "border", "border-")
		.register(new BackgroundProcessor(), "background", "background-")
                .register(new FloatValueProcessor(StyleProperty.OPACITY), "opacity")
                .register(new UnitValueProcessor(StyleProperty.TOP), "top")
                .register(new UnitValueProcessor(StyleProperty.LEFT), "left")
                .register(new UnitValueProcessor(StyleProperty.WIDTH), "width")
                .register(new UnitValueProcessor(StyleProperty.HEIGHT), "height")
                .register(new UnitInsetsProcessor(StyleProperty.MARGIN), "margin", "margin-")
                .register(new UnitInsetsProcessor(StyleProperty.PADDING), "padding", "padding-");
    }

    public void parse(com.bralevo.ngm.uicore.styles.Style style, String cssStyle) {
	Tokenizer tokenizer = new Tokenizer(cssStyle);
	Token t;
	while( (t = tokenizer.nextToken()) != null ) {
	    processors.proceed(style, t);
	}
    }

    /**
     * null, empty and "inherit" in any case all count as no value.
     */
    public static boolean isValueNull(String value) {
	return value == null
		|| value.isEmpty()
		|| value.equalsIgnoreCase(INHERIT);
    }

    /**
     * A value that cannot be parsed gives null rather than an exception.
     */
    public static Integer asInt(String value) {
	Integer result = null;
	if( !isValueNull(value) ) {
	    try {
		result = Integer.parseInt(value);
	    } catch( Exception ignored ) {
	    }
	}
	return result;
    }

    public static Float asFloat(String value) {
	Float result = null;
	if( !isValueNull(value) ) {
	    try {
		result = Float.parseFloat(value);
	    } catch( Exception ignored ) {
	    }
	}
	return result;
    }

    public static Integer asColor(String value) {
	return isValueNull(value) ? null : WebColor.parse(value, true);
    }

    public static UnitInsets asUnitInsets(String value) {
	return isValueNull(value) ? null : UnitInsets.parse(value);
    }

    /**
     * Strips a url() wrapper and one pair of matching quotes: "url('a.png')" (length 12) gives
     * "'a.png'" via substring(4, 11), then a.png. The last character is dropped without checking
     * that it is ')'. Input not starting with "url(" or shorter than 5 is returned unchanged.
     */
    public static String trimUrl(String s) {
        String result;
        int length = s.length();
        if (length >= 5 && s.toLowerCase().startsWith("url(")) {
            result = s.substring(4, length - 1).trim();
            if (result.length() != 0) {
                int end = result.length() - 1;
                char first = result.charAt(0);
                char last = result.charAt(end);
                if ((first == '"' && last == '"') || (first == '\'' && last == '\''))
                    result = result.substring(1, end);
            }
        } else {
            result = s;
        }
        return result;
    }

    /**
     * The key is trimmed and lowercased, so lookups are case-insensitive. The value is only
     * trimmed, keeping its case, and a null key or value stays null.
     */
    public static class Token {

	private String key;
	private String value;

	public Token(final String key, final String value) {
	    if( key != null ) {
		this.key = key.trim().toLowerCase();
	    }
	    if( value != null ) {
		this.value = value.trim();
	    }
	}

	public String getKey() {
	    return key;
	}

	public String getValue() {
	    return value;
	}

	public String toString() {
	    return "Token{" +
		    "key='" + key + '\'' +
		    ", value='" + value + '\'' +
		    '}';
	}

    }

    /**
     * Walks the trimmed text with pos as a cursor. Each nextToken call consumes one "key: value;"
     * declaration, and null signals the end.
     */
    public static class Tokenizer {

	private int pos = 0;
	private String text;
	private int len;

	public Tokenizer(String text) {
	    this.text = text.trim();
	    len = this.text.length();
	}

	public Token nextToken() {
	    if( pos < len ) {
		// When no colon is left, parsing stops, and trailing text without a colon is ignored.
		int colonIdx = text.indexOf(':', pos);
		if( colonIdx != -1 ) {
		    String key = text.substring(pos, colonIdx);
		    pos = colonIdx+1;
		    char ch;
		    int idx = pos;
		    // Single quotes toggle a quoted state, so a ';' inside '...' does not end the value,
		    // as with the url in main containing "a=1;2;3". Double quotes are not tracked.
		    boolean quoted = false;
		    for( ; idx < len; idx++ ) {
			ch = text.charAt(idx);
			switch( ch ) {
			    case '\'':
				quoted = !quoted;
				break;
			    case ';':
				if( !quoted ) {
				    String val = text.substring(pos, idx);
				    pos = idx+1;
				    return new Token(key, val);
				}
				break;
			}
		    }
		    // The last declaration may omit its ';' and then takes the rest of the text.
		    String val = text.substring(pos, idx);
		    pos = len;
		    return new Token(key, val);
		}
	    }
	    return null;
	}
    }

    /**
     * Parses a sample declaration list covering a font shorthand with line height, insets, a
     * quoted url and a color, then prints the resulting style.
     */
    public static void main(String[] args) {
	String css = "font: 13px/1em 'Arial', 'Times New Roman'; padding:10px; margin:12px 20%; background: repeat-x url('http://back.url?a=1;2;3a:sdf'); color: #ccc";
	StyleParser parser = new StyleParser();
	com.bralevo.ngm.uicore.styles.Style style = new Style();
	parser.parse(style, css);
        System.out.println(style);
    }

}
