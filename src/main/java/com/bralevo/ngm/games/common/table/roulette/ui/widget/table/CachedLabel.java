/*
 * A label that draws its text through shared, prebuilt text painters instead of laying the text
 * out on each paint. setText resolves the key through Resources and takes the painter for the
 * resolved text from a static map. On first use it builds that painter from this label's current
 * size, padding, format, alignment and fit settings. The map is keyed by text alone, so a later
 * label with the same text reuses the first label's painter and its sizing; clearCache empties the
 * map.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.table;

import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.paint.TextPainter;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.widget.controls.Label;

import java.util.HashMap;
import java.util.Map;

public class CachedLabel extends Label {

    /**
     * Shared by all CachedLabel instances, and it keeps every painter until clearCache is called.
     */
    protected static final Map<String, TextPainter> paintersMap = new HashMap<>();

    protected String text;
    protected TextPainter tp;

    public static void clearCache() {
        paintersMap.clear();
    }

    @Override
    public void setText(String text) {
        if (text != null) {
            final String resourcesText = Resources.getText(text);
            // Setting the same resolved text again skips the lookup, so resizing the label after
            // the first setText does not rebuild its painter.
            if (!resourcesText.equals(this.text)) {
                this.text = resourcesText;
                tp = getTextPainter(this.text);
            }
        } else {
            // The stored text is cleared too, so setting the same text again after null looks up
            // a painter again.
            this.text = null;
            // With no painter, paint draws nothing at all, not even the background.
            tp = null;
        }
    }

    protected TextPainter getTextPainter(String text) {
        TextPainter painter = paintersMap.get(text);
        if (painter == null) {
            painter = createTextPainter(text);
            paintersMap.put(text, painter);
        }
        return painter;
    }

    /**
     * Takes width and height at the moment of the call, so the label should already be laid out
     * before its first text is set.
     */
    protected TextPainter createTextPainter(String text) {
        Insets padding = getTextPadding();

        float textWidth = width() - padding.width();
        float textHeight = height() - padding.height();

        TextPainter painter = new TextPainter();
        painter.setFormat(getTextFormat());
        painter.setText(text);
        painter.setSize(textWidth, textHeight);
        painter.setAlignment(getTextAlign());
        painter.setWrapWidth(getWrapWidth());
        // fit flags: 4 = shrink, 2 = grow, 1 = non-proportional
        painter.setFit(
                (isTextFitShrink() ? 4 : 0) |
                        (isTextFitGrow() ? 2 : 0) |
                        (!isTextFitProportional() ? 1 : 0)
        );
        return painter;
    }

    @Override
    public void paint(G2D g2d) {
        if (tp != null) {
            paintBackground(g2d, getBackground());
            Insets i = getTextPadding();
            tp.paint(g2d, i.left(), i.top(), width() - i.width(), height() - i.height());
        }
    }
}
