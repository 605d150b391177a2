/*
 * Turns a FooterPagerModel into ViewPager pages built entirely in code, one page per model Page.
 * Each page is a horizontal FlexboxLayout of groups, and each group is a RelativeLayout holding a
 * centred row of icons with the group title below it. instantiateItem builds and attaches a page
 * and gives the pager a ViewHolder as the page key, and isViewFromObject and destroyItem unwrap
 * that holder to reach the view. Icon taps reach the optional Listener through notifyAction.
 */
package com.bralevo.unified.footer.pager;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.AndroidUtils;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.menu.ActionData;
import com.bralevo.unified.utils.GlideImageProvider;
import com.bralevo.unified.utils.StyleHelper;

import java.util.Iterator;

public final class FooterPagerAdapter extends PagerAdapter {

	private static final String LOG_TAG = "FooterPagerAdapter";

	/**
	 * Source of all pages: getCount and instantiateItem both index its pageList, so valid
	 * positions run from 0 to pageList.size() - 1.
	 */
	private final FooterPagerModel model;
	/**
	 * Applied to every group title when not null; otherwise titles keep the plain
	 * AppCompatTextView look.
	 */
	private final Style groupTitleStyle;
	/**
	 * May be null, in which case notifyAction drops icon taps.
	 */
	private final Listener listener;

	FooterPagerAdapter(@NonNull FooterPagerModel model, @Nullable Style groupTitleStyle,
					   @Nullable Listener listener) {
		this.model = model;
		this.groupTitleStyle = groupTitleStyle;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return model.pageList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object is always the ViewHolder made in instantiateItem, so a view matches only
		// when it is the exact view that holder wraps.
		return view == ((ViewHolder) object).view;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view tree is built every time the pager asks for a page and nothing is cached, so
		// destroyItem only has to detach it.
		View pageView = createPageView(container.getContext(), model.pageList.get(position));
		container.addView(pageView);
		return new ViewHolder(pageView);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(((ViewHolder) object).view);
	}

	private View createPageView(@NonNull Context context, @NonNull FooterPagerModel.Page pageModel) {
		Resources resources = context.getResources();

		FlexboxLayout pageLayout = new FlexboxLayout(context);
		int pageHorizontalPadding = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_horizontal_padding);
		pageLayout.setPadding(pageHorizontalPadding, 0, pageHorizontalPadding, 0);
		// No wrapping keeps all groups of a page on a single row.
		pageLayout.setFlexWrap(FlexboxLayout.FLEX_WRAP_NOWRAP);
		// Pages with at least footer_page_centered_item_count icons are centred, and smaller pages
		// start at the leading edge; with a threshold of 4, a page of 4 icons is centred and a
		// page of 3 is not.
		int centeredCount = resources.getInteger(R.integer.footer_page_centered_item_count);
		pageLayout.setJustifyContent(pageModel.getIconCount() >= centeredCount ?
				FlexboxLayout.JUSTIFY_CONTENT_CENTER : FlexboxLayout.JUSTIFY_CONTENT_FLEX_START);

		for (FooterPagerModel.Group groupModel : pageModel.groupList) {
			View groupView = createGroupView(context, groupModel);
			// Each group fills the page height and takes only the width its icon row or title
			// needs.
			FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
					FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.MATCH_PARENT);
			pageLayout.addView(groupView, layoutParams);
		}
		return pageLayout;
	}

	private View createGroupView(@NonNull Context context, @NonNull FooterPagerModel.Group groupModel) {
		Resources resources = context.getResources();

		RelativeLayout groupLayout = new RelativeLayout(context);

		FlexboxLayout iconLayout = new FlexboxLayout(context);
		// The id is what the title's BELOW rule refers to when placing the title under this icon
		// row.
		int iconLayoutId = AndroidUtils.generateViewId();
		iconLayout.setId(iconLayoutId);
		iconLayout.setFlexWrap(FlexboxLayout.FLEX_WRAP_NOWRAP);
		iconLayout.setJustifyContent(FlexboxLayout.JUSTIFY_CONTENT_CENTER);

		int iconWidth = resources.getDimensionPixelSize(R.dimen.footer_separate_config_pager_icon_width);
		int iconHeight = resources.getDimensionPixelSize(R.dimen.footer_separate_config_pager_icon_height);
		int iconSpacing = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_icon_spacing);
		Iterator<FooterPagerModel.Icon> iterator = groupModel.iconList.iterator();
		while (iterator.hasNext()) {
			final FooterPagerModel.Icon icon = iterator.next();
			ImageView iconDraweeView = new ImageView(context);
			iconDraweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			new GlideImageProvider().setImageURI(iconDraweeView, StyleHelper.resolveImageUrlNoDpi(icon.imageUrl));
			FlexboxLayout.LayoutParams iconLayoutParams = new FlexboxLayout.LayoutParams(iconWidth, iconHeight);
			// Spacing is added only after icons that have a successor, so a row of n icons is n
			// icon widths plus n - 1 gaps, the same sum the title width uses below.
			if (iterator.hasNext()) {
				MarginLayoutParamsCompat.setMarginEnd(iconLayoutParams, iconSpacing);
			}
			// Icons without an action get no click listener, which also keeps a null action out of
			// notifyAction.
			if (icon.action != null) {
				iconDraweeView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						notifyAction(icon.action, icon.actionData);
					}
				});
			}
			iconLayout.addView(iconDraweeView, iconLayoutParams);
		}
		RelativeLayout.LayoutParams iconsLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		iconsLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconsLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		int groupSpacing = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_group_spacing);
		// Group spacing on both sides of the icon row is what separates neighbouring groups on a
		// page.
		MarginLayoutParamsCompat.setMarginStart(iconsLayoutParams, groupSpacing);
		MarginLayoutParamsCompat.setMarginEnd(iconsLayoutParams, groupSpacing);
		groupLayout.addView(iconLayout, iconsLayoutParams);

		TextView titleTextView = new AppCompatTextView(context);
		titleTextView.setGravity(Gravity.CENTER);
		// Long titles are cut at the configured line count with an ellipsis at the end.
		titleTextView.setMaxLines(resources.getInteger(R.integer.footer_page_title_max_lines_count));
		titleTextView.setEllipsize(TextUtils.TruncateAt.END);
		titleTextView.setText(groupModel.title);
		if (groupTitleStyle != null) {
			StyleHelper.applyLabelStyle(titleTextView, groupTitleStyle);
		}

		// Title spans the icon row plus extra space on both sides.
		int additionalSpace = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_title_additional_space);
		// For example, 3 icons 40 px wide with 8 px spacing and 10 px additional space give 3 * 40
		// + 2 * 8 + 2 * 10 = 156 px, so the title can be wider than its icon row and is centred
		// under it.
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
				iconWidth * groupModel.iconList.size() + (groupModel.iconList.size() - 1) * iconSpacing + 2 * additionalSpace,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLayoutParams.addRule(RelativeLayout.BELOW, iconLayoutId);
		titleLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		titleLayoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.footer_separate_config_page_title_margin_top);
		groupLayout.addView(titleTextView, titleLayoutParams);

		return groupLayout;
	}

	private void notifyAction(@NonNull Action action, @Nullable ActionData actionData) {
		// Without a listener, a tap on an icon has no effect.
		if (listener != null) {
			listener.onAction(action, actionData);
		}
	}

	/**
	 * Page key returned from instantiateItem; it holds only the page view.
	 */
	private static class ViewHolder {

		final View view;

		public ViewHolder(@NonNull View view) {
			this.view = view;
		}
	}

	/**
	 * Receives the action of a tapped icon and its data, which may be null.
	 */
	public interface Listener {

		void onAction(@NonNull Action action, @Nullable ActionData actionData);
	}
}
