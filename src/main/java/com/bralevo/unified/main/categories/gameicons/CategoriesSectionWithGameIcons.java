/*
 * Shows category records as grid items, each a CategoryItemView with a category and some game
 * icons. The tile style is taken once from the section style's tile content style. The login state
 * given at construction goes to every bind, where it picks the icon images. A tap reports the
 * record's category to the listener when one is set.
 */
package com.bralevo.unified.main.categories.gameicons;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.ArraySection;
import com.bralevo.unified.recycler.ViewHolderWithData;

import java.util.List;

public class CategoriesSectionWithGameIcons extends ArraySection<CategoryRecord, CategoriesSectionWithGameIcons.ViewHolder> {

    private final int spanSize;
    private final Style itemStyle;

    private OnCategoryClickListener listener;
    private boolean loginState;

    public CategoriesSectionWithGameIcons(Context context, List<CategoryRecord> data, int spanCount, Style sectionStyle,
                                          OnCategoryClickListener listener, boolean loginState) {
        super(context, data);
        this.spanSize = spanCount;
        this.itemStyle = sectionStyle.getContentStyle("tile_category:category_tile");
        this.listener = listener;
        this.loginState = loginState;

    }

    @Override
    public int spanSize() {
        return spanSize;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View itemView = CategoryItemView.newInstance(context, parent, itemStyle);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends ViewHolderWithData<CategoryRecord> {

        /**
         * Updated on each bind, so the click listener, made once per holder, looks up the record
         * bound at that moment.
         */
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClicked(getItem(position).getCategory());
                    }
                }
            });
        }

        @Override
        protected void bindItem(CategoryRecord item, int position) {
            this.position = position;
            CategoryItemView itemView = (CategoryItemView) this.itemView;
            // The login state decides which icon URL each game supplies.
            itemView.update(item.getCategory(), item.getGamesToShow(), itemStyle, loginState);
        }
    }

}
