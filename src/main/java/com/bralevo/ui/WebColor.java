/*
 * Converts between CSS color text and packed 32-bit ARGB ints, with the top byte holding alpha and
 * the low 24 bits holding red, green and blue. The enum constants give named colors their packed
 * values. parse picks a branch by the text's prefix ("#", "rgba(", "rgb(", "hsla(", "hsl(") or,
 * optionally, by color name, and builds the int itself or through Color. Any failure is logged
 * with Logger and the caller's default is returned. The cssHex, cssRGB and cssRGBA helpers go the
 * other way, from an int to CSS text.
 */
package com.bralevo.ui;

import com.bralevo.utils.StrUtils;
import com.bralevo.utils.log.Logger;

/**
 * 
 * Just color wrapper serving as enum and its utility functions. See Color.java
 * 
 * WebColor.values() has named colors, for example you may do: 
 * 		WebColor.CADETBLUE.color();
 * 
 *
 */
public enum WebColor {
    /**
     * TRANSPARENT is all zero, so its alpha is 0. Every other constant ORs the opaque alpha byte
     * into a 24-bit RGB number; for example RED is 16711680 = 0xFF0000, which gives 0xFFFF0000.
     */
    TRANSPARENT(0x00000000),
    BLACK(0xFF000000 | 0),
    WHITE(0xFF000000 | 16777215),
    SNOW(0xFF000000 | 16775930),
    HONEYDEW(0xFF000000 | 15794160),
    MINTCREAM(0xFF000000 | 16121850),
    AZURE(0xFF000000 | 15794175),
    ALICEBLUE(0xFF000000 | 15792383),
    GHOSTWHITE(0xFF000000 | 16316671),
    WHITESMOKE(0xFF000000 | 16119285),
    SEASHELL(0xFF000000 | 16774638),
    BEIGE(0xFF000000 | 16119260),
    OLDLACE(0xFF000000 | 16643558),
    FLORALWHITE(0xFF000000 | 16775920),
    IVORY(0xFF000000 | 16777200),
    ANTIQUEWHITE(0xFF000000 | 16444375),
    LINEN(0xFF000000 | 16445670),
    LAVENDERBLUSH(0xFF000000 | 16773365),
    MISTYROSE(0xFF000000 | 16770273),
    GAINSBORO(0xFF000000 | 14474460),
    LIGHTGRAY(0xFF000000 | 13882323),
    SILVER(0xFF000000 | 12632256),
    DARKGRAY(0xFF000000 | 11119017),
    DIMGRAY(0xFF000000 | 6908265),
    GRAY(0xFF000000 | 8421504),
    LIGHTSLATEGRAY(0xFF000000 | 7833753),
    SLATEGRAY(0xFF000000 | 7372944),
    DARKSLATEGRAY(0xFF000000 | 3100495),
    PINK(0xFF000000 | 16761035),
    LIGHTPINK(0xFF000000 | 16758465),
    HOTPINK(0xFF000000 | 16738740),
    DEEPPINK(0xFF000000 | 16716947),
    PALEVIOLETRED(0xFF000000 | 14381203),
    MEDIUMVIOLETRED(0xFF000000 | 13047173),
    LAVENDER(0xFF000000 | 15132410),
    THISTLE(0xFF000000 | 14204888),
    PLUM(0xFF000000 | 14524637),
    ORCHID(0xFF000000 | 14315734),
    VIOLET(0xFF000000 | 15631086),
    /**
     * FUCHSIA and MAGENTA hold the same value, as do AQUA and CYAN, so either name resolves to the
     * same int.
     */
    FUCHSIA(0xFF000000 | 16711935),
    MAGENTA(0xFF000000 | 16711935),
    MEDIUMORCHID(0xFF000000 | 12211667),
    DARKORCHID(0xFF000000 | 10040012),
    DARKVIOLET(0xFF000000 | 9699539),
    BLUEVIOLET(0xFF000000 | 9055202),
    DARKMAGENTA(0xFF000000 | 9109643),
    PURPLE(0xFF000000 | 8388736),
    MEDIUMPURPLE(0xFF000000 | 9662683),
    MEDIUMSLATEBLUE(0xFF000000 | 8087790),
    SLATEBLUE(0xFF000000 | 6970061),
    DARKSLATEBLUE(0xFF000000 | 4734347),
    REBECCAPURPLE(0xFF000000 | 6697881),
    INDIGO(0xFF000000 | 4915330),
    LIGHTSALMON(0xFF000000 | 16752762),
    SALMON(0xFF000000 | 16416882),
    DARKSALMON(0xFF000000 | 15308410),
    LIGHTCORAL(0xFF000000 | 15761536),
    INDIANRED(0xFF000000 | 13458524),
    CRIMSON(0xFF000000 | 14423100),
    RED(0xFF000000 | 16711680),
    FIREBRICK(0xFF000000 | 11674146),
    DARKRED(0xFF000000 | 9109504),
    ORANGE(0xFF000000 | 16753920),
    DARKORANGE(0xFF000000 | 16747520),
    CORAL(0xFF000000 | 16744272),
    TOMATO(0xFF000000 | 16737095),
    ORANGERED(0xFF000000 | 16729344),
    GOLD(0xFF000000 | 16766720),
    YELLOW(0xFF000000 | 16776960),
    LIGHTYELLOW(0xFF000000 | 16777184),
    LEMONCHIFFON(0xFF000000 | 16775885),
    LIGHTGOLDENRODYELLOW(0xFF000000 | 16448210),
    PAPAYAWHIP(0xFF000000 | 16773077),
    MOCCASIN(0xFF000000 | 16770229),
    PEACHPUFF(0xFF000000 | 16767673),
    PALEGOLDENROD(0xFF000000 | 15657130),
    KHAKI(0xFF000000 | 15787660),
    DARKKHAKI(0xFF000000 | 12433259),
    GREENYELLOW(0xFF000000 | 11403055),
    CHARTREUSE(0xFF000000 | 8388352),
    LAWNGREEN(0xFF000000 | 8190976),
    LIME(0xFF000000 | 65280),
    LIMEGREEN(0xFF000000 | 3329330),
    PALEGREEN(0xFF000000 | 10025880),
    LIGHTGREEN(0xFF000000 | 9498256),
    MEDIUMSPRINGGREEN(0xFF000000 | 64154),
    SPRINGGREEN(0xFF000000 | 65407),
    MEDIUMSEAGREEN(0xFF000000 | 3978097),
    SEAGREEN(0xFF000000 | 3050327),
    FORESTGREEN(0xFF000000 | 2263842),
    GREEN(0xFF000000 | 32768),
    DARKGREEN(0xFF000000 | 25600),
    YELLOWGREEN(0xFF000000 | 10145074),
    OLIVEDRAB(0xFF000000 | 7048739),
    DARKOLIVEGREEN(0xFF000000 | 5597999),
    MEDIUMAQUAMARINE(0xFF000000 | 6737322),
    DARKSEAGREEN(0xFF000000 | 9419919),
    LIGHTSEAGREEN(0xFF000000 | 2142890),
    DARKCYAN(0xFF000000 | 35723),
    TEAL(0xFF000000 | 32896),
    AQUA(0xFF000000 | 65535),
    CYAN(0xFF000000 | 65535),
    LIGHTCYAN(0xFF000000 | 14745599),
    PALETURQUOISE(0xFF000000 | 11529966),
    AQUAMARINE(0xFF000000 | 8388564),
    TURQUOISE(0xFF000000 | 4251856),
    MEDIUMTURQUOISE(0xFF000000 | 4772300),
    DARKTURQUOISE(0xFF000000 | 52945),
    CADETBLUE(0xFF000000 | 6266528),
    STEELBLUE(0xFF000000 | 4620980),
    LIGHTSTEELBLUE(0xFF000000 | 11584734),
    LIGHTBLUE(0xFF000000 | 11393254),
    POWDERBLUE(0xFF000000 | 11591910),
    LIGHTSKYBLUE(0xFF000000 | 8900346),
    SKYBLUE(0xFF000000 | 8900331),
    CORNFLOWERBLUE(0xFF000000 | 6591981),
    DEEPSKYBLUE(0xFF000000 | 49151),
    DODGERBLUE(0xFF000000 | 2003199),
    ROYALBLUE(0xFF000000 | 4286945),
    BLUE(0xFF000000 | 255),
    MEDIUMBLUE(0xFF000000 | 205),
    DARKBLUE(0xFF000000 | 139),
    NAVY(0xFF000000 | 128),
    MIDNIGHTBLUE(0xFF000000 | 1644912),
    CORNSILK(0xFF000000 | 16775388),
    BLANCHEDALMOND(0xFF000000 | 16772045),
    BISQUE(0xFF000000 | 16770244),
    NAVAJOWHITE(0xFF000000 | 16768685),
    WHEAT(0xFF000000 | 16113331),
    BURLYWOOD(0xFF000000 | 14596231),
    TAN(0xFF000000 | 13808780),
    ROSYBROWN(0xFF000000 | 12357519),
    SANDYBROWN(0xFF000000 | 16032864),
    GOLDENROD(0xFF000000 | 14329120),
    DARKGOLDENROD(0xFF000000 | 12092939),
    PERU(0xFF000000 | 13468991),
    CHOCOLATE(0xFF000000 | 13789470),
    OLIVE(0xFF000000 | 8421376),
    SADDLEBROWN(0xFF000000 | 9127187),
    SIENNA(0xFF000000 | 10506797),
    BROWN(0xFF000000 | 10824234),
    MAROON(0xFF000000 | 8388608),
    ;
    
    /**
     * Equal to 0xFF000000; parse ORs it in when a hex string carries no alpha digits.
     */
    private static final int OPAQUE = 0xff << 24;
    /**
     * Moves a parsed alpha byte into the top 8 bits of the packed int.
     */
    private static final int SHIFT_ALPHA = 24;
    private static final int SHIFT_RED = 16;
    
    
    private static final String PREFIX_SHARP = "#";
    private static final String PREFIX_RGB = "rgb(";
    private static final String PREFIX_RGBA = "rgba(";
    private static final String PREFIX_HSL = "hsl(";
    private static final String PREFIX_HSLA = "hsla(";
    
    /**
     * The packed ARGB value that color() returns.
     */
    private int value;
    
    private WebColor(int value){
        this.value = value;
    }

    
    /**
     * If deflt is not passed as null, it means we should return parameter color anyway if web color is not found.
     * @param color web color name
     * @param deflt default color value
     */
    public static Integer valueOf(String color, Integer deflt) {
        // Matching is case-insensitive against the constant names; the ROOT locale keeps
        // upper-casing independent of the default locale. A null color throws
        // NullPointerException. When no name matches, deflt is returned unchanged, so the result
        // can be null.
        String webColor = color.toUpperCase(java.util.Locale.ROOT);
        for (WebColor c : WebColor.values())
            if (c.name().equals(webColor)) {
                deflt = c.value;
                break;
            }
        return deflt;
    }
    
    public int color() {
        return value;
    }
    
    /**
     * Same case-insensitive linear scan as valueOf; "cadetBlue" gives true, "cadet blue" gives
     * false.
     */
    public static boolean isNamedWebColor(String text) {
        text = text.toUpperCase(java.util.Locale.ROOT);
        boolean found = false;
        for (WebColor c : WebColor.values())
            if (c.name().equals(text)) {
                found = true;
                break;
            }
        return found;
    }
    
    /**
     * Checks only the prefix, case-sensitively, and never the content, so "#zz" counts as a web
     * color while "RGB(1,2,3)" does not.
     */
    public static boolean isWebColor(String text) {
        return text.startsWith(PREFIX_SHARP) || text.startsWith(PREFIX_RGB) || text.startsWith(PREFIX_RGBA) || text.startsWith(PREFIX_HSL) || text.startsWith(PREFIX_HSLA);
    }

    /**
     * With checkNames set, bare color names such as "navy" are accepted as well as prefixed
     * notations.
     */
    public static boolean isWebColor(String text, boolean checkNames) {
        return checkNames 
            ? isWebColor(text) || isNamedWebColor(text) 
            : isWebColor(text);
    }
    
    /**
     * Names are not looked up, and 0 (fully transparent) is the fallback.
     */
    public static int parse(String webColor) {
        return parse(webColor, false);
    }
    
    public static int parse(String webColor, boolean checkNames) {
        return parse(webColor, checkNames, 0);
    }
    
    /**
     * Returns deflt on any failure; each successful branch overwrites deflt with the parsed color
     * before the single return.
     */
    public static int parse(String webColor, boolean checkNames, int deflt) {
        
        int color = deflt;
        
        if (webColor.startsWith(PREFIX_SHARP))
        {
            // Everything after "#" is the hex part; its length decides whether it is short form
            // and whether it has alpha.
            String sHex = webColor.substring(PREFIX_SHARP.length());
            int hexLength = sHex.length();
            if (hexLength < 3)
            {
                // A hex part shorter than 3 chars is logged and the caller's default is returned.
                Logger.warn("Incorrect color format: " + webColor + ", hex value length should be in range [3; 8] chars");
            } else {
                if (hexLength == 3 || hexLength == 4 || hexLength == 5) {
                    // The last three digits are taken as short RGB and each is doubled, so "abc"
                    // becomes "aabbcc".
                    char b = sHex.charAt(hexLength-1);
                    char g = sHex.charAt(hexLength-2);
                    char r = sHex.charAt(hexLength-3);
                    StringBuilder rgb = new StringBuilder().append(r).append(r).append(g).append(g).append(b).append(b);
                    // Five digits keep their leading pair as alpha ("80abc" becomes "80aabbcc").
                    // Four digits double their first digit as alpha ("8abc" becomes "88aabbcc").
                    if (hexLength == 5)
                        rgb.insert(0, sHex.substring(0, 2));
                    else if (hexLength == 4) {
                        rgb.insert(0, sHex.substring(0, 1));
                        rgb.insert(0, sHex.substring(0, 1));
                    }
                    sHex = rgb.toString();
                }
                // position of rgb hex value start
                int idx = sHex.length() - 6;
                try {
                    // Only the last six digits are parsed here, so the value fits a positive int.
                    // An eight-digit string such as "FF112233" would overflow Integer.parseInt if
                    // parsed whole.
                    color = Integer.parseInt(sHex.substring(idx), 16);
                    // idx 2 means a leading two-digit alpha pair: "#80FF0000" gives 0x80FF0000.
                    // Any other length ORs in OPAQUE: "#FF0000" gives 0xFFFF0000.
                    color |= idx == 2 ? (Integer.parseInt(sHex.substring(0, 2), 16)) << SHIFT_ALPHA : OPAQUE;
                    deflt = color;
                } catch(Exception e) {
                    Logger.warn("Can't parse color: " + webColor + ", error: " + e.getMessage());
                }
            }
        }
        else if (webColor.startsWith(PREFIX_RGBA)) {
            // The prefix and the final character are cut off, which assumes the text ends in ')'.
            // The rest is split on commas.
            String cs = webColor.substring(PREFIX_RGBA.length(), webColor.length()-1);
            String[] rgba = cs.split("[,]");
            // Anything other than exactly four parts is logged; color still equals the default
            // here, so the default is returned.
            if (rgba.length != 4) {
                Logger.warn("Can't parse rgba(r, g, b, a) color: " + webColor);
                deflt = color;
            } else {
                try {
                    int r = Integer.parseInt(rgba[0].trim());
                    int g = Integer.parseInt(rgba[1].trim());
                    int b = Integer.parseInt(rgba[2].trim());
                    // Alpha is a 0–1 fraction scaled to a byte and truncated: 0.5 becomes
                    // (int)127.5 = 127.
                    float a = Float.parseFloat(rgba[3].trim());
                    color = Color.argb((int)(a*255.0f), r, g, b);
                }catch(Exception e) {
                    Logger.warn("Can't parse rgba(r, g, b, a) color: " + webColor + ", err: " + e.getMessage());
                }
                // On a parse exception color was never reassigned, so this still returns the
                // caller's default.
                deflt = color;
            }
        }
        else if (webColor.startsWith(PREFIX_RGB)) {
            // Same stripping and splitting as rgba, but exactly three integer parts are expected
            // and no alpha is read.
            String cs = webColor.substring(PREFIX_RGB.length(), webColor.length()-1);
            String[] rgb = cs.split("[,]");
            if (rgb.length != 3) {
                Logger.warn("Can't parse rgb(r, g, b) color: " + webColor);
                deflt = color;
            } else {
                try {
                    int r = Integer.parseInt(rgb[0].trim());
                    int g = Integer.parseInt(rgb[1].trim());
                    int b = Integer.parseInt(rgb[2].trim());
                    color = Color.rgb(r, g, b);
                }catch(Exception e) {
                    Logger.warn("Can't parse rgb(r, g, b) color: " + webColor + ", err: " + e.getMessage());
                }
                deflt = color;
            }
        }
        else if (webColor.startsWith(PREFIX_HSLA)) {
            // Hue is read as a plain number. Saturation and lightness may carry a trailing '%',
            // which is stripped before parsing.
            String cs = webColor.substring(PREFIX_HSLA.length(), webColor.length()-1);
            String[] hsla = cs.split("[,]");
            if (hsla.length != 4) {
                Logger.warn("Can't parse hsla(h, s%, l%, a) color: " + webColor);
                deflt = color;
            } else {
                try {
                    float h = Float.parseFloat(hsla[0].trim());
                    float s = Float.parseFloat(StrUtils.trimTrailing(hsla[1].trim(), '%'));
                    float l = Float.parseFloat(StrUtils.trimTrailing(hsla[2].trim(), '%'));
                    float a = Float.parseFloat(hsla[3].trim());
                    // Percentages become fractions: "hsla(120, 50%, 25%, 0.5)" passes h=120,
                    // s=0.5, l=0.25, a=0.5.
                    color = Color.ahslDegrees(a, h, s/100.0f, l/100.0f);
                }catch(Exception e) {
                    Logger.warn("Can't parse hsla(h, s%, l%, a) color: " + webColor + ", err: " + e.getMessage());
                }
                deflt = color;
            }
        }
        else if (webColor.startsWith(PREFIX_HSL)) {
            String cs = webColor.substring(PREFIX_HSL.length(), webColor.length()-1);
            String[] hsl = cs.split("[,]");
            if (hsl.length != 3)
                Logger.warn("Can't parse hsl(h, s%, l%) color: " + webColor);
            // Alpha is fixed at 1 (opaque); "hsl(0, 100%, 50%)" passes h=0, s=1.0, l=0.5.
            try {
                float h = Float.parseFloat(hsl[0].trim());
                float s = Float.parseFloat(StrUtils.trimTrailing(hsl[1].trim(), '%'));
                float l = Float.parseFloat(StrUtils.trimTrailing(hsl[2].trim(), '%'));
                color = Color.ahslDegrees(1f, h, s/100.0f, l/100.0f);
            }catch(Exception e) {
                Logger.warn("Can't parse hsl(h, s%, l%) color: " + webColor + ", err: " + e.getMessage());
            }
            deflt = color;
        } else {
            // Text with no known prefix resolves only as a color name, and only when checkNames is
            // set. An unknown name, or checkNames false, returns the default.
            deflt = checkNames ? WebColor.valueOf(webColor, color) : color;
        }
        return deflt;
    }
    
    public static String cssHex( int color ) {
        // The first two characters of Color.hex's output are dropped before the '#' is added.
        return PREFIX_SHARP + Color.hex(color).substring(2);
    }
    
    public static String cssRGB( int color ) {
        // Gives comma-separated decimal channels with no spaces and no alpha, for example
        // "rgb(221,221,221)".
        return PREFIX_RGB + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ")";
    }
    
    public static String cssRGBA( int color ) {
        // The fourth value is whatever Color.alphaPct reports for the color's alpha byte.
        return PREFIX_RGBA + Color.red(color)+","+Color.green(color)+","+Color.blue(color)+","+Color.alphaPct(color)+")";
    }
    
    public static void main(String[] args) {
        parse("rgb(221, 221, 221)");
    }


	/**
	 * Accepts the same prefixes as isWebColor except "#", so only functional notations qualify.
	 */
	public static boolean lookLikeChannelsNotation(String text) {
		return text.startsWith(PREFIX_RGB) || text.startsWith(PREFIX_RGBA)  || text.startsWith(PREFIX_HSL) || text.startsWith(PREFIX_HSLA)  ;
	}
}
