/*
 * Asks for a smart object to be loaded into one view or several, each with fallback URLs. The
 * single-view constructor fills mWebViewWeekRef and mFallBackUrl. The multi-view constructor fills
 * mViews and mFallbackurls and sets mMultiViews, so callers check isMultiViews before choosing
 * getters. Views are held weakly, so any of them may read back as null.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class DYLoadSmartObjectMsg implements DYEventBaseMsgItf {
	private String mSmartObjId;
	private WeakReference<View> mWebViewWeekRef;
	private ArrayList<WeakReference<View>> mViews;


	private String mFallBackUrl;
	
	private ArrayList<String> mFallbackurls;
	private boolean mMultiViews;
	
	
	public DYLoadSmartObjectMsg(String smartObjId, View webView, String fallBackUrl) {
		mSmartObjId = smartObjId;
		mWebViewWeekRef = new WeakReference<View>(webView);
		mFallBackUrl = fallBackUrl;
	}
	
	public DYLoadSmartObjectMsg(String smartObjId, View[] webViews, String[] fallBackUrls) {
		mSmartObjId = smartObjId;
		// Arrays.asList throws on a null array, so fallBackUrls must not be null.
		mFallbackurls = new ArrayList<String>(Arrays.asList(fallBackUrls));
		setViews(webViews);
		mMultiViews = true;
	}

	public boolean isMultiViews(){
		return mMultiViews;
	}
	
	public ArrayList<WeakReference<View>> getViews(){
		return mViews;
	}
	
	public String getSmartObjId() {
		return mSmartObjId;
	}

	/** if single view */
	public View getView() {
		// Valid only for a single-view message; for a multi-view one mWebViewWeekRef is null and
		// this call throws NullPointerException.
		return mWebViewWeekRef.get();
	}

	public String getFallBack() {
		return mFallBackUrl;
	}

	public ArrayList<String> getMultiFallBack()
	{
		return mFallbackurls;
	}
	

	
	
	private void setViews(View[] webViews) {
		// A null or empty array leaves mViews null, so getViews then returns null rather than an
		// empty list.
		if ((webViews==null)||(webViews.length<=0))
			return;
		mViews = new ArrayList<WeakReference<View>>(webViews.length);
		for (int i=0;i<webViews.length;i++)
		{
			// For example, {v0, null, v2} gives three references, and the middle one returns null
			// from get().
			View wv = webViews[i];
			if (wv!=null)
			{
				WeakReference<View> ref = new WeakReference<View>(wv);
				// Every index gets an entry, so index i stays in line with the fallback URLs.
				mViews.add(i,ref);
			}
			else
				mViews.add(i,new WeakReference<View>(null));
		}

	}
}
