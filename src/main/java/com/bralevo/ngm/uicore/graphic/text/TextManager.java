/*
 * Abstract text service: subclasses lay text out into SystemTextLine objects, create fonts and
 * register font sources with completion callbacks. The array form of layoutText collects, in
 * order, the lines that the consumer form emits. Static helpers normalise line endings and quote
 * font family names.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.resources.TextFormat;

import java.util.ArrayList;
import java.util.List;

import playn.core.Consumer;
import playn.core.util.Callback;

public abstract class TextManager {

    /**
     * Sample strings for font measurement; UserFont measures EMWIDTH_TEXT for emWidth and
     * SCWIDTH_TEXT for scWidth.
     */
    public static final String EMWIDTH_TEXT = "m";
    public static final String SCWIDTH_TEXT = " ";
    public static final String HEIGHT_TEXT = "THEQUICKBROWNFOXJUMPEDOVERTHELAZYDOG thequickbrownfoxjumpedoverthelazydog_-+!.,[]0123456789";


    public abstract SystemTextLine layoutText(String text, TextFormat format);

    public SystemTextLine[] layoutText(String text, TextFormat format, final TextWrap wrap) {
        final List<SystemTextLine> layouts = new ArrayList<SystemTextLine>();
        layoutText(new Consumer<SystemTextLine>() {
            @Override
            public boolean consume(SystemTextLine line) {
                // Every emitted line is kept, and true is returned for each one.
                layouts.add(line);
                return true;
            }
        }, text, format, wrap);
        return layouts.toArray(new SystemTextLine[layouts.size()]);
    }

    public abstract void layoutText(Consumer<SystemTextLine> consumer, String text, TextFormat format, TextWrap wrap);

    public abstract Font createFont(String family, FontStyle style, float size);

    public static String normalizeEOL(String text) {
        // The \r\n pair is replaced before a lone \r, or each CRLF would become two newlines;
        // "a\r\nb\rc" becomes "a\nb\nc".
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }

    public static String quoteFontName(String name) {
        // Names containing a space are wrapped in double quotes unless they already start with
        // one: Open Sans becomes "Open Sans", while Arial is returned as is.
        return !name.startsWith("\"") && name.contains(" ") ? "\"" + name + "\"" : name;
    }


    public abstract void registerFont(Callback<String> onLoad, String family, FontStyle style, String... sources);

    public abstract void registerFont(Callback<String> onLoad, String family, String source);

}
