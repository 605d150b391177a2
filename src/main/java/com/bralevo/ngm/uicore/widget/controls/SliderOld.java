/*
 * A deprecated slider control that maps a float value between min and max onto a roller position
 * along a horizontal or vertical line, with optional tick marks. setup reads step, orientation,
 * range, division flag, roller size, tick slice and backgrounds from configuration, then
 * ajustPositions derives the pixel geometry from the control size; onResize repeats that
 * derivation. Pointer move and end events go through calcPos, which snaps the point to the nearest
 * step and hands the resulting value to setValue, which rounds it and moves the roller. paint
 * draws ticks first, then the line and roller through the current SliderPainter, all reading the
 * shared geometry fields.
 */
package com.bralevo.ngm.uicore.widget.controls;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bias;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.properties.FloatProperty;

/** Slider control. */

@Deprecated
public class SliderOld extends Control
{
    /**
     * Value increment used for snapping and tick spacing; absstep holds its pixel equivalent.
     */
    private float step;
    private float min;
    private float max;

    /**
     * Value span max - min, or 100 when max is not above min, so the value/pixel mappings never
     * divide by a zero span.
     */
    private float scale;

    /**
     * Tick endpoints; paintTicks also reuses these as loop state while drawing.
     */
    private float scaleX0;
    private float scaleY0;

    private float scaleX1;
    private float scaleY1;

    private float scaleW;
    /**
     * Roller travel in pixels: the control extent along the axis minus the roller width.
     */
    private float scaleLenght;

    private float rollerTx;
    private float rollerTy;
    private float rollerW;
    private float rollerH;
    private float rollerSize;

    private float lineTx;
    private float lineTy;
    private float lineW = 0;
    private float lineH = 0;
    /**
     * Sizes given through setLineSize; zero means ajustPositions derives the size from the control
     * and roller.
     */
    private float lineWSet = 0;
    private float lineHSet = 0;

    private float sliceW = 0;
    private float sliceH = 0;

    /**
     * Pixels per step, e.g. width 224, roller 24, span 100, step 10 gives travel 200 and absstep
     * 20.
     */
    private float absstep;

    private SliderPainter sliderPainter;
    private Background    lineBg  ;
    private Background    rollerBg;


    private boolean division = false;
    private Slice slice;

    private Orientation orientation = Orientation.LANDSCAPE;
    private final FloatProperty value = new FloatProperty();


    @Override
    protected void onResize() {
        super.onResize();
        // Every derived geometry field depends on width() and height(), so it is recomputed on
        // each resize.
        ajustPositions();
    }

    @Override
    public void setup(final JMObject<JMNode> cfg) {
        super.setup(cfg);
        setStep(cfg.getFloat("step", 1f));
        // Unparseable or absent orientation falls back to LANDSCAPE.
        final Orientation ltype = Orientation.parse(cfg.getString("orientation"), Orientation.LANDSCAPE);
        setOrientation(ltype);

        setMin(cfg.getFloat("min", 0f));
        setMax(cfg.getFloat("max", 100f));
        setDivision(cfg.getBoolean("division", false));
        rollerSize = cfg.getFloat("rollerSize", 24f);
        setDivisionSlice(Resources.slice(cfg.getString("divisionSlice")));
        setLineBackground(new Background((JMNode) cfg.get("line")));
        setRollerBackground(new Background((JMNode) cfg.get("roller")));

        ajustPositions();
        // The value is set after min, max and positions are read from cfg, so setValue checks it
        // against the configured range and places the roller with the configured scale.
        setValue(cfg.getFloat("value", 0f));
    }

    private void ajustPositions() {
        scale = max > min ? max - min : 100f;
        // Sizes set by setRollerSize are kept; only zero sizes fall back to rollerSize.
        rollerH = (rollerH == 0 ? rollerSize : rollerH);
        rollerW = (rollerW == 0 ? rollerSize : rollerW);
        sliceW = (slice == null ?  0 : slice.width());
        sliceH = (slice == null ?  0 : slice.height());
        if(getOrientation().isHorizontal()){
            // E.g. value 50, min 0, width 224, rollerW 24, span 100 gives rollerTx 100.
            rollerTx = (getValue() - min) * (width()-rollerW) / scale;
            scaleX0 = 0;
            scaleX1 = 0;
            lineTx = 0;
            lineW = (lineWSet == 0 ? width() : lineWSet);
            // In horizontal layout the line height is always rollerSize/3, and the line and roller
            // are centred vertically: height 40, rollerSize 24 gives lineH 8, lineTy 16, rollerTy
            // 8.
            lineH = rollerSize/3;
            lineTy = (height()-lineH)/2;
            rollerTy = lineTy - (rollerH-lineH)/2;
            // Without a slice, ticks run from roller top to bottom; with a slice, it is placed
            // centred on the line.
            scaleY0 = (slice == null ?  rollerTy : lineTy - (sliceH-lineH)/2);
            scaleY1 = rollerTy+rollerH;
            scaleLenght = width()-rollerW;
            absstep = scaleLenght / scale * step;

        } else {
            lineW = (lineWSet == 0 ? rollerW/3 : lineWSet);
            lineTx = (width()-lineW)/2;
            lineH = (lineHSet == 0 ? height() : lineHSet);
            lineTy = 0;
            scaleY0 = 0;
            scaleY1 = 0;
            rollerTy = (getValue() - min) * (height()-rollerW) / scale;
            rollerTx = lineTx - (rollerW-lineW)/2;
            scaleX0 = (slice == null ?  rollerTx : lineTx - (sliceW-lineW)/2);
            scaleX1 = scaleX0+rollerW;
            scaleLenght = height()-rollerW;
            absstep = scaleLenght / scale * step;
        }
        scaleW = 2f;
    }


    @Override
    public Bias getContentBias() {
        // Only LANDSCAPE yields a landscape bias; any other orientation reports portrait.
        return getOrientation() == Orientation.LANDSCAPE ? Bias.LANDSCAPE : Bias.PORTRAIT;
    }


    public Orientation getOrientation() {
        return orientation;
    }
    public void setOrientation(final Orientation type){
        orientation = type;
    }

    @Override
    public void onInteractionMove(InteractionEvent event) {
        super.onInteractionMove(event);
        // calcPos compares the point with x() and y(), so it needs the point in the parent's
        // coordinate space.
        calcPos(getParent().sceneToLocal(event.point()));
    }

    @Override
    public void onInteractionEnd(final InteractionEvent event) {
        super.onInteractionEnd(event);
        calcPos(getParent().sceneToLocal(event.point()));
    }

    @Override
    public boolean hitTest(final InteractionEvent event) {
        final IPoint2D pos = sceneToLocal(event.point());
        // Hits only when the base test passes and the local point lies inside the roller or the
        // line rectangle.
        return super.hitTest(event) && (checkSlider(pos) || checkLine(pos));
    }

    @Override
    public void paint(final G2D g2d) {
        super.paint(g2d);
        paintTicks(g2d);
        // Line is painted before the roller so the roller lies on top.
        getSliderPainter().paint(g2d, lineBg,  lineTx, lineTy, lineW, lineH);
        getSliderPainter().paint(g2d, rollerBg, rollerTx, rollerTy, rollerW, rollerH);
    }

    protected void paintTicks(final G2D g2d){
        if(getDivision() && absstep > 0){
            g2d.save().setStrokeColor(0xFF000000).setStrokeWidth(scaleW);
                if(getOrientation().isHorizontal()){
                    // First tick sits one step plus half a roller in, shifted back by the slice
                    // width; ticks continue until one step past the travel length.
                    scaleX1 = absstep+rollerW/2 - sliceW;
                    // Ticks are painted only for a positive absstep, so this loop always
                    // advances.
                    while(scaleX1 <= scaleLenght+absstep){
                        scaleX0 = scaleX1;
                        if(slice == null){
                            g2d.drawLine(scaleX0, scaleY0, scaleX1, scaleY1);
                        } else {
                            g2d.drawSlice(slice, scaleX0, scaleY0, sliceW, sliceH);
                        }
                        scaleX1 = scaleX1 + absstep;
                    }
                } else {
                    // Vertical ticks start one step plus half a roller down, without the slice
                    // offset used horizontally.
                    scaleY1 = absstep + rollerW/2;
                    while(scaleY1 <= scaleLenght+absstep){
                        scaleY0 = scaleY1;
                        if(slice == null){
                            g2d.drawLine(scaleX0, scaleY0, scaleX1, scaleY1);
                        } else {
                            g2d.drawSlice(slice, scaleX0, scaleY0, sliceH, sliceW);
                        }
                        scaleY1 = scaleY1+absstep;
                    }
                }
            g2d.restore();

        }
    }

    private boolean checkSlider(final IPoint2D pos) {
        // Bounds are inclusive on all four edges.
        return ((pos.x() >= rollerTx)&&(pos.x() <= rollerTx+rollerW) && (pos.y() >=rollerTy) && (pos.y() <= rollerTy+rollerH));
    }
    private boolean checkLine(final IPoint2D pos) {
        return ((pos.x() >= lineTx)&&(pos.x() <= lineTx+lineW) && (pos.y() >=lineTy) && (pos.y() <= lineTy+lineH));
    }

    /** @return value property of the slider */
    public FloatProperty valueProperty() {
        return value;
    }
    /** @return slider current value */
    public float getValue() {
        return value.getValue();
    }
    /** Set new value of the slider.
     *  @param val new value.*/
    public void setValue(final float val) {
        // Values outside min..max are ignored: neither the property nor the roller changes.
        if (val<=max && val>=min){
            // Rounds to two decimals, e.g. 12.345 becomes 1234.5, rounds to 1235, then 12.35.
            final float curval = (float) (Math.round(val * Math.pow(10, 2))/ Math.pow(10, 2));
            value.setValue(curval);
            if(orientation.isHorizontal()){
                // Maps value to pixels, e.g. span 100 over 200 px puts value 50 at 100 px when
                // min is 0. The mapping subtracts min, so min sits at the start.
                rollerTx = (curval - min)/(scale/scaleLenght);
            } else {
                // Same mapping as the horizontal case, applied to the vertical offset.
                rollerTy = (curval - min)/(scale/scaleLenght);
            }
        }
    }

    /** @return step of the slider*/
    public float getStep() {
        return step;
    }
    /** Set value step.
     * @param st  new step.*/
    public void setStep(final float st) {
        step = st;
    }

    /** @return  minimum value */
    public float getMin() {
        return min;
    }
    /** Set new value  minimum value.
     * @param m new minimum value  .*/
    public void setMin(final float m) {
        min = m;
    }

    /** @return maximum value  */
    public float getMax() {
        return max;
    }
    /** Set new value  maximum value.
     * @param m new maximum value  .*/
    public void setMax(final float m) {
        max = m;
    }

    /**  Set background for slider line*/
    public void setLineBackground(final Background background) {
        // A null background is replaced by a solid-colour default so paint always has one.
        lineBg = background == null ? new Background(0xFFCC0000) : background;
    }

    /** Set background for slider roller*/
    public void setRollerBackground(final Background background) {
        rollerBg = background == null ? new Background(0xFFCC00FF) : background;
    }


    /** Set Slice for slider division. */
    public void setDivisionSlice(final Slice s) {
        slice  = s;
    }

    /** Set slider division visibility.
     * @param div  visibility*/
    public void setDivision(final boolean div) {
        division = div;
    }
    /**
     * @return  slider division visibility.
     * @see {@link SliderOld#setDivision}
     */
    public boolean getDivision() {
        return division;
    }

    public float getRollerSize() {
        return rollerSize;
    }
    /**
     * Takes effect only when ajustPositions next runs, through setup or a resize.
     */
    public void setRollerSize(final float w, final float h){
        rollerH = h;
        rollerW = w;
    }
    /**
     * The Set copies survive ajustPositions, which otherwise recomputes lineW and lineH from the
     * control size.
     */
    public void setLineSize(final float w, final float h){
        lineH = h;
        lineW = w;
        lineHSet = h;
        lineWSet = w;
    }

    /** @return slider  painter. */
    public SliderPainter getSliderPainter() {
        // Without a custom painter the shared defaultSP is used.
        return sliderPainter == null  ? defaultSP : sliderPainter;
    }
    /** Set painter for slider.
     * @param sliderPainter new painter*/
    public void setLinePainter(final SliderPainter sliderPainter) {
        this.sliderPainter = sliderPainter;
    }

    /** Simple slider pointer painter interface. */
    public static interface SliderPainter{
        /**
         * Coordinates are boxed Float, so float arguments from paint are autoboxed on each call.
         */
        public void paint(final G2D g2d, final Background bg, final Float x, final Float y, final Float width, final Float height);
    }

    /** Default division slider pointer painter */
    public static class DefaultSliderPainter implements SliderPainter{
        @Override
        public void paint(final G2D g2d, final Background bg, final Float x0, final Float y0, final Float width, final Float height) {
            // Delegates all drawing to the background at the given rectangle.
            bg.paint(g2d, x0, y0, width, height);
        }
    }
    /**
     * One stateless instance shared by every slider without a custom painter.
     */
    static final SliderPainter defaultSP  = new DefaultSliderPainter();


    private void calcPos(final IPoint2D point) {
        float pos;
        if(orientation.isHorizontal()){
            // Points before x() or beyond the last roller position are ignored.
            if((point.x() >= x()) && (x()+width()-rollerW >= point.x())){
                // Doubling the remainder compares it with half a step: with absstep 20, offset 47
                // leaves 7, 14 < 20, so it snaps down to 40; offset 55 leaves 15, 30 >= 20, so tt
                // is 3 and it snaps to 60.
                float temp = ((point.x() - x()) % absstep)*2;
                if(temp < absstep){
                    pos = point.x() - ((point.x() - x()) % absstep);
                } else {
                    int tt = (int)((point.x() - x())/absstep) + 1;
                    pos = x()+(absstep*tt);
                }
                // Turns pixels back into a value. Min is added, and setValue then applies the
                // range check.
                setValue((pos-x())*(scale/scaleLenght) + min);
            }
        } else {
            // Vertical drag uses the roller height to bound the range, with the same
            // round-to-nearest-step rule.
            if((point.y() >= y()) && (y()+height()-rollerH >= point.y())){
                float temp = ((point.y() - y()) % absstep)*2;
                if(temp < absstep){
                    pos = point.y() - ((point.y() - y()) % absstep);
                } else {
                    int tt = (int)((point.y() - y())/absstep) + 1;
                    pos = y()+(absstep*tt);
                }
                setValue((pos-y())*(scale/scaleLenght) + min);
            }
        }
    }
}
