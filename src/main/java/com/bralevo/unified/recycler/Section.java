package com.bralevo.unified.recycler;

import android.view.ViewGroup;

/**
 * Section represents certain part of a RecyclerView consisting of items of the same type
 * and is similar to regular android RecyclerView.Adapter.
 *
 * Each Section has its own ViewHolder type (a subclass of {@link BaseViewHolder}) and belongs to a single view type.
 * Item view type is based on its position. All items of the Section have the same item view type.
 *
 * SectionableRecyclerAdapter is used to combine and display Sections one after another.
 *
 * @param <VH> Type of view holder used by the section.
 */
public interface Section<VH extends BaseViewHolder> {

    /**
     * Creates a holder for this section's single view type.
     */
    VH createViewHolder(ViewGroup parent);

    /**
     * position is the offset inside this section, starting at 0.
     */
    void bindViewHolder(VH holder, int position);

    /**
     * True when the section always takes exactly one row.
     */
    boolean singleLine();

    int spanSize();

    int getItemCount();

    /**
     * Notified when the section's item count or data changes, so the adapter can recompute its
     * positions.
     */
    interface Observer {
        void onDataSetChanged();
    }

    void registerObserver(Observer observer);

    void unRegisterObserver(Observer observer);

    void setSticky(boolean isSticky);

    boolean isSticky();

}
