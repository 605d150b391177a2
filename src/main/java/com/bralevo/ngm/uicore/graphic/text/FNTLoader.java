/*
 * Reads a text font descriptor into a UserFont. parse walks the text line by line and dispatches
 * on each line's leading keyword to helpers, which read key=value pairs up to the end of the line.
 * info sets size and style, and common sets the line height. page lines record textures in texMap
 * by page id, and char lines build glyphs that look up their page's texture. kerning lines attach
 * offsets to glyphs that were already added. Page lines must therefore come before the char lines
 * that use them, and char lines before kerning lines.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.ImageResource;
import com.bralevo.ngm.uicore.utils.parsing.ParserHelper;

import java.util.HashMap;
import java.util.Map;

public class FNTLoader {

    /**
     * Target of every setter call during parsing; configure sets it before parse runs.
     */
    UserFont font;
    /**
     * Maps page id to texture; filled by page lines and read by char lines.
     */
    Map<String, ImageResource> texMap = new HashMap<String, ImageResource>();

    public void configure(String fnt, UserFont font) {
        this.font = font;
        parse(fnt);
    }

    /**
     * Used only to find the command word at the start of a line; the helpers switch to
     * PAIR_SEPARATOR to read key=value pairs.
     */
    private static final char[] CMD_SEPARATOR = new char[]{' ', '\n', '\t', '\r'};
    private static final char[] PAIR_SEPARATOR = new char[]{'=', '\n', '\t', '\r'};

    public void parse(String result) {
        ParserHelper parser = new ParserHelper(result);
        do {
            UserFont.Glyph glyph;

            parser.setSeparators(CMD_SEPARATOR);
            parser.skipSeparator();
            // Absolute position of the end of the line, saved so the parser can be moved there
            // whatever the helper consumed.
            int eol = parser.getPos() + parser.distToEOL();
            if (parser.checkSnippet("info", false, -1, CMD_SEPARATOR)) {
                parser.skipToNextToken();
                parseInfo(parser);
            } else if (parser.checkSnippet("common", false, -1, CMD_SEPARATOR)) {
                parser.skipToNextToken();
                parseCommon(parser);
            } else if (parser.checkSnippet("page", false, -1, CMD_SEPARATOR)) {
                parser.skipToNextToken();
                parsePage(parser);
            } else if (parser.checkSnippet("chars", false, -1, CMD_SEPARATOR)) {
                // A chars line is skipped; continue in a do-while goes straight to the nextLine
                // test.
                continue;
            } else if (parser.checkSnippet("char", false, -1, CMD_SEPARATOR)) {
                parser.skipToNextToken();
                glyph = parseGlyph(parser);
                font.addGlyph(glyph);
            } else if (parser.checkSnippet("kerning", false, -1, CMD_SEPARATOR)) {
                parser.skipToNextToken();
                parseKerning(parser);
            }

            // Jumps to the saved end of the line unless that equals the text length, so nextLine
            // starts from the line break.
            if (eol != parser.getLength()) parser.setPos(eol);
        } while (parser.nextLine());

    }

    private void parseInfo(ParserHelper parser) {
        parser.setSeparators(PAIR_SEPARATOR);
        // Absolute end position of the current line; pairs are read until the parser passes it.
        int distToEOL = parser.getPos() + parser.distToEOL();
        // A flag counts as set only when its value is exactly 1.
        boolean sb = false, si = false;
        do {
            if (parser.checkSnippet("size", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                font.setSize(parser.nextInt());
            } else if (parser.checkSnippet("bold", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                sb = parser.nextInt() == 1;
            } else if (parser.checkSnippet("italic", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                si = parser.nextInt() == 1;
            } else {
                // Unknown key: two token skips step over the key and its value.
                parser.skipToNextToken();
                parser.skipToNextToken();
            }
        } while (parser.getPos() < distToEOL);
        // Combines the two flags: both set give BOLD_ITALIC, and bold=1 with italic=0 gives BOLD.
        FontStyle style = FontStyle.PLAIN;
        if (sb && si) {
            style = FontStyle.BOLD_ITALIC;
        } else if (sb) {
            style = FontStyle.BOLD;
        } else if (si) {
            style = FontStyle.ITALIC;
        }
        font.setStyle(style);
    }

    private void parseCommon(ParserHelper parser) {
        parser.setSeparators(PAIR_SEPARATOR);
        int distToEOL = parser.getPos() + parser.distToEOL();
        do {
            if (parser.checkSnippet("lineHeight", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                // Only lineHeight is kept; every other common key is skipped.
                font.setLineHeight(parser.nextInt());
            } else {
                parser.skipToNextToken();
                parser.skipToNextToken();
            }
        } while (parser.getPos() < distToEOL);
    }

    private void parsePage(ParserHelper parser) {
        parser.setSeparators(PAIR_SEPARATOR);
        String id = null, url = null, img = null;
        int distToEOL = parser.getPos() + parser.distToEOL();
        do {
            if (parser.checkSnippet("id", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                // The id is kept as read and used as the texMap key, matched against the page
                // value of char lines.
                id = parser.nextString();
            } else if (parser.checkSnippet("file", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                url = parser.nextString();
            } else if (parser.checkSnippet("image", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                img = parser.nextString();
            } else {
                parser.skipToNextToken();
                parser.skipToNextToken();
            }
        } while (parser.getPos() < distToEOL);
        // A non-empty file value takes precedence and becomes a new ImageResource; otherwise image
        // names a resource looked up through Resources.image. A value starting with a quote loses
        // its first and last characters. When neither is given, nothing is recorded for that id.
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("\"")) {
                url = url.substring(1, url.length() - 1);
            }
            ImageResource image = new ImageResource(url);
            texMap.put(id, image);
        } else if (img != null) {
            if (img.startsWith("\"")) {
                img = img.substring(1, img.length() - 1);
            }
            texMap.put(id, Resources.image(img));
        }
    }

    private UserFont.Glyph parseGlyph(ParserHelper parser) {
        parser.setSeparators(PAIR_SEPARATOR);
        // Any key absent from the line leaves its value at 0.
        int glyphId = 0, xadvance = 0, xoffset = 0, yoffset = 0, x = 0, y = 0, width = 0, height = 0;
        String page = null;
        int distToEOL = parser.getPos() + parser.distToEOL();
        do {
            if (parser.checkSnippet("id", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                glyphId = parser.nextInt();
            } else if (parser.checkSnippet("xadvance", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                xadvance = parser.nextInt();
            } else if (parser.checkSnippet("xoffset", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                xoffset = parser.nextInt();
            } else if (parser.checkSnippet("yoffset", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                yoffset = parser.nextInt();
            } else if (parser.checkSnippet("x", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                x = parser.nextInt();
            } else if (parser.checkSnippet("y", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                y = parser.nextInt();
            } else if (parser.checkSnippet("width", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                width = parser.nextInt();
            } else if (parser.checkSnippet("height", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                height = parser.nextInt();
            } else if (parser.checkSnippet("page", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                page = parser.nextString();
            } else {
                parser.skipToNextToken();
                parser.skipToNextToken();
            }
        } while (parser.getPos() < distToEOL);
        UserFont.Glyph glyph = new UserFont.Glyph(glyphId);
        glyph.setAdvance(xadvance);
        glyph.setOffset(xoffset, yoffset);
        glyph.setPos(x, y);
        glyph.setSize(width, height);
        // A page with no recorded texture, including one declared later, leaves the glyph without
        // a source.
        ImageResource img = texMap.get(page);
        if (img != null) glyph.setSource(img);
        return glyph;
    }

    private void parseKerning(ParserHelper parser) {
        parser.setSeparators(PAIR_SEPARATOR);
        // Any key absent from the line leaves its value at 0.
        int charA = 0, charB = 0, ofs = 0;
        int distToEOL = parser.getPos() + parser.distToEOL();
        do {
            if (parser.checkSnippet("first", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                charA = parser.nextInt();
            } else if (parser.checkSnippet("second", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                charB = parser.nextInt();
            } else if (parser.checkSnippet("amount", false, -1, PAIR_SEPARATOR)) {
                parser.skipToNextToken();
                ofs = parser.nextInt();
            } else {
                parser.skipToNextToken();
                parser.skipToNextToken();
            }
        } while (parser.getPos() < distToEOL);
        // Kerning is set only when the glyph returned for charA carries charA's own code.
        UserFont.Glyph glyph = font.getGlyph(charA);
        if (glyph.getCharCode() == charA) {
            glyph.setKerning(charB, ofs);
        }
    }

}
