/*
 * Linear gradient fill whose start and end points are unit values, resolved against the box only
 * when the platform gradient is built. By default it runs from (0px, 0px) to (100%, 0px). Points
 * come from the setters or from the from and to config entries, which are parsed with parsePos.
 */
package com.bralevo.ngm.uicore.graphic.fill.gradients;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Pos;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;

import playn.core.PlayN;

public class LinearGradient extends Gradient {
     
    public static interface CFG extends Gradient.CFG {
        String FROM = "from";
        String TO = "to";
    }
    
    /**
     * The four fields are final: setters write into them with set rather than replacing them, and
     * the getters hand out these same objects.
     */
    private final UnitValue x0 = new UnitValue(0f, Unit.PX);
    private final UnitValue y0 = new UnitValue(0f, Unit.PX);
    private final UnitValue x1 = new UnitValue(100f, Unit.PERCENT);
    private final UnitValue y1 = new UnitValue(0f, Unit.PX);
    
    public LinearGradient() {
    }
    
    public LinearGradient(ColorStops colors) {
        super(colors);
    }
    
    public LinearGradient(String colors) {
        super(colors);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // Each point is optional, and a missing entry keeps the current value.
        if (cfg.contains(CFG.FROM)) {
            UnitPoint p = parsePos(cfg.getString(CFG.FROM));
            setFrom(p.x(), p.y());
        }
        if (cfg.contains(CFG.TO)) {
            UnitPoint p = parsePos(cfg.getString(CFG.TO));
            setTo(p.x(), p.y());
        }
    }
    
    /**
     * The Pos is turned into a UnitPoint and then takes the same path as the unit setters.
     */
    public LinearGradient setFrom(Pos pos) {
        return setFrom(pos.asUnitPoint());
    }
    
    public LinearGradient setFrom(UnitValue x, UnitValue y) {
        x0.set(x);
        y0.set(y);
        return this;
    }
    
    /**
     * Plain floats are taken as pixels.
     */
    public LinearGradient setFrom(float x, float y) {
        x0.set(x, Unit.PX);
        y0.set(y, Unit.PX);
        return this;
    }
    
    public LinearGradient setFrom(UnitPoint pos) {
        return setFrom(pos.x(), pos.y());
    }
    
    public LinearGradient setTo(UnitValue x, UnitValue y) {
        x1.set(x);
        y1.set(y);
        return this;
    }
    
    public LinearGradient setTo(Pos pos) {
        return setTo(pos.asUnitPoint());
    }
    
    public LinearGradient setTo(float x, float y) {
        x1.set(x, Unit.PX);
        y1.set(y, Unit.PX);
        return this;
    }
    
    public LinearGradient setTo(UnitPoint pos) {
        return setTo(pos.x(), pos.y());
    }
    
    public UnitValue getFromX() {
        return x0;
    }
    
    public UnitValue getFromY() {
        return y0;
    }
    
    public UnitValue getToX() {
        return x1;
    }
    
    public UnitValue getToY() {
        return y1;
    }
    
    public float fromX(float multiplier) {
        return getFromX().value(multiplier);
    }
    
    public float fromY(float multiplier) {
        return getFromY().value(multiplier);
    }
    
    public float toX(float multiplier) {
        return getToX().value(multiplier);
    }
    
    public float toY(float multiplier) {
        return getToY().value(multiplier);
    }
    
    @Override
    protected playn.core.Gradient createCache(ColorStops stops, float width, float height) {
        // X coordinates use the width as the multiplier and y coordinates use the height, so each
        // axis resolves against its own dimension. The stops' arrays are passed as they are.
        return PlayN.graphics().createLinearGradient(fromX(width), fromY(height), toX(width), toY(height), stops.getColors(), stops.getPositions());
    }
}
