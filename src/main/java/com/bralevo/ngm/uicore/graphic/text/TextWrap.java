package com.bralevo.ngm.uicore.graphic.text;

/**
 * How text is wrapped: at most width wide; zero, negative or Float.MAX_VALUE means no wrapping.
 */
public class TextWrap {

    public final float width;

    private TextWrap(float width) {
        this.width = width;
    }

    /**
     * Any width is accepted; zero or less means no wrapping.
     */
    public static TextWrap forWidth(float width) {
        return new TextWrap(width);
    }
}
