/*
 * Relays SDK events from the dispatcher to one app listener: init replies, experiment readiness,
 * smart action results and smart object load results. The listener lives in a static field, so the
 * constructor, the DY_LISTENER_SET event and reset all change it for every instance. Init and
 * experiment-ready callbacks are withheld while dev mode is connected. Smart action and smart
 * object callbacks only need a listener. A listener set after experiments are already ready is
 * sent the current experiment state at once.
 */
package com.weldevex.listener;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYSmartActionLoadedMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.state.DYExperimentsState;
import com.weldevex.state.DYInitState;

import org.json.JSONObject;

public class DYListenerHandler extends DYAbstractEventsDispatcher {

    /**
     * Static, so it is shared by all handler instances and by getListener.
     */
    private static DYListenerItf mListener;
    /**
     * Starts true, so init and experiment callbacks flow until a DEV_MODE_CONNECTED state arrives.
     */
    private boolean mDevModeDisconnected = true;
    /**
     * Markup of a smart object with no content; a load result equal to this is reported to the
     * listener with null data.
     */
    private final String mEmptySmartObject = "<!DOCTYPE html><html><head><style type=\\\"text/css\\\"></style></head><body></body></html>";

    public DYListenerHandler() {

	}

	public DYListenerHandler(DYListenerItf listener) {
		mListener = listener;
	}

	public void reset() {
		mListener = null;
	}

	@Override
	public String getName() {
		return "DYListenerHandler";
	}

	@Override
	public void setEventDispatcher(DYEventsDispatcher dispatcher) {
		// not used
	}

    private boolean okToSend() {
        return mListener != null && mDevModeDisconnected;
    }

    private void sendExperimentsUpdatedAndReady(DYExperimentsState state){
        if (okToSend()){
            mListener.experimentsUpdatedAndReady();
            mListener.experimentsReadyWithState(state);
        }
    }

    private void sendInitReply(DYInitState reply){
        if (okToSend()){
            mListener.initReply(reply);
        }
    }

	public static DYListenerItf getListener() {
		return mListener;
	}

	@Override
	public void onEvent(DYEventMsgHolder eventMsg) {
		switch (eventMsg.getEventType()) {
			case DY_STATE_CHANGED:
                switch (eventMsg.getDYStateChanged().getStateEnum()) {
                    case INIT_STATE:
                        sendInitReply(eventMsg.getDYStateChanged().getState().getInitState());
                        break;
                    case DEV_MODE_CONNECTED:
                        // While connected, okToSend returns false, so init replies and experiment
                        // readiness are dropped rather than queued.
                        mDevModeDisconnected = false;
                        break;
                    case DEV_MODE_DISCONNECTED:
                        mDevModeDisconnected = true;
                        break;
                }
                break;
			case DY_ON_EXPERIMENTS_READY:
                sendExperimentsUpdatedAndReady(eventMsg.getDYExperimentsReadyMsg().getExperimentsState());
				DYLogger.developer("All experiments are ready!, state: " + eventMsg.getDYExperimentsReadyMsg().getExperimentsState());
				break;
			case DY_SMART_ACTION_LOADED:
				notifySmartAction(eventMsg.getDYSmartActionLoaded());
				break;
			case DY_SMART_OBJECT_FINISH_LOADING:
				notifySmartObjFinishLoading(eventMsg.getDYSmartObjFinishLoadingMsg());
				break;
			case DY_LISTENER_SET:
				// Setting a new listener replays readiness, since the ready event may have fired
				// before any listener existed.
				mListener = eventMsg.getDYDelegetaSetMsg().getListener();
				notifyIfNeeded();
				break;
		}
	}

	private void notifySmartAction(DYSmartActionLoadedMsg msg) {
		if (mListener != null) {
			String smartActionId = msg.getSmartActionId();
			JSONObject smartActionData = msg.getSmartActionData();
			mListener.onSmartActionReturned(smartActionId, smartActionData);
			DYLogger.developer("Smart action has finished loading: ", smartActionId, ", data: ", smartActionData);
		}
	}

	private void notifySmartObjFinishLoading(DYSmartObjFinishLoadingMsg msg) {
		DYLogger.developer("Smart object has finished loading: ", msg.getSmartObjId(), ", with data:", msg.getData());
		if (mListener != null){
            // Rebuilds the message with null data but the same id and view, so an empty page
            // becomes onSmartObjectLoadResult(id, null, view).
            if (msg.getData() != null && msg.getData().equals(mEmptySmartObject)){
                msg = new DYSmartObjFinishLoadingMsg(msg.getSmartObjId(), null,msg.getView());
            }
			mListener.onSmartObjectLoadResult(msg.getSmartObjId(), msg.getData(),msg.getView());
		}
	}

	private void notifyIfNeeded() {
		if (DYJSHandler.getInstance().isReady()) {
			DYLogger.developer("Listener set,All experiments are ready! " );
			sendExperimentsUpdatedAndReady(DYJSHandler.getInstance().getExpState());
		}
	}
}
