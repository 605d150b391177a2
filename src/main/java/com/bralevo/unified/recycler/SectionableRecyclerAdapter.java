/*
 * Merges an ordered list of sections into one RecyclerView list, using each section's index as its
 * view type. recalculateItemCount rebuilds every section's start offset and the total count
 * whenever sections are added, cleared or report a change through the shared observer. Binding
 * maps an adapter position back to its section and local position, restores that view type's saved
 * state and runs the optional item layouter. Holder state is kept per view type and captured when
 * holders are recycled or the adapter is detached. saveInstanceState writes this state into a
 * Bundle that a later adapter can take in its constructor.
 */
package com.bralevo.unified.recycler;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.unified.recycler.sticky.StickyAdapter;
import com.bralevo.unified.recycler.stickyheaders.exposed.StickyHeaderHandler;
import com.bralevo.unified.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Main RecyclerView.Adapter that combines several Sections into a list.
 */
public class SectionableRecyclerAdapter extends StickyAdapter<BaseViewHolder> implements StickyHeaderHandler, RecyclerView.OnChildAttachStateChangeListener {

    private static final String KEY_SECTIONS_STATE = "sections_state";
    public static final String LOG_TAG = "SectionableRecyclerAda";

    /**
     * Null when the one-argument constructor is used, and then binding skips the layout step.
     */
    private final ItemLayouter itemLayouter;
    private final List<Section<? extends BaseViewHolder>> sections = new ArrayList<>();
    /**
     * Mirrors the sticky flag of each section for isStickyItem lookups.
     */
    private final Set<Section<? extends BaseViewHolder>> stickySections = new HashSet<>();
    /**
     * Entry i is the adapter position of section i's first item. For example, sections with 2, 0
     * and 3 items give {0, 2, 2}. The initial {0} covers the state before any section has been
     * added.
     */
    private int[] sectionsBegins = {0};
    /**
     * Holds one slot per view type, so all items of a section share a single saved state and the
     * last holder saved wins.
     */
    private SparseArray<Parcelable> sectionStates = null;
    /**
     * Shared by all sections: any change in any section triggers a full recount and a full dataset
     * refresh.
     */
    private final Section.Observer viewTypesObserver = new Section.Observer() {
        @Override
        public void onDataSetChanged() {
            recalculateItemCount();
            notifyDataSetChanged();
        }
    };

    private int itemCount;
    Map<Integer, BaseViewHolder> viewHolders = new HashMap<>();

    public SectionableRecyclerAdapter(ItemLayouter itemLayouter, @Nullable Parcelable savedInstanceState) {
        this.itemLayouter = itemLayouter;

        // State is read only from a Bundle made by saveInstanceState. Any other value, or a
        // missing key, leaves an empty array.
        if (savedInstanceState instanceof Bundle) {
            sectionStates = ((Bundle) savedInstanceState).getSparseParcelableArray(KEY_SECTIONS_STATE);
        }

        if (sectionStates == null) {
            sectionStates = new SparseArray<>();
        }
    }

    public SectionableRecyclerAdapter(@Nullable Parcelable savedInstanceState) {
        this(null, savedInstanceState);
    }

    public void addSection(Section<? extends BaseViewHolder> section) {
        addSection(section, false);
    }

    public void addSection(Section<? extends BaseViewHolder> section, boolean isSticky) {
        // The count is taken before the section is added, so the inserted range starts at the old
        // end. For example, with 5 items already present and a new 3-item section, positions 5 to
        // 7 are inserted.
        int itemsCountBeforeAdding = getItemCount();
        sections.add(section);
        section.setSticky(isSticky);
        if (isSticky) {
            stickySections.add(section);
        }
        section.registerObserver(viewTypesObserver);
        recalculateItemCount();
        notifyItemRangeInserted(itemsCountBeforeAdding, section.getItemCount());
    }

    public void clearSections() {
        for (Section<? extends BaseViewHolder> section : sections) {
            // Sections are unregistered before removal, so a removed section can no longer trigger
            // a refresh of this adapter.
            section.unRegisterObserver(viewTypesObserver);
        }
        sections.clear();
        stickySections.clear();
        recalculateItemCount();
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        Logger.d(LOG_TAG, "onCreateViewHolder " + viewTypeIndex);
        // The view type equals the section's index, so the section list must keep its order while
        // holders of those types exist.
        Section<? extends BaseViewHolder> section = sections.get(viewTypeIndex);
        return section.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int viewTypeIndex = holder.getItemViewType();
        Section section = sections.get(viewTypeIndex);
        // The offset is taken from the bound position parameter.
        int sectionPosition = convertAbsolutePositionToDataSource(viewTypeIndex, position);
        section.bindViewHolder(holder, sectionPosition);
        // The state is restored after binding, so a saved position, such as an inner list's
        // scroll, replaces whatever bind set up.
        if (sectionStates.get(viewTypeIndex) != null) {
            holder.onRestoreInstanceState(sectionStates.get(viewTypeIndex));
        }
        if (itemLayouter != null) {
            itemLayouter.layoutItem(section, holder.itemView, position, sectionPosition);
        }
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // The holder's state is stored when it is recycled, overwriting the slot for its view
        // type.
        sectionStates.put(holder.getItemViewType(), holder.onSaveInstanceState());
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        holder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Every visible child's state is captured before detaching, so saveInstanceState called
        // afterwards still holds it.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            sectionStates.put(viewHolder.getItemViewType(), viewHolder.onSaveInstanceState());
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the index of the first non-empty section containing the position
        int viewType = 0;
        // Moves to the next section while the position lies at or past the next section's start,
        // or while the current section is empty. For example, with begins {0, 2, 2} and counts 2,
        // 0, 3: position 1 stays at 0; position 2 passes section 0, then passes the empty section
        // 1, and returns 2. When there are no sections the loop does not run and 0 is returned.
        while (viewType < sectionsBegins.length - 1 &&
                (position >= sectionsBegins[viewType + 1] || sections.get(viewType).getItemCount() <= 0)) {
            ++viewType;
        }
        return viewType;
    }

    @Override
    @Nullable
    public Parcelable getSectionState(int sectionViewType) {
        return sectionStates.get(sectionViewType);
    }

    @Override
    public void putSectionState(int sectionViewType, @Nullable Parcelable sectionState) {
        sectionStates.put(sectionViewType, sectionState);
    }

    @NonNull
    public Parcelable saveInstanceState() {
        // Only the per-view-type states are saved; sections and counts must be rebuilt by the
        // caller.
        Bundle state = new Bundle();
        state.putSparseParcelableArray(KEY_SECTIONS_STATE, sectionStates);
        return state;
    }

    public Section getViewType(int position) {
        return sections.get(getItemViewType(position));
    }

    public int getSectionCount() {
        return sections.size();
    }

    /**
     * Returns the adapter position of the section's first item, or -1 when the section is not in
     * the list. The lookup uses indexOf, so it finds the first equal section.
     */
    public int getSectionPosition(Section<? extends BaseViewHolder> section) {
        int sectionIndex = sections.indexOf(section);
        if (sectionIndex >= 0) {
            sectionIndex = sectionsBegins[sectionIndex];
        }
        return sectionIndex;
    }

    private void recalculateItemCount() {
        itemCount = 0;
        // Rebuilds the offsets as a running sum. For example, counts 2, 0 and 3 give {0, 2, 2} and
        // a total of 5.
        sectionsBegins = new int[sections.size()];
        for (int i = 0; i < sections.size(); i++) {
            sectionsBegins[i] = itemCount;
            Section<? extends BaseViewHolder> section = sections.get(i);
            itemCount += section.getItemCount();
        }
    }

    private int convertAbsolutePositionToDataSource(int itemViewType, int absolutePosition) {
        // Example: position 3 in view type 2 with begins {0, 2, 2} gives local position 1.
        return absolutePosition - sectionsBegins[itemViewType];
    }

    public void addNewLine(Context context) {
        addSection(new NewLineSection(context), false);
    }

    public boolean isSectionBegin(int position) {
        // True when the position is the first item of its section.
        return convertAbsolutePositionToDataSource(getItemViewType(position), position) == 0;
    }

    @Override
    public boolean isStickyItem(int position) {
        // Resolves the position to its section and checks whether that section was added as
        // sticky.
        Section section = getViewType(position);
        return stickySections.contains(section);
    }

    @Override
    public List<Section<? extends BaseViewHolder>> getAdapterData() {
        // Returns the adapter's own list. Changes made through it do not call
        // recalculateItemCount.
        return sections;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        Log.d("tag", "onChildViewAttachedToWindow + " + view);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        Log.d("tag", "onChildViewDetachedFromWindow + " + view);
    }

    public Parcelable getRecyclerViewStateForPosition(int headerPositionToShow) {
        return null;
    }

    public Parcelable getRecyclerViewStateForViewType(RecyclerView recyclerView, int itemViewType) {
        // First refreshes the stored states from every visible child, so the returned state
        // matches the current screen. The result is null if nothing has been stored for that view
        // type.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            sectionStates.put(viewHolder.getItemViewType(), viewHolder.onSaveInstanceState());
        }

        return sectionStates.get(itemViewType);
    }

    /**
     * Returns the first visible child of the given view type that has an inner RecyclerView, or
     * null if there is none.
     */
    public NestedRecyclerViewHolder getViewHolderForStickyView(RecyclerView recyclerView, int itemViewType) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (viewHolder.getItemViewType() == itemViewType && viewHolder instanceof NestedRecyclerViewHolder) {
                return (NestedRecyclerViewHolder) viewHolder;
            }
        }

        return null;
    }
}
