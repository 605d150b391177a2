/*
 * Section of layout cards for the sectioned grid, one card per LayoutInfo in the data list. Each
 * card shares the section's style, its wide or narrow form and the apply listener. Cards bound
 * here are never marked as selected.
 */
package com.bralevo.unified.ice2017.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.middle.model.layouts.LayoutInfo;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;

import java.util.List;

public class LayoutSection extends ArraySection<LayoutInfo, LayoutSection.LayoutViewHolder> {

    private Style style;
    private boolean layoutItemWide;
    private LayoutView.OnApplyListener listener;

    public LayoutSection(Context context, List<LayoutInfo> data,
                         Style style, boolean layoutItemWide, LayoutView.OnApplyListener listener) {
        super(context, data);
        this.style = style;
        this.layoutItemWide = layoutItemWide;
        this.listener = listener;
    }

    @Override
    public LayoutViewHolder createViewHolder(ViewGroup parent) {
        LayoutView layoutView = LayoutView.newInstance(parent.getContext(), parent, layoutItemWide);
        return new LayoutViewHolder(layoutView);
    }

    /**
     * Returns the wide flag, so in portrait the current-layout section reports a single line and
     * the section of other layouts does not.
     */
    @Override
    public boolean singleLine() {
        return layoutItemWide;
    }

    class LayoutViewHolder extends ViewHolderWithData<LayoutInfo> {
        private final LayoutView layoutView;

        LayoutViewHolder(LayoutView itemView) {
            super(itemView);
            this.layoutView = itemView;
            layoutView.setCallback(listener);
        }

        @Override
        protected void bindItem(LayoutInfo layoutInfo, int position) {
            // Uses the two-argument update, which passes selected as false. Apply stays enabled
            // and the check icon stays hidden even on the current-layout card.
            layoutView.update(layoutInfo, style);
        }
    }
}
