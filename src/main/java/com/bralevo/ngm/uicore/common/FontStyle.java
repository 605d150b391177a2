/*
 * Enumerates the four combinations of bold and italic, each with an HTML style string and a list
 * of names it can be parsed from. The constants are never changed. setBold and setItalic flip one
 * flag by returning the matching constant, and valueOf builds a constant from two flags. parse
 * maps text back to a constant through the alias lists and falls back to a default.
 */
package com.bralevo.ngm.uicore.common;

public enum FontStyle {
    PLAIN(""),
    BOLD("bold"),
    ITALIC("italic"),
    BOLD_ITALIC("bold italic", "bold italic", "italic bold");

    private String htmlStyle;
    private String[] aliases;

    /**
     * The alias array holds the constant's own name at index 0, followed by the extra aliases. So
     * BOLD_ITALIC answers to "BOLD_ITALIC", "bold italic" and "italic bold", while PLAIN answers
     * only to "PLAIN".
     */
    private FontStyle(String htmlStyle, String... aliases) {
        this.htmlStyle = htmlStyle;
        this.aliases = new String[aliases.length + 1];
        this.aliases[0] = name();
        System.arraycopy(aliases, 0, this.aliases, 1, aliases.length);
    }

    public String getHtmlStyle() {
        return htmlStyle;
    }

    private boolean hasAlias(String value) {
        boolean found = false;
        for (String alias : aliases) {
            if (alias.equalsIgnoreCase(value)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static FontStyle valueOf(boolean isBold, boolean isItalic) {
        return isBold && isItalic ? BOLD_ITALIC
                : isBold ? BOLD
                : isItalic ? ITALIC
                : PLAIN;
    }

    public boolean isPlain() {
        return (this == PLAIN);
    }

    public boolean isBold() {
        return (this == BOLD) || (this == BOLD_ITALIC);
    }

    public boolean isItalic() {
        return (this == ITALIC) || (this == BOLD_ITALIC);
    }

    /**
     * Returns a constant rather than changing this one. A request that is already satisfied falls
     * through both switches and returns this, so BOLD.setBold(true) is BOLD.
     */
    public FontStyle setBold(boolean value) {
        FontStyle style = this;
        if (value) {
            switch (this) {
                case PLAIN:
                    style = FontStyle.BOLD;
                    break;
                case ITALIC:
                    style = FontStyle.BOLD_ITALIC;
                    break;
            }
        } else {
            switch (this) {
                case BOLD:
                    style = FontStyle.PLAIN;
                    break;
                case BOLD_ITALIC:
                    style = FontStyle.ITALIC;
                    break;
            }
        }
        return style;
    }

    public FontStyle setItalic(boolean value) {
        FontStyle style = this;
        if (value) {
            switch (this) {
                case PLAIN:
                    style = FontStyle.ITALIC;
                    break;
                case BOLD:
                    style = FontStyle.BOLD_ITALIC;
                    break;
            }
        } else {
            switch (this) {
                case ITALIC:
                    style = FontStyle.PLAIN;
                    break;
                case BOLD_ITALIC:
                    style = FontStyle.BOLD;
                    break;
            }
        }
        return style;
    }

    /**
     * Null text, empty text and text that matches no alias all yield deflt. Matching ignores case
     * but not surrounding spaces, so " bold" is not found.
     */
    public static FontStyle parse(String value, FontStyle deflt) {
        if (value == null || value.isEmpty()) {
            return deflt;
        }
        for (FontStyle style : values()) {
            if (style.hasAlias(value)) {
                return style;
            }
        }

        return deflt;
    }

    public static FontStyle parse(String str) {
        return parse(str, PLAIN);
    }
}
