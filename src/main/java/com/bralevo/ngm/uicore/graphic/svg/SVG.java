/*
 * Parses short shape descriptions: strings that start like an SVG path go to SVGPathParser, while
 * the "rect " and "ellipse " prefixes hand the rest to Insets.valueOf and build a Rectangle or
 * Ellipse from its four values. Each public entry point goes through one shared static Parser.
 */
package com.bralevo.ngm.uicore.graphic.svg;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.utils.StrUtils;

public class SVG {

    private static Parser parser = new Parser();

    /**
     * Returns deflt unchanged when the string is shorter than two characters or matches none of
     * the three forms; the length check also guards the two charAt reads in isLooksLikePath. A
     * null str throws NullPointerException.
     */
    public static Shape parseShape(String str, Shape deflt) {
        if (str.length() >= 2) {
            if (isLooksLikePath(str)) {
                deflt = parsePath(str);
            } else if (str.startsWith("rect ")) {
                deflt = parseRect(str.substring(5));
            } else if (str.startsWith("ellipse ")) {
                deflt = parseEllipse(str.substring(8));
            }
        }
        return deflt;
    }

    public static Shape parseShape(String str) {
        return parseShape(str, null);
    }

    /**
     * Accepts M or m followed by a space, tab or digit, so "M0 0" matches while "Move" does not.
     */
    public static boolean isLooksLikePath(String str) {
        char first = str.charAt(0);
        char second = str.charAt(1);
        return (first == 'M' || first == 'm') && (second == ' ' || second == '\t' || StrUtils.isDigit(second));
    }

    public static Path parsePath(String str, Path target) {
        return parser.parsePath(str, target);
    }

    public static Path parsePath(String str) {
        return parsePath(str, new Path());
    }

    public static Rectangle parseRect(String str) {
        return parser.parseRect(str);
    }

    public static Ellipse parseEllipse(String str) {
        return parser.parseEllipse(str);
    }

    static class Parser {

        /**
         * The inset values reach the constructor in top, right, bottom, left order.
         */
        Rectangle parseRect(String data) {
            final Insets insets = Insets.valueOf(data);
            return new Rectangle(insets.top(), insets.right(), insets.bottom(), insets.left());
        }

        Ellipse parseEllipse(String data) {
            final Insets insets = Insets.valueOf(data);
            return new Ellipse(insets.top(), insets.right(), insets.bottom(), insets.left());
        }

        Path parsePath(String data, Path target) {
            return SVGPathParser.parse(data, target);
        }

    }
}
