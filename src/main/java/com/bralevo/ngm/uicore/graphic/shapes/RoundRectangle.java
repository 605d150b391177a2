/*
 * Extends Rectangle with four corner radii kept in one Insets.Mutable, whose top, right, bottom
 * and left stand for the top-left, top-right, bottom-right and bottom-left corners. The outline
 * starts on the left edge just below the top-left corner and draws each corner as a quadratic
 * curve whose control point is the rectangle corner itself. roundRect writes that outline into a
 * Path, while Iterator yields the same segments one at a time for pathIterator. Iterator2 walks
 * the plain square-cornered outline of any IRectangle.
 */
package com.bralevo.ngm.uicore.graphic.shapes;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Transform2D;

import java.util.NoSuchElementException;

public class RoundRectangle extends Rectangle {

    /**
     * Every constructor and setter writes into this one object in place; the field itself is never
     * reassigned.
     */
    Insets.Mutable radii = new Insets.Mutable(0.0F);

    public RoundRectangle() {
        super();
    }

    public RoundRectangle(float x, float y, float w, float h, Insets radii) {
        super(x, y, w, h);
        setRadii(radii);
    }

    public RoundRectangle(IPoint2D pos, IPoint2D size, Insets radii) {
        super(pos, size);
        setRadii(radii);
    }

    public RoundRectangle(IPoint2D size, Insets radii) {
        super(size);
        setRadii(radii);
    }

    public RoundRectangle(final RoundRectangle proto) {
        super(proto);
        // setRadii copies the four values into this object's own radii, so the copy and proto do
        // not share a radii object.
        setRadii(proto.getRadii());
    }

    @Override
    public RoundRectangle copy() {
        return new RoundRectangle(this);
    }

    /**
     * Returns the live mutable store, not a snapshot, so its values follow later setter calls.
     */
    public Insets getRadii() {
        return radii;
    }

    public void setRadii(Insets radii) {
        // Maps sides to corners in the same order the getters use: top to top-left, right to
        // top-right, bottom to bottom-right, left to bottom-left.
        setRadii(radii.top(), radii.right(), radii.bottom(), radii.left());
    }

    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        setTopLeftRadius(topLeft);
        setTopRightRadius(topRight);
        setBottomRightRadius(bottomRight);
        setBottomLeftRadius(bottomLeft);
    }

    public void setTopLeftRadius(float radius) {
        this.radii.setTop(radius);
    }

    public void setTopRightRadius(float radius) {
        this.radii.setRight(radius);
    }

    public void setBottomRightRadius(float radius) {
        this.radii.setBottom(radius);
    }

    public void setBottomLeftRadius(float radius) {
        this.radii.setLeft(radius);
    }

    public float getTopLeftRadius() {
        return radii.top();
    }

    public float getTopRightRadius() {
        return radii.right();
    }

    public float getBottomRightRadius() {
        return radii.bottom();
    }

    public float getBottomLeftRadius() {
        return radii.left();
    }

    @Override
    public PathIterator pathIterator(final Transform2D t) {
        return new RoundRectangle.Iterator(this, t);
    }

    @Override
    public PathIterator pathIterator(Transform2D t, float flatness) {
        // Wraps the curved iterator in FlatteningPathIterator with the given flatness.
        return new FlatteningPathIterator(pathIterator(t), flatness);
    }

    public static <T extends Path> T roundRect(T path, float x, float y, float w, float h, Insets radius) {
        float tl = radius.top();
        float tr = radius.right();
        float br = radius.bottom();
        float bl = radius.left();
        // Example with x=0, y=0, w=100, h=50 and every radius 10: moveTo(0,10), quadTo(0,0,10,0),
        // lineTo(90,0), quadTo(100,0,100,10), lineTo(100,40), and so on back to (0,10). A zero
        // radius skips its quadTo, so the adjoining lines meet at the sharp corner.
        path.moveTo(x, y + tl);
        if (tl != 0) {
            path.quadTo(x, y, x + tl, y);
        }
        path.lineTo(x + w - tr, y);
        if (tr != 0) {
            path.quadTo(x + w, y, x + w, y + tr);
        }
        path.lineTo(x + w, y + h - br);
        if (br != 0) {
            path.quadTo(x + w, y + h, x + w - br, y + h);
        }
        path.lineTo(x + bl, y + h);
        if (bl != 0) {
            path.quadTo(x, y + h, x, y + h - bl);
        }
        path.lineTo(x, y + tl);
        path.close();
        return path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        RoundRectangle that = (RoundRectangle) o;

        // Equal only when the exact class, the rectangle fields checked by super.equals and all
        // four radii match; hashCode folds in the same radii so equal objects hash alike.
        return !(radii != null ? !radii.equals(that.radii) : that.radii != null);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (radii != null ? radii.hashCode() : 0);
        return result;
    }

    /**
     * Index runs 0..9: 0 moves to the lower end of the top-left corner, odd indices 1, 3, 5, 7 are
     * the corners in top-left, top-right, bottom-right, bottom-left order, even indices 2, 4, 6, 8
     * are the edges reaching the next corner's start, and 9 closes. Geometry is captured at
     * construction, so later edits to the rectangle do not reach a running iterator.
     */
    public static class Iterator implements PathIterator {

        private float x, y, w, h;
        private Transform2D t;
        private float tl, tr, br, bl;
        private int index;

        Iterator(RoundRectangle r, Transform2D at) {
            this.x = r.x();
            this.y = r.y();
            this.w = r.width();
            this.h = r.height();
            this.t = at;
            this.tl = r.getTopLeftRadius();
            this.tr = r.getTopRightRadius();
            this.br = r.getBottomRightRadius();
            this.bl = r.getBottomLeftRadius();
            // negative size: iterator starts already done
            if (w < 0 || h < 0) {
                index = 10;
            }
        }

        @Override
        public int windingRule() {
            return WIND_NON_ZERO;
        }

        @Override
        public boolean isDone() {
            return index > 9;
        }

        @Override
        public void next() {
            index++;
        }

        @Override
        public int currentSegment(float[] coords) {
            if (isDone()) {
                throw new NoSuchElementException("Iterator out of bounds");
            }
            // count is how many x,y points were written, 1 for a move or line and 2 for a quad,
            // and tells the transform how many points to map.
            int count = 0;
            int type;
            if (index == 9) {
                type = SEG_CLOSE;
            } else {
                type = SEG_LINETO;
                switch (index) {
                    case 0: {
                        type = SEG_MOVETO;
                        count = 1;
                        coords[0] = x;
                        coords[1] = y + tl;
                        break;
                    }
                    case 1: {
                        // A zero-radius corner has no curve, so the index moves on to the
                        // following edge and that segment is returned instead. Every corner index
                        // is followed by an edge index, so this recurses at most once, and the
                        // caller's next() then lands on the next corner.
                        if (tl == 0) {
                            next();
                            return currentSegment(coords);
                        }
                        type = SEG_QUADTO;
                        count = 2;
                        coords[0] = x;
                        coords[1] = y;
                        coords[2] = x + tl;
                        coords[3] = y;
                        break;
                    }
                    case 2: {
                        count = 1;
                        // The top edge ends where the top-right curve starts; e.g. x=0, w=100,
                        // tr=10 gives (90, 0).
                        coords[0] = x + w - tr;
                        coords[1] = y;
                        break;
                    }
                    case 3: {
                        if (tr == 0) {
                            next();
                            return currentSegment(coords);
                        }
                        type = SEG_QUADTO;
                        count = 2;
                        coords[0] = x + w;
                        coords[1] = y;
                        coords[2] = x + w;
                        coords[3] = y + tr;
                        break;
                    }
                    case 4: {
                        count = 1;
                        coords[0] = x + w;
                        coords[1] = y + h - br;
                        break;
                    }
                    case 5: {
                        if (br == 0) {
                            next();
                            return currentSegment(coords);
                        }
                        type = SEG_QUADTO;
                        count = 2;
                        coords[0] = x + w;
                        coords[1] = y + h;
                        coords[2] = x + w - br;
                        coords[3] = y + h;
                        break;
                    }
                    case 6: {
                        count = 1;
                        coords[0] = x + bl;
                        coords[1] = y + h;
                        break;
                    }
                    case 7: {
                        if (bl == 0) {
                            next();
                            return currentSegment(coords);
                        }
                        type = SEG_QUADTO;
                        count = 2;
                        coords[0] = x;
                        coords[1] = y + h;
                        coords[2] = x;
                        coords[3] = y + h - bl;
                        break;
                    }
                    case 8: {
                        count = 1;
                        coords[0] = x;
                        coords[1] = y + tl;
                        break;
                    }
                }
                // The close segment at index 9 has no points and is not transformed; a null
                // transform leaves coords as computed.
                if (t != null) {
                    t.transform(coords, 0, coords, 0, count);
                }
            }
            return type;
        }
    }

    /**
     * Square-cornered outline: index 0 moves to (x, y), indices 1 to 4 draw lines to the
     * top-right, bottom-right and bottom-left corners and back to the start, index 5 closes, and 6
     * or more is done. It reads only an IRectangle, so radii play no part.
     */
    public static class Iterator2 implements PathIterator {

        private float x, y, width, height;
        private Transform2D t;
        private int index;

        Iterator2(IRectangle r, Transform2D at) {
            this.x = r.x();
            this.y = r.y();
            this.width = r.width();
            this.height = r.height();
            this.t = at;
            if (width < 0 || height < 0) {
                // Starting at 6 makes isDone true at once, so a negative width or height yields no
                // segments.
                index = 6;
            }
        }

        public int windingRule() {
            return WIND_NON_ZERO;
        }

        public boolean isDone() {
            return index > 5;
        }

        public void next() {
            index++;
        }

        public int currentSegment(float[] coords) {
            if (isDone()) {
                throw new NoSuchElementException("Iterator out of bounds");
            }
            int type;
            if (index == 5) {
                type = SEG_CLOSE;
            } else {
                if (index == 0) {
                    type = SEG_MOVETO;
                    coords[0] = x;
                    coords[1] = y;
                } else {
                    type = SEG_LINETO;
                    switch (index) {
                        case 1: {
                            coords[0] = x + width;
                            coords[1] = y;
                            break;
                        }
                        case 2: {
                            coords[0] = x + width;
                            coords[1] = y + height;
                            break;
                        }
                        case 3: {
                            coords[0] = x;
                            coords[1] = y + height;
                            break;
                        }
                        case 4: {
                            coords[0] = x;
                            coords[1] = y;
                            break;
                        }
                    }
                }
                if (t != null) {
                    // Each non-close segment here holds exactly one point, hence the count of 1.
                    t.transform(coords, 0, coords, 0, 1);
                }
            }
            return type;
        }
    }
}
