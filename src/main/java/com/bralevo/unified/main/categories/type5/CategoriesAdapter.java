/*
 * Adapts a list of categories to item views of one layout. Each item gets the category name with
 * the shared label style, plus icon and background images picked from the style's image lists by
 * cycling through them by position. A tap on an item reports the category at the holder's adapter
 * position to the listener.
 */
package com.bralevo.unified.main.categories.type5;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.middle.model.Category;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.main.OnCategoryClickListener;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

	private List<Category> categories;
	private Style style;
	private OnCategoryClickListener listener;

	public CategoriesAdapter(List<Category> categories, OnCategoryClickListener listener, Style style) {
		this.categories = categories;
		this.listener = listener;
		this.style = style;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.view_category_item_type5, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Category category = categories.get(position);

		holder.title.setText(category.getName());
		StyleHelper.applyLabelStyle(holder.title, style.getContentStyle("label:category_title"));
		// Requires style.getProperties() to be non-null. When an image list is null, a recycled
		// item keeps whatever image it showed before.
		if (style.getProperties().getCategoryImages() != null) {
			StyleHelper.setBgImage(holder.icon, style.getProperties().getCategoryImages().get(getImagePosition(position)));
		}
		if (style.getProperties().getCategoryBackgroundImages() != null) {
			StyleHelper.setBgImage(holder.itemView, style.getProperties().getCategoryBackgroundImages().get(getBackgroundImagePosition(position)));
		}
	}

	@Override
	public int getItemCount() {
		return categories.size();
	}

	/**
	 * Cycles through the images: with 3 images, position 4 uses image 1. The list must be
	 * non-empty, because the modulo divides by its size.
	 */
	private int getImagePosition(int position) {
		return position % style.getProperties().getCategoryImages().size();
	}

	private int getBackgroundImagePosition(int position) {
		return position % style.getProperties().getCategoryBackgroundImages().size();
	}

	class ViewHolder extends RecyclerView.ViewHolder {

		final TextView title;
		final ImageView icon;

		public ViewHolder(View itemView) {
			super(itemView);

			title = (TextView) itemView.findViewById(R.id.category_name);
			icon = (ImageView) itemView.findViewById(R.id.category_icon);

			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position is read at click time rather than bind time, so the reported
					// category matches the holder's current place in the adapter.
					listener.onCategoryClicked(categories.get(getAdapterPosition()));
				}
			});
		}
	}

}
