/*
 * Moves a widget along the first subpath of a path parsed from SVG path syntax. The tween value is
 * a distance along that subpath, and the multiplier is the subpath's measured length. onInit
 * measures the subpath at 0.05 precision before the base init runs. Each onApply then looks up the
 * point at that distance and translates the transform there around the pivot. With slope matching
 * on, it also rotates the transform to the tangent at that point.
 */
package com.bralevo.ngm.uicore.animation.tween;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.graphic.svg.SVG;

public class TweenPathTranslate extends TweenAnimation.One {

    public interface CFG extends TweenAnimation.One.CFG {
        String PATH = "path";
        String MATCH_SLOPE = "match.slope";
    }

    /**
     * Reused for every point lookup, so onApply does not allocate a Point2D per frame.
     */
    private Point2D tmpPoint = new Point2D();

    private Path path;

    private boolean matchSlope;

    /**
     * Assigned in onInit, and both multiplier and onApply read it. Neither can run before the
     * tween has been initialised.
     */
    private Shape measured;

    public TweenPathTranslate() {
        setPath(new Path());
    }

    public TweenPathTranslate(Path path) {
        setPath(path);
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains(CFG.PATH)) {
            setPath(cfg.getString(CFG.PATH));
        }
        if (cfg.contains(CFG.MATCH_SLOPE)) {
            setMatchSlope(cfg.getBoolean(CFG.MATCH_SLOPE, false));
        }
    }

    @Override
    protected float multiplier() {
        return measured.getOriginalDistance();
    }

    @Override
    public TweenAnimation copy() {
        return new TweenPathTranslate().setProto(this);
    }

    /**
     * The path and the slope flag belong to this subclass, so they are set before the shared
     * one-value settings are handed to the base setProto.
     */
    @Override
    protected <T extends TweenAnimation.One> T setProto(TweenAnimation.One one) {
        TweenPathTranslate proto = (TweenPathTranslate) one;
        setPath(proto.getPath().copy());
        setMatchSlope(proto.isMatchSlope());
        return super.setProto(one);
    }

    @Override
    protected void onApply(float value) {
        float curValue = value;
        float shapeLen = measured.getOriginalDistance();
        // Clamps the distance to 0.05 inside both ends, so on a subpath of length 100, a value of
        // 0 becomes 0.05 and 100 becomes 99.95. The range check below then skips the frame only
        // when the subpath is no longer than 0.05.
        if (curValue <= 0) {
            curValue = 0.05f;
        } else if (curValue >= shapeLen) {
            curValue = shapeLen - 0.05f;
        }
        if (curValue > 0 && curValue < shapeLen) {
            Point2D point = measured.getPoint(curValue, tmpPoint);
            Transform2D t   = transform();
                        float px  = pivotX();
                        float py  = pivotY();
                        t.translateTo(point.x(), point.y(), px, py);
            // The rotation uses the tangent slope at the same clamped distance and the same pivot
            // as the translation.
            if (isMatchSlope()) {
                t.setRotation(measured.getTangentSlope(curValue), pivotX(), pivotY());
            }
        }
    }

    @Override
    protected void onInit(Animation.One animation, float time) {
        // Only the first subpath is measured and followed. Any later subpaths of the path play no
        // part.
        measured = Shape.getSubpaths(path)[0];
        measured.measure(0.05f);
        // A target distance beyond the subpath's closed distance throws here, before the base init
        // runs.
        if (measured.getClosedDistance() < _to) {
            throw new IllegalArgumentException("Value provided overlaps path length");
        }
        super.onInit(animation, time);
    }

    public Path getPath() {
        return path;
    }

    public TweenPathTranslate setPath(Path path) {
        this.path = path;
        return this;
    }

    /**
     * The string is parsed into a fresh Path, which then replaces the current one.
     */
    public TweenPathTranslate setPath(String path) {
        return setPath( SVG.parsePath(path, new Path()) );
    }

    protected Shape getMeasuredShape() {
        return measured;
    }

    public boolean isMatchSlope() {
        return matchSlope;
    }

    public TweenPathTranslate setMatchSlope(boolean matchSlope) {
        this.matchSlope = matchSlope;
        return this;
    }

}
