/*
 * Shows a single title row whose text is set on each bind, while the label style is applied once
 * per view holder when it is created. SearchFragment uses it as the heading above the recently
 * played games.
 */
package com.bralevo.unified.inappsearch;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

public class HeaderSection extends SingleRowSection<HeaderSection.ViewHolder> {

    private final String title;
    private final Style style;

    public HeaderSection(Context context, String title, Style style) {
        super(context);
        this.title = title;
        this.style = style;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        final View view = inflater.inflate(R.layout.view_header_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        // The title is set on every bind, so a recycled holder always shows this section's text.
        viewHolder.title.setText(title);
    }

    /**
     * The class is inner, not static, so the constructor can read the enclosing section's style.
     */
    public class ViewHolder extends BaseViewHolder {

        TextView title;

        @SuppressWarnings("WeakerAccess")
        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            // The style is applied once per holder at creation and is not applied again in bind.
            StyleHelper.applyLabelStyle(title, style);
        }

        @Override
        public void bind(int position) {
            // nothing to do here, view is static
        }
    }
}
