package com.weldevex.listener.itf;

import android.view.View;

import com.weldevex.state.DYExperimentsState;
import com.weldevex.state.DYInitState;

import org.json.JSONObject;

/**
 * Listen for events from DySDK.
 */
public interface DYListenerItf {

    /**
     * Called right before experimentsReadyWithState, and again each time a listener is set after
     * experiments are ready, so implementations may receive it more than once.
     */
    void experimentsUpdatedAndReady();
    /**
     * Notify that dySDK is ready.
     * Contains the state of the experiments the user fetched.
     */
    void experimentsReadyWithState(DYExperimentsState state);

	/**
	 * Notify that a smartAction call has finished its action.
	 * 
	 * @param smartActionId
	 *            smartAction ID that initiated the call
	 * @param smartActionData
	 *            data returned from the call
	 */
	public void onSmartActionReturned(String smartActionId, JSONObject smartActionData);

	/**
	 * Get notified when a smart object is ready to be shown.
	 * 
	 * @param data
	 *            data/content of the smart object
	 */
	public void onSmartObjectLoadResult(String smartObjectId, String data,View view);

	/**
	 * Notify when SDKInitializes .
	 */
	public void initReply(DYInitState state);

    /**
     * Return whether on not the snippet should display the DY content.
     */
    public boolean shouldDYRender(String smartObjectId);
}
