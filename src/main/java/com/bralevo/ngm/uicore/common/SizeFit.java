/*
 * Holds the rules that fit a container size to its content: a bit mask of proportional, grow and
 * shrink flags, a bias, and an optional base size. setup and set load these rules from a config
 * object or from another instance. compute applies them to a size point in place. Each setter
 * calls invalidate only when its value actually changes.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.binding.ObservableBase;

public class SizeFit extends ObservableBase {

    public interface CFG {
        String GROW = "grow";
        String SHRINK = "shrink";
        String PROPORTIONAL = "proportional";
        String BASE = "base";
        String BIAS = "bias";
    }

    public static final int MASK_PROPORTIONAL = 1;
    public static final int MASK_GROW = 2;
    public static final int MASK_SHRINK = 4;

    /**
     * Defaults to proportional only, which isEnabled treats as off until grow or shrink is also
     * set.
     */
    private int fitMask = MASK_PROPORTIONAL;
    private Bias bias = Bias.FILLIN;
    /**
     * A component of -1 means unset, and baseWidth and baseHeight then return the caller's value
     * instead.
     */
    private final IPoint2D base = new Point2D(-1, -1);
    /**
     * getBase hands out this read-only wrapper over base, so changes must go through setBase,
     * which calls invalidate.
     */
    private final IPoint2D basePublic = new Point2D.ImmutableWrapper(base);

    /**
     * Only keys present in cfg are applied, so absent keys keep their current values.
     * Notifications stay off while the several setters run and are switched back on at the end.
     */
    public void setup(JMObject<JMNode> cfg) {
        setNotificationsEnabled(false);
        if (cfg.contains(CFG.GROW)) {
            setGrow(cfg.getBoolean(CFG.GROW, false));
        }
        if (cfg.contains(CFG.SHRINK)) {
            setShrink(cfg.getBoolean(CFG.SHRINK, false));
        }
        if (cfg.contains(CFG.PROPORTIONAL)) {
            setProportional(cfg.getBoolean(CFG.PROPORTIONAL, true));
        }
        if (cfg.contains(CFG.BASE)) {
            IPoint2D tfb = JMM.point2D(cfg.get(CFG.BASE));
            setBase(tfb.x(), tfb.y());
        }
        if (cfg.contains(CFG.BIAS)) {
            setBias(Bias.parse(cfg.getString(CFG.BIAS), Bias.FILLIN));
        }
        setNotificationsEnabled(true);
    }

    /**
     * Copies the mask, bias and base from proto as one batch with notifications switched off.
     */
    public void set(SizeFit proto) {
        setNotificationsEnabled(false);
        setMask(proto.getMask());
        setBias(proto.getBias());
        setBase(proto.getBase());
        setNotificationsEnabled(true);
    }

    public void setMask(int mask) {
        if (fitMask != mask) {
            fitMask = mask;
            invalidate();
        }
    }

    public int getMask() {
        return fitMask;
    }

    public boolean isEnabled() {
        return getMask() > MASK_PROPORTIONAL;
    }

    public boolean isGrow() {
        return (getMask() & MASK_GROW) != 0;
    }

    public void setGrow(boolean value) {
        // Sets or clears only the grow bit and keeps the others; for example, mask 1 becomes 3,
        // and clearing grow turns it back into 1.
        setMask(value ? (getMask() | MASK_GROW) : (getMask() & ~MASK_GROW));
    }

    public boolean isShrink() {
        return (getMask() & MASK_SHRINK) != 0;
    }

    public void setShrink(boolean value) {
        setMask(value ? (getMask() | MASK_SHRINK) : (getMask() & ~MASK_SHRINK));
    }

    public boolean isProportional() {
        return (getMask() & MASK_PROPORTIONAL) != 0;
    }

    public void setProportional(boolean value) {
        setMask(value ? (getMask() | MASK_PROPORTIONAL) : (getMask() & ~MASK_PROPORTIONAL));
    }

    public Bias getBias() {
        return bias;
    }

    public void setBias(Bias bias) {
        if (this.bias != bias) {
            this.bias = bias;
            invalidate();
        }
    }

    public IPoint2D getBase() {
        return basePublic;
    }

    protected IPoint2D getBaseInternal() {
        return base;
    }

    public void setBase(float width, float height) {
        if (!base.equals(width, height)) {
            base.set(width, height);
            invalidate();
        }
    }

    public void setBase(IPoint2D base) {
        setBase(base.x(), base.y());
    }

    public float baseWidth(float width) {
        float base = getBaseInternal().x();
        // The comparison against the -1 sentinel is exact, so any other negative base is returned
        // as it is.
        return base != -1 ? base : width;
    }

    public float baseHeight(float height) {
        float base = getBaseInternal().y();
        return base != -1 ? base : height;
    }

    /**
     * size holds the container size on entry and receives the result. Without shrink the result
     * can't go below the content size, and without grow it can't go above it. For example, with
     * content 100x100, container 50x300, shrink only and proportional cleared, the result is
     * 50x100.
     */
    public void compute(IPoint2D size, float wContent, float hContent) {
        float wContainer = size.x();
        float hContainer = size.y();
        // When fitting is disabled, or the container already equals the content, the result is
        // simply the content size.
        if (!isEnabled() || wContainer == wContent && hContainer == hContent) {
            size.set(wContent, hContent);
            return;
        }
        // shrink/grow
        if (!isShrink()) {
            wContainer = Math.max(wContainer, wContent);
            hContainer = Math.max(hContainer, hContent);
        }
        if (!isGrow()) {
            wContainer = Math.min(wContainer, wContent);
            hContainer = Math.min(hContainer, hContent);
        }
        // Both dimensions are scaled by one factor, which the bias picks from the two ratios, so
        // the content's aspect is kept. A zero content dimension makes its ratio infinite or NaN
        // under float division.
        if (isProportional()) {
            float sw = wContainer / wContent;
            float sh = hContainer / hContent;
            float scaleFactor = getBias().compute(sw, sh);
            wContainer = wContent * scaleFactor;
            hContainer = hContent * scaleFactor;
        }

        size.set(wContainer, hContainer);
    }

}
