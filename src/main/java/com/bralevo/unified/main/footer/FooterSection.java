/*
 * Supplies a one-row recycler section that inflates the footer bar layout and reports a span size
 * taken from an integer resource. The span size is read once in the constructor, and the view
 * holder only keeps the inflated FooterBarLayout, so everything shown comes from the layout
 * itself.
 */
package com.bralevo.unified.main.footer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.bralevo.unified.R;
import com.bralevo.unified.footer.FooterBarLayout;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;

public class FooterSection extends SingleRowSection<FooterSection.ViewHolder> {

    private int spanSize;

    public FooterSection(Context context) {
        super(context);
        spanSize = context.getResources().getInteger(R.integer.view_footer_single_row);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder((FooterBarLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_section, parent, false));
    }

    @Override
    public int spanSize() {
        return spanSize;
    }

    public class ViewHolder extends BaseViewHolder {

        FooterBarLayout footerBarLayout;

        public ViewHolder(FooterBarLayout itemView) {
            super(itemView);
            this.footerBarLayout = itemView;
        }

        /**
         * Nothing to bind, because the footer has no per-position data.
         */
        @Override
        public void bind(int position) {

        }
    }
}
