// Stand-in for the constraint library's ConstraintLayout: places each child by its side-to-side constraints on the parent, on siblings and on Guidelines, centred by its bias when held on both sides.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ConstraintLayout extends ViewGroup {

    static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";
    static final int UNSET = -1;
    static final int PARENT = 0;

    public ConstraintLayout(Context context) {
        this(context, null);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || child instanceof Guideline) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The layout's own size is the largest child plus margins, not the extent the
            // library's solver finds.
            int w = lp.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
            int h = lp.height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height;
            child.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, w),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, h));
            width = Math.max(width, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int n = getChildCount();
        int[][] boxes = new int[n][];
        int width = r - l;
        int height = b - t;
        boolean progress = true;
        while (progress) {
            progress = false;
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                // A gone view gets no box here, so a view constrained to it is never placed; the
                // library keeps gone views as zero-size anchors.
                if (boxes[i] == null && (child.getVisibility() != GONE || child instanceof Guideline)) {
                    boxes[i] = place(child, (LayoutParams) child.getLayoutParams(), boxes, width, height);
                    progress |= boxes[i] != null;
                }
            }
        }
        for (int i = 0; i < n; i++) {
            View child = getChildAt(i);
            int[] box = boxes[i];
            if (box == null || child.getVisibility() == GONE) {
                continue;
            }
            if (child.getMeasuredWidth() != box[2] - box[0] || child.getMeasuredHeight() != box[3] - box[1]) {
                child.measure(MeasureSpec.makeMeasureSpec(box[2] - box[0], MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(box[3] - box[1], MeasureSpec.EXACTLY));
            }
            child.layout(box[0], box[1], box[2], box[3]);
        }
    }

    /** Left, top, right, bottom of the child, or null while a view it is constrained to has no place yet. */
    private int[] place(View child, LayoutParams lp, int[][] boxes, int width, int height) {
        if (child instanceof Guideline) {
            boolean vertical = lp.orientation == LayoutParams.VERTICAL;
            int size = vertical ? width : height;
            int at = lp.guidePercent >= 0 ? Math.round(size * lp.guidePercent)
                    : lp.guideBegin >= 0 ? lp.guideBegin : lp.guideEnd >= 0 ? size - lp.guideEnd : 0;
            return vertical ? new int[]{at, 0, at, height} : new int[]{0, at, width, at};
        }
        int[] h = axis(lp.leftTo, lp.leftSide, lp.rightTo, lp.rightSide, boxes, 0, getPaddingLeft(), width - getPaddingRight(),
                lp.leftMargin, lp.rightMargin, lp.width, child.getMeasuredWidth(), lp.horizontalBias);
        int[] v = axis(lp.topTo, lp.topSide, lp.bottomTo, lp.bottomSide, boxes, 1, getPaddingTop(), height - getPaddingBottom(),
                lp.topMargin, lp.bottomMargin, lp.height, child.getMeasuredHeight(), lp.verticalBias);
        return h == null || v == null ? null : new int[]{h[0], v[0], h[1], v[1]};
    }

    private int[] axis(int startTo, int startSide, int endTo, int endSide, int[][] boxes, int dim, int parentStart, int parentEnd,
                       int startMargin, int endMargin, int lpSize, int measured, float bias) {
        Integer a = anchor(startTo, startSide, boxes, dim, parentStart, parentEnd);
        Integer b = anchor(endTo, endSide, boxes, dim, parentStart, parentEnd);
        if ((startTo != UNSET && a == null) || (endTo != UNSET && b == null)) {
            return null;
        }
        if (a != null && b != null) {
            int from = a + startMargin;
            int to = b - endMargin;
            if (lpSize == 0) {
                return new int[]{from, Math.max(from, to)};
            }
            int start = from + Math.round((to - from - measured) * bias);
            return new int[]{start, start + measured};
        }
        if (b != null) {
            return new int[]{b - endMargin - measured, b - endMargin};
        }
        int start = (a != null ? a : parentStart) + startMargin;
        return new int[]{start, start + measured};
    }

    /** The coordinate that a constraint points at: a side of the parent or of a placed sibling. */
    private Integer anchor(int to, int side, int[][] boxes, int dim, int parentStart, int parentEnd) {
        if (to == UNSET) {
            return null;
        }
        if (to == PARENT) {
            return side == 0 ? parentStart : parentEnd;
        }
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == to) {
                int[] box = boxes[i];
                return box == null ? null : box[side == 0 ? dim : dim + 2];
            }
        }
        return parentStart;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        static final int HORIZONTAL = 0;
        static final int VERTICAL = 1;

        int leftTo = UNSET;
        int leftSide;
        int rightTo = UNSET;
        int rightSide;
        int topTo = UNSET;
        int topSide;
        int bottomTo = UNSET;
        int bottomSide;
        float horizontalBias = 0.5f;
        float verticalBias = 0.5f;
        int orientation = HORIZONTAL;
        float guidePercent = -1;
        int guideBegin = -1;
        int guideEnd = -1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            if (attrs == null) {
                return;
            }
            // side 0 = the target's start (left/top), 1 = its end (right/bottom)
            String[][] names = {
                    {"layout_constraintLeft_toLeftOf", "L0"}, {"layout_constraintLeft_toRightOf", "L1"},
                    {"layout_constraintStart_toStartOf", "L0"}, {"layout_constraintStart_toEndOf", "L1"},
                    {"layout_constraintRight_toLeftOf", "R0"}, {"layout_constraintRight_toRightOf", "R1"},
                    {"layout_constraintEnd_toStartOf", "R0"}, {"layout_constraintEnd_toEndOf", "R1"},
                    {"layout_constraintTop_toTopOf", "T0"}, {"layout_constraintTop_toBottomOf", "T1"},
                    {"layout_constraintBottom_toTopOf", "B0"}, {"layout_constraintBottom_toBottomOf", "B1"}};
            // Start and End map to Left and Right whatever the layout direction; the library swaps
            // them in right-to-left layouts.
            for (String[] entry : names) {
                int target = target(attrs, entry[0]);
                if (target == UNSET) {
                    continue;
                }
                int side = entry[1].charAt(1) - '0';
                switch (entry[1].charAt(0)) {
                    case 'L': leftTo = target; leftSide = side; break;
                    case 'R': rightTo = target; rightSide = side; break;
                    case 'T': topTo = target; topSide = side; break;
                    default: bottomTo = target; bottomSide = side; break;
                }
            }
            // Chains, baseline, ratio and circular constraints are not read here, unlike the
            // library.
            horizontalBias = attrs.getAttributeFloatValue(AUTO_NS, "layout_constraintHorizontal_bias", 0.5f);
            verticalBias = attrs.getAttributeFloatValue(AUTO_NS, "layout_constraintVertical_bias", 0.5f);
            guidePercent = attrs.getAttributeFloatValue(AUTO_NS, "layout_constraintGuide_percent", -1);
            String begin = attrs.getAttributeValue(AUTO_NS, "layout_constraintGuide_begin");
            String end = attrs.getAttributeValue(AUTO_NS, "layout_constraintGuide_end");
            guideBegin = begin == null ? -1 : attrs.getAttributeIntValue(AUTO_NS, "layout_constraintGuide_begin", -1);
            guideEnd = end == null ? -1 : attrs.getAttributeIntValue(AUTO_NS, "layout_constraintGuide_end", -1);
            String orient = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation");
            orientation = "vertical".equals(orient) || "1".equals(orient) ? VERTICAL : HORIZONTAL;
        }

        private static int target(AttributeSet attrs, String name) {
            String value = attrs.getAttributeValue(AUTO_NS, name);
            if (value == null) {
                return UNSET;
            }
            if ("parent".equals(value) || "0".equals(value)) {
                return PARENT;
            }
            int id = attrs.getAttributeResourceValue(AUTO_NS, name, 0);
            return id != 0 ? id : UNSET;
        }
    }
}
