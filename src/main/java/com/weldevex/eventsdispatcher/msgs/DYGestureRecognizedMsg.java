/*
 * Carries one recognized gesture as an event message; the nested enum has the single value
 * PREVIEW_EXP_GESTURE.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYGestureRecognizedMsg implements DYEventBaseMsgItf {

	private DYGesture mGesture;
	
	public DYGesture getGesture() {
		return mGesture;
	}
	public DYGestureRecognizedMsg(DYGesture gesture) {
		mGesture = gesture;
	}

	public enum DYGesture {
		PREVIEW_EXP_GESTURE
	}

}
