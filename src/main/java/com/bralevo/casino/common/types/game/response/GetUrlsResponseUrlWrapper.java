package com.bralevo.casino.common.types.game.response;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IData;

/**
 * One url of the get URLs reply: its type, address and priority.
 */
public class GetUrlsResponseUrlWrapper implements IData {
	private String urlType;
	private String url;
	/**
	 * The priority is boxed and may be null. The no-argument constructor leaves all three fields
	 * null.
	 */
	private Integer priority;

	public GetUrlsResponseUrlWrapper() {
	}

	public GetUrlsResponseUrlWrapper(String urlType, String url, Integer priority) {
		this.urlType = urlType;
		this.url = url;
		this.priority = priority;
	}

	public String getUrlType() {
		return urlType;
	}

	public void setUrlType(String urlType) {
		this.urlType = urlType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	@GwtIncompatible
	@Override
	public String toString() {
		// The class has no base class to print, so only these three fields appear. The annotation
		// keeps this out of GWT client builds.
		final StringBuilder sb = new StringBuilder("GetUrlsResponseUrlWrapper{");
		sb.append("urlType=").append(urlType);
		sb.append(", url=").append(url);
		sb.append(", priority=").append(priority);
		sb.append('}');
		return sb.toString();
	}
}
