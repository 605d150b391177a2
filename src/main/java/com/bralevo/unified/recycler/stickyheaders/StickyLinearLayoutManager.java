package com.bralevo.unified.recycler.stickyheaders;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bralevo.unified.R;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.Section;
import com.bralevo.unified.recycler.sticky.StickyAdapter;
import com.bralevo.unified.recycler.stickyheaders.exposed.StickyHeaderHandler;

import java.util.List;

/**
 * Vertical list that pins a copy of the first item of the last sticky section scrolled past the
 * top. The copy goes into the sticky_header_container beside the list (else the list's parent),
 * is pushed up by the next sticky section, and hands its saved state to the in-list item.
 */
public class StickyLinearLayoutManager extends LinearLayoutManager {

    private static final int ELEVATION_DP = 5;

    private final StickyHeaderHandler headerHandler;
    private boolean elevateHeaders;
    private RecyclerView recyclerView;
    private ViewGroup headerContainer;
    private BaseViewHolder header;
    private int headerPosition = RecyclerView.NO_POSITION;
    private int headerViewType;

    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::updateHeader;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::onListLaidOut;

    public StickyLinearLayoutManager(Context context, StickyHeaderHandler headerHandler) {
        super(context);
        this.headerHandler = headerHandler;
    }

    public void elevateHeaders(boolean elevateHeaders) {
        this.elevateHeaders = elevateHeaders;
        if (header != null) {
            applyElevation(header.itemView);
        }
    }

    /** Called by the RecyclerView when this manager is attached to it. */
    public void onAttachedToWindow(RecyclerView view) {
        recyclerView = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        View container = parent.findViewById(R.id.sticky_header_container);
        headerContainer = container instanceof ViewGroup ? (ViewGroup) container : parent;
        view.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Called by the RecyclerView when it lets this manager go. */
    public void onDetachedFromWindow(RecyclerView view) {
        view.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        removeHeader();
        recyclerView = null;
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected int getHeaderHeight() {
        return header == null ? 0 : header.itemView.getHeight();
    }

    protected void onListLaidOut() {
        updateHeader();
    }

    /** Top of the child at the adapter position, relative to the list's visible top; null if not laid out. */
    protected Integer childTop(int position) {
        if (recyclerView == null || position == RecyclerView.NO_POSITION) {
            return null;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(child) == position) {
                return child.getTop() - recyclerView.getScrollY() - recyclerView.getPaddingTop();
            }
        }
        return null;
    }

    private void updateHeader() {
        if (recyclerView == null) {
            return;
        }
        int first = findFirstVisibleItemPosition();
        int stickyPosition = RecyclerView.NO_POSITION;
        int nextPosition = RecyclerView.NO_POSITION;
        int viewType = 0;
        Section<? extends BaseViewHolder> stickySection = null;
        List<Section<? extends BaseViewHolder>> sections = headerHandler.getAdapterData();
        int begin = 0;
        for (int i = 0; i < sections.size() && first != RecyclerView.NO_POSITION; i++) {
            Section<? extends BaseViewHolder> section = sections.get(i);
            int count = section.getItemCount();
            if (count > 0 && section.isSticky()) {
                if (begin <= first) {
                    stickyPosition = begin;
                    stickySection = section;
                    viewType = i;
                } else {
                    nextPosition = begin;
                    break;
                }
            }
            begin += count;
        }
        if (stickyPosition == first) {
            Integer top = childTop(stickyPosition);
            // The item itself is still fully in view, so nothing needs pinning.
            if (top != null && top >= 0) {
                stickyPosition = RecyclerView.NO_POSITION;
            }
        }
        if (stickyPosition == RecyclerView.NO_POSITION) {
            removeHeader();
            return;
        }
        if (header == null || headerPosition != stickyPosition) {
            removeHeader();
            showHeader(stickySection, stickyPosition, viewType);
        }
        Integer nextTop = childTop(nextPosition);
        int height = header.itemView.getHeight();
        header.itemView.setTranslationY(nextTop != null && nextTop < height ? nextTop - height : 0);
    }

    @SuppressWarnings("unchecked")
    private void showHeader(Section section, int position, int viewType) {
        BaseViewHolder holder = section.createViewHolder(headerContainer);
        section.bindViewHolder(holder, 0);
        if (headerHandler instanceof StickyAdapter) {
            holder.onRestoreInstanceState(((StickyAdapter) headerHandler).getSectionState(viewType));
        }
        applyElevation(holder.itemView);
        headerContainer.addView(holder.itemView);
        holder.onViewAttachedToWindow();
        header = holder;
        headerPosition = position;
        headerViewType = viewType;
    }

    private void removeHeader() {
        if (header == null) {
            return;
        }
        Parcelable state = header.onSaveInstanceState();
        if (headerHandler instanceof StickyAdapter) {
            ((StickyAdapter) headerHandler).putSectionState(headerViewType, state);
        }
        header.onViewDetachedFromWindow();
        headerContainer.removeView(header.itemView);
        // The in-list item is bound again and so takes over the state the pinned copy had.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyItemChanged(headerPosition);
        }
        header = null;
        headerPosition = RecyclerView.NO_POSITION;
    }

    private void applyElevation(View view) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setElevation(elevateHeaders ? ELEVATION_DP * density : 0);
    }
}
