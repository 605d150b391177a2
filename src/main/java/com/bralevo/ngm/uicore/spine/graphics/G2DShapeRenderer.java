/*
 * Draws ShapeRenderer primitives onto a G2D. begin or set records the shape type and end clears
 * it; every drawing method except boneX checks that type, stroking with the current color in LINE
 * mode and filling with stroke color 0 in FILLED mode, so calls made outside begin and end draw
 * nothing. setG2d must supply a G2D before drawing, and the color from setColor is copied into the
 * G2D state at each drawing call. getInstance lazily creates one shared instance, though the
 * public constructor still allows others.
 */
package com.bralevo.ngm.uicore.spine.graphics;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.shapes.Ellipse;
import com.bralevo.ngm.uicore.graphic.shapes.Path;
import com.bralevo.ngm.uicore.graphic.shapes.RectShape;
import com.bralevo.ngm.uicore.graphic.shapes.Shape;
import com.bralevo.ngm.uicore.spine.graphics.g2d.ShapeRenderer;
import com.bralevo.utils.MathUtils;

public class G2DShapeRenderer implements ShapeRenderer {
    private static G2DShapeRenderer instance;
    private int color;
    private ShapeRenderer.ShapeType currentType;
    private G2D g2d;
    private RectShape tempShape = new RectShape(false);
    /**
     * tempShape and temp6 are reused by every filled triangle, so their contents are overwritten
     * on each call.
     */
    private float[] temp6 = new float[6];

    public G2DShapeRenderer() {
    }

    public static G2DShapeRenderer getInstance() {
        if (instance == null) {
            instance = new G2DShapeRenderer();
        }
        return instance;
    }

    public void setG2d(G2D G2d) {
        g2d = G2d;
    }

    @Override
    public void setColor (int rgba8888) {
        // Only stored here; each drawing method copies it into the G2D stroke or fill color when
        // it draws.
        color = rgba8888;
    }

    @Override
    public void begin (ShapeRenderer.ShapeType type) {
        set(type);
    }

    @Override
    public void set (ShapeRenderer.ShapeType type) {
        currentType = type;
    }

    @Override
    public void line (float x, float y, float x2, float y2) {
        // In FILLED mode a line becomes a quad 0.75 units wide drawn by rectLine; with no type set
        // nothing is drawn.
        if (currentType == ShapeRenderer.ShapeType.FILLED)
            rectLine(x, y, x2, y2, 0.75f);
        else if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.drawLine(x, y, x2, y2);
        }
    }

    /**
     * Returns the unit vector of (x,y) as a new point; a zero vector comes back unchanged instead
     * of being divided by zero.
     */
    private IPoint2D nor(float x, float y) {
        float len = MathUtils.sqrt(x * x + y * y);
        if (len != 0) {
            x /= len;
            y /= len;
        }
        return new Point2D(x, y);
    }

    /**
     * Linear interpolation: segmentPart 0 gives the start, 1 the end, and 0.25 the point a quarter
     * of the way along.
     */
    private IPoint2D segmentPoint(float ix, float iy, float x2, float y2, float segmentPart) {
        float x = (ix + (x2 - ix) * segmentPart);
        float y = (iy + (y2 - iy) * segmentPart);
        return new Point2D(x, y);
    }


    @Override
    public void curve(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2, int segments) {
        // Only LINE mode draws. The cubic Bezier from (x1,y1) through controls (cx1,cy1) and
        // (cx2,cy2) to (x2,y2) is stepped by forward differencing: fx is the current point, dfx
        // the step to the next point, ddfx the change of that step and dddfx the constant third
        // difference, so each segment needs only additions.
        if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);

            float subdiv_step = 1f / segments;
            float subdiv_step2 = subdiv_step * subdiv_step;
            float subdiv_step3 = subdiv_step * subdiv_step * subdiv_step;

            float pre1 = 3 * subdiv_step;
            float pre2 = 3 * subdiv_step2;
            float pre4 = 6 * subdiv_step2;
            float pre5 = 6 * subdiv_step3;

            float tmp1x = x1 - cx1 * 2 + cx2;
            float tmp1y = y1 - cy1 * 2 + cy2;

            float tmp2x = (cx1 - cx2) * 3 - x1 + x2;
            float tmp2y = (cy1 - cy2) * 3 - y1 + y2;

            float fx = x1;
            float fy = y1;

            float dfx = (cx1 - x1) * pre1 + tmp1x * pre2 + tmp2x * subdiv_step3;
            float dfy = (cy1 - y1) * pre1 + tmp1y * pre2 + tmp2y * subdiv_step3;

            float ddfx = tmp1x * pre4 + tmp2x * pre5;
            float ddfy = tmp1y * pre4 + tmp2y * pre5;

            float dddfx = tmp2x * pre5;
            float dddfy = tmp2y * pre5;

            // With segments 0 or negative the loop never runs and only the final straight line
            // from start to end is drawn.
            while (segments-- > 0) {
                g2d.drawLine(fx, fy, fx + dfx, fy + dfy);
                fx += dfx;
                fy += dfy;
                dfx += ddfx;
                dfy += ddfy;
                ddfx += dddfx;
                ddfy += dddfy;
            }
            // Closes any gap that float rounding leaves between the last stepped point and the
            // exact end point.
            g2d.drawLine(fx, fy, x2, y2);
        }
    }

    /**
     * Draws a triangle with vertices of the specified color.
     */
    @Override
    public void triangle(float x1, float y1, float x2, float y2, float x3, float y3) {
        if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.getState().setStrokeWidth(1);
            g2d.drawLine(x1, y1, x2, y2);
            g2d.drawLine(x2, y2, x3, y3);
            g2d.drawLine(x3, y3, x1, y1);
        } else if (currentType == ShapeRenderer.ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            // The three vertices are copied in x,y order into the shared buffer and handed to
            // tempShape.
            temp6[0] = x1;
            temp6[1] = y1;
            temp6[2] = x2;
            temp6[3] = y2;
            temp6[4] = x3;
            temp6[5] = y3;
            tempShape.set(temp6);
            g2d.fillShape(tempShape);
        }
    }

    @Override
    public void rect(float x, float y, float width, float height) {
        if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.strokeRect(x, y, width, height);
        } else if (currentType == ShapeRenderer.ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            g2d.fillRect(x, y, width, height);
        }
    }

    /**
     * Draws a bone as four sides: start, a point a quarter of the way along pushed half the width
     * to one side, end, and the same point pushed to the other side. For a bone from (0,0) to
     * (8,0) with width 2, nor gives (0,-1), so the corners are (0,0), (2,-1), (8,0) and (2,1).
     */
    public void bone(float x1, float y1, float x2, float y2, float width) {
        IPoint2D t = nor(y2 - y1, x1 - x2);
        float tx = t.x() * width * 0.5f;
        float ty = t.y() * width * 0.5f;
        IPoint2D p3 = segmentPoint(x1, y1, x2, y2, 0.25f);
        float x = p3.x();
        float y = p3.y();
        if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.drawLine(x1, y1, x + tx, y + ty);
            g2d.drawLine(x + tx, y + ty, x2, y2);
            g2d.drawLine(x2, y2, x - tx, y - ty);
            g2d.drawLine(x - tx, y - ty, x1, y1);
        } else if (currentType == ShapeRenderer.ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            Path tmpPath = new Path();
            tmpPath.moveTo(x1, y1);
            tmpPath.lineTo(x + tx, y + ty);
            tmpPath.lineTo(x2, y2);
            tmpPath.lineTo(x - tx, y - ty);
            tmpPath.lineTo(x1, y1);
            tmpPath.close();

            g2d.fillShape(tmpPath);
        }
    }

    @Override
    public void rectLine(float x1, float y1, float x2, float y2, float width) {
        // The perpendicular (y2-y1, x1-x2) is normalised and scaled to half the width to give the
        // corner offset; for (0,0) to (4,0) with width 2 the corners are (0,-1), (0,1), (4,1) and
        // (4,-1).
        IPoint2D t = nor(y2 - y1, x1 - x2);
        float tx = t.x() * width * 0.5f;
        float ty = t.y() * width * 0.5f;
        if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            g2d.drawLine(x1 + tx, y1 + ty, x1 - tx, y1 - ty);
            g2d.drawLine(x1 - tx, y1 - ty, x2 - tx, y2 - ty);
            g2d.drawLine(x2 - tx, y2 - ty, x2 + tx, y2 + ty);
            g2d.drawLine(x2 + tx, y2 + ty, x1 + tx, y1 + ty);
        } else if (currentType == ShapeRenderer.ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);

            Path tmpPath = new Path();
            tmpPath.moveTo(x1 + tx, y1 + ty);
            tmpPath.lineTo(x1 - tx, y1 - ty);
            tmpPath.lineTo(x2 - tx, y2 - ty);
            tmpPath.lineTo(x2 + tx, y2 + ty);
            tmpPath.lineTo(x1 + tx, y1 + ty);
            tmpPath.close();

            g2d.fillShape(tmpPath);
        }
    }

    /**
     * Draws an axis-aligned plus of half-length size with the given stroke width; unlike the other
     * methods it ignores the current shape type and draws even outside begin and end.
     */
    public void boneX(float x, float y, float size, float width) {
        g2d.getState().setStrokeColor(color);
        g2d.getState().setStrokeWidth(width);
        g2d.drawLine(x - size, y, x + size, y);
        g2d.drawLine(x, y - size, x, y + size);
    }

    /**
     * Draws a diagonal cross through line, so it follows line's mode: thin strokes in LINE mode
     * and 0.75-wide quads in FILLED mode.
     */
    @Override
    public void x(float x, float y, float size) {
        line(x - size, y - size, x + size, y + size);
        line(x - size, y + size, x + size, y - size);
    }


    @Override
    public void circle(float x, float y, float radius, int segments) {
        // segments is checked even in FILLED mode, where the ellipse does not use it.
        if (segments <= 0) throw new IllegalArgumentException("segments must be > 0.");

        float angle = 2 * ((float) Math.PI) / segments;
        float cos = MathUtils.cos(angle);
        float sin = MathUtils.sin(angle);

        // In LINE mode the point starts at (radius,0) and is rotated by one step angle per segment
        // with the rotation matrix; with 4 segments it visits about (r,0), (0,r), (-r,0) and
        // (0,-r).
        float cx = radius, cy = 0;
        if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);
            for (int i = 0; i < segments; i++) {
                float tempx = cx;
                float tempy = cy;
                cx = cos * cx - sin * cy;
                cy = sin * tempx + cos * cy;
                g2d.drawLine(x + tempx, y + tempy, x + cx, y + cy);
            }
            // Ensure the last segment is identical to the first.
            g2d.drawLine(x + cx, y + cy, x + radius, y);

        } else if (currentType == ShapeRenderer.ShapeType.FILLED) {
            g2d.getState().setFillColor(color);
            g2d.getState().setStrokeColor(0);
            // The filled circle is an ellipse whose bounding box is the circle's enclosing square.
            Shape circle = new Ellipse(x - radius, y - radius, 2 * radius, 2 * radius);
            g2d.fillShape(circle);
        }
    }

    @Override
    public void polygon(float[] vertices, int offset, int count) {
        // count counts floats, not points, so 6 means three x,y pairs starting at offset.
        if (count < 6) throw new IllegalArgumentException("Polygons must contain at least 3 points.");
        if (count % 2 != 0) throw new IllegalArgumentException("Polygons must have an even number of vertices.");
        // Only LINE mode draws: each vertex is joined to the next and the last back to the first.
        if (currentType == ShapeRenderer.ShapeType.LINE) {
            g2d.getState().setStrokeColor(color);

            float firstX = vertices[offset];
            float firstY = vertices[offset + 1];

            int n = offset + count;
            for (int i = offset; i < n; i += 2) {
                float x1 = vertices[i];
                float y1 = vertices[i + 1];

                float x2, y2;
                if (i + 2 >= n) {
                    x2 = firstX;
                    y2 = firstY;
                } else {
                    x2 = vertices[i + 2];
                    y2 = vertices[i + 3];
                }
                g2d.drawLine(x1, y1, x2, y2);
            }
        }
    }

    @Override
    public void end() {
        // Clearing the type makes later drawing calls, other than boneX, do nothing until begin or
        // set is called.
        currentType = null;
    }
}
