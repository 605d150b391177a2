/*
 * Holds one activity lifecycle change as an event message: the new state, a weak reference to the
 * activity, a weak map of activities and a page-view flag. The second constructor fills every
 * field and reads the flag from the current settings. The first sets only the flag from its
 * argument and leaves the other fields null.
 */
package com.weldevex.eventsdispatcher.msgs;

import android.app.Activity;

import com.weldevex.activity.callback.DYActivityCallBackListener;
import com.weldevex.settings.DYSettingsHandler;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public class DYActivityLifeCycleChangedMsg implements DYEventBaseMsgItf {

	
	private DYActivityCallBackListener.DYActivityLifeCycle mState;
	/**
	 * Held weakly, so getActivity().get() returns null once the activity has been garbage
	 * collected.
	 */
	private WeakReference<Activity> mActivity;
	private WeakHashMap<Activity, Boolean> mActivitiesList;
	private boolean mAutoSendPageViews;
	
	
	/**
	 * Only the flag is set here, so getState, getActivity and getActivitiesList return null for a
	 * message built this way.
	 */
	public DYActivityLifeCycleChangedMsg(boolean disablePageViews){
		mAutoSendPageViews = disablePageViews;
	}
	public DYActivityLifeCycleChangedMsg(DYActivityCallBackListener.DYActivityLifeCycle activityState, WeakReference<Activity> weakActivity,
			WeakHashMap<Activity, Boolean> mActivityList) {
		mActivitiesList = mActivityList;
		mState = activityState;
		mActivity = weakActivity;
		// Settings are read once, at construction, so a later settings change does not alter this
		// message's flag.
		mAutoSendPageViews = DYSettingsHandler.getSettings().getAutoSendPageViews();
	}
	public WeakHashMap<Activity, Boolean> getActivitiesList() {
		return mActivitiesList;
	}
	public WeakReference<Activity> getActivity() {
		return mActivity;
	}
	public DYActivityCallBackListener.DYActivityLifeCycle getState() {
		return mState;
	}
	public boolean getAutoSendPageViews() {
		return mAutoSendPageViews;
	}
	
}
