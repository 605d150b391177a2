/*
 * Emits from the outline of a circle centred on the view position. prepare precomputes one point
 * per whole degree from -180 to 179 at the current radius. getPoint picks one of these at random
 * and records its angle as the view angle. prepare must run before getPoint, and reset clears the
 * points so that the next prepare rebuilds them.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;

import java.util.ArrayList;
import java.util.List;

public class CircleVolumetricView extends AbstractVolumetricView {

    private static final float DEFAULT_RADIUS = 150;
    private List<Point> points = new ArrayList<>();
    private float innerRadius;
    private FloatProperty radius;
    private float _radius;

    public CircleVolumetricView() {
        this(0, 0, DEFAULT_RADIUS);
    }

    public CircleVolumetricView(float radius) {
        this(0, 0, radius);
    }

    public CircleVolumetricView(float x, float y, float radius) {
        this(x, y, radius, 0);
    }

    public CircleVolumetricView(float x, float y, float radius, float innerRadius) {
        getPos().set(x, y);
        setRadius(radius);
        setInnerRadius(innerRadius);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.RADIUS)) {
            setRadius(cfg.getFloat(CFG.RADIUS, DEFAULT_RADIUS));
        }
        if (cfg.contains(CFG.INNER_RADIUS)) {
            setInnerRadius(cfg.getFloat(CFG.INNER_RADIUS, DEFAULT_RADIUS));
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = super.getConfig();
        cfg.put(CFG.RADIUS, getRadius());
        cfg.put(CFG.INNER_RADIUS, getInnerRadius());
        return cfg;
    }

    @Override
    public IPoint2D getPoint() {
        // With an empty list, as before prepare or after reset, the get call throws
        // IndexOutOfBoundsException.
        Point point = points.get(MathUtils.random(points.size() - 1));
        setAngle(point.getAngle());
        return point;
    }

    @Override
    public boolean hasAngle() {
        return true;
    }

    @Override
    public void prepare() {
        float x, y, r;
        // The loop yields 360 points. y is negated so that positive angles lie at smaller y: at i
        // = 90 with radius 150, the point is about (0, -150) with angle 90. Points are appended,
        // so calling prepare twice without reset doubles the list, and existing points keep the
        // radius they were built with.
        for (int i = -180; i < 180; i++) {
            r = getRadius();
            x = MathUtils.cos(MathUtils.toRadians(i)) * r;
            y = -MathUtils.sin(MathUtils.toRadians(i)) * r;
            points.add(new Point(x, y, i));
        }
    }

    public FloatProperty radiusProperty() {
        if (radius == null) {
            radius = new FloatProperty(_radius) {
                @Override
                protected void invalidate() {
                    _radius = getValue();
                    super.invalidate();
                }
            };
        }
        return radius;
    }

    public float getRadius() {
        return _radius;
    }

    public void setRadius(float value) {
        if (radius == null) {
            _radius = value;
        } else {
            radius.setValue(value);
        }
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    @Override
    public void reset() {
        super.reset();
        // The radius returns to the default of 150, while innerRadius keeps its value.
        setRadius(DEFAULT_RADIUS);
        points.clear();
    }

    interface CFG extends AbstractVolumetricView.CFG {
        String RADIUS = "radius";
        String INNER_RADIUS = "inner-radius";
    }
}
