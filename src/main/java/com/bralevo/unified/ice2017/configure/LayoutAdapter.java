/*
 * Adapter for the horizontal strip of layout cards. Each card gets one shared style and apply
 * listener. The card at currentLayoutPosition is drawn as selected, which disables its Apply
 * action.
 */
package com.bralevo.unified.ice2017.configure;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.R;

import java.util.List;

public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.ViewHolder> {

    private List<LayoutInfo> layouts;
    private Style style;
    private boolean layoutItemWide;
    private int currentLayoutPosition;
    private LayoutView.OnApplyListener listener;

    public LayoutAdapter(List<LayoutInfo> layouts, Style style,
                         boolean layoutItemWide, int currentLayoutPosition, LayoutView.OnApplyListener listener) {
        this.layouts = layouts;
        this.style = style;
        this.layoutItemWide = layoutItemWide;
        this.currentLayoutPosition = currentLayoutPosition;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutView layoutView = LayoutView.newInstance(parent.getContext(), parent, layoutItemWide);
        // Overrides the width from the inflated layout with a fixed dimension, so every card in
        // the strip has the same width whatever its item layout declares.
        layoutView.getLayoutParams().width = parent.getContext().getResources().getDimensionPixelOffset(R.dimen.configure_screen_layout_item_icon_width);

        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LayoutInfo layout = layouts.get(position);
        // Only the position equal to currentLayoutPosition is selected. With position 0 as the
        // current slot, the first card shows the check icon and the disabled button style, and
        // ignores taps on Apply.
        holder.layoutView.update(layout, style, position == currentLayoutPosition);
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LayoutView layoutView;

        public ViewHolder(LayoutView itemView) {
            super(itemView);
            layoutView = itemView;
            // The listener is set once when the holder is created, so a recycled holder keeps it
            // across every bind.
            layoutView.setCallback(listener);
        }
    }
}
