/*
 * Draws sticky section headers by keeping, for each added section, a second view holder inside a
 * LinearLayout container and showing or hiding it as the list scrolls. The container holders are
 * keyed by their section's adapter position. On every draw, onDrawOver compares that position with
 * the first completely visible item and shows the container copy once the list has scrolled past
 * it. On each switch, state passes between the in-list section holder and the container copy
 * through onSaveInstanceState and onRestoreInstanceState, and the view being revealed is shown
 * only after the next global layout. clearSections empties the container and both maps.
 */
package com.bralevo.unified.recycler.decoration;

import android.graphics.Canvas;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.Section;
import com.bralevo.unified.recycler.SectionableRecyclerAdapter;

import java.util.Map;

import rx.functions.Action0;

public class StickySectionDecoration extends RecyclerView.ItemDecoration {

    private final SectionableRecyclerAdapter adapter;
    private final GridLayoutManager layoutManager;

    private final LinearLayout stickyContainer;

    /**
     * Container holders for every added section, keyed by the section's adapter position.
     */
    private final ArrayMap<Integer, BaseViewHolder> viewHolderMap;
    /**
     * The subset of those holders that onDrawOver has last switched to visible.
     */
    private final ArrayMap<Integer, BaseViewHolder> visibleHolderMap;

    public StickySectionDecoration(@NonNull SectionableRecyclerAdapter adapter,
                                   @NonNull GridLayoutManager layoutManager,
                                   @NonNull LinearLayout stickyContainer) {
        this.viewHolderMap = new ArrayMap<>();
        this.visibleHolderMap = new ArrayMap<>();

        this.adapter = adapter;
        this.layoutManager = layoutManager;
        this.stickyContainer = stickyContainer;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Nothing to draw until addSection has registered a section.
        if (viewHolderMap.size() == 0) return;

        int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // A negative result means no item is fully on screen, for example one tall item filling
        // the viewport. With more than one section, the item after the first partly visible one is
        // used instead, so a first visible item of 7 gives 8. Otherwise the value stays negative
        // and every container holder is hidden.
        if (firstVisiblePosition < 0) {
            if (adapter.getSectionCount() > 1) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition() + 1;
            }
        }

        for (Map.Entry<Integer, BaseViewHolder> entry : viewHolderMap.entrySet()) {
            int holderAdapterPosition = entry.getKey();
            final BaseViewHolder holder = entry.getValue();
            // With a first completely visible item of 10, a section at 4 gives VISIBLE and a
            // section at 12 gives INVISIBLE.
            int visibility = firstVisiblePosition > holderAdapterPosition ? View.VISIBLE : View.INVISIBLE;

            // State is copied only on a change of visibility, so a steady scroll costs one
            // comparison per section.
            if (visibility == holder.itemView.getVisibility()) continue;
            // Null when the section's row is not attached or its holder is not a BaseViewHolder.
            final BaseViewHolder sectionViewHolder = findSectionViewHolder(parent, holderAdapterPosition);

            switch (visibility) {
                case View.VISIBLE: {
                    if (sectionViewHolder != null) {
                        // The container copy takes the in-list holder's state while hidden, and
                        // appears only after the next global layout, once it has been laid out
                        // with that state.
                        holder.itemView.setVisibility(View.INVISIBLE);
                        holder.onRestoreInstanceState(sectionViewHolder.onSaveInstanceState());
                        AndroidUtils.runOnGlobalLayout(holder.itemView, new Action0() {
                            @Override
                            public void call() {
                                holder.itemView.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // When the section row is not on screen, the adapter's saved state for
                        // that position is used if it has one.
                        Parcelable sectionState = adapter.getSectionState(holderAdapterPosition);
                        if (sectionState != null) {
                            holder.onRestoreInstanceState(sectionState);
                        }
                        holder.itemView.setVisibility(View.VISIBLE);
                    }
                    visibleHolderMap.put(holderAdapterPosition, holder);
                    break;
                }
                case View.INVISIBLE: {
                    if (sectionViewHolder != null) {
                        // The hand-over in reverse: the in-list holder gets the container copy's
                        // state, and after the next layout the in-list view is shown before the
                        // container copy is hidden.
                        sectionViewHolder.itemView.setVisibility(View.INVISIBLE);
                        sectionViewHolder.onRestoreInstanceState(holder.onSaveInstanceState());
                        AndroidUtils.runOnGlobalLayout(sectionViewHolder.itemView, new Action0() {
                            @Override
                            public void call() {
                                sectionViewHolder.itemView.setVisibility(View.VISIBLE);
                                holder.itemView.setVisibility(View.INVISIBLE);
                            }
                        });
                    } else {
                        holder.itemView.setVisibility(View.INVISIBLE);
                    }
                    visibleHolderMap.remove(holderAdapterPosition);
                    break;
                }
            }
        }
    }

    public <VH extends BaseViewHolder> void addSection(@NonNull Section<VH> section) {
        // A negative position means the adapter does not hold this section, and nothing is added.
        int adapterPosition = adapter.getSectionPosition(section);
        if (adapterPosition >= 0) {
            VH viewHolder = section.createViewHolder(stickyContainer);
            // Bound once at position 0; within this class, later content reaches the copy only
            // through restored state.
            section.bindViewHolder(viewHolder, 0);
            viewHolderMap.put(adapterPosition, viewHolder);
            // Starts hidden until onDrawOver finds the list scrolled past the section, while the
            // container itself is shown as soon as it holds a copy.
            viewHolder.itemView.setVisibility(View.INVISIBLE);
            stickyContainer.addView(viewHolder.itemView);
            stickyContainer.setVisibility(View.VISIBLE);
        }
    }

    public void clearSections() {
        stickyContainer.removeAllViews();
        stickyContainer.setVisibility(View.INVISIBLE);
        visibleHolderMap.clear();
        viewHolderMap.clear();
    }

    public void saveState() {
        for (Map.Entry<Integer, BaseViewHolder> entry : visibleHolderMap.entrySet()) {
        }
    }

    @Nullable
    private BaseViewHolder findSectionViewHolder(@NonNull RecyclerView recyclerView, int adapterPosition) {
        // Only attached children are searched, so the section row is found only while it is laid
        // out.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View view = layoutManager.getChildAt(i);
            int viewAdapterPosition = recyclerView.getChildAdapterPosition(view);

            if (viewAdapterPosition == adapterPosition) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return holder instanceof BaseViewHolder ? (BaseViewHolder) holder : null;
            }
        }
        return null;
    }
}
