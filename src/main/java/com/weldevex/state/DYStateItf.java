/*
 * Read-mostly view of the state that other components get through DYStateHandler.getState; apart
 * from getters it allows only setting the notification flag, clearing markers and restoring the
 * backed-up URLs.
 */
package com.weldevex.state;

import java.util.HashMap;

import org.json.JSONObject;

public interface DYStateItf 
{
	HashMap<String, String> getDataUrls();
	HashMap<String, String> getScriptUrls();
	String getFileModification(String fileName);
	void resetLastFileModification();
	void restoreUrlsFromPref();
    void setDYNotifChannelRegistered(boolean state);
    boolean isDYNotifChannelRegistered();
    DYRecommendationHolder getRecommendationWidget(String wId);
    JSONObject getEvaluators();
    int getOptConsent();
	DYInitState getInitState();
	JSONObject getInitData();
}
