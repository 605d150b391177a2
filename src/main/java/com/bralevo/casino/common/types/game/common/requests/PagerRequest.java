/*
 * Holds the paging options sent with a request: which page to fetch, how many items go on a page,
 * and whether the reply should also list every page id and the total count. All four fields are
 * boxed types, so each stays null until its setter is called.
 */
package com.bralevo.casino.common.types.game.common.requests;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class PagerRequest implements IInfo {

	private String pageId;

	private Long pageSize;

	private Boolean returnAllPageIds;

	private Boolean returnTotalCount;

	public String getPageId() {
		return pageId;
	}

	public Long getPageSize() {
		return pageSize;
	}

	public Boolean getReturnAllPageIds() {
		return returnAllPageIds;
	}

	public Boolean getReturnTotalCount() {
		return returnTotalCount;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setPageSize(Long pageSize) {
		this.pageSize = pageSize;
	}

	public void setReturnAllPageIds(Boolean returnAllPageIds) {
		this.returnAllPageIds = returnAllPageIds;
	}

	public void setReturnTotalCount(Boolean returnTotalCount) {
		this.returnTotalCount = returnTotalCount;
	}

	@Override
	@GwtIncompatible
	public String toString() {
		// Null fields print as the text null, because string concatenation converts a null
		// reference that way.
		return "PagerRequest [pageId=" + pageId + ", pageSize=" + pageSize + ", returnAllPageIds=" + returnAllPageIds
				+ ", returnTotalCount=" + returnTotalCount + "]";
	}
}
