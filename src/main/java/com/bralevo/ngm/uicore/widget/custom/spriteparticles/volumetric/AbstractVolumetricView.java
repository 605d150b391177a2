/*
 * Base for emission shapes that hand out spawn points. obtain asks the subclass for a local offset
 * through getPoint, then adds the view position and the emitter position. setup and getConfig read
 * and write position, size and fill, with the type name taken from the concrete class. Subclasses
 * that choose a direction set the angle inside getPoint, and hasAngle tells callers whether that
 * angle has a meaning.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.basic.JMBasicObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.custom.spriteparticles.Particles;
import com.bralevo.utils.Configurable;

public abstract class AbstractVolumetricView implements VolumetricView, Configurable<JMObject<JMNode>> {

    private boolean fill;
    private IPoint2D pos = new Point2D();
    private IPoint2D size = new Point2D();
    private float angle;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.POS)) {
            getPos().set(JMM.point2D(cfg.get(CFG.POS)));
        }
        if (cfg.contains(CFG.SIZE)) {
            getSize().set(JMM.point2D(cfg.get(CFG.SIZE)));
        }
        if (cfg.contains(CFG.FILL)) {
            setFill(cfg.getBoolean(CFG.FILL, false));
        }
    }

    @Override
    public JMObject<JMNode> getConfig() {
        JMObject<JMNode> cfg = new JMBasicObject<>();
        // The type string is looked up from the runtime class, so it names the concrete subclass
        // rather than this base.
        String type = Particles.particleVolumetricViewType(getClass());
        cfg.put(CFG.TYPE, type);
        cfg.put(CFG.POS, JMM.jmNode(getPos()));
        cfg.put(CFG.SIZE, JMM.jmNode(getSize()));
        // fill is written only when true, and setup leaves it unchanged when the key is absent, so
        // a missing key keeps the default of false.
        if (isFill()) {
            cfg.put(CFG.FILL, isFill());
        }
        return cfg;
    }

    @Override
    public IPoint2D obtain(float emitPosX, float emitPosY) {
        IPoint2D generated = getPoint();

        // Example: an offset of (10, 0), a view position of (5, 5) and an emitter position of
        // (100, 200) give (115, 205). A new Point2D is built on every call.
        return new Point2D(generated.x() + getPos().x() + emitPosX,
                generated.y() + getPos().y() + emitPosY);
    }

    @Override
    public void reset() {
        // Only the position is cleared; size, fill and angle keep their values.
        getPos().set(0, 0);
    }

    public IPoint2D getPos() {
        return pos;
    }

    public void setPos(IPoint2D value) {
        pos = value;
    }

    public IPoint2D getSize() {
        return size;
    }

    public void setSize(IPoint2D value) {
        size = value;
    }

    public boolean isFill() {
        return fill;
    }

    public void setFill(boolean value) {
        fill = value;
    }

    @Override
    public void setAngle(float deg) {
        angle = deg;
    }

    @Override
    public float getAngle() {
        return angle;
    }

    @Override
    public boolean hasAngle() {
        return false;
    }

    protected abstract IPoint2D getPoint();

    interface CFG {
        String TYPE = "type";
        String POS = "pos";
        String SIZE = "size";
        String FILL = "fill";
    }

    /**
     * A local offset that also carries a direction in degrees, which subclasses fill in when they
     * build their point lists.
     */
    class Point extends Point2D {

        private float angle;

        Point(float x, float y) {
            super(x, y);
        }

        Point(float x, float y, float angle) {
            super(x, y);
            this.angle = angle;
        }

        void setAngle(float a) {
            angle = a;
        }

        float getAngle() {
            return angle;
        }
    }
}
