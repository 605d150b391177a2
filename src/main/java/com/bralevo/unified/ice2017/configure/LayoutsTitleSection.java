/*
 * Section of one grid row that shows a styled title, with an optional check icon beside it. The
 * fragment puts one of these above each group of layout cards.
 */
package com.bralevo.unified.ice2017.configure;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.recycler.BaseViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

public class LayoutsTitleSection extends SingleRowSection<LayoutsTitleSection.ViewHolder> {

    private static final String CHECK_ICON_ID = "imageview:check_icon";

    private String titleText;
    private boolean checkIconVisible;
    private Style style;

    public LayoutsTitleSection(Context context, String titleText, Style style, boolean checkIconVisible) {
        super(context);
        this.titleText = titleText;
        this.style = style;
        this.checkIconVisible = checkIconVisible;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.view_layouts_section_header, parent, false));
    }

    public class ViewHolder extends BaseViewHolder {

        TextView title;
        ImageView checkIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title);
            checkIcon = (ImageView) itemView.findViewById(R.id.check_icon);
            // Text, styles and check-icon visibility are set once, when the holder is built, from
            // the values the section was created with.
            title.setText(titleText);

            StyleHelper.applyLabelStyle(title, style.getContentStyle("label:title"));

            StyleHelper.applyImageStyle(checkIcon, style.getContentStyle(CHECK_ICON_ID));
            checkIcon.setVisibility(checkIconVisible ? View.VISIBLE : View.GONE);
        }

        /**
         * Nothing to do on bind, because the holder's content was fixed at construction.
         */
        @Override
        public void bind(int position) {
        }
    }
}
