// Stand-in for the support library's ViewPager: shows one page of its PagerAdapter at a time, changes page by call or by a horizontal swipe, and reports the page change.
package android.support.v4.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    public static final int SCROLL_STATE_IDLE = 0;
    private static final String KEY_SUPER = "superState";
    private static final String KEY_ITEM = "currentItem";

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentObject;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            destroyCurrent();
            this.adapter.pagers.remove(this);
        }
        this.adapter = adapter;
        currentItem = 0;
        if (adapter != null) {
            adapter.pagers.add(this);
            showCurrent();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * smoothScroll is ignored: the page changes at once, where the support ViewPager animates when
     * it is true.
     */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target == currentItem && currentObject != null) {
            return;
        }
        destroyCurrent();
        currentItem = target;
        showCurrent();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageScrolled(target, 0, 0);
            listener.onPageSelected(target);
            listener.onPageScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    void dataSetChanged() {
        int count = adapter.getCount();
        if (currentObject != null) {
            int position = adapter.getItemPosition(currentObject);
            if (position == PagerAdapter.POSITION_NONE || currentItem >= count) {
                destroyCurrent();
            } else if (position >= 0) {
                currentItem = position;
            }
        }
        if (currentObject == null) {
            currentItem = Math.max(0, Math.min(currentItem, count - 1));
            showCurrent();
        }
        requestLayout();
    }

    /**
     * Only the current page is ever instantiated; the support ViewPager also keeps a neighbour on
     * each side by default.
     */
    private void showCurrent() {
        if (adapter != null && currentItem < adapter.getCount()) {
            currentObject = adapter.instantiateItem(this, currentItem);
        }
        requestLayout();
    }

    private void destroyCurrent() {
        if (currentObject != null) {
            adapter.destroyItem(this, currentItem, currentObject);
            currentObject = null;
        }
    }

    private boolean isCurrentPage(View child) {
        return currentObject != null && adapter.isViewFromObject(child, currentObject);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(KEY_SUPER, super.onSaveInstanceState());
        state.putInt(KEY_ITEM, currentItem);
        return state;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER));
        setCurrentItem(bundle.getInt(KEY_ITEM), false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(isCurrentPage(child) ? VISIBLE : INVISIBLE);
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                swiping = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
                break;
            default:
                break;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            // A swipe changes page only on release past a third of the width; the support
            // ViewPager follows the finger and flings.
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > getWidth() / 3f) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
                }
                swiping = false;
                return true;
            default:
                return true;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
