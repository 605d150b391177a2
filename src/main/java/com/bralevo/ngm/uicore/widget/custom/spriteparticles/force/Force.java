/*
 * A point force whose position is given as unit values resolved against the size of the parent
 * panel. apply pulls a particle toward that point with an acceleration of strength divided by the
 * squared distance. The scene position is cached and recomputed only on the first apply after
 * relocate(), so callers must call relocate after setParent, after changing x or y, or after a
 * resize. Strength lives in a plain field, and a lazily created property writes through to that
 * field.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.force;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.paint.MarkerPainter;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticle;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.SpriteParticlesPanel;
import com.bralevo.utils.Configurable;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.FloatProperty;
import com.bralevo.utils.reflection.Dynamic;

@Dynamic(Dynamic.Type.INHERITORS)
public abstract class Force implements Configurable<JMObject<JMNode>> {

    @SuppressWarnings("UnusedDeclaration")
    interface CFG {
        String ID = "id";
        String X = "x";
        String Y = "y";
        String STRENGTH = "strength";
        String DEBUG = "debug";
    }

    private static final float DEFAULT_SIZE = 25f;

    /**
     * The same array is returned by every apply, so a caller that keeps a result must copy it
     * before the next call.
     */
    private float[] acceleration = new float[2];

    private String id;

    private UnitValue x;

    private UnitValue y;

    private float _strength;

    private FloatProperty strength;

    private boolean debug;

    private SpriteParticlesPanel parent;

    /**
     * Cached scene coordinates of the force point, refreshed in apply only when needsRelocate is
     * set.
     */
    private IPoint2D scenePosition = new Point2D();

    private boolean needsRelocate;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.ID)) {
            setId(cfg.getString(CFG.ID));
        }

        if (cfg.contains(CFG.X)) {
            setX(UnitValue.parse(cfg.getString(CFG.X)));
        }
        if (cfg.contains(CFG.Y)) {
            setY(UnitValue.parse(cfg.getString(CFG.Y)));
        }
        if (cfg.contains(CFG.STRENGTH)) {
            setStrength(cfg.getFloat(CFG.STRENGTH));
        }
        if (cfg.contains(CFG.DEBUG)) {
            // A missing or unreadable value falls back to false.
            setDebug(cfg.getBoolean(CFG.DEBUG, false));
        }
    }

    public float[] apply(SpriteParticle spriteParticle) {
        if (parent == null) {
            // A fresh zero vector, so an unparented force has no effect and does not touch the
            // shared array.
            return new float[] { 0, 0 };
        }

        if (isNeedsRelocate()) {
            needsRelocate = false;
            // Converts the local position, as resolved against the parent's size at this moment,
            // into scene coordinates.
            scenePosition = parent.localToScene(x(), y());
        }

        float vX = scenePosition.x() - spriteParticle.getCurrentX();
        float vY = scenePosition.y() - spriteParticle.getCurrentY();

        // normalize
        float d = MathUtils.pow(vX * vX + vY * vY, 1.5f);
        // aka acceleration
        float f = d == 0 ? 0 : getStrength() / d;

        acceleration[0] = vX * f;
        acceleration[1] = vY * f;

        return acceleration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public float x() {
        // A null x resolves to 0. Otherwise it is converted to pixels against the parent's width,
        // which is 0 when there is no parent.
        return x == null ? 0 : x.pixels(parentWidth());
    }

    public void setX(UnitValue x) {
        this.x = x;
    }

    public UnitValue getX() {
        return x;
    }

    public float y() {
        return y == null ? 0 : y.pixels(parentHeight());
    }

    public void setY(UnitValue y) {
        this.y = y;
    }

    public UnitValue getY() {
        return y;
    }

    public FloatProperty strengthProperty() {
        if (strength == null) {
            // The invalidate override copies each new value into _strength, so getStrength stays a
            // plain field read however the value was set.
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
     * Before the property exists, only the field is written. Afterwards the write goes through the
     * property so that its listeners are notified.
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
        paint(g2d, 0xff000000);
    }

    /**
     * Draws only in debug mode, placing a cross of DEFAULT_SIZE at the local x(), y() rather than
     * the cached scene position. Save and restore keep the stroke settings from leaking into later
     * painting.
     */
    protected void paint(G2D g2d, int color) {
        if (isDebug()) {
            G2DState state = g2d.save();

            state.setStrokeColor(color).setStrokeWidth(2f);
            MarkerPainter.cross(g2d, x(), y(), DEFAULT_SIZE, DEFAULT_SIZE);

            g2d.restore();
        }
    }

    public void setParent(SpriteParticlesPanel parent) {
        this.parent = parent;
    }

    private float parentWidth() {
        return parent == null ? 0 : parent.width();
    }

    private float parentHeight() {
        return parent == null ? 0 : parent.height();
    }

    /**
     * Takes effect lazily, on the next apply.
     */
    public void relocate() {
        needsRelocate = true;
    }

    private boolean isNeedsRelocate() {
        return needsRelocate;
    }
}
