package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.resources.TextFormat;

/**
 * Source of the fonts of some families, and of text lines and layouts drawn in them.
 */
public interface FontProvider {

    /**
     * Font of one family in the given style and size.
     */
    Font getFont(String family, FontStyle style, float size);

    /**
     * A single line of text in the format's font, with no wrapping width.
     */
    TextLine createTextLine(TextFormat format, String text);

    /** Lays the text out in lines no wider than wrapWidth. */
    TextLayout createLayout(TextFormat format, String text, float wrapWidth);

    /** Makes a font family known from its configuration. */
    void registerFont(String family, JMObject<JMNode> config);
}
