// Stand-in for the design library's AppBarLayout: a vertical LinearLayout at the top of a CoordinatorLayout that scrolls its children with the scroll flags out of sight and back.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

@CoordinatorLayout.DefaultBehavior(AppBarLayout.Behavior.class)
public class AppBarLayout extends LinearLayout {

    private static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Height that the children with SCROLL_FLAG_SCROLL, from the top, can scroll away. */
    public final int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if ((lp.scrollFlags & LayoutParams.SCROLL_FLAG_SCROLL) == 0) {
                break;
            }
            range += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if ((lp.scrollFlags & LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
                range -= child.getMinimumHeight();
                break;
            }
        }
        // The library also subtracts the top window inset; this stub ignores insets.
        return Math.max(0, range);
    }

    /** Whether the first child comes back as soon as the content scrolls down. */
    boolean entersAlways() {
        return getChildCount() > 0
                && (((LayoutParams) getChildAt(0).getLayoutParams()).scrollFlags & LayoutParams.SCROLL_FLAG_ENTER_ALWAYS) != 0;
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    /**
     * The animate argument is ignored here and the offset jumps; the library animates when asked.
     */
    public void setExpanded(boolean expanded, boolean animate) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof CoordinatorLayout.LayoutParams
                && ((CoordinatorLayout.LayoutParams) lp).getBehavior() instanceof Behavior) {
            Behavior behavior = (Behavior) ((CoordinatorLayout.LayoutParams) lp).getBehavior();
            behavior.setOffset(this, expanded ? 0 : -getTotalScrollRange());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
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

    public static class LayoutParams extends LinearLayout.LayoutParams {
        public static final int SCROLL_FLAG_SCROLL = 0x1;
        public static final int SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2;
        public static final int SCROLL_FLAG_ENTER_ALWAYS = 0x4;
        public static final int SCROLL_FLAG_SNAP = 0x10;

        int scrollFlags = SCROLL_FLAG_SCROLL;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            String flags = attrs == null ? null : attrs.getAttributeValue(AUTO_NS, "layout_scrollFlags");
            // Without the attribute the flags stay SCROLL here; the library reads an absent
            // layout_scrollFlags as 0, so that child does not scroll.
            if (flags != null) {
                scrollFlags = parseFlags(flags);
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public void setScrollFlags(int flags) {
            scrollFlags = flags;
        }

        public int getScrollFlags() {
            return scrollFlags;
        }

        private static int parseFlags(String value) {
            if (value.startsWith("0x")) {
                return Integer.parseInt(value.substring(2), 16);
            }
            if (!value.isEmpty() && Character.isDigit(value.charAt(0))) {
                return Integer.parseInt(value);
            }
            int flags = 0;
            for (String name : value.split("\\|")) {
                switch (name.trim()) {
                    case "scroll": flags |= SCROLL_FLAG_SCROLL; break;
                    case "exitUntilCollapsed": flags |= SCROLL_FLAG_EXIT_UNTIL_COLLAPSED; break;
                    case "enterAlways": flags |= SCROLL_FLAG_ENTER_ALWAYS; break;
                    // Snap and enterAlwaysCollapsed are parsed but never acted on here; the
                    // library snaps and partly re-enters on them.
                    case "enterAlwaysCollapsed": flags |= 0x8; break;
                    case "snap": flags |= SCROLL_FLAG_SNAP; break;
                    default: break;
                }
            }
            return flags;
        }
    }

    /** Keeps the app bar's offset from the top: nested scrolls and drags move it within the scroll range. */
    public static class Behavior extends CoordinatorLayout.Behavior<AppBarLayout> {
        private int offset;
        private DragCallback dragCallback;
        private float lastY;
        private boolean dragging;

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public int getTopAndBottomOffset() {
            return offset;
        }

        public void setDragCallback(DragCallback callback) {
            dragCallback = callback;
        }

        void setOffset(AppBarLayout child, int newOffset) {
            int clamped = Math.max(-child.getTotalScrollRange(), Math.min(0, newOffset));
            if (clamped != offset) {
                child.offsetTopAndBottom(clamped - offset);
                offset = clamped;
                if (child.getParent() instanceof CoordinatorLayout) {
                    ((CoordinatorLayout) child.getParent()).dispatchDependentViewsChanged();
                }
            }
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout child, int layoutDirection) {
            parent.onLayoutChild(child, layoutDirection);
            offset = Math.max(-child.getTotalScrollRange(), Math.min(0, offset));
            child.offsetTopAndBottom(offset);
            return true;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild,
                                           View target, int nestedScrollAxes) {
            // The library also refuses when the scrolling child leaves more than the bar's height
            // of the parent uncovered; this stub skips that check.
            return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0 && child.getTotalScrollRange() > 0;
        }

        @Override
        public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy,
                                      int[] consumed) {
            if (dy > 0 || (dy < 0 && child.entersAlways())) {
                int before = offset;
                setOffset(child, offset - dy);
                consumed[1] = before - offset;
            }
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed,
                                   int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            if (dyUnconsumed < 0) {
                setOffset(child, offset - dyUnconsumed);
            }
        }

        @Override
        public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getY();
                    dragging = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    boolean inside = lastY >= child.getTop() && lastY < child.getBottom();
                    boolean canDrag = dragCallback == null || dragCallback.canDrag(child);
                    dragging = inside && canDrag && child.getTotalScrollRange() > 0
                            && Math.abs(ev.getY() - lastY) > ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
                    return dragging;
                default:
                    return false;
            }
        }

        @Override
        public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragging) {
                setOffset(child, offset + Math.round(ev.getY() - lastY));
                lastY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Release only ends the drag here; the library flings the bar with the lift-off
                // velocity.
                dragging = false;
            }
            return true;
        }

        public abstract static class DragCallback {
            public abstract boolean canDrag(AppBarLayout appBarLayout);
        }
    }

    /** Lays a scrolling view out below the app bar and moves it with the bar's offset. */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        @Override
        public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed,
                                      int parentHeightMeasureSpec, int heightUsed) {
            AppBarLayout header = findHeader(parent);
            if (header == null) {
                return false;
            }
            if (header.getMeasuredHeight() == 0) {
                parent.onMeasureChild(header, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);
            }
            int available = MeasureSpec.getSize(parentHeightMeasureSpec);
            int height = Math.max(0, available - header.getMeasuredHeight() + header.getTotalScrollRange());
            int mode = child.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
            parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, MeasureSpec.makeMeasureSpec(height, mode), heightUsed);
            return true;
        }

        @Override
        public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
            parent.onLayoutChild(child, layoutDirection);
            AppBarLayout header = findHeader(parent);
            if (header != null) {
                onDependentViewChanged(parent, child, header);
            }
            return true;
        }

        @Override
        public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
            int lpTop = ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).topMargin;
            int wanted = dependency.getBottom() + lpTop;
            if (child.getTop() != wanted) {
                child.offsetTopAndBottom(wanted - child.getTop());
                return true;
            }
            return false;
        }

        private static AppBarLayout findHeader(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof AppBarLayout) {
                    return (AppBarLayout) parent.getChildAt(i);
                }
            }
            return null;
        }
    }
}
