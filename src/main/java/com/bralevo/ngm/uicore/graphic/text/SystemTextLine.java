/*
 * A text line whose metrics come from subclass-supplied bounds, ascent, descent and leading. These
 * values are filled into the inherited Metrics object on the first getMetrics call. Fill and
 * stroke are handed to the G2D context, which receives the line itself.
 */
package com.bralevo.ngm.uicore.graphic.text;

import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.resources.TextFormat;

public abstract class SystemTextLine extends TextLine {

    /**
     * Set before the metrics are filled, so the nested getMetrics call inside initMetrics returns
     * at once instead of recursing.
     */
    private boolean metricsActual;
    private Rectangle bounds;

    public SystemTextLine(String text, TextFormat format, Rectangle bounds) {
        super(text, format);
        this.bounds = bounds;
    }

    @Override
    public Metrics getMetrics() {
        Metrics metrics = super.getMetrics();
        if (!metricsActual) {
            initMetrics();
        }
        return metrics;
    }

    private void initMetrics() {
        // Must come first: the getMetrics call just below would otherwise re-enter initMetrics
        // without end.
        metricsActual = true;
        Metrics metrics = getMetrics();

        Rectangle b = bounds();
        metrics.setBounds(b.x(), b.y(), width(), height());
        metrics.setAscent(ascent()).setDescent(descent()).setLeading(leading());
    }

    public Rectangle bounds() {
        return bounds;
    }

    public float width() {
        // Negative x is clamped to 0, so a left overhang does not shrink the width: x=-2, width=50
        // gives 50; x=3, width=50 gives 53.
        return Math.max(bounds.x, 0) + bounds.width;
    }

    public float height() {
        // Leading is left out here; advanceY in TextLine adds it when asked.
        return ascent() + descent();
    }

    public abstract float ascent();

    public abstract float descent();

    public abstract float leading();

    public void fillText(G2D ctx, float ox, float oy) {
        ctx.fillText(this, ox, oy);
    }

    public void strokeText(G2D ctx, float ox, float oy) {
        ctx.strokeText(this, ox, oy);
    }


    @Override
    public String toString() {
        return "SystemTextLine{" +
                "text='" + getText() + '\'' +
                ", metrics=" + getMetrics() +
                '}';
    }
}
