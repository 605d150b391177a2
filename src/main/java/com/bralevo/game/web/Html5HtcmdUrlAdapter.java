/*
 * Turns a web URL into an htcmd URI when it matches a configured custom command, and otherwise
 * returns it unchanged. Commands are tried in list order, and the first one whose scheme, host,
 * path, substring, required query pair and action all fit is used. That match ends the scan. Any
 * exception is printed, and the last value of url is returned.
 */
package com.bralevo.game.web;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bralevo.middle.model.config.CustomHtmlCmdConfig;
import com.bralevo.unified.commons.webkit.HtcmdUrlAdapter;

import java.util.Set;

/**
 * Html5 url adapter for custom htcmds.
 * <p>
 * Adds data from conf if query contains all the things from conf
 */
public final class Html5HtcmdUrlAdapter implements HtcmdUrlAdapter {

	private final CustomHtmlCmdConfig config;

	public Html5HtcmdUrlAdapter(@NonNull CustomHtmlCmdConfig config) {
		this.config = config;
	}

	@NonNull
	@Override
	public String adapt(@NonNull String url) {
		try {
			if (config.customHtmlCmds != null) {
				Uri uri = Uri.parse(url);
				for (CustomHtmlCmdConfig.CustomHtmlCmd customHtmlCmd : config.customHtmlCmds) {
					if (customHtmlCmd != null) {
						boolean isMatching = true;
						//check scheme
						if (customHtmlCmd.scheme != null && !customHtmlCmd.scheme.equals(uri.getScheme())) {
							isMatching = false;
						} else if (customHtmlCmd.host != null && !customHtmlCmd.host.equals(uri.getHost())) {
							//check host
							isMatching = false;
						} else if (customHtmlCmd.path != null && !customHtmlCmd.path.equals(uri.getPath())) {
							isMatching = false;
						} else if (customHtmlCmd.inurl != null && !url.contains(customHtmlCmd.inurl)) {
							isMatching = false;
						}
						Set<String> queryParams = uri.getQueryParameterNames();
						// The "key" and "value" entries of paramMap name one query parameter that
						// must be present with exactly that value. The same map also renames
						// parameters when they are copied below.
						if (isMatching && customHtmlCmd.paramMap != null && !customHtmlCmd.paramMap.isEmpty()) {
							String key = customHtmlCmd.paramMap.get("key");
							String value = customHtmlCmd.paramMap.get("value");
							if (queryParams.contains(key) && uri.getQueryParameter(key).equals(value)) {
								isMatching = true;
							} else {
								isMatching = false;
							}
						}
						//check if contains action query and contains action in conf
						if (isMatching && queryParams.contains("action") && customHtmlCmd.action != null) {
							isMatching = false;
							for (String value : uri.getQueryParameters("action")) {
								isMatching = customHtmlCmd.action.equals(value);
								if (isMatching) {
									break;
								}
							}
						}
						if (isMatching) {
							Uri.Builder uriBuilder = new Uri.Builder();
							uriBuilder.scheme("htcmd").authority(customHtmlCmd.action);
							if (queryParams != null && !queryParams.isEmpty() && customHtmlCmd.paramMap != null && !customHtmlCmd.paramMap.isEmpty()) {
								for (String queryParameter : queryParams) {
									// Each query name is renamed through paramMap where an entry
									// exists and is otherwise kept. Only the first value of a
									// repeated name is copied.
									String key = customHtmlCmd.paramMap.get(queryParameter);
									if (key == null) {
										key = queryParameter;
									}
									uriBuilder.appendQueryParameter(key, uri.getQueryParameter(queryParameter));
								}
							}
							// Without configured data, the whole original URL is passed along.
							String data = TextUtils.isEmpty(customHtmlCmd.data) ? url : customHtmlCmd.data;
							uriBuilder.appendQueryParameter("CUSTOM_HTCMD_DATA", data);
							url = uriBuilder.build().toString();
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}
}
