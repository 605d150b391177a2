/*
 * Builds a widget's local transform from translation, skew, rotation and scale, combines it with
 * the owner's transform, and shifts it by a pivot. Setters only store values and raise dirty
 * flags. `apply` rebuilds the matrix and resolves the pivot into pixels lazily, then writes the
 * composed result into the G2D state. The pivot depends on the owner's size, so `boundsChanged`
 * re-resolves it.
 */
package com.bralevo.ngm.uicore.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitPoint;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.common.G2DState;
import com.bralevo.ngm.uicore.project.JMM;

public class WidgetTransformer {

    private Widget owner;

    /** Pivot point in units. Resolved into px against the owner's size */
    private final UnitPoint pivot = new UnitPoint(UnitValue.PX_ZERO, UnitValue.PX_ZERO);
    /**
     * Pivot resolved into pixels; valid only while `pivotDirty` is false.
     */
    private float px = 0f, py = 0f;
    /** any changes on it requires re-calculations of px */
    private boolean pivotDirty;

    /**
     * The mutable points are final and updated in place; every setter routes through
     * `setTranslation`, `setSkew` or `setScale`, which mark the matrix dirty.
     */
    private final IPoint2D translation = new Point2D(0, 0);
    private final IPoint2D scale = new Point2D(1, 1);
    private final IPoint2D skew = new Point2D(0, 0);
    private float rotation = 0;

    private boolean matrixDirty;
    private Transform2D matrix = new Transform2D();
    /**
     * Scratch transform refilled on every `apply` instead of being reallocated.
     */
    private Transform2D finalTransform = new Transform2D();

    public WidgetTransformer(Widget owner) {
        this.owner = owner;
    }

    public void setup(JMObject<JMNode> cfg) {
        // Config values go through the regular setters, so dirty flags are raised exactly as with
        // code calls.
        if (cfg.contains(CFG.PIVOT))
            setPivot(UnitPoint.parse(cfg.getString(CFG.PIVOT), true));

        // Translate and scale are written directly into the points, then the matrix is marked
        // dirty so it is rebuilt on the next apply.
        if (cfg.contains(CFG.TRANSLATE)) {
            // Writing straight into the point bypasses `setTranslation`, so the dirty flag must be
            // raised by hand, or the old matrix would be kept.
            JMM.point2D(cfg.get(CFG.TRANSLATE), translation);
            setMatrixDirty();
        }

        if (cfg.contains(CFG.SKEW))
            setSkew(UnitPoint.parse(cfg.getString(CFG.SKEW), false));

        if (cfg.contains(CFG.ROTATE))
            setRotation(uv2angle(UnitValue.parse(cfg.getString(CFG.ROTATE))));

        if (cfg.contains(CFG.SCALE)) {
            JMM.point2D(cfg.get(CFG.SCALE), scale);
            setMatrixDirty();
        }
    }

    /**
     * Rebuilt from identity each time, so the matrix depends only on the current four components,
     * never on earlier states.
     */
    protected void invalidateMatrix() {
        final IPoint2D translate = getTranslation();
        final IPoint2D skew = getSkew();
        final IPoint2D scale = getScale();
        // We evaluate factors in a specific order:
        // translate, skew, rotate, scale
        matrix.setIdentity()
                .translate(translate.x(), translate.y())
                .skew(skew.x(), skew.y())
                .rotate(getRotation())
                .scale(scale.x(), scale.y());
        matrixDirty = false;
    }

    protected void invalidatePivot() {
        float w = owner.width();
        float h = owner.height();
        UnitPoint pivot = getPivot();
        // Each axis is resolved against the owner's width and height respectively, so
        // size-relative pivots follow the owner's size.
        this.px = pivot.x().value(0, w, Unit.PX);
        this.py = pivot.y().value(0, h, Unit.PX);
        pivotDirty = false;
    }

    /**
     * Recomputes immediately rather than only marking dirty.
     */
    public void boundsChanged() {
        invalidatePivot();
    }

    /**
     * The composition order is fixed: local matrix, then the owner's transform, then the negative
     * pivot offset. With nothing set and a zero pivot, `finalTransform` stays identity and the
     * state is left untouched.
     */
    public void apply(G2D g2d) {
        if(isPivotDirty()) invalidatePivot();
        if(isMatrixDirty()) invalidateMatrix();
        Transform2D t = owner.transform();
        finalTransform.set(matrix);
        if (!t.isIdentity()) {
            finalTransform.concatenate(t.m00(), t.m01(), t.m10(), t.m11(), t.tx(), t.ty());
        }
        if (px != 0f || py != 0f) {
            finalTransform.translate(-px, -py);
        }
        if (!finalTransform.isIdentity()) {
            G2DState state = g2d.getState();
            state.transform(finalTransform);
        }
    }

    public UnitPoint getPivot() {
        return pivot;
    }

    public void setPivot(UnitPoint pivotPoint) {
        // Copies values into the final pivot object rather than keeping the caller's instance.
        pivot.set(pivotPoint);
        setPivotDirty();
    }

    protected IPoint2D getTranslation() {
        return translation;
    }

    public float getTx() {
        return getTranslation().x();
    }

    public float getTy() {
        return getTranslation().y();
    }

    public void setTranslation(float tx, float ty) {
        translation.set(tx, ty);
        setMatrixDirty();
    }

    public void setTranslation(IPoint2D translation) {
        setTranslation(translation.x(), translation.y());
    }

    public void setTx(float tx) {
        setTranslation(tx, getTy());
    }

    public void setTy(float ty) {
        setTranslation(getTx(), ty);
    }


    /**
     * Rotation angle in radians
     */
    public float getRotation() {
        return rotation;
    }

    /**
     * Rotation angle in radians
     */
    public void setRotation(float rad) {
        rotation = rad;
        setMatrixDirty();
    }

    /**
     * Converts from the given angle unit to radians before storing.
     */
    public void setRotation(float angle, Unit.Angle unit) {
        setRotation(unit.convert(Unit.RAD, angle, 1f));
    }

    protected IPoint2D getSkew() {
        return skew;
    }

    public float getSkewX() {
        return getSkew().x();
    }

    /**
     * In radians
     */
    public float getSkewY() {
        return getSkew().y();
    }

    /**
     * In radians
     */
    public void setSkew(float radX, float radY) {
        skew.set(radX, radY);
        setMatrixDirty();
    }

    /**
     * Angles in the given unit
     */
    public void setSkew(float angleX, float angleY, Unit.Angle unit) {
        setSkew(
                unit.convert(Unit.RAD, angleX, 1f),
                unit.convert(Unit.RAD, angleY, 1f)
        );
    }

    /**
     * Each component goes through `uv2angle`, so a null component becomes zero skew.
     */
    public void setSkew(UnitPoint angles) {
        setSkew(uv2angle(angles.x()), uv2angle(angles.y()));
    }

    /**
     * In radians
     */
    public void setSkewX(float radians) {
        setSkew(radians, getSkewY());
    }

    /**
     * In radians
     */
    public void setSkewY(float radians) {
        setSkew(getSkewX(), radians);
    }

    protected IPoint2D getScale() {
        return scale;
    }

    public float getScaleX() {
        return getScale().x();
    }

    public float getScaleY() {
        return getScale().y();
    }

    public void setScale(float x, float y) {
        scale.set(x, y);
        setMatrixDirty();
    }

    public void setScale(IPoint2D scale) {
        setScale(scale.x(), scale.y());
    }

    public void setScaleX(float scale) {
        setScale(scale, getScaleY());
    }

    public void setScaleY(float scale) {
        setScale(getScaleX(), scale);
    }

    /**
     * Returns 0 if rotation value is null, otherwise RAD angle value of given UnitValue.
     */
    protected static float uv2angle(UnitValue uv) {
        // Also used for skew components, not only rotation.
        return (uv != null) ? uv.value(0, 0, Unit.RAD, Unit.DEG) : 0f;
    }

    protected void setMatrixDirty() {
        matrixDirty = true;
    }

    public boolean isMatrixDirty() {
        return matrixDirty;
    }

    protected void setPivotDirty() {
        pivotDirty = true;
    }

    public boolean isPivotDirty() {
        return pivotDirty;
    }

    /**
     * Config keys read by `setup`.
     */
    public interface CFG {
        String PIVOT = "pivot";
        String TRANSLATE = "translate";
        String SKEW = "skew";
        String ROTATE = "rotate";
        String SCALE = "scale";
    }

}
