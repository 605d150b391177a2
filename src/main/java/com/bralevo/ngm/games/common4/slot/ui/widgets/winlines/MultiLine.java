package com.bralevo.ngm.games.common4.slot.ui.widgets.winlines;

import com.bralevo.ngm.uicore.graphic.shapes.Path;

/**
 * One stroke the winlines region draws: a path with its color (ARGB), thickness and gradient flag.
 */
public class MultiLine {

    private final Path path;
    private final int color;
    private final int thickness;
    private final boolean gradient;

    /**
     * Plain value holder; the color is ARGB as in Payline, e.g. 0xFF000000 for opaque black.
     */
    public MultiLine(Path path, int color, int thickness, boolean gradient) {
        this.path = path;
        this.color = color;
        this.thickness = thickness;
        this.gradient = gradient;
    }

    public Path getPath() {
        return path;
    }

    public int getColor() {
        return color;
    }

    public int getThickness() {
        return thickness;
    }

    public boolean hasGradient() {
        return gradient;
    }
}
