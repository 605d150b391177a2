/*
 * Lays out text for Android, registers typefaces and hands out AndroidFont instances. registerFont
 * fills typefaceMap and ligatureHacks under a lower-cased name and style. FontsCache reads those
 * maps only when it first creates a font for a family, style and size, so a face should be
 * registered before it is first requested. Wrapped layout splits the text on newlines, then picks
 * break points using Paint.breakText, a ligature correction and a back-off to whitespace. Each
 * line goes to a Consumer, and layout stops as soon as the consumer returns false.
 */
package com.bralevo.ngm.uicore.graphic.text;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Pair;

import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.resources.TextFormat;

import java.util.HashMap;
import java.util.Map;

import playn.android.AndroidAssets;
import playn.android.AndroidGraphics;
import playn.core.Consumer;
import playn.core.PlayN;
import playn.core.util.Callback;

public class AndroidTextManager extends TextManager {

    private final AndroidGraphics graphics;
    private final AndroidFont defaultFont;
    /**
     * Both maps share one key, which pairs a lower-cased face name with a style.
     */
    private final Map<Pair<String, FontStyle>, Typeface> typefaceMap = new HashMap<Pair<String, FontStyle>, Typeface>();
    private final Map<Pair<String, FontStyle>, String[]> ligatureHacks = new HashMap<Pair<String, FontStyle>, String[]>();
    private FontsCache fonts = new FontsCache();

    public AndroidTextManager(AndroidGraphics graphics) {
        this.graphics = graphics;
        // Plain 14-size font, used when a TextFormat supplies no font instance of its own.
        defaultFont = new AndroidFont(this, "Default", FontStyle.PLAIN, 14, Typeface.DEFAULT, null);
    }

    public AndroidFont getDefaultFont() {
	return defaultFont;
    }

    @Override
    public Font createFont(String name, FontStyle style, float size) {
        return fonts.get(name, style, size);
    }

    @Override
    public SystemTextLine layoutText(String text, TextFormat format) {
        // Produces a single line with no wrapping; newlines are not split here.
        AndroidFont font = (AndroidFont) format.getFontInstance(getDefaultFont());
        Paint paint = font.getPaint(format.isAntialiased());
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return new AndroidTextLine(text, format, font, metrics, paint.measureText(text));
    }

    @Override
    public void layoutText(Consumer<SystemTextLine> consumer, String text, TextFormat format, TextWrap wrap) {
        AndroidFont font = (AndroidFont) format.getFontInstance(getDefaultFont());
        Paint paint = font.getPaint(format.isAntialiased());
        Paint.FontMetrics metrics = paint.getFontMetrics();

        // One-element array that breakText fills with the width of the characters it accepted.
        float[] measuredWidth = new float[1];
        float wrapWidth = wrap.width;
        for (String ltext : normalizeEOL(text).split("\\n")) {
            // A width of zero or less, or Float.MAX_VALUE, means no wrapping, so each
            // newline-separated line is emitted whole.
            if (wrapWidth <= 0 || wrapWidth == Float.MAX_VALUE) {
                if (!consumer.consume(new AndroidTextLine(
                        ltext, format, font, metrics, paint.measureText(ltext)))) {
                    return;
                }
                continue;
            }

            int start = 0, end = ltext.length();
            while (start < end) {
                // count is how many characters from start, measured forward, fit within wrapWidth.
                int count = paint.breakText(ltext, start, end, true, wrapWidth, measuredWidth);
                // When not even one character fits, the rest of the line is emitted as one
                // overflowing line; without this the loop would never advance.
                if (count == 0) {
                    String rest = ltext.substring(start);
                    if (!consumer.consume(new AndroidTextLine(
                            rest, format, font, metrics, paint.measureText(rest)))) {
                        return;
                    }
                    break;
                }

                int lineEnd = start + count;
                // Ligature correction applies only when the break falls before the end of the
                // line, and it widens the break by the extra characters.
                if (lineEnd < end && font.ligatureHacks.length > 0) {
                    int adjust = accountForLigatures(ltext, start, count, font.ligatureHacks);
                    count += adjust;
                    lineEnd += adjust;
                }

                // The remaining text fits, so it is emitted with breakText's width and start moves
                // to the end.
                if (lineEnd == end) {
                    if (!consumer.consume(new AndroidTextLine(
                            ltext.substring(start, lineEnd), format, font, metrics, measuredWidth[0]))) {
                        return;
                    }
                    start += count;
                    continue;
                }

                // back off to the last whitespace when the break falls inside a word
                if (!Character.isWhitespace(ltext.charAt(lineEnd - 1)) &&
                    !Character.isWhitespace(ltext.charAt(lineEnd))) {
                    // Walks back until lineEnd sits on whitespace or reaches start; for "hello
                    // world" with count 8, lineEnd moves from 8 ('r') back to 5 (the space).
                    do {
                        lineEnd--;
                    } while (lineEnd > start && !Character.isWhitespace(ltext.charAt(lineEnd)));
                }

                // No whitespace was found, so a word wider than the wrap width is hard-broken
                // after count characters.
                if (lineEnd == start) {
                    if (!consumer.consume(new AndroidTextLine(
                            ltext.substring(start, start + count), format, font, metrics, measuredWidth[0]))) {
                        return;
                    }
                    start += count;
                } else {
                    while (lineEnd > start && Character.isWhitespace(ltext.charAt(lineEnd - 1))) lineEnd--;
                    // Trailing whitespace was trimmed, so the width is measured again instead of
                    // reusing breakText's figure.
                    String line = ltext.substring(start, lineEnd);
                    measuredWidth[0] = paint.measureText(line);
                    if (!consumer.consume(new AndroidTextLine(line, format, font, metrics, measuredWidth[0]))) {
                        return;
                    }
                    start = lineEnd;
                }
                while (start < end && Character.isWhitespace(ltext.charAt(start))) start++;
            }
        }
    }

    // Add letters for ligatures being fed to measureText() to text line length
    static int accountForLigatures(String text, int start, int count, String[] ligatures) {
        // For each ligature, every occurrence starting at or before start + count - 1 adds length
        // - 1 characters, and count grows so later occurrences can fall in the widened range; for
        // "offices" with start 0 and count 5, "ffi" at index 1 adds 2.
        int adjust = 0;
        for (String lig : ligatures) {
            int llen = lig.length(), idx = start;
            while ((idx = text.indexOf(lig, idx)) != -1 && (idx + 1 <= start + count)) {
                adjust += llen - 1;
                count += llen - 1;
                idx += llen;
            }
        }
        return adjust;   // amount of characters to add
    }

    /**
     * Loads the typeface at the given asset path and registers it under the face name and style.
     */
    public void registerFont(String name, String path, FontStyle style, String... ligatureGlyphs) {
        // Any exception while loading or registering is logged as a warning and swallowed, and
        // nothing is registered.
        try {
            // Casts PlayN's assets to AndroidAssets; a failing cast is caught by the same handler.
            Typeface tf = ((AndroidAssets) PlayN.assets()).getTypeface(path);
            registerFont(tf, name, style, ligatureGlyphs);
        } catch (Exception e) {
            graphics.getPlatform().log().warn("Failed to load font [name=" + name 
                    + ", path=" + path + "]", e);
        }
    }

    public void registerFont(Typeface tf, String name, FontStyle style, String... ligatureGlyphs) {
        // FontsCache also lower-cases the family, so name lookups are case-insensitive.
        Pair<String, FontStyle> key = Pair.create(name.toLowerCase(), style);
        typefaceMap.put(key, Typeface.create(tf, AndroidFont.toAndroidStyle(style)));
        // The array is stored as given; calling with no ligature arguments stores an empty array.
        ligatureHacks.put(key, ligatureGlyphs);
    }

    @Override
    public void registerFont(Callback<String> onLoad, String family, String url) {
        // Registers the same file under all four styles, each with its own Android style flags.
        // onLoad is told of success once these calls return, because load failures are only
        // logged.
        registerFont(family, url, FontStyle.PLAIN);
        registerFont(family, url, FontStyle.BOLD);
        registerFont(family, url, FontStyle.ITALIC);
        registerFont(family, url, FontStyle.BOLD_ITALIC);
        if (onLoad != null) {
            onLoad.onSuccess(family);
        }
    }

    @Override
    public void registerFont(Callback<String> onLoad, String family, FontStyle style, String... urls) {
        // Only the first URL is loaded.
        registerFont(family, urls[0], style);
        if (onLoad != null) {
            onLoad.onSuccess(family);
        }
    }


    /**
     * On a cache miss, pairs the registered typeface and ligature list for the lower-cased family
     * and style. Unregistered families get a system typeface by name and null hacks, which
     * AndroidFont turns into an empty array. FontCache keys use the family as given, so different
     * casings get separate instances that share one typeface.
     */
    class FontsCache extends FontCache<AndroidFont> {

        @Override
        protected AndroidFont createFont(String family, FontStyle style, float size) {
            Pair<String, FontStyle> key = Pair.create(family.toLowerCase(), style);
            Typeface tf = typefaceMap.get(key);
            if (tf == null) {
                tf = Typeface.create(family, AndroidFont.toAndroidStyle(style));
            }
            return new AndroidFont(AndroidTextManager.this, family, style, size, tf, ligatureHacks.get(key));
        }

    }

}
