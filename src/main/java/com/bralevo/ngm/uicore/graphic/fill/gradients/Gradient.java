/*
 * Base for gradient fills. It keeps a ColorStops and builds a platform gradient on demand through
 * the subclass's createCache, reusing it while the width and height stay the same. applyTo(Canvas)
 * sets that gradient as the canvas fill, and setup can load the stops from the config's colors
 * entry.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.graphic.fill.FillStyle;

import playn.core.Canvas;
import playn.core.Surface;

public abstract class Gradient extends FillStyle {
    
    public static interface CFG {
        String COLORS = "colors";
    }
    
    private ColorStops stops;
    
    private playn.core.Gradient cache;
    private float cWidth;
    private float cHeight;
    
    public Gradient() {
        this(new ColorStops());
    }
    
    public Gradient(ColorStops colors) {
        setColorStops(colors);
    }
    
    public Gradient(String colors) {
        setColorStops(colors);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The string is parsed into the existing ColorStops object, so a failed parse leaves its
        // previous stops in place.
        if (cfg.contains(CFG.COLORS)) {
            getColorStops().set(cfg.getString(CFG.COLORS));
        }
    }
    
    protected UnitPoint parsePos(String str) {
        return UnitPoint.parse(str, true);
    }
    
    @Override
    public void applyTo(Canvas ctx, float width, float height) {
        ctx.setFillGradient(getCache(width, height));
    }

    @Override
    public void applyTo(Surface ctx) {
    }
    
    public ColorStops getColorStops() {
        return stops;
    }
    
    public Gradient setColorStops(String stops) {
        return setColorStops(new ColorStops(stops));
    }
    
    public Gradient setColorStops(ColorStops stops) {
        this.stops = stops;
        return this;
    }

    // Rebuilds the gradient only when the target size changes
    private playn.core.Gradient getCache(float width, float height) {
        // The first call always builds, because cache starts null; sizes are compared with exact
        // float equality.
        if (cache == null || cWidth != width || cHeight != height) {
            cache = createCache(getColorStops(), width, height);
            cWidth = width;
            cHeight = height;
        }
        return cache;
    }
    
    /**
     * Subclasses turn the stops into a platform gradient for a box of the given size.
     */
    protected abstract playn.core.Gradient createCache(ColorStops stops, float width, float height);
}
