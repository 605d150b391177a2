package com.bralevo.ngm.uicore.platform.stub.graphics;

import com.bralevo.ngm.uicore.common.FontStyle;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.text.Font;
import com.bralevo.ngm.uicore.graphic.text.SystemFont;
import com.bralevo.ngm.uicore.graphic.text.SystemTextLine;
import com.bralevo.ngm.uicore.graphic.text.TextManager;
import com.bralevo.ngm.uicore.graphic.text.TextWrap;
import com.bralevo.ngm.uicore.resources.TextFormat;

import playn.core.Consumer;
import playn.core.util.Callback;

/**
 * Text manager whose fonts measure zero and whose lines have ascent 1 and no descent or leading.
 */
public class TextManagerStub extends TextManager {

    @Override
    public Font createFont(String name, FontStyle style, float size) {
        return new StubFont(this, name, style, size);
    }

    @Override
    public void registerFont(Callback<String> onLoad, String family, String url) {
        // When implementing this method, you'll want do load the font specified by `url` and
        // register it in an internal registry under the family named `family`. You should then
        // pass `family` to `onLoad` to indicate successful loading.
    }

    @Override
    public void registerFont(Callback<String> onLoad, String family, FontStyle style, String... urls) {
        // When implementing this method, you'll want do load the font specified by `urls` and
        // register it in an internal registry under the family named `family` and the bold &
        // italics to detected traits match the passed `style` param. You should then pass `family`
        // to `onLoad` to indicate successful loading.
    }

    @Override
    public SystemTextLine layoutText(String text, TextFormat format) {
        // Null target, so the line has no bounding rectangle.
        return new StubTextLine(text, format, null);
    }

    @Override
    public void layoutText(Consumer<SystemTextLine> onSuccess, String text, TextFormat format, TextWrap wrap) {
        // Wrap is ignored and the result is delivered synchronously as one line.
        onSuccess.consume(new StubTextLine(text, format, null));
    }

    static class StubTextLine extends SystemTextLine {

        protected StubTextLine(String text, TextFormat format, Rectangle target) {
            super(text, format, target);
        }

        @Override
        public float ascent() {
            // Ascent 1, not 0, so each line keeps a height of 1.
            return 1;
        }

        @Override
        public float descent() {
            return 0;
        }

        @Override
        public float leading() {
            return 0;
        }

    }

    static class StubFont extends SystemFont {

        protected StubFont(TextManager manager, String name, FontStyle style, float size) {
            super(manager, name, style, size);
        }

        @Override
        public float measureText(String text, boolean antialiased) {
            // every text has zero width on the stub platform
            return 0;
        }
    }
}
