/*
 * Splits a flat list of footer items into pages for the footer pager. Only items of type
 * "pager_group" that have children are used, and their children are packed onto pages of at most
 * footer_page_item_count children; a group too large for one page is cut into parts that keep its
 * title. Inside a group only "image" children become icons, so a page can show fewer icons than
 * the children counted against its capacity.
 */
package com.bralevo.unified.footer.pager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bralevo.middle.model.config.lobby.footer.FooterItem;
import com.bralevo.unified.R;
import com.bralevo.unified.commons.localization.I18N;
import com.bralevo.unified.commons.menu.Action;
import com.bralevo.unified.commons.menu.ActionData;

import java.util.ArrayList;
import java.util.List;

class FooterPagerModel {

	final List<Page> pageList;

	/**
	 * Groups join the open page while they fit, and a page is closed when it is exactly full, when
	 * the next group would overflow it, or at the end of the list; an empty list yields no pages.
	 */
	public static FooterPagerModel create(@NonNull Context context, @NonNull List<FooterItem> itemList) {
		int maxPageItemCount = context.getResources().getInteger(R.integer.footer_page_item_count);
		List<Page> pageList = new ArrayList<>();
		int currentPageItemCount = 0;
		List<Group> groupList = new ArrayList<>();
		for (FooterItem item : itemList) {
			if ("pager_group".equals(item.type) && item.childrenList != null && !item.childrenList.isEmpty()) {
				int groupSize = item.childrenList.size();
				if (groupSize > maxPageItemCount) {
					// Hint: Single group with size greater than page size,
					// so it is split across pages, each part keeping the current group title.
					int currentGroupStart = 0;
					while (groupSize - currentGroupStart > maxPageItemCount) {
						// Each part fills the free space on the open page; with a capacity of 4,
						// one item already on the page and a group of 6, the first part is
						// children 0 to 2, which closes that page, and the last 3 children start a
						// new page.
						int currentGroupEnd = currentGroupStart + (maxPageItemCount - currentPageItemCount);
						groupList.add(createGroup(item.text, item.childrenList.subList(currentGroupStart, currentGroupEnd)));
						pageList.add(new Page(groupList));
						currentPageItemCount = 0;
						groupList = new ArrayList<>();
						currentGroupStart = currentGroupEnd;
					}
					groupList.add(createGroup(item.text, item.childrenList.subList(currentGroupStart, groupSize)));
					currentPageItemCount = groupSize - currentGroupStart;
				} else {
					// This only closes a page that already holds a group, since a group of this
					// size never exceeds the capacity by itself.
					if (groupSize + currentPageItemCount > maxPageItemCount) {
						pageList.add(new Page(groupList));
						currentPageItemCount = 0;
						groupList = new ArrayList<>();
					}
					currentPageItemCount += groupSize;
					groupList.add(createGroup(item.text, item.childrenList));
				}
				// Closing a page as soon as it is exactly full stops the next group from starting
				// on it.
				if (currentPageItemCount == maxPageItemCount) {
					pageList.add(new Page(groupList));
					currentPageItemCount = 0;
					groupList = new ArrayList<>();
				}
			}
		}
		if (!groupList.isEmpty()) {
			pageList.add(new Page(groupList));
		}
		return new FooterPagerModel(pageList);
	}

	private static Group createGroup(@Nullable String title, @NonNull List<FooterItem> itemList) {
		List<Icon> iconList = new ArrayList<>(itemList.size());
		for (FooterItem item : itemList) {
			// Children of other types are dropped here, yet create still counts them against the
			// page capacity.
			if ("image".equals(item.type)) {
				iconList.add(new Icon(item.image, item.action, item.actionData));
			}
		}
		return new Group(I18N.get(title), iconList);
	}

	private FooterPagerModel(@NonNull List<Page> pageList) {
		this.pageList = pageList;
	}

	static class Page {

		final List<Group> groupList;

		private Page(List<Group> groupList) {
			this.groupList = groupList;
		}

		/**
		 * The adapter compares this total with a threshold to choose centred or leading alignment.
		 */
		public int getIconCount() {
			int iconCount = 0;
			for (Group group : groupList) {
				iconCount += group.iconList.size();
			}
			return iconCount;
		}
	}

	static class Group {

		final String title;
		final List<Icon> iconList;

		private Group(@Nullable String title, @NonNull List<Icon> iconList) {
			this.title = title;
			this.iconList = iconList;
		}
	}

	static class Icon {

		final String imageUrl;
		final Action action;
		final ActionData actionData;

		private Icon(@NonNull String imageUrl, @Nullable Action action, @Nullable ActionData actionData) {
			this.imageUrl = imageUrl;
			this.action = action;
			this.actionData = actionData;
		}
	}
}
