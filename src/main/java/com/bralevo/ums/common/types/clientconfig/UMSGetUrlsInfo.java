/*
 * Correlation-id response that wraps a list of URL wrapper objects behind plain accessors.
 */
package com.bralevo.ums.common.types.clientconfig;

import com.bralevo.casino.common.types.game.response.GetUrlsResponseUrlWrapper;
import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class UMSGetUrlsInfo extends AbstractCorrelationIdInfo implements IInfo {
	
	/**
	 * The list reference is stored and returned as it is, so the caller and this object share one
	 * list. It is null until setUrlList runs.
	 */
	private List<GetUrlsResponseUrlWrapper> urlList;

	public List<GetUrlsResponseUrlWrapper> getUrlList() {
		return urlList;
	}

	public void setUrlList(List<GetUrlsResponseUrlWrapper> urlList) {
		this.urlList = urlList;
	}

	/**
	 * The list prints through its own toString, and a null list shows as "null".
	 */
	@Override
	public String toString() {
		return "UMSGetUrlsInfo [urlList=" + urlList + "]";
	}

}
