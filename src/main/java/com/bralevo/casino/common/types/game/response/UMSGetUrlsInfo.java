/*
 * Wraps a list of GetUrlsResponseUrlWrapper entries as an IInfo response; the list reference is
 * stored and returned as given, and toString prints it through the list's own toString.
 */
package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class UMSGetUrlsInfo implements IInfo 
{

	private List<GetUrlsResponseUrlWrapper> urlList;

	public List<GetUrlsResponseUrlWrapper> getUrlList() 
	{
		return urlList;
	}

	public void setUrlList(List<GetUrlsResponseUrlWrapper> urlList) 
	{
		this.urlList = urlList;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		return "UMSGetUrlsInfo [urlList=" + urlList + "]";
	}


}
