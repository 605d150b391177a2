/*
 * Makes a Pane whose ViewPortLayout holds a base size; each change to the base calls
 * requestLayout, and the panel's aspect ratio is the base width divided by the base height.
 * setBase calls baseInvalidated directly, while changes made on the property from baseProperty
 * reach it through a listener that is attached on the first call.
 */
package com.bralevo.ngm.uicore.widget.parents;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.properties.Point2DProperty;
import com.bralevo.ngm.uicore.widget.layouts.ViewPortLayout;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

public class ViewPort extends Pane {

    private boolean listeningBase;

    public ViewPort() {
        setAspectRatio(-1f);
        setLayout(new ViewPortLayout());
    }

    @Override
    public Float computeAspectRatio() {
        IPoint2D base = getBase();
        // For example, a base of 1920 by 1080 gives about 1.778; a base height of zero gives an
        // infinite or NaN result under float division.
        return base.x() / base.y();
    }

    @Override
    protected ViewPortLayout getLayout() {
        return (ViewPortLayout) super.getLayout();
    }

    @SuppressWarnings("unchecked")
    public Point2DProperty baseProperty() {
        Point2DProperty base = getLayout().baseProperty();
        // The flag makes sure the listener is attached only once, however often this is called, so
        // one base change leads to one baseInvalidated call and not one per call to baseProperty.
        if (!listeningBase) {
            base.addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable observable) {
                    baseInvalidated();
                }
            });
            listeningBase = true;
        }
        return base;
    }

    public ViewPort setBase(float width, float height) {
        getLayout().setBase(width, height);
        // Invalidates directly, because the property listener exists only after baseProperty has
        // been called at least once.
        baseInvalidated();
        return this;
    }

    public ViewPort setBase(IPoint2D base) {
        return setBase(base.x(), base.y());
    }

    /**
     * Reads the current height so that only the width changes; both single-side setters go through
     * the two-float setBase.
     */
    public ViewPort setBaseWidth(float width) {
        return setBase(width, getBaseHeight());
    }

    public ViewPort setBaseHeight(float height) {
        return setBase(getBaseWidth(), height);
    }

    public IPoint2D getBase(IPoint2D dst) {
        return getLayout().getBase(dst);
    }

    public IPoint2D getBase() {
        return getLayout().getBase();
    }

    public float getBaseWidth() {
        return getBase().x();
    }

    public float getBaseHeight() {
        return getBase().y();
    }

    private void baseInvalidated() {
        requestLayout();
    }

}
