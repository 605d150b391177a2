/*
 * A single-row recycler section that inflates a separator layout and styles it from the given
 * Style; bind does nothing because the row shows no per-position data.
 */
package com.bralevo.unified.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

public class LineSeparatorSection extends SingleRowSection<LineSeparatorSection.ViewHolder> {
    private final Style style;

    public LineSeparatorSection(Context context, Style style) {
        super(context);
        this.style = style;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_line_separator, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {
        final View separator;

        public ViewHolder(View itemView) {
            super(itemView);
            separator = itemView.findViewById(R.id.separator);
            // The style is applied once, when the holder is created, and is not applied again on
            // bind.
            StyleHelper.applyViewStyle(itemView, style);
            Style imageStyle = style.getContentStyle("separator:separator_image");
            // The inner separator view is restyled only when the "separator:separator_image"
            // content style exists.
            if (imageStyle != null) {
                StyleHelper.applyViewStyle(separator, imageStyle);
            }
        }

        @Override
        public void bind(int relPosition) {

        }
    }
}
