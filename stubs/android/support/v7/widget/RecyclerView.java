// Stand-in for the support library's RecyclerView: binds every item of its adapter, lays them out through its LayoutManager and scrolls by drag.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RecyclerView extends ViewGroup {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private Adapter adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator = new DefaultItemAnimator();
    private final RecycledViewPool recycledViewPool = new RecycledViewPool();
    private final List<ItemDecoration> itemDecorations = new ArrayList<>();
    private final List<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> childAttachListeners = new ArrayList<>();
    private OnItemTouchListener activeTouchListener;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final Set<Integer> insertedPositions = new HashSet<>();
    private final State state = new State();
    private boolean dataChanged = true;
    private boolean hasFixedSize;
    private int itemViewCacheSize;
    private final int touchSlop;
    private float lastTouchX;
    private float lastTouchY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setNestedScrollingEnabled(true);
        state.recyclerView = this;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
            recycleAll();
            this.adapter.onDetachedFromRecyclerView(this);
        }
        recycledViewPool.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
            adapter.onAttachedToRecyclerView(this);
        }
        markDataChanged();
    }

    /**
     * removeAndRecycleExistingViews is ignored and the pool is cleared as in setAdapter; the real
     * swapAdapter keeps the pool.
     */
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        setAdapter(adapter);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (this.layoutManager != null) {
            this.layoutManager.recyclerView = null;
        }
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        scrollTo(0, 0);
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setItemAnimator(ItemAnimator itemAnimator) {
        this.itemAnimator = itemAnimator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        itemDecorations.add(decoration);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decoration) {
        itemDecorations.remove(decoration);
        requestLayout();
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        childAttachListeners.add(listener);
    }

    /** Size hint of the real widget; every item is bound here, so it only is remembered. */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    /** Cache hint of the real widget; every item is bound here, so it only is remembered. */
    public void setItemViewCacheSize(int size) {
        itemViewCacheSize = size;
    }

    public ViewHolder getChildViewHolder(View child) {
        // A view that is not a direct child gives its holder or null here; the real widget throws
        // IllegalArgumentException.
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams ? ((LayoutParams) lp).viewHolder : null;
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getAdapterPosition();
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolder(child);
        return holder == null ? NO_POSITION : holder.getLayoutPosition();
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx
                    && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public void scrollToPosition(int position) {
        if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
    }

    /**
     * Jumps at once in this stub; the real widget animates the scroll.
     */
    public void smoothScrollToPosition(int position) {
        scrollToPosition(position);
    }

    @Override
    public void scrollTo(int x, int y) {
        int maxX = 0;
        int maxY = 0;
        if (layoutManager != null) {
            maxX = Math.max(0, layoutManager.contentWidth - getWidth());
            maxY = Math.max(0, layoutManager.contentHeight - getHeight());
        }
        super.scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
    }

    void markDataChanged() {
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    void markInserted(int positionStart, int itemCount) {
        for (int i = 0; i < itemCount; i++) {
            insertedPositions.add(positionStart + i);
        }
        markDataChanged();
    }

    /** Binds a holder to every adapter position, reusing the holders bound before by view type. */
    private void bindItems() {
        dataChanged = false;
        List<ViewHolder> scrap = new ArrayList<>(holders);
        holders.clear();
        int count = adapter == null ? 0 : adapter.getItemCount();
        List<ViewHolder> added = new ArrayList<>();
        for (int position = 0; position < count; position++) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = null;
            for (int i = 0; i < scrap.size(); i++) {
                if (scrap.get(i).itemViewType == type) {
                    holder = scrap.remove(i);
                    break;
                }
            }
            if (holder == null) {
                holder = recycledViewPool.take(type);
            }
            if (holder == null) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position, Collections.emptyList());
            holders.add(holder);
            if (holder.itemView.getParent() != this) {
                added.add(holder);
            }
        }
        for (ViewHolder holder : scrap) {
            detachHolder(holder);
            holder.position = NO_POSITION;
            adapter.onViewRecycled(holder);
            recycledViewPool.putRecycledView(holder);
        }
        for (int i = 0; i < holders.size(); i++) {
            View view = holders.get(i).itemView;
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            LayoutParams rlp = lp instanceof LayoutParams ? (LayoutParams) lp
                    : lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
            rlp.viewHolder = holders.get(i);
            if (view.getParent() == this) {
                if (indexOfChild(view) != i) {
                    removeViewInLayout(view);
                    addViewInLayout(view, i, rlp, true);
                }
            } else {
                addViewInLayout(view, i, rlp, true);
            }
        }
        for (ViewHolder holder : added) {
            adapter.onViewAttachedToWindow(holder);
            for (OnChildAttachStateChangeListener listener : new ArrayList<>(childAttachListeners)) {
                listener.onChildViewAttachedToWindow(holder.itemView);
            }
        }
        animateInserted();
    }

    private void animateInserted() {
        if (itemAnimator == null || insertedPositions.isEmpty()) {
            insertedPositions.clear();
            return;
        }
        boolean pending = false;
        for (ViewHolder holder : holders) {
            if (insertedPositions.contains(holder.position)) {
                pending |= itemAnimator.animateAdd(holder);
            }
        }
        insertedPositions.clear();
        if (pending) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (itemAnimator != null) {
                        itemAnimator.runPendingAnimations();
                    }
                }
            });
        }
    }

    private void detachHolder(ViewHolder holder) {
        if (holder.itemView.getParent() == this) {
            if (adapter != null) {
                adapter.onViewDetachedFromWindow(holder);
            }
            for (OnChildAttachStateChangeListener listener : new ArrayList<>(childAttachListeners)) {
                listener.onChildViewDetachedFromWindow(holder.itemView);
            }
            removeViewInLayout(holder.itemView);
        }
    }

    private void recycleAll() {
        for (ViewHolder holder : holders) {
            detachHolder(holder);
            holder.position = NO_POSITION;
            adapter.onViewRecycled(holder);
            recycledViewPool.putRecycledView(holder);
        }
        holders.clear();
    }

    void getItemOffsets(Rect out, View child) {
        out.set(0, 0, 0, 0);
        Rect one = new Rect();
        for (ItemDecoration decoration : itemDecorations) {
            one.set(0, 0, 0, 0);
            decoration.getItemOffsets(one, child, this, state);
            out.left += one.left;
            out.top += one.top;
            out.right += one.right;
            out.bottom += one.bottom;
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (dataChanged) {
            bindItems();
        }
        if (layoutManager == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        layoutManager.measureItems(widthSpec, heightSpec);
        setMeasuredDimension(resolveSize(layoutManager.contentWidth, widthSpec),
                resolveSize(layoutManager.contentHeight, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (dataChanged) {
            measure(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        }
        if (layoutManager != null) {
            layoutManager.layoutItems();
            scrollTo(getScrollX(), getScrollY());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDraw(canvas, this, state);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (ItemDecoration decoration : itemDecorations) {
            decoration.onDrawOver(canvas, this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            activeTouchListener = null;
        }
        for (OnItemTouchListener listener : itemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                activeTouchListener = listener;
                return true;
            }
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && layoutManager != null) {
                    float dx = Math.abs(e.getX() - lastTouchX);
                    float dy = Math.abs(e.getY() - lastTouchY);
                    dragging = layoutManager.canScrollVertically() ? dy > touchSlop : layoutManager.canScrollHorizontally() && dx > touchSlop;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (activeTouchListener != null) {
            activeTouchListener.onTouchEvent(this, e);
            return true;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                return layoutManager != null;
            case MotionEvent.ACTION_MOVE:
                if (layoutManager != null) {
                    int dx = layoutManager.canScrollHorizontally() ? Math.round(lastTouchX - e.getX()) : 0;
                    int dy = layoutManager.canScrollVertically() ? Math.round(lastTouchY - e.getY()) : 0;
                    startNestedScroll(layoutManager.canScrollVertically() ? SCROLL_AXIS_VERTICAL : SCROLL_AXIS_HORIZONTAL);
                    int[] consumed = new int[2];
                    if (dispatchNestedPreScroll(dx, dy, consumed, null)) {
                        dx -= consumed[0];
                        dy -= consumed[1];
                    }
                    int beforeX = getScrollX();
                    int beforeY = getScrollY();
                    scrollBy(dx, dy);
                    int movedX = getScrollX() - beforeX;
                    int movedY = getScrollY() - beforeY;
                    dispatchNestedScroll(movedX, movedY, dx - movedX, dy - movedY, null);
                }
                lastTouchX = e.getX();
                lastTouchY = e.getY();
                return true;
            // Release stops without a fling here; the real widget flings with the release
            // velocity.
            default:
                dragging = false;
                stopNestedScroll();
                return true;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener listener : itemTouchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallow);
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        ViewHolder viewHolder;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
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
    }

    /** Counts the adapter's items for decorations. */
    public static class State {
        RecyclerView recyclerView;

        public int getItemCount() {
            return recyclerView == null || recyclerView.adapter == null ? 0 : recyclerView.adapter.getItemCount();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Equals the layout position in this stub; the real widget can give a different value
         * while adapter updates are pending.
         */
        public final int getAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onViewRecycled(VH holder) {
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.markDataChanged();
            }
        }

        /**
         * Rebinds every item and runs no change animation here, unlike the real widget.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (RecyclerView rv : new ArrayList<>(observers)) {
                rv.markInserted(positionStart, itemCount);
            }
        }

        /**
         * Rebinds every item and runs no removal animation here, unlike the real widget.
         */
        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    /**
     * Places the bound items: a grid of getSpanCount() cells across the scrolling direction (one
     * cell for a list), each item taking getSpanSize() cells, rows stacked along it.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        int contentWidth;
        int contentHeight;
        private int[] itemLeft = new int[0];
        private int[] itemTop = new int[0];
        private int pendingScrollPosition = NO_POSITION;
        private int widthMode = MeasureSpec.EXACTLY;

        /** The mode of the width spec that the RecyclerView was last measured with. */
        public int getWidthMode() {
            return widthMode;
        }

        /** The measure spec of a child along one axis, scrolling or not, as the real LayoutManager makes it. */
        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) {
                return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            }
            if (canScroll) {
                if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT
                        && (parentMode == MeasureSpec.AT_MOST || parentMode == MeasureSpec.EXACTLY)) {
                    return MeasureSpec.makeMeasureSpec(size, parentMode);
                }
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                return MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            return MeasureSpec.makeMeasureSpec(size, parentMode == MeasureSpec.AT_MOST || parentMode == MeasureSpec.EXACTLY
                    ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED);
        }

        public int getChildCount() {
            return recyclerView == null ? 0 : recyclerView.getChildCount();
        }

        public View getChildAt(int index) {
            return recyclerView == null ? null : recyclerView.getChildAt(index);
        }

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        public boolean supportsPredictiveItemAnimations() {
            return false;
        }

        public Parcelable onSaveInstanceState() {
            if (recyclerView == null) {
                return null;
            }
            android.os.Bundle state = new android.os.Bundle();
            state.putInt("scrollX", recyclerView.getScrollX());
            state.putInt("scrollY", recyclerView.getScrollY());
            return state;
        }

        public void onRestoreInstanceState(Parcelable state) {
            if (state instanceof android.os.Bundle && recyclerView != null) {
                android.os.Bundle bundle = (android.os.Bundle) state;
                recyclerView.scrollTo(bundle.getInt("scrollX"), bundle.getInt("scrollY"));
            }
        }

        public void scrollToPosition(int position) {
            pendingScrollPosition = position;
            if (recyclerView != null) {
                recyclerView.requestLayout();
            }
        }

        boolean vertical() {
            return true;
        }

        int spanCount() {
            return 1;
        }

        int spanSize(int position) {
            return 1;
        }

        void measureItems(int widthSpec, int heightSpec) {
            RecyclerView rv = recyclerView;
            widthMode = MeasureSpec.getMode(widthSpec);
            boolean vertical = vertical();
            int spans = Math.max(1, spanCount());
            int n = rv.getChildCount();
            itemLeft = new int[n];
            itemTop = new int[n];
            int crossSpec = vertical ? widthSpec : heightSpec;
            int crossPadding = vertical ? rv.getPaddingLeft() + rv.getPaddingRight() : rv.getPaddingTop() + rv.getPaddingBottom();
            boolean crossKnown = MeasureSpec.getMode(crossSpec) != MeasureSpec.UNSPECIFIED;
            int cross = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
            int mainStart = vertical ? rv.getPaddingTop() : rv.getPaddingLeft();
            int crossStart = vertical ? rv.getPaddingLeft() : rv.getPaddingTop();
            int rowStart = mainStart;
            int rowSize = 0;
            int used = 0;
            int maxCross = 0;
            Rect insets = new Rect();
            for (int i = 0; i < n; i++) {
                View child = rv.getChildAt(i);
                int span = Math.min(spans, Math.max(1, spanSize(i)));
                if (used + span > spans) {
                    rowStart += rowSize;
                    rowSize = 0;
                    used = 0;
                }
                if (child.getVisibility() == GONE) {
                    itemLeft[i] = vertical ? crossStart : rowStart;
                    itemTop[i] = vertical ? rowStart : crossStart;
                    used += span;
                    continue;
                }
                rv.getItemOffsets(insets, child);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cellStart = cross * used / spans;
                int cellSize = cross * (used + span) / spans - cellStart;
                int insetW = insets.left + insets.right + lp.leftMargin + lp.rightMargin;
                int insetH = insets.top + insets.bottom + lp.topMargin + lp.bottomMargin;
                int childWidthSpec;
                int childHeightSpec;
                if (vertical) {
                    childWidthSpec = childSpec(lp.width, cellSize - insetW, crossKnown);
                    childHeightSpec = childSpec(lp.height, 0, false);
                } else {
                    childWidthSpec = childSpec(lp.width, 0, false);
                    childHeightSpec = childSpec(lp.height, cellSize - insetH, crossKnown);
                }
                child.measure(childWidthSpec, childHeightSpec);
                int w = child.getMeasuredWidth() + insetW;
                int h = child.getMeasuredHeight() + insetH;
                if (vertical) {
                    itemLeft[i] = crossStart + cellStart + insets.left + lp.leftMargin;
                    itemTop[i] = rowStart + insets.top + lp.topMargin;
                    rowSize = Math.max(rowSize, h);
                    maxCross = Math.max(maxCross, crossKnown ? cellStart + cellSize : w * spans / span);
                } else {
                    itemLeft[i] = rowStart + insets.left + lp.leftMargin;
                    itemTop[i] = crossStart + cellStart + insets.top + lp.topMargin;
                    rowSize = Math.max(rowSize, w);
                    maxCross = Math.max(maxCross, crossKnown ? cellStart + cellSize : h * spans / span);
                }
                used += span;
            }
            int main = rowStart + rowSize + (vertical ? rv.getPaddingBottom() : rv.getPaddingRight());
            int crossTotal = (crossKnown ? cross : maxCross) + crossPadding;
            contentWidth = vertical ? crossTotal : main;
            contentHeight = vertical ? main : crossTotal;
        }

        private static int childSpec(int lpSize, int available, boolean known) {
            if (lpSize >= 0) {
                return MeasureSpec.makeMeasureSpec(lpSize, MeasureSpec.EXACTLY);
            }
            if (!known) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(Math.max(0, available),
                    lpSize == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }

        void layoutItems() {
            RecyclerView rv = recyclerView;
            int n = Math.min(rv.getChildCount(), itemLeft.length);
            for (int i = 0; i < n; i++) {
                View child = rv.getChildAt(i);
                if (child.getVisibility() != GONE) {
                    child.layout(itemLeft[i], itemTop[i], itemLeft[i] + child.getMeasuredWidth(), itemTop[i] + child.getMeasuredHeight());
                }
            }
            if (pendingScrollPosition != NO_POSITION && pendingScrollPosition < n) {
                View target = rv.getChildAt(pendingScrollPosition);
                int x = rv.getScrollX();
                int y = rv.getScrollY();
                if (vertical()) {
                    y = target.getTop() < y ? target.getTop() : Math.max(y, target.getBottom() - rv.getHeight());
                } else {
                    x = target.getLeft() < x ? target.getLeft() : Math.max(x, target.getRight() - rv.getWidth());
                }
                rv.scrollTo(x, y);
            }
            pendingScrollPosition = NO_POSITION;
        }

        int findVisible(boolean first, boolean completely) {
            RecyclerView rv = recyclerView;
            if (rv == null) {
                return NO_POSITION;
            }
            boolean vertical = vertical();
            int start = vertical ? rv.getScrollY() : rv.getScrollX();
            int end = start + (vertical ? rv.getHeight() : rv.getWidth());
            int n = rv.getChildCount();
            for (int k = 0; k < n; k++) {
                int i = first ? k : n - 1 - k;
                View child = rv.getChildAt(i);
                int a = vertical ? child.getTop() : child.getLeft();
                int b = vertical ? child.getBottom() : child.getRight();
                boolean visible = completely ? a >= start && b <= end : b > start && a < end;
                if (child.getVisibility() != GONE && visible) {
                    return rv.getChildAdapterPosition(child);
                }
            }
            return NO_POSITION;
        }
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Animates the items that the adapter reports as added; RecyclerView calls runPendingAnimations after. */
    public abstract static class ItemAnimator {
        private final Set<ViewHolder> running = new HashSet<>();

        public abstract boolean animateAdd(ViewHolder holder);

        public abstract boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY);

        public abstract void runPendingAnimations();

        public void endAnimation(ViewHolder item) {
            item.itemView.animate().cancel();
            running.remove(item);
        }

        public boolean isRunning() {
            return !running.isEmpty();
        }

        void started(ViewHolder holder) {
            if (holder != null) {
                running.add(holder);
            }
        }

        void finished(ViewHolder holder) {
            running.remove(holder);
        }
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /** Keeps holders that left the list, by view type, for the next binding pass. */
    public static class RecycledViewPool {
        private final SparseArray<ArrayList<ViewHolder>> scrap = new SparseArray<>();

        public void clear() {
            scrap.clear();
        }

        /**
         * Keeps any number of holders per view type in this stub; the real pool drops holders
         * beyond five per type by default.
         */
        public void putRecycledView(ViewHolder holder) {
            ArrayList<ViewHolder> list = scrap.get(holder.itemViewType);
            if (list == null) {
                list = new ArrayList<>();
                scrap.put(holder.itemViewType, list);
            }
            list.add(holder);
        }

        ViewHolder take(int viewType) {
            ArrayList<ViewHolder> list = scrap.get(viewType);
            return list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        }
    }
}
