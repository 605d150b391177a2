/*
 * Shows a Slice resource as a layout region. Its preferred and minimum sizes come from the slice,
 * and its aspect ratio is the slice size without its insets. The slice arrives through a
 * constructor, setSlice or the "slice" config entry, and each real change invalidates the cache
 * and requests layout. Two paths catch later changes to the slice: a one-shot listener added while
 * the slice is not yet ready, and a version check in paint that re-lays out when the slice's
 * version moves.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Flag;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.parents.Region;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

/**
 * Lays out and draws an image slice inside its area.
 * Respects image insets, limits minimum bounds and
 * allows to override auto-computed aspect ratio.
 */
public class ImageRegion extends Region {

    /**
     * Image slice config params
     */
    public interface CFG extends Region.CFG {
        String SLICE = "slice";
    }

    /**
     * Starts as Slice.EMPTY, and setSlice ignores null, so the layout, bounds and paint methods
     * can dereference it without checks.
     */
    private Slice slice = Slice.EMPTY;
    /**
     * Slice version seen by the last paint; paint compares it with the current version to spot
     * changes to the slice.
     */
    int sliceVer = 0;

    public ImageRegion() {
        setAspectRatio(-1f);
    }

    public ImageRegion(Slice image) {
        this();
        setSlice(image, true);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // A string value names a slice resource, and an object is set up as a new Slice; anything
        // else only warns under strict logging. Passing false leaves the aspect ratio as it stands
        // after super.setup rather than setting it back to -1.
        if (cfg.isValue(CFG.SLICE)) {
            setSlice(Resources.slice(cfg.getString(CFG.SLICE)), false);
        } else if (cfg.isObject(CFG.SLICE)) {
            setSlice(Resources.createAndSetupResource(Slice.class, JMM.toObject(cfg.get(CFG.SLICE))), false);
        } else if (Flag.LOG_STRICT.isActive()) {
            warn("Slice config param is required");
        }
    }

    public Slice getSlice() {
        return slice;
    }

    public void setSlice(Slice slice, boolean updateRatio) {
        // Assigning the same instance, or null, does nothing.
        if (this.slice != slice && slice != null) {
            this.slice = slice;
            if (updateRatio) setAspectRatio(-1f);
            if (!slice.isReady(true, false)) {
                InvalidationListener listener = new InvalidationListener() {

                    @Override
                    public void invalidated(Observable observable) {
                        invalidateCache();
                        requestLayout();
                        // The listener removes itself on the first notification, so a slice that
                        // is not ready triggers only one extra relayout this way.
                        slice.removeListener(this);
                    }
                };
                slice.addListener(listener);
            }
            invalidateCache();
            requestLayout();
        }
    }

    @Override
    public Float computeAspectRatio() {
        Float f;
        Slice s = getSlice();
        if (s == null) {
            f = null;
        } else {
            Insets i = s.getInsets();
            // Example: a 120x60 slice whose insets total 20 in width and 10 in height gives 100 /
            // 50 = 2.
            f = (s.width() - i.width()) / (s.height() - i.height());
        }
        return f;
    }

    @Override
    public Bounds getGraphicBounds(Widget.GBType type) {
        Bounds bounds = super.getGraphicBounds(type);
        if (type.isApplicable(this)) {
            // The slice's graphic bounds are computed against the widget's own box at the origin
            // and merged into the bounds from super.
            Bounds lb = new Bounds(0, 0, width(), height());
            bounds.merge(getSlice().getGraphicBounds(lb));
        }
        return bounds;
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        Slice slice = getSlice();
        int ver = slice.getVersion();
        // When the slice's version differs from the last one painted, the cache is invalidated and
        // layout is requested before drawing.
        if (sliceVer != ver) {
            sliceVer = ver;
            invalidateCache();
            requestLayout();
        }
        g2d.drawSlice(slice, width(), height());
    }

    @Override
    public void destroy() {
        if (getSlice() != null) {
            getSlice().releaseImage();
        }
        super.destroy();
    }

    // Layout

    @Override
    protected float computePrefWidth(float height) {
        return getSlice().width();
    }

    @Override
    protected float computePrefHeight(float width) {
        return getSlice().height();
    }

    @Override
    protected float computeMinWidth(float height) {
        return getSlice().getMinWidth();
    }

    @Override
    protected float computeMinHeight(float width) {
        return getSlice().getMinHeight();
    }

}
