/*
 * Pulls or pushes particles toward a configurable point with inverse-square strength, and can draw
 * a debug cross at that point. setup reads id, position, strength and debug flag from a config
 * object. set must give a controller before apply, x(), y() or paint run, because the position is
 * resolved against the controller's bounds. apply reuses one acceleration array and one point for
 * every particle.
 */
package com.bralevo.ngm.uicore.widget.custom.particles.forces;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.widget.custom.particles.Particle;
import com.bralevo.ngm.uicore.widget.custom.particles.ParticleSystemController;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Force implements Configurable<JMObject<JMNode>> {

    interface CFG {

        String ID = "id";

        String POS = "pos";

        String STRENGTH = "strength";

        String DEBUG = "debug";
    }

    /**
     * Returned by apply on every call, so a caller must read or copy it before the next apply
     * overwrites it.
     */
    private float[] acceleration = new float[2];

    /**
     * Scratch point filled on each apply, so no point is allocated per particle.
     */
    private IPoint2D position = new Point2D();

    private ParticleSystemController controller;

    private String id;

    private UnitValue x;

    private UnitValue y;

    private float _strength;

    private FloatProperty strength;

    private boolean debug;

    /**
     * Each key is optional; a missing key leaves the current value, so setup can layer over
     * earlier settings.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }
        // The position string is parsed as insets: its top value becomes x and its left value
        // becomes y.
        if (cfg.contains(CFG.POS)) {
            UnitInsets unit = UnitInsets.parse(cfg.getString(CFG.POS), UnitInsets.EMPTY);
            setX(unit.top());
            setY(unit.left());
        }
        if (cfg.contains(CFG.STRENGTH)) {
            setStrength(cfg.getFloat(CFG.STRENGTH));
        }
        if (cfg.contains(CFG.DEBUG)) {
            setDebug(cfg.getBoolean(CFG.DEBUG, false));
        }
    }

    public void set(ParticleSystemController controller) {
        this.controller = controller;
    }

    public void init() {

    }

    /**
     * The offset runs from the particle to the force point, so a positive strength pulls the
     * particle in and a negative one pushes it away. Subclasses change the sign through
     * getStrength, which this method calls.
     */
    public float[] apply(Particle particle) {
        // Passes the reused position point to the controller, which fills it before the offset is
        // read.
        controller.position(x(), y(), position);
        float vX = position.x() - particle.getCurrentX();
        float vY = position.y() - particle.getCurrentY();
        // Inverse-square law: strength / d^3 times the (vX, vY) offset gives magnitude strength /
        // d^2. For example, strength 100 and an offset of (3, 4) give d = 5, force 100 / 125 =
        // 0.8, and acceleration (2.4, 3.2). A particle exactly on the force point gets no
        // acceleration.
        float d = MathUtils.pow(vX * vX + vY * vY, 1.5f);
        float force = d == 0 ? 0 : getStrength() / d;
        acceleration[0] = vX * force;
        acceleration[1] = vY * force;
        return acceleration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * A null x gives 0 without touching the controller; otherwise the unit value is resolved
     * against the controller's bounds width, and y() uses the height.
     */
    public float x() {
        return x == null ? 0 : x.pixels(controller.getBounds().width());
    }

    public void setX(UnitValue x) {
        this.x = x;
    }

    public UnitValue getX() {
        return x;
    }

    public float y() {
        return y == null ? 0 : y.pixels(controller.getBounds().height());
    }

    public void setY(UnitValue y) {
        this.y = y;
    }

    public UnitValue getY() {
        return y;
    }

    /**
     * Created lazily from the current _strength; its invalidate override copies each new value
     * back into _strength, so getStrength can always read the plain field.
     */
    public FloatProperty strengthProperty() {
        if (strength == null) {
            strength = new FloatProperty(_strength) {
                @Override
                protected void invalidate() {
                    _strength = getValue();
                    super.invalidate();
                }
            };
        }
        return strength;
    }

    public float getStrength() {
        return _strength;
    }

    /**
     * Before strengthProperty is first called, only the field is set; afterwards the value goes
     * through the property so its listeners are notified.
     */
    public void setStrength(float value) {
        if (strength == null) {
            _strength = value;
        } else {
            strength.setValue(value);
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    protected boolean isDebug() {
        return debug;
    }

    public void paint(G2D g2d) {
        paint(g2d, 0xFF000000);
    }

    /**
     * Draws only in debug mode: a 20 by 20 cross centred on the force point. save and restore keep
     * the stroke changes from leaking into later painting.
     */
    protected void paint(G2D g2d, int color) {
        if (isDebug()) {
            G2DState state = g2d.save();
            state.setStrokeColor(color).setStrokeWidth(2f);
            MarkerPainter.cross(g2d,x() - 10, y() - 10, 20, 20);
            g2d.restore();
        }
    }
}
