/*
 * A footer strip that places a ViewPager of icon pages between a back arrow and a forward arrow.
 * newInstance inflates the layout, and onFinishInflate finds the children and wires listeners;
 * newInstance then stores the items, styles and listener and calls initialize, which builds the
 * model and adapter and sets the first arrow state. After that, onPageSelected shows each arrow
 * only when a page exists in its direction, and tapping an arrow moves the pager by one page.
 */
package com.bralevo.unified.footer.pager;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bralevo.middle.model.config.lobby.footer.FooterItem;
import com.bralevo.middle.model.config.lobby.style.Style;
import com.bralevo.unified.R;
import com.bralevo.unified.utils.StyleHelper;

import java.util.List;

public final class FooterPagerView extends FrameLayout
		implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * These five fields are set by newInstance and read only in initialize.
	 */
	private List<FooterItem> itemList;
	private Style pagerGroupTitleStyle;
	private Style startImageStyle;
	private Style endImageStyle;
	private FooterPagerAdapter.Listener adapterListener;

	private ImageView startImageView;
	private ImageView endImageView;
	private ViewPager viewPager;

	/**
	 * Set only by initialize; onPageSelected reads its page count.
	 */
	private FooterPagerAdapter adapter;

	public static FooterPagerView newInstance(@NonNull Context context, @NonNull ViewGroup container,
											  @NonNull List<FooterItem> itemList,
											  @Nullable Style pagerGroupTitleStyle,
											  @Nullable Style startImageStyle, @Nullable Style endImageStyle,
											  @Nullable FooterPagerAdapter.Listener adapterListener) {
		// The cast needs the root element of view_footer_pager to be this class, and
		// onFinishInflate has already run by the time inflate returns.
		FooterPagerView view = (FooterPagerView) LayoutInflater.from(context)
				.inflate(R.layout.view_footer_pager, container, false);
		view.itemList = itemList;
		view.pagerGroupTitleStyle = pagerGroupTitleStyle;
		view.startImageStyle = startImageStyle;
		view.endImageStyle = endImageStyle;
		view.adapterListener = adapterListener;
		// Must come after the field assignments above, because initialize reads all of them.
		view.initialize();
		return view;
	}

	public FooterPagerView(@NonNull Context context) {
		super(context);
	}

	public FooterPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public FooterPagerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		startImageView = (ImageView) findViewById(R.id.start_imageview);
		endImageView = (ImageView) findViewById(R.id.end_imageview);
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		startImageView.setOnClickListener(this);
		endImageView.setOnClickListener(this);
		viewPager.addOnPageChangeListener(this);
	}

	/**
	 * Relies on onFinishInflate having already found the three child views.
	 */
	private void initialize() {
		if (startImageStyle != null) {
			StyleHelper.applyButtonStyle(startImageView, startImageStyle);
		}
		if (endImageStyle != null) {
			StyleHelper.applyButtonStyle(endImageView, endImageStyle);
		}

		adapter = new FooterPagerAdapter(FooterPagerModel.create(getContext(), itemList),
				pagerGroupTitleStyle, adapterListener);
		viewPager.setAdapter(adapter);
		int pageCount = adapter.getCount();
		// The pager opens on page 0, so there is nothing to go back to, and the forward arrow
		// shows only when there is more than one page.
		startImageView.setVisibility(View.GONE);
		endImageView.setVisibility(pageCount > 1 ? VISIBLE : GONE);
	}

	/**
	 * Only page selection changes the arrows, so scroll progress and scroll state need no
	 * handling.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		int pageCount = adapter.getCount();
		startImageView.setVisibility(position > 0 ? VISIBLE : GONE);
		// For example, with 3 pages, position 0 shows only the forward arrow, position 1 shows
		// both, and position 2 shows only the back arrow.
		endImageView.setVisibility(position < pageCount - 1 ? VISIBLE : GONE);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onClick(View v) {
		// Each arrow is hidden when no page lies in its direction, so a tap here steps to a
		// neighbouring page.
		if (v == startImageView) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else if (v == endImageView) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}
}
