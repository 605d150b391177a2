/*
 * Radial gradient fill whose center and radius are stored as unit values, with a default center of
 * (50%, 50%) and a radius of 100%. The center resolves against width and height separately. The
 * radius resolves against one multiplier, which the radius bias derives from both dimensions. The
 * config entries center, radius and radius-bias each override one setting.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;

import playn.core.PlayN;

public class RadialGradient extends Gradient {
    
    public static interface CFG extends Gradient.CFG {
        String CENTER = "center";
        String RADIUS = "radius";
        String RADIUS_BIAS = "radius-bias";
    }
    
    private final UnitValue cx = new UnitValue(50f, Unit.PERCENT);
    private final UnitValue cy = new UnitValue(50f, Unit.PERCENT);
    
    private final UnitValue r = new UnitValue(100f, Unit.PERCENT);
    
    /**
     * Chooses how width and height combine into the radius multiplier. FILLIN is the default here
     * and is also passed to Bias.parse as its fallback.
     */
    private Bias rBias = Bias.FILLIN;
    
    public RadialGradient() {
    }
    
    public RadialGradient(ColorStops colors) {
        super(colors);
    }
    
    public RadialGradient(String colors) {
        super(colors);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.CENTER)) {
            UnitPoint p = parsePos(cfg.getString(CFG.CENTER));
            setCenter(p.x(), p.y());
        }
        if (cfg.contains(CFG.RADIUS)) {
            // The radius string goes to the UnitValue constructor, and the result is written into
            // r with set.
            setRadius(new UnitValue(cfg.getString(CFG.RADIUS)));
        }
        if (cfg.contains(CFG.RADIUS_BIAS)) {
            setRadiusBias(Bias.parse(cfg.getString(CFG.RADIUS_BIAS), Bias.FILLIN));
        }
    }
    
    public RadialGradient setCenter(Pos pos) {
        return setCenter(pos.asUnitPoint());
    }
    
    public RadialGradient setCenter(UnitValue x, UnitValue y) {
        cx.set(x);
        cy.set(y);
        return this;
    }
    
    public RadialGradient setCenter(float x, float y) {
        cx.set(x, Unit.PX);
        cy.set(y, Unit.PX);
        return this;
    }
    
    public RadialGradient setCenter(UnitPoint pos) {
        return setCenter(pos.x(), pos.y());
    }
    
    public UnitValue getCenterX() {
        return cx;
    }
    
    public UnitValue getCenterY() {
        return cy;
    }
    
    public RadialGradient setRadius(UnitValue radius) {
        r.set(radius);
        return this;
    }
    
    /**
     * A plain float radius is taken as pixels.
     */
    public RadialGradient setRadius(float radius) {
        r.set(radius, Unit.PX);
        return this;
    }
    
    public UnitValue getRadius() {
        return r;
    }
    
    public RadialGradient setRadiusBias(Bias rBias) {
        this.rBias = rBias;
        return this;
    }
    
    public Bias getRadiusBias() {
        return rBias;
    }
    
    public float centerX(float multiplier) {
        return getCenterX().value(multiplier);
    }
    
    public float centerY(float multiplier) {
        return getCenterY().value(multiplier);
    }
    
    public float radius(float multiplier) {
        return getRadius().value(multiplier);
    }
    
    /**
     * Bias.compute turns the box size into a single multiplier, and the radius unit value then
     * resolves against it.
     */
    public float radius(float width, float height) {
        return radius(getRadiusBias().compute(width, height));
    }

    @Override
    protected playn.core.Gradient createCache(ColorStops stops, float width, float height) {
        // The center x uses the width as its multiplier and the center y uses the height, while
        // the radius goes through radius(width, height).
        return PlayN.graphics().createRadialGradient(
                centerX(width), centerY(height), radius(width, height), 
                stops.getColors(), stops.getPositions());
    }
    
}
