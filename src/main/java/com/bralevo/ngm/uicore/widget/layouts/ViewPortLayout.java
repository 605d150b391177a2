/*
 * Scales a parent's managed children from a base size to the parent's current size. Each layout
 * divides the parent's width and height by the base width and height, then multiplies every
 * child's preferred size and current position by those factors. The base lives in _base, starting
 * at 200x200, and can come from the constructors, the setters, a config entry or the owner's
 * preferred size; a lazily created property mirrors it. Preferred size reports the base unless an
 * aspect ratio and the other dimension are given.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.widget.ParentWidget;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.log.Log;

import java.util.List;

/**
 * ViewPortLayout scales layout children using own base size and current size.
 * For example, if base = (100,100) and current size = (500,500), children widgets are scaled X5.
 * If base = (100,200) and current size = (400,400), children widgets are scaled X4 by X and X2 by Y.
 *
 */
public class ViewPortLayout extends Layout {
    public interface CFG extends Layout.CFG {
        String BASE = "base";
    }

    /**
     * Created on first use by baseProperty; _base below is the value every getter reads.
     */
    private Point2DProperty base;
    private IPoint2D _base = new Point2D(200,200);
    /**
     * Any setBase call sets this flag, so a base given in code is not replaced by the owner's
     * preferred size in setup.
     */
    private boolean baseSet = false;

    public ViewPortLayout() {
    }

    public ViewPortLayout(float baseWidth, float baseHeight) {
        setBase(baseWidth, baseHeight);
    }

    public ViewPortLayout(IPoint2D base) {
        setBase(base.x(), base.y());
    }

    @Override
    public void setup(JMObject<JMNode> cfg, ParentWidget owner) {
        // A base in the config wins. Otherwise a Region owner supplies its preferred size, unless
        // a base was already set in code; any other case logs a warning.
        if (cfg.contains(CFG.BASE)) {
            setBase(JMM.point2D(cfg.get(CFG.BASE)));
        } else if (owner instanceof Region && !baseSet) {
            float pw = ((Region) owner).getPrefWidth();
            float ph = ((Region) owner).getPrefHeight();
            setBase(pw, ph);
        } else {
            owner.logExternal(this, Log.Level.WARN, "Property \"base\" is not set for ViewPortLayout, default size will be used (200x200).");
        }
    }

    public Point2DProperty baseProperty() {
        if (base == null) {
            // The invalidate override copies the property value into _base, keeping the getters in
            // step with changes made through the property.
            base = new Point2DProperty(_base) {
                @Override
                protected void invalidate() {
                    _base.set(getValue());
                    super.invalidate();
                }
            };
        }
        return base;
    }

    public ViewPortLayout setBase(float width, float height) {
        if (base == null) {
            // Property is not created yet, so only the backing value is set
            _base.set(width, height);
        } else {
            base.set(width, height);
        }
        baseSet = true;
        return this;
    }

    public ViewPortLayout setBase(IPoint2D base) {
        return setBase(base.x(), base.y());
    }

    public ViewPortLayout setBaseWidth(float width) {
        setBase(width, _base.y());
        return this;
    }

    public ViewPortLayout setBaseHeight(float height) {
        setBase(_base.x(), height);
        return this;
    }
    
    /**
     * Copies the base into the caller's point to avoid allocating; a null target gets a new point.
     */
    public IPoint2D getBase(IPoint2D target) {
        if (target == null) {
            target = new Point2D();
        }
        target.set(_base);
        return target;
    }

    public IPoint2D getBase() {
        return getBase(null);
    }

    public float getBaseWidth() {
        return _base.x();
    }

    public float getBaseHeight() {
        return _base.y();
    }

    @Override
    public float computePrefHeight(ParentWidget me, float width) {
        // With an aspect ratio and a known width, the height follows the ratio: width 300 at ratio
        // 1.5 gives 200. Otherwise the base height is reported.
        Float ratio = me.getAspectRatio();
        return width != -1f && ratio != null ? width / ratio : getBaseHeight();
    }

    @Override
    public float computePrefWidth(ParentWidget me, float height) {
        Float ratio = me.getAspectRatio();
        return height != -1f && ratio != null ? ratio * height : getBaseWidth();
    }

    @Override
    public void layoutChildren(ParentWidget me) {
        List<Widget> managed = me.getManagedChildren();
        float ow = getBaseWidth(), oh = getBaseHeight();
        // Scale factors are current size over base size: width 500 over base width 100 gives dx 5.
        float dx = me.width() / ow, dy = me.height() / oh;
        for (int i = 0; i < managed.size(); i++) {
            Widget w = managed.get(i);
            layoutChild(w, ow, oh, dx, dy);
        }
    }

    /**
     * Each child is measured with the base size as the other-axis hint, then its size and its
     * current layout position are both scaled. With dx 5, a child preferring 40 wide at x 10
     * becomes 200 wide at x 50.
     */
    protected void layoutChild(Widget child, float ow, float oh, float dx, float dy) {
        float nw = child.prefWidth(oh) * dx;
        float nh = child.prefHeight(ow) * dy;
        float nx = child.getLayoutX() * dx;
        float ny = child.getLayoutY() * dy;
        child.resize(nw, nh);
        child.relocate(nx, ny);
    }
}
