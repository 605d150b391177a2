/*
 * Fits a content size into a container size, optionally keeping an aspect ratio, and caches the
 * resulting scale factors and scaled size. Every setter calls invalidate, which recomputes the
 * cached scale and scaledSize; computeScale and computeSize only return those cached points. An
 * aspect ratio of -1 means it is derived from the content size, and null means width and height
 * scale independently. Any other ratio reshapes the content according to the bias before one
 * uniform scale is taken.
 */
package com.bralevo.ngm.uicore.widget.layouts;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.Converter;
import com.bralevo.utils.log.Logger;

public class ContentViewPort {

    public interface CFG {
        String RATIO = "ratio";
        String SIZE = "size";
        String ORIGIN = "origin";
        String BIAS = "bias";
    }

    /**
     * -1 marks a ratio derived from the current size, null turns the ratio off, and any other
     * value is a fixed width/height ratio.
     */
    private Float aspectRatio = -1f;
    private Bias bias = Bias.FILLIN;
    private Point2D origin = new Point2D();
    private Point2D size = new Point2D(1,1);
    private Point2D scale = new Point2D(1,1);
    private IPoint2D container = new Point2D();
    private IPoint2D scaledSize = new Point2D();


    /**
     * Size and origin are written here without calling invalidate, so the cached scale is
     * refreshed only if ratio or bias is also present or a setter runs later.
     */
    public void setup(JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.SIZE)) {
            JMM.point2D(cfg.get(CFG.SIZE), size);
        }
        if (cfg.contains(CFG.RATIO)) {
            setupRatio(cfg);
        }
        if (cfg.contains(CFG.ORIGIN)) {
            JMM.point2D(cfg.get(CFG.ORIGIN), origin);
        }
        if(cfg.contains(CFG.BIAS)) {
            setBias(Bias.parse(cfg.getString(CFG.BIAS),Bias.FILLIN));
        }
    }

    public Bias getBias() {
        return bias;
    }

    public void setBias(Bias bias) {
        this.bias = bias;
        invalidate();
    }

    public IPoint2D getOrigin() {
        return origin;
    }

    public Float getAspectRatio() {
        return aspectRatio == null ? null : aspectRatio == -1f ? computeAspectRatio(): aspectRatio;
    }

    public void setAspectRatio(Float aspectRatio) {
        this.aspectRatio = aspectRatio;
        invalidate();
    }

    public boolean isAspectRatioComputed() {
        return aspectRatio != null && aspectRatio == -1f;
    }

    public Float computeAspectRatio() {
        Point2D s = getSize();
        return s.x()/s.y();
    }

    /**
     * The converter given to JMM.ratio yields -1f, the marker for a size-derived ratio; a failure
     * is logged instead of thrown.
     */
    protected void setupRatio(final JMObject<JMNode> cfg) {
        if (cfg.contains(CFG.RATIO)) {
            try {
                setAspectRatio(JMM.ratio(cfg.get(CFG.RATIO), new Converter<Void, Float>() {
                    @Override
                    public Float convert(Void data) {
                        return -1f;
                    }
                }));
            } catch (Exception e) {
                Logger.warn("Can't parse ratio param: " + e.getMessage() + "\nconfig:" + cfg);
            }
        }
    }

    public Point2D getSize() {
        return size;
    }

    public void setSize(Point2D size) {
        this.size = size;
        invalidate();
    }

    public void setContainerSize(float width, float height) {
        container.set(width, height);
        invalidate();
    }

    public IPoint2D getContainerSize() {
        return container;
    }


    protected void invalidate() {
        IPoint2D sContent = getSize();
        IPoint2D sContainer = getContainerSize();

        float w = sContent.x();
        float h = sContent.y();

        float sw;
        float sh;

        Float ratio = getAspectRatio();
        if (ratio != null) {
            float originalRatio = w / h;
            Bias bias = getBias();
            switch (bias){
                case  LANDSCAPE:
                    h = w / ratio;
                    break;
                case PORTRAIT:
                    w = h * ratio;
                    break;
                case FILLIN:
                    // Example: size 200x100 with fixed ratio 1 gives originalRatio 2, so FILLIN
                    // takes the else branch and w = 100, an area inside the content; FILLOUT gives
                    // h = 200/1 = 200 and covers it. With a derived ratio both sides stay
                    // unchanged.
                    if (ratio >= originalRatio) {
                        h = w / ratio;
                    } else {
                        w = h * ratio;
                    }
                    break;
                case FILLOUT:
                    if (ratio >= originalRatio) {
                        w = h * ratio;
                    } else {
                        h = w / ratio;
                    }
                    break;

            }
            // Bias.compute yields one factor from the two per-axis factors, and that factor is
            // used for both axes so the shape is kept.
            sh = bias.compute(sContainer.x()/w , sContainer.y()/h);
            sw = sh;

        } else {
            // Without a ratio each axis scales on its own, so scaledSize ends up equal to the
            // container size.
            sw = sContainer.x() / w;
            sh = sContainer.y() / h;
        }

        scale.set(sw, sh);
        scaledSize.set(w*sw, h*sh);
    }

    public IPoint2D computeScale() {
        return scale;
    }

    public IPoint2D computeSize(){
        return scaledSize;
    }
}
