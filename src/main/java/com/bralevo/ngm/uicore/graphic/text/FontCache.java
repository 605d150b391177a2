/*
 * Caches fonts in three levels keyed by family, then style, then size. Each missing font is
 * created once through the subclass's createFont, and the same instance is returned after that.
 * The family must match exactly, and sizes are compared with Float.equals, so 14.5 and 14.50001
 * get separate fonts.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public abstract class FontCache<T extends Font> {

    private Map<String, Map<FontStyle, Map<Float, T>>> cache = new HashMap<String, Map<FontStyle, Map<Float, T>>>();

    public T get(String family, FontStyle style, float size) {
        Map<FontStyle, Map<Float, T>> ffm = cache.get(family);
        if (ffm == null) {
            // An EnumMap is used because styles form a fixed enum.
            ffm = new EnumMap<FontStyle, Map<Float, T>>(FontStyle.class);
            cache.put(family, ffm);
        }

        Map<Float, T> fstm = ffm.get(style);
        if (fstm == null) {
            fstm = new HashMap<Float, T>();
            ffm.put(style, fstm);
        }

        T font = fstm.get(size);
        if (font == null) {
            font = createFont(family, style, size);
            fstm.put(size, font);
        }

        return font;
    }

    /**
     * Drops every style and size for the family; later calls to get create them anew.
     */
    public void remove(String family) {
        cache.remove(family);
    }

    public void remove(String family, FontStyle style) {
        Map<FontStyle, Map<Float, T>> ffm = cache.get(family);
        if (ffm != null) {
            ffm.remove(style);
        }
    }

    /**
     * Returns the live inner map, or null if the family was never requested or has been removed.
     */
    public Map<FontStyle, Map<Float, T>> getCached(String family) {
        return cache.get(family);
    }

    public Map<Float, T> getCached(String family, FontStyle style) {
        Map<FontStyle, Map<Float, T>> fstm = getCached(family);
        return fstm == null ? null : fstm.get(style);
    }

    protected abstract T createFont(String family, FontStyle style, float size);

}
