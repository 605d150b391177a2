package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.common.FontStyle;

/**
 * A font of one family, style and size.
 */
public interface Font {

    String getName();

    FontStyle getStyle();

    /**
     * The size this font was made or derived with.
     */
    float getSize();

    /** The same font in another size. */
    Font derive(float size);

    FontMetrics getMetrics();

    /** Width of the text drawn in this font. */
    float measureText(String text, boolean antialiased);
}
