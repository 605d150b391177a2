/*
 * Emits from the outline of a rectangle centred on the view position, with its sides taken from
 * the view size. prepare fills a list of integer perimeter points, each holding its direction from
 * the centre. getPoint picks one at random, so prepare must run first.
 */
package com.bralevo.ngm.uicore.widget.custom.spriteparticles.volumetric;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

public class RectangleVolumetricView extends AbstractVolumetricView {

    private static final float DEFAULT_WIDTH = 150;
    private static final float DEFAULT_HEIGHT = 150;

    private List<Point> points = new ArrayList<>();

    public RectangleVolumetricView() {
        this(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public RectangleVolumetricView(float width, float height) {
        this(0, 0, width, height);
    }

    public RectangleVolumetricView(float x, float y, float width, float height) {
        getPos().set(x, y);
        getSize().set(width, height);
    }

    @Override
    protected IPoint2D getPoint() {
        Point point = points.get(MathUtils.random(points.size() - 1));
        setAngle(point.getAngle());
        return point;
    }

    @Override
    public boolean hasAngle() {
        return true;
    }

    @Override
    public void prepare() {
        // Sizes are truncated to int and halved with integer division, so a width of 150 spans -75
        // to 75 and a width of 5 spans -2 to 2. Each loop excludes its upper bound, so the corner
        // (maxX, maxY) is never produced, and a 150 by 150 rectangle gives 600 points.
        int w = (int) getSize().x();
        int h = (int) getSize().y();

        int minX = -w / 2;
        int maxX = w / 2;

        int minY = -h / 2;
        int maxY = h / 2;

        for (int i = minX; i < maxX; i++) {
            points.add(new RectPoint(i, maxY));
            points.add(new RectPoint(i, minY));
        }

        for (int i = minY; i < maxY; i++) {
            points.add(new RectPoint(maxX, i));
            points.add(new RectPoint(minX, i));
        }
    }

    @Override
    public void reset() {
        super.reset();
        getSize().set(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        points.clear();
    }

    class RectPoint extends Point {

        RectPoint(float x, float y) {
            super(x, y);
            calcAngleByXY(x, y);
        }

        void calcAngleByXY(float x, float y) {
            // y is negated to match the circle view: (75, 0) gives 0 degrees and (0, -75) gives
            // 90.
            float rad = MathUtils.atan2(-y, x);
            // radians to degrees
            setAngle(57.295776F * rad);
        }
    }

}
