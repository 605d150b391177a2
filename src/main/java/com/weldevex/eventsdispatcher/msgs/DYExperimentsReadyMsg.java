/*
 * Carries an experiments state object as an event message; the state is set once in the
 * constructor and never replaced.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.state.DYExperimentsState;

public class DYExperimentsReadyMsg implements DYEventBaseMsgItf {

	private final DYExperimentsState mExpState;

	public DYExperimentsReadyMsg(DYExperimentsState state) {
		mExpState=state;
	}


	public DYExperimentsState getExperimentsState(){
		return mExpState;
	}

}
