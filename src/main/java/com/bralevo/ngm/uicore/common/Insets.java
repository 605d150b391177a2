/*
 * Holds four edge distances (top, right, bottom, left) together with a cached width, height and
 * emptiness flag. Values can be parsed from configuration nodes or strings in the one-, two- or
 * four-value shorthand. Every side setter ends in invalidate, which recomputes the cached values
 * so they stay in step with the sides. The base class keeps its set overloads protected; Mutable
 * republishes them as public chainable methods, while Immutable forwards reads to a wrapped
 * instance and throws from setup and the set overloads, which the shared EMPTY constant relies on.
 * strValue writes the shortest shorthand back out, and getConfig wraps that string in a text node.
 */
package com.bralevo.ngm.uicore.common;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMArray;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.jmnode.nodes.JMValue;
import com.bralevo.jmnode.nodes.basic.JMText;
import com.bralevo.ngm.uicore.project.JMM;
import com.bralevo.utils.MathUtils;

import java.util.List;

public class Insets {

    /**
     * Shared zero insets. Because it is an Immutable, calling setup or a set overload on it throws
     * UnsupportedOperationException. setup also hands it back for a null node.
     */
    public static final Insets EMPTY = new Immutable(new Insets(0)) {

        @Override
        public float width() {
            return 0;
        }

        @Override
        public float height() {
            return 0;
        }
    };

    /**
     * The overrides only widen access and narrow the return type, so calls chain without casts, as
     * in new Mutable().setTop(1).setLeft(2).
     */
    public static class Mutable extends Insets {

        public Mutable() {
        }

        public Mutable(JMNode cfg) {
            super(cfg);
        }

        public Mutable(float top, float right, float bottom, float left) {
            super(top, right, bottom, left);
        }

        public Mutable(float tb, float rl) {
            super(tb, rl);
        }

        public Mutable(float trbl) {
            super(trbl);
        }

        /**
         * Copies through the source's accessors, so an Immutable source supplies the values of the
         * instance it wraps.
         */
        public Mutable set(Insets value) {
            return set(value.top(), value.right(), value.bottom(), value.left());
        }

        @Override
        public Mutable set(float top, float right, float bottom, float left) {
            return (Mutable) super.set(top, right, bottom, left);
        }

        @Override
        public Mutable set(float tb, float rl) {
            return (Mutable) super.set(tb, rl);
        }

        @Override
        public Mutable set(float tbrl) {
            return (Mutable) super.set(tbrl);
        }

        @Override
        public Mutable setLeft(float left) {
            return (Mutable) super.setLeft(left);
        }

        @Override
        public Mutable setTop(float top) {
            return (Mutable) super.setTop(top);
        }

        @Override
        public Mutable setRight(float right) {
            return (Mutable) super.setRight(right);
        }

        @Override
        public Mutable setBottom(float bottom) {
            return (Mutable) super.setBottom(bottom);
        }

        @Override
        public Mutable setSide(Side s, float value) {
            return (Mutable) super.setSide(s, value);
        }
    }

    /**
     * Reads go to the wrapped instance rather than to this object's own fields. Those fields stay
     * at zero because the no-argument super constructor sets nothing.
     */
    public static class Immutable extends Insets {
        final Insets real;

        public Immutable(Insets real) {
            this.real = real;
        }

        @Override
        public JMNode getConfig() {
            return real.getConfig();
        }

        @Override
        public Insets setup(JMNode cfg) {
            throw new UnsupportedOperationException("Try to modify immutable Insets");
        }

        @Override
        protected Insets set(float top, float right, float bottom, float left) {
            throw new UnsupportedOperationException("Try to modify immutable Insets");
        }

        @Override
        protected Insets set(String str, String delimiter) {
            throw new UnsupportedOperationException("Try to modify immutable Insets");
        }

        @Override
        protected Insets set(float tb, float rl) {
            throw new UnsupportedOperationException("Try to modify immutable Insets");
        }

        @Override
        protected Insets set(float tbrl) {
            throw new UnsupportedOperationException("Try to modify immutable Insets");
        }

        @Override
        public float top() {
            return real.top();
        }

        @Override
        public float right() {
            return real.right();
        }

        @Override
        public float bottom() {
            return real.bottom();
        }

        @Override
        public float left() {
            return real.left();
        }

        @Override
        public float width() {
            return real.width();
        }

        @Override
        public float height() {
            return real.height();
        }

        @Override
        public boolean isEmpty() {
            return real.isEmpty();
        }

        @Override
        public boolean isUniformHor() {
            return real.isUniformHor();
        }

        @Override
        public boolean isUniformVert() {
            return real.isUniformVert();
        }

        @Override
        public boolean isUniform() {
            return real.isUniform();
        }

        @Override
        public String toString() {
            return "Immutable " + real.toString();
        }

        /**
         * When both sides are Immutable, their wrapped instances must be equal. In every case the
         * result then comes from the wrapped instance's equals against o, which compares through
         * o's accessors.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || !(o instanceof Insets)) {
                return false;
            }

            if (o instanceof Immutable) {
                Immutable immutable = (Immutable) o;
                if (real != null ? !real.equals(immutable.real) : immutable.real != null) {
                    return false;
                }
            }

            return real != null && real.equals(o);
        }

        /**
         * Uses the wrapped instance's hash, so a wrapper and the instance it wraps hash alike.
         */
        @Override
        public int hashCode() {
            return real != null ? real.hashCode() : 0;
        }
    }


    private float top;
    private float right;
    private float bottom;
    private float left;
    /**
     * width is left + right and height is top + bottom; only invalidate writes them.
     */
    private float width;
    private float height;
    /**
     * Starts true, so an instance made by the no-argument constructor, with all sides zero,
     * reports empty before any setter has run.
     */
    private boolean empty = true;
    /**
     * Zero marks the hash as not yet computed; hashCode fills it in on first use.
     */
    private int hash = 0;

    protected Insets() {
    }

    public Insets(float top, float right, float bottom, float left) {
        set(top, right, bottom, left);
    }

    public Insets(JMNode cfg) {
        setup(cfg);
    }

    public Insets(float tb, float rl) {
        this(tb, rl, tb, rl);
    }

    public Insets(float trbl) {
        this(trbl, trbl);
    }

    public JMNode getConfig() {
        return JMText.valueOf(strValue(this));
    }

    /**
     * Each side is rounded to an int first, so 2.4 and 2 print alike. The output uses the shortest
     * shorthand that set(String, String) reads back: "5" when all four sides agree, "5 10" when
     * top equals bottom and right equals left, and otherwise all four values.
     */
    public static String strValue(Insets insets) {
        final StringBuilder sb = new StringBuilder();
        final int top = MathUtils.round(insets.top);
        final int bottom = MathUtils.round(insets.bottom);
        final int right = MathUtils.round(insets.right);
        final int left = MathUtils.round(insets.left);
        if (top == bottom && bottom == right && right == left) {
            sb.append(top);
        } else if (top == bottom && right == left) {
            sb.append(top).append(' ').append(right);
        } else {
            // The long form lists top, right, bottom, left in that order.
            sb.append(top).append(' ').append(right).append(' ').append(bottom).append(' ').append(left);
        }
        return sb.toString();
    }


    /**
     * Joins each entry's shorthand with ", ", giving for example "5, 1 2". The loop stops before
     * the last element, which is appended without a separator. The list must therefore hold at
     * least one element, or get(0) throws.
     */
    public static String strValue(List<Insets> insetsList) {
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (; idx < insetsList.size() - 1; idx++) {
            sb.append(strValue(insetsList.get(idx))).append(", ");
        }
        sb.append(strValue(insetsList.get(idx)));
        return sb.toString();
    }

    /**
     * Each of the four setters calls invalidate, so the cached values are recomputed four times
     * here and are complete only after the left side is set.
     */
    protected Insets set(float top, float right, float bottom, float left) {
        setTop(top);
        setRight(right);
        setBottom(bottom);
        setLeft(left);
        return this;
    }

    protected Insets set(float tb, float rl) {
        return set(tb, rl, tb, rl);
    }

    protected Insets set(float tbrl) {
        return set(tbrl, tbrl);
    }

    protected Insets setTop(float top) {
        this.top = top;
        invalidate();
        return this;
    }

    protected Insets setRight(float right) {
        this.right = right;
        invalidate();
        return this;
    }

    protected Insets setBottom(float bottom) {
        this.bottom = bottom;
        invalidate();
        return this;
    }

    protected Insets setLeft(float left) {
        this.left = left;
        invalidate();
        return this;
    }

    /**
     * Public even on the base class, so it can be called on any instance, not only on a Mutable. A
     * null side makes the switch throw NullPointerException.
     */
    public Insets setSide(Side s, float value) {
        switch (s) {
            case TOP:
                setTop(value);
                break;
            case RIGHT:
                setRight(value);
                break;
            case BOTTOM:
                setBottom(value);
                break;
            case LEFT:
                setLeft(value);
                break;
        }
        return this;
    }

    /**
     * Reads the sides through the accessors rather than the fields, so a subclass that overrides
     * them feeds in its own values. For top 1, right 2, bottom 3 and left 4 it yields width 6,
     * height 4 and empty false.
     */
    protected void invalidate() {
        final float t = top();
        final float r = right();
        final float b = bottom();
        final float l = left();
        width = l + r;
        height = t + b;
        empty = (t == 0) && (r == 0) && (b == 0) && (l == 0);
    }

    /**
     * Returns the instance to use, which is not always this: a null node returns EMPTY and leaves
     * this object untouched. Object nodes read the top, right, bottom and left keys, each
     * defaulting to 0. Array and text nodes use the 1-, 2- or 4-value shorthand.
     */
    protected Insets setup(JMNode cfg) {
        Insets insets = this;
        if (JMHelper.isNull(cfg)) {
            insets = EMPTY;
        } else {
            switch (cfg.nodeType()) {

                case OBJECT:
                    JMObject<JMNode> obj = JMM.toObject(cfg);
                    insets.set(
                            obj.getFloat("top", 0f),
                            obj.getFloat("right", 0f),
                            obj.getFloat("bottom", 0f),
                            obj.getFloat("left", 0f)
                    );
                    break;

                case ARRAY:
                    JMArray<JMValue> array = JMM.toArray(cfg);
                    // Other array sizes, such as 3, match no branch and leave the sides as they
                    // were.
                    if (array.size() == 1) {
                        insets = insets.set(array.getFloat(0, 0f));
                    } else if (array.size() == 2) {
                        insets = insets.set(
                                array.getFloat(0, 0f),
                                array.getFloat(1, 0f)
                        );
                    } else if (array.size() == 4) {
                        insets = insets.set(
                                array.getFloat(0, 0f),
                                array.getFloat(1, 0f),
                                array.getFloat(2, 0f),
                                array.getFloat(3, 0f)
                        );
                    }
                    break;

                // The text is split on runs of whitespace, so "4   8" reads the same as "4 8".
                case VALUE:
                    final JMValue value = (JMValue) cfg;
                    final String str = value.asText("").trim();
                    insets = insets.set(str, "\\s+");
                    break;
            }
        }

        return insets;
    }


    /**
     * With one part, all four sides take that value. With two parts, "4 8" gives top and bottom 4
     * and right and left 8. With four parts, the values go to top, right, bottom and left in that
     * order. Any other count changes nothing. A part that fails to parse becomes 0, so "4 x" gives
     * top and bottom 4 and right and left 0.
     */
    protected Insets set(String str, String delimiter) {
        Insets insets = this;
        String[] parts = str.trim().split(delimiter);
        if (parts.length == 1) {
            insets = insets.set(str2float(parts[0], 0));
        } else if (parts.length == 2) {
            insets = insets.set(str2float(parts[0], 0), str2float(parts[1], 0));
        } else if (parts.length == 4) {
            insets = insets.set(str2float(parts[0], 0),
                    str2float(parts[1], 0),
                    str2float(parts[2], 0),
                    str2float(parts[3], 0));
        }
        return insets;
    }

    /**
     * Starts from the no-argument constructor, so an unsupported part count returns all-zero
     * insets marked empty.
     */
    public static Insets valueOf(String str, String delimiter) {
        return new Insets().set(str, delimiter);
    }

    public static Insets valueOf(String str) {
        return valueOf(str, "\\s+");
    }

    public float top() {
        return top;
    }

    public float right() {
        return right;
    }

    public float bottom() {
        return bottom;
    }

    public float left() {
        return left;
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    /**
     * Any parse failure, including a null string, returns deflt instead of throwing.
     */
    private static float str2float(String str, float deflt) {
        try {
            deflt = Float.parseFloat(str.trim());
        } catch (Exception ignored) {
        }
        return deflt;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isUniformHor() {
        return left() == right();
    }

    public boolean isUniformVert() {
        return top() == bottom();
    }

    public boolean isUniform() {
        return isUniformHor() && isUniformVert();
    }

    /**
     * Reads the other object's values through its accessors, so a plain Insets can equal an
     * Immutable that wraps equal values. The cached width, height and hash take no part in the
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Insets)) {
            return false;
        }
        Insets other = (Insets) obj;
        return top == other.top()
                && right == other.right()
                && bottom == other.bottom()
                && left == other.left();
    }

    /**
     * Mixes the bit patterns of the four sides in a long using the 17/37 scheme, then XORs the
     * high half into the low half before narrowing to int. Because 0 means "not yet computed", a
     * result of exactly 0 is recomputed on every call.
     */
    @Override
    public int hashCode() {
        if (this.hash == 0) {
            long bits = 17;
            bits = 37 * bits + Float.floatToIntBits(top);
            bits = 37 * bits + Float.floatToIntBits(right);
            bits = 37 * bits + Float.floatToIntBits(bottom);
            bits = 37 * bits + Float.floatToIntBits(left);
            //noinspection NumericCastThatLosesPrecision
            hash = ((int) (bits ^ (bits >> 32)));
        }
        return hash;
    }

    @Override
    public String toString() {
        return "Insets [top=" + top + ", right=" + right + ", bottom=" + bottom + ", left=" + left + "]";
    }
}
