/*
 * Supplies one single-row section holding a title and a horizontal list of categories. The inner
 * ViewHolder reads the section's style and listener, and it styles the title and background once,
 * when it is created. Each bind installs a fresh CategoriesAdapter for the current category list;
 * bindViewHolder ignores the position it is given.
 */
package com.bralevo.unified.main.categories.type5;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.recycler.NestedRecyclerViewHolder;
import com.bralevo.unified.recycler.SingleRowSection;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class CategoriesSectionType5 extends SingleRowSection<CategoriesSectionType5.ViewHolder> {

	private List<Category> categories;
	private OnCategoryClickListener listener;
	private Style style;

	public CategoriesSectionType5(Context context, List<Category> categories,
								  OnCategoryClickListener listener, Style style) {
		super(context);
		this.categories = categories;
		this.listener = listener;
		this.style = style;
	}

	@Override
	public ViewHolder createViewHolder(ViewGroup parent) {
		return new ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.view_categories_section_type5, parent, false));
	}

	@Override
	public void bindViewHolder(ViewHolder viewHolder, int position) {
		viewHolder.bind(categories);
	}

	class ViewHolder extends NestedRecyclerViewHolder {

		private final RecyclerView recyclerView;
		private final TextView title;

		public ViewHolder(View itemView) {
			super(itemView);

			recyclerView = (RecyclerView) itemView.findViewById(R.id.list);

			// Nested scrolling is turned off so the horizontal list does not dispatch nested
			// scroll events to the enclosing scrolling parent.
			recyclerView.setNestedScrollingEnabled(false);
			recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
					LinearLayoutManager.HORIZONTAL, false));

			title = (TextView) itemView.findViewById(R.id.section_name);
			title.setText(I18N.get("LOBBY_MAIN_SCREEN_CATEGORIES"));

			// Requires style.getProperties() to be non-null.
			StyleHelper.setViewBackground(itemView, style.getProperties().getBackgroundColor());
			StyleHelper.applyLabelStyle(title, style.getContentStyle("label:section_title"));
		}

		/**
		 * Left empty because the section binds through bind(List) from bindViewHolder instead.
		 */
		@Override
		public void bind(int position) {
			//do nothing
		}

		@Override
		protected RecyclerView getNestedRecyclerView() {
			return recyclerView;
		}

		public void bind(List<Category> categories) {
			CategoriesAdapter adapter = new CategoriesAdapter(categories, listener, style);
			// swapAdapter with false keeps the current item views for the new adapter instead of
			// removing and recycling them first, which fits because both adapters use the same
			// item layout.
			recyclerView.swapAdapter(adapter, false);
		}
	}

}
