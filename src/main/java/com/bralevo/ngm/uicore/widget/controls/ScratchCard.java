/*
 * A scratch-off control: a cover image is drawn over the region's own image, and each touch start
 * or move erases one copy of a brush shape from that cover at the touch point. The cover must be
 * supplied through setup or setCover before any touch, because handleTouch reads the cover's size
 * and setCover derives totalArea from its image. Every touch grows an accumulated Area. The
 * surface of that Area, triangulated and divided by totalArea, gives clearPercent. Passing the
 * actionAfter share fires an ActionEvent and, with autoClear, sets clearPercent to 100; paint then
 * skips the cover and touches are ignored until reset restores it.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.HPos;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.common.VPos;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DComposite;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.graphic.shapes.Area;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.graphic.shapes.IRectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.shapes.triangulator.EarClippingTriangulator;
import com.bralevo.ngm.uicore.graphic.shapes.triangulator.ITriangulator;
import com.bralevo.ngm.uicore.graphic.svg.SVG;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ui.Color;
import com.bralevo.utils.MathUtils;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.collections.FloatArray;
import com.bralevo.utils.collections.IntArray;

import playn.core.Image;

public class ScratchCard extends ImageRegion {

    /**
     * Union of every stamped brush, clipped to the cover bounds and in cover pixel space; it is
     * null until the first touch and again after reset. It is used only to measure progress, so a
     * stamp that only fades the cover (hardness below 100%) still counts as fully cleared.
     */
    protected Area area;

    /**
     * The current, partly erased cover image; each touch replaces it with a newly rendered cache
     * image.
     */
    protected Image foreground;
    protected Slice cover;
    /**
     * Pixel count of the cover image, set by setCover, and the denominator of clearPercent; a 200
     * by 100 cover gives 20000.
     */
    protected float totalArea;

    /**
     * Brush stamped on each touch, in cover pixel units; setup can replace it with a path parsed
     * from SVG.
     */
    protected Shape shape = new Ellipse(0, 0, 50, 50);
    /**
     * Alpha of the erasing fill: at 100% the cover is removed fully under the brush, and lower
     * values only fade it.
     */
    protected UnitValue hardness = new UnitValue(100f, Unit.PERCENT);
    /**
     * Share of the cover that area must reach before the action fires; at zero or below, neither
     * clearPercent nor the event is ever updated.
     */
    protected UnitValue actionAfter = new UnitValue(70f, Unit.PERCENT);
    protected boolean autoClear = true;

    /**
     * 0-100%
     */
    protected IntegerProperty clearPercent = new IntegerProperty(0);

    /**
     * Splits the outline of area into triangles so that their areas can be summed.
     */
    protected ITriangulator triangulator = new EarClippingTriangulator();

    public ScratchCard() {
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        // The cover is looked up by slice name; without this key no foreground is set and nothing
        // is drawn over the region.
        if (cfg.contains(CFG.COVER)) {
            setCover(Resources.slice(cfg.getString(CFG.COVER)));
        } else {
            warn("Cover slice config param is required");
        }

        // An entry that is present but null falls back to the default 50 by 50 ellipse.
        if (cfg.contains(CFG.SHAPE) && cfg.getString(CFG.SHAPE) != null) {
            shape = SVG.parsePath(cfg.getString(CFG.SHAPE), new Path());
        } else {
            warn("Default shape will be used");
        }
        // Both thresholds are parsed with percent passed as the unit, matching the field defaults.
        if (cfg.contains(CFG.HARDNESS)) {
            hardness = UnitValue.parse(cfg.getString(CFG.HARDNESS), Unit.PERCENT);
        }
        if (cfg.contains(CFG.ACTION_AFTER)) {
            actionAfter = UnitValue.parse(cfg.getString(CFG.ACTION_AFTER), Unit.PERCENT);
        }
        if (cfg.contains(CFG.AUTO_CLEAR)) {
            autoClear = cfg.getBoolean(CFG.AUTO_CLEAR, true);
        }
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);

        // The cover is scaled to the widget size over the region image; once clearPercent reaches
        // 100, only the underlying image shows.
        if (foreground != null && clearPercent.getValue() < 100) {
            g2d.drawImage(foreground, 0, 0, width(), height());
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (cover != null) {
            cover.releaseImage();
        }
    }

    @Override
    protected boolean listenInteractions() {
        // Touches reach the handlers below only while the card is interactive and visible.
        return isInteractiveAndVisible();
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        // Both move and start stamp the brush, so a tap erases one shape and a drag leaves a trail
        // of overlapping shapes.
        handleTouch(event.x(), event.y());
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        super.onInteractionStart(event);
        handleTouch(event.x(), event.y());
    }

    protected void handleTouch(float x, float y) {
        // Once clearPercent is at 100, whether set by autoClear or measured, further touches do
        // nothing until reset.
        if (clearPercent.getValue() < 100) {
            // The cache image is the cover size rounded up to whole pixels.
            int w = MathUtils.iceil(cover.width());
            int h = MathUtils.iceil(cover.height());

            IPoint2D point = sceneToLocal(x, y);
            IRectangle b = shape.bounds();
            // The scene point becomes a local point and is scaled from widget size to cover
            // pixels. It is then shifted by the centre offset and origin of the brush bounds to
            // place the brush at the touch. For example, a 100-wide widget over a 200-wide cover
            // maps local x 25 to cover x 50.
            float sx = (point.x() * cover.width() / width()) - HPos.CENTER.offset(b.width()) - b.x();
            float sy = (point.y() * cover.height() / height()) - VPos.CENTER.offset(b.height()) - b.y();

            Transform2D transform2D = new Transform2D();
            transform2D.translate(sx, sy);

            /*  Paint action shape */
            Area addArea = new Area(shape);
            addArea.transform(transform2D);

            /*  Area within cover bounds */
            Rectangle frame = new Rectangle(0, 0, cover.width(), cover.height());
            Area frameArea = new Area(frame);
            // Clipping keeps each stamp inside the cover, so the measured area cannot exceed
            // totalArea.
            addArea.intersect(frameArea);
            // The first stamp becomes the accumulated area, and later stamps are joined to it by
            // union.
            if (area == null) {
                area = addArea;
            } else {
                area.add(addArea);
            }

            float percent = actionAfter.value(0f, Unit.PERCENT);
            if (percent > 0) {
                float clearArea = 0f;
                /*  compute scratched area */
                FloatArray vertices = area.getVertices(null, 1f);
                // vertices holds x,y pairs and the triangulator returns index triples into it, so
                // each index is doubled to read its coordinates.
                IntArray triangles = triangulator.computeTriangles(vertices);
                for (int i = 0; i < triangles.size; i += 3) {
                    int t1 = triangles.get(i);
                    int t2 = triangles.get(i + 1);
                    int t3 = triangles.get(i + 2);

                    float x1 = vertices.get(t1 * 2);
                    float y1 = vertices.get(t1 * 2 + 1);
                    float x2 = vertices.get(t2 * 2);
                    float y2 = vertices.get(t2 * 2 + 1);
                    float x3 = vertices.get(t3 * 2);
                    float y3 = vertices.get(t3 * 2 + 1);

                    // Shoelace formula for one triangle: (0,0), (4,0), (0,3) gives 0.5 * |12| = 6.
                    float triangleArea = 0.5f * Math.abs(x1 * y2 + x2 * y3 + x3 * y1 - x1 * y3 - x2 * y1 - x3 * y2);

                    clearArea += triangleArea;
                }

                // The cast truncates toward zero: 5000 cleared of 20000 stores 25.
                clearPercent.setValue((int) (clearArea / totalArea * 100));

                /*  Fire action and clear if more than actionAfter is scratched */
                if (clearArea > totalArea * actionAfter.value(0f, Unit.PERCENT)) {
                    // The event fires again on every later touch above the threshold, unless
                    // autoClear sets 100 and stops further processing.
                    fireEvent(new ActionEvent(this));
                    if (autoClear) clearPercent.setValue(100);
                }
            }


            /* scratch cache backed image */
            G2D g2d = G2D.createCache(w, h);
            // The cache starts from the current foreground, so earlier erasures persist and only
            // this touch's stamp is removed.
            g2d.start();
            g2d.drawImage(foreground);

            /* Paint action shape */
            G2DState state = g2d.save();
            // DST_OUT keeps the destination where the source is transparent and removes it in
            // proportion to source alpha. Only the fill's alpha, taken from hardness, matters
            // here, not its black colour.
            state.setComposite(G2DComposite.DST_OUT);
            g2d.fillShape(addArea, Color.argbPct(hardness.value(100f, Unit.PERCENT), 0f, 0f, 0f));
            g2d.restore();

            g2d.finish();

            foreground = g2d.getImage();
        }
    }

    public void reset() {
        // Brings back the cover's untouched image and drops the accumulated area; totalArea stays
        // as it was set by setCover.
        foreground = cover.getImage();
        area = null;
        clearPercent.setValue(0);
    }

    public Shape getShape() {
        return shape;
    }

    public ScratchCard setShape(Shape shape) {
        this.shape = shape;
        return this;
    }

    public Slice getCover() {
        return cover;
    }

    public ScratchCard setCover(Slice cover) {
        this.cover = cover;
        // The foreground starts as the cover image, and totalArea is taken from that image's pixel
        // size.
        foreground = cover.getImage();
        totalArea = foreground.width() * foreground.height();
        return this;
    }

    public UnitValue getHardness() {
        return hardness;
    }

    public ScratchCard setHardness(UnitValue hardness) {
        this.hardness = hardness;
        return this;
    }

    /**
     * The int overload takes a percent and the float overload a fraction, so setHardness(50) and
     * setHardness(0.5f) both give 50%, while setHardness(50f) gives 5000%.
     */
    public ScratchCard setHardness(int percent) {
        this.hardness = new UnitValue((float) percent, Unit.PERCENT);
        return this;
    }

    public ScratchCard setHardness(float value) {
        this.hardness = new UnitValue(value * 100f, Unit.PERCENT);
        return this;
    }

    /** Will fully clear the card when the action fires. */
    public boolean isAutoClear() {
        return autoClear;
    }

    /** Will fully clear the card when the action fires. */
    public ScratchCard setAutoClear(boolean autoClear) {
        this.autoClear = autoClear;
        return this;
    }

    public UnitValue getActionAfter() {
        return actionAfter;
    }

    public ScratchCard setActionAfter(UnitValue actionAfter) {
        this.actionAfter = actionAfter;
        return this;
    }

    public ScratchCard setActionAfter(int percent) {
        this.actionAfter = new UnitValue((float) percent, Unit.PERCENT);
        return this;
    }

    /**
     * Takes a fraction like setHardness(float): 0.7f becomes 70%.
     */
    public ScratchCard setActionAfter(float value) {
        this.actionAfter = new UnitValue(value * 100f, Unit.PERCENT);
        return this;
    }

    public IntegerProperty clearPercentProperty() {
        return clearPercent;
    }

    /**
     * Configuration keys read by setup, in addition to those of ImageRegion.
     */
    public interface CFG extends ImageRegion.CFG {
        String SHAPE = "shape";
        String HARDNESS = "hardness";
        String COVER = "cover";
        String ACTION_AFTER = "action.after";
        String AUTO_CLEAR = "auto.clear";
    }
}
