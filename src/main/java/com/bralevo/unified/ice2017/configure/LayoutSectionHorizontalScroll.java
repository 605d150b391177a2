/*
 * Section made of one grid row that holds a horizontal RecyclerView of layout cards, used in
 * landscape. The current layout is placed at index 0 of a private copy of the list. LayoutAdapter
 * then marks that same index as selected, which keeps the check mark and the disabled button on
 * the first card.
 */
package com.bralevo.unified.ice2017.configure;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.R;
import com.bralevo.unified.recycler.NestedRecyclerViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;

import java.util.ArrayList;
import java.util.List;

public class LayoutSectionHorizontalScroll extends SingleRowSection<LayoutSectionHorizontalScroll.ViewHolder> {

    public static final int CURRENT_LAYOUT_POSITION = 0;

    private List<LayoutInfo> layouts;
    private Style style;
    private boolean layoutItemWide;
    private LayoutView.OnApplyListener listener;

    public LayoutSectionHorizontalScroll(Context context, LayoutInfo currentLayout, List<LayoutInfo> layouts,
                                         Style style, boolean layoutItemWide, LayoutView.OnApplyListener listener) {
        super(context);
        // Copies the list before inserting, so the list passed in stays as it was. Given [B, C]
        // and current A, this section holds [A, B, C].
        this.layouts = new ArrayList<>(layouts);
        this.layouts.add(CURRENT_LAYOUT_POSITION, currentLayout);
        this.style = style;
        this.layoutItemWide = layoutItemWide;
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_layouts_section_horizontal, parent, false));
    }

    class ViewHolder extends NestedRecyclerViewHolder {

        final RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
            // Stops the inner horizontal list from reporting its scrolls as nested scrolls to its
            // parents.
            recyclerView.setNestedScrollingEnabled(false);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            // With a prefetch count of 0, the nested layout manager asks for no items ahead of
            // time when this row is about to appear.
            layoutManager.setInitialPrefetchItemCount(0);
            recyclerView.setLayoutManager(layoutManager);
        }

        @Override
        public void bind(int position) {
            // A fresh adapter is built on every bind from the section's fields, with
            // CURRENT_LAYOUT_POSITION as the selected index.
            LayoutAdapter adapter = new LayoutAdapter(layouts, style, layoutItemWide, CURRENT_LAYOUT_POSITION, listener);
            // swapAdapter with false replaces the adapter without first recycling the views
            // already attached.
            recyclerView.swapAdapter(adapter, false);
        }

        @Override
        protected RecyclerView getNestedRecyclerView() {
            return recyclerView;
        }
    }
}
