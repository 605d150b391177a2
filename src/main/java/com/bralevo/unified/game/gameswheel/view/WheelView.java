package com.bralevo.unified.game.gameswheel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bralevo.unified.game.gameswheel.view.adapter.WheelAdapter;
import com.bralevo.unified.game.gameswheel.view.transformer.WheelItemTransformer;

/**
 * Half wheel of item drawables turning about a centre on the view's left (position 1) or right
 * (position 2) edge, half-way down. The item at the selection angle is the selected one; a
 * vertical drag turns the wheel and it settles on the nearest item. Items are drawn only while
 * they are on the visible half, and the visibility listener hears each change.
 */
public class WheelView extends View {

    public static final int POSITION_LEFT = 1;
    public static final int POSITION_RIGHT = 2;

    /**
     * Gap between neighbouring item centres, as a multiple of an item's diameter. At 1.15 there is
     * a 15% gap between items.
     */
    private static final float ITEM_SPACING = 1.15f;
    private static final long SETTLE_DURATION = 200L;

    private WheelAdapter adapter;
    private WheelItemTransformer itemTransformer;
    private OnWheelItemClickListener onItemClickListener;
    private OnWheelItemSelectListener onItemSelectListener;
    private OnWheelItemVisibilityChangeListener onItemVisibilityChangeListener;

    private int position = POSITION_LEFT;
    private float selectionAngle;
    private int wheelWidth;
    /** Selected item as a fraction while turning, e.g. 1.5 is half-way from item 1 to item 2. */
    private float offset;
    /**
     * -1 means nothing is selected yet, so the first updateItems with items reports item 0 to the
     * select listener.
     */
    private int selected = -1;
    /**
     * One flag per adapter item, sized in setAdapter. The loops also stop at getCount in case the
     * adapter's count has changed since then.
     */
    private boolean[] visible = new boolean[0];

    private final Rect itemBounds = new Rect();
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;
    private ValueAnimator settleAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(WheelAdapter adapter) {
        // The old items are reported hidden while the old adapter is still set, so the listener
        // hears them leave against their own adapter.
        setItemsVisible(false);
        this.adapter = adapter;
        visible = new boolean[adapter == null ? 0 : adapter.getCount()];
        // Resetting to -1 makes the new adapter's nearest item be reported as selected even if its
        // index is the same as before.
        selected = -1;
        offset = 0;
        updateItems();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /** 1 puts the wheel's centre on the left edge, 2 on the right edge. */
    public void setPosition(int position) {
        this.position = position;
        updateItems();
    }

    /** The angle in degrees (0 pointing right, growing clockwise) where the selected item sits. */
    public void setSelectionAngle(float selectionAngle) {
        this.selectionAngle = selectionAngle;
        updateItems();
    }

    /** Thickness of the ring that the items sit in. */
    public void setWheelWidth(int wheelWidth) {
        this.wheelWidth = wheelWidth;
        updateItems();
    }

    public void setWheelItemTransformer(WheelItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
        invalidate();
    }

    public void setOnWheelItemClickListener(OnWheelItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    public void setOnWheelItemVisibilityChangeListener(OnWheelItemVisibilityChangeListener listener) {
        this.onItemVisibilityChangeListener = listener;
    }

    /** Turns the wheel straight to the item; positions outside the adapter are ignored. */
    public void setSelected(int position) {
        // With no adapter the count is 0, so every position is ignored.
        if (position < 0 || position >= getCount()) {
            return;
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        // Jumps without animating. updateItems reports the new selection right away.
        offset = position;
        updateItems();
    }

    public int getSelectedPosition() {
        return selected;
    }

    /** Redraws the wheel after the drawable of the item changed. */
    public void invalidateWheelItemDrawable(int position) {
        if (position >= 0 && position < visible.length && visible[position]) {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateItems();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private float pathRadius() {
        // Radius of the circle through the item centres: half the height minus half the ring
        // width, at least 1 so itemAngle never divides by zero. For example, height 800 and width
        // 200 give 300.
        return Math.max(1f, getHeight() / 2f - wheelWidth / 2f);
    }

    private float itemRadius() {
        // Items fill 85% of the half ring width. For example, width 200 gives 85.
        return wheelWidth / 2f * 0.85f;
    }

    /** Angle in degrees between two neighbouring items along the item path. */
    private float itemAngle() {
        // Item distance along the path over the radius, in radians then degrees. For example, 2 *
        // 85 * 1.15 = 195.5 over 300 is 0.652 rad, about 37.3°. A ring width of 0 or less gives 0
        // or below, and then 30° is used.
        float angle = (float) Math.toDegrees(2 * itemRadius() * ITEM_SPACING / pathRadius());
        return angle > 0 ? angle : 30f;
    }

    private float angleFromSelection(int item) {
        return (item - offset) * itemAngle();
    }

    private ItemState itemState(int item) {
        float fromSelection = angleFromSelection(item);
        // The right wheel turns the other way, so on both sides later items move on in the same
        // screen direction from the selection angle.
        double angle = Math.toRadians(selectionAngle + (position == POSITION_RIGHT ? -fromSelection : fromSelection));
        float centerX = position == POSITION_RIGHT ? getWidth() : 0;
        float centerY = getHeight() / 2f;
        float r = pathRadius();
        Circle bounds = new Circle((float) (centerX + r * Math.cos(angle)), (float) (centerY + r * Math.sin(angle)), itemRadius());
        // Dividing by 90 gives ±1 at the edge of the visible half.
        return new ItemState(fromSelection, fromSelection / 90f, bounds);
    }

    /** Recomputes the selection and the visible items after the wheel turned or changed. */
    private void updateItems() {
        int count = getCount();
        if (count > 0) {
            // Rounds and clamps the turning offset. For example, 1.5 rounds to 2 and 1.4 rounds to
            // 1.
            int nearest = Math.max(0, Math.min(count - 1, Math.round(offset)));
            if (nearest != selected) {
                selected = nearest;
                if (onItemSelectListener != null) {
                    onItemSelectListener.onWheelItemSelected(this, adapter.getDrawable(selected), selected);
                }
            }
        }
        for (int i = 0; i < visible.length && i < count; i++) {
            // Nothing is visible before layout gives the view a height. After that, items within
            // 90° of the selection are visible.
            boolean isVisible = getHeight() > 0 && Math.abs(angleFromSelection(i)) <= 90f;
            if (isVisible != visible[i]) {
                visible[i] = isVisible;
                if (onItemVisibilityChangeListener != null) {
                    onItemVisibilityChangeListener.onItemVisibilityChange(adapter, i, isVisible);
                }
            }
        }
        invalidate();
    }

    private void setItemsVisible(boolean isVisible) {
        for (int i = 0; i < visible.length; i++) {
            if (visible[i] != isVisible) {
                visible[i] = isVisible;
                if (onItemVisibilityChangeListener != null && adapter != null) {
                    onItemVisibilityChangeListener.onItemVisibilityChange(adapter, i, isVisible);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only items flagged visible are drawn. An item with no drawable is skipped.
        for (int i = 0; i < visible.length && i < getCount(); i++) {
            if (!visible[i]) {
                continue;
            }
            Drawable drawable = adapter.getDrawable(i);
            if (drawable == null) {
                continue;
            }
            ItemState state = itemState(i);
            if (itemTransformer != null) {
                // The transformer fills itemBounds from the state. Without one, the item is drawn
                // in the square around its circle.
                itemTransformer.transform(state, itemBounds);
            } else {
                Circle circle = state.getBounds();
                itemBounds.set(Math.round(circle.getCenterX() - circle.getRadius()), Math.round(circle.getCenterY() - circle.getRadius()),
                        Math.round(circle.getCenterX() + circle.getRadius()), Math.round(circle.getCenterY() + circle.getRadius()));
            }
            drawable.setBounds(itemBounds);
            drawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false with no items lets the touch pass on to other views.
        if (getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (settleAnimator != null) {
                    settleAnimator.cancel();
                }
                downX = event.getX();
                downY = event.getY();
                lastY = downY;
                dragging = false;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The wheel turns only after a vertical move beyond the touch slop. Smaller moves
                // count as a tap on release.
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Moving the finger down turns earlier items towards the selection.
                    float degrees = (float) Math.toDegrees((event.getY() - lastY) / pathRadius());
                    // Finger travel becomes an angle, then a number of items, clamped to the first
                    // and last item. For example, 30 px at radius 300 is 5.73°, and with 37.3° per
                    // item the offset changes by about 0.15.
                    offset = Math.max(0, Math.min(getCount() - 1, offset - degrees / itemAngle()));
                    updateItems();
                }
                // Kept up to date before dragging starts too, so the wheel does not jump by the
                // slop distance on the first turning move.
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A tap still settles afterwards, since the offset may be between items.
                    performItemClick(event.getX(), event.getY());
                }
                settle();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void performItemClick(float x, float y) {
        for (int i = 0; i < visible.length; i++) {
            // Hit testing uses the item's circle on the path. The first visible item containing
            // the point gets the click.
            if (visible[i] && itemState(i).getBounds().contains(x, y)) {
                if (onItemClickListener != null) {
                    onItemClickListener.onWheelItemClick(this, i, i == selected);
                }
                return;
            }
        }
    }

    /** Turns the wheel to the nearest whole item. */
    private void settle() {
        // A whole offset needs no animation and fires no listeners.
        float target = Math.round(offset);
        if (target == offset) {
            return;
        }
        // Every frame moves the offset and calls updateItems, so selection and visibility follow
        // the animation. A new touch, setSelected or detaching cancels it.
        settleAnimator = ValueAnimator.ofFloat(offset, target);
        settleAnimator.setDuration(SETTLE_DURATION);
        settleAnimator.addUpdateListener(animation -> {
            offset = (float) animation.getAnimatedValue();
            updateItems();
        });
        settleAnimator.start();
    }

    /**
     * Where one item is drawn: its angle from the selection in degrees (clockwise on the left
     * wheel), that angle over 90 (0 selected, 1 at the edge of the visible half) and its circle.
     */
    public static class ItemState {
        private final float angleFromSelection;
        private final float relativePosition;
        private final Circle bounds;

        ItemState(float angleFromSelection, float relativePosition, Circle bounds) {
            this.angleFromSelection = angleFromSelection;
            this.relativePosition = relativePosition;
            this.bounds = bounds;
        }

        public float getAngleFromSelection() {
            return angleFromSelection;
        }

        public float getRelativePosition() {
            return relativePosition;
        }

        public Circle getBounds() {
            return bounds;
        }
    }

    public interface OnWheelItemClickListener {
        /**
         * selected is true when the tapped item is the selected one.
         */
        void onWheelItemClick(WheelView parent, int position, boolean selected);
    }

    public interface OnWheelItemSelectListener {
        /**
         * Called whenever the rounded selection changes, including the first one after setting an
         * adapter.
         */
        void onWheelItemSelected(WheelView parent, Drawable itemDrawable, int position);
    }

    public interface OnWheelItemVisibilityChangeListener {
        /**
         * Called once per item each time it enters or leaves the visible half.
         */
        void onItemVisibilityChange(WheelAdapter adapter, int position, boolean visible);
    }
}
