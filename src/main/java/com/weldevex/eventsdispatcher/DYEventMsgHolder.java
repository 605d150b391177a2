/*
 * Pairs an event type with its message object, so a single holder type can carry any event through
 * the dispatcher to every listener. The message is stored under the common base interface, and
 * each getter casts it to one concrete message class. A getter that does not match the stored
 * message throws ClassCastException when called, and every getter returns null when the message is
 * null. Nothing here checks that the event type and the message class agree, so a listener should
 * choose the getter by reading getEventType first.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYBatteryChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYClearSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYDelegetaSetEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYEventBaseMsgItf;
import com.weldevex.eventsdispatcher.msgs.DYExperimentsReadyMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYMobileBridgeMsg;
import com.weldevex.eventsdispatcher.msgs.DYNetworkTypeChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYPushNotifDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYReportScriptDataToServerMsg;
import com.weldevex.eventsdispatcher.msgs.DYRunJSEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSendMsgsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetAffinitiesMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartActionLoadedMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;

public class DYEventMsgHolder  {

    /**
     * Listeners read this value to decide which typed getter fits the stored message.
     */
    private DYEvents mEventType;
    /**
     * Held only as the base interface; the concrete class is known only to the code that built the
     * holder.
     */
    private DYEventBaseMsgItf mMsg;

    /**
     * Neither argument is checked. The same holder instance is passed to every listener, so both
     * values are shared read-only across listener threads.
     */
    public DYEventMsgHolder(DYEvents eventType, DYEventBaseMsgItf eventMsg) {
        mMsg = eventMsg;
        mEventType = eventType;
    }

    public DYEvents getEventType() {
        return mEventType;
    }

    /**
     * Like every getter below, this is an unchecked downcast that changes no state; call it only
     * when the stored message is a DYInitEventMsg.
     */
    public DYInitEventMsg getDYInitEventMsg() {
        return (DYInitEventMsg)mMsg;
    }

    public DYDelegetaSetEventMsg getDYDelegetaSetMsg() {
        return (DYDelegetaSetEventMsg)mMsg;
    }

    public DYRunJSEventMsg getDYRunJSEventMsg() {
        return (DYRunJSEventMsg)mMsg;
    }

    public DYSendMsgsEventMsg getDYSendMsgsEventMsg() {
        return (DYSendMsgsEventMsg)mMsg;
    }

    public DYServerResponseEventMsg getDYServerResponseEventMsg() {
        return (DYServerResponseEventMsg)mMsg;
    }

    public DYOnNewLocationEventMsg getDYOnNewLocationEventMsg() {
        return (DYOnNewLocationEventMsg)mMsg;
    }

    public DYTrackCustomEventMsg getDYTrackCustomEventMsg() {
        return (DYTrackCustomEventMsg)mMsg;
    }

    public DYTrackUnitEventMsg getDYTrackUnitEventMsg() {
        return (DYTrackUnitEventMsg)mMsg;
    }

    /**
     * Page-view holders only reach listeners under opt-in consent, because the dispatcher's filter
     * drops DY_PAGE_VIEW_CALLED otherwise.
     */
    public DYPageViewEventMsg getDYPageViewEventMsg() {
        return (DYPageViewEventMsg)mMsg;
    }

    public DYSetSiteVarsEventMsg getDYSetSiteVarsEventMsg() {
        return (DYSetSiteVarsEventMsg)mMsg;
    }

    public DYClearSiteVarsEventMsg getDYClearSiteVarsEventMsg() {
        return (DYClearSiteVarsEventMsg)mMsg;
    }

    public DYSetUserDataEventMsg getDYSetUserDataEventMsg() {
        return (DYSetUserDataEventMsg)mMsg;
    }

    public DYErrorLogMsg getDYErrorLogEventMsg() {
        return (DYErrorLogMsg)mMsg;
    }

    /**
     * This getter and getDYGestureRecognized omit the Msg suffix in their names, but they still
     * cast to the Msg classes.
     */
    public DYStateChangedMsg getDYStateChanged() {
        return (DYStateChangedMsg)mMsg;
    }

    public DYCustomHttpMsg getDYCustomHttpMsg() {
        return (DYCustomHttpMsg)mMsg;
    }

    public DYGestureRecognizedMsg getDYGestureRecognized() {
        return (DYGestureRecognizedMsg)mMsg;
    }

    public DYActivityLifeCycleChangedMsg getDYActivityLifeCycleChangedMsg() {
        return (DYActivityLifeCycleChangedMsg)mMsg;
    }

    public DYSmartObjFinishLoadingMsg getDYSmartObjFinishLoadingMsg() {
        return (DYSmartObjFinishLoadingMsg)mMsg;
    }

    public DYExperimentsReadyMsg getDYExperimentsReadyMsg() {
        return (DYExperimentsReadyMsg)mMsg;
    }

    public DYGetRecommendationMsg getDYGetRecommendationMsg() {
        return (DYGetRecommendationMsg)mMsg;
    }

    public DYSetAffinitiesMsg getDYSetAffinitiesMsg() {
        return (DYSetAffinitiesMsg)mMsg;
    }

    /**
     * Track events of this kind are also filtered by consent in the dispatcher, so a listener only
     * sees them under opt-in.
     */
    public DYTrackRcomEvent getDYTrackRcomEvent() {
        return (DYTrackRcomEvent)mMsg;
    }
    
    /**
     * The name is used as it stands; the method casts to DYLoadSmartObjectMsg the same way as the
     * others.
     */
    public DYLoadSmartObjectMsg getDYLoadSmartObjject() {
        return (DYLoadSmartObjectMsg)mMsg;
    }
    
    public DYSetEvaluatorMsg getDYSetEvaluatorMsg() {
        return (DYSetEvaluatorMsg)mMsg;
    }
    
    public DYBatteryChangeMsg getDYBatteryChangeMsg() {
        return (DYBatteryChangeMsg)mMsg;
    }
    
    public DYNetworkTypeChangeMsg getDYNetworkTypeChangeMsg() {
        return (DYNetworkTypeChangeMsg)mMsg;
    }
    
    public DYMobileBridgeMsg getDYMobileBridgeMsg() {
        return (DYMobileBridgeMsg)mMsg;
    }
    
    public DYTrackSmartTypeMsg getDYTrackSmartTypeMsg() {
        return (DYTrackSmartTypeMsg)mMsg;
    }

    /**
     * This getter and the four that follow sit on single lines but work the same way: one cast of
     * the stored message, with no check on the type.
     */
    public DYReportScriptDataToServerMsg getDYReportScriptDataToServerMsg() {return (DYReportScriptDataToServerMsg)mMsg; }

    public DYSmartActionLoadedMsg getDYSmartActionLoaded() {return (DYSmartActionLoadedMsg)mMsg;}

    /**
     * The getter name differs from its return type: it casts to DYPushNotifDataMsg.
     * Push-notification id and subscription events are both dropped without opt-in consent, so
     * check the event type before calling.
     */
    public DYPushNotifDataMsg getDYPushNotifIdMsg() { return (DYPushNotifDataMsg)mMsg;}

    public DYProductActivityDataMsg getDYProductActivityDataMsg() { return (DYProductActivityDataMsg)mMsg; }

    /**
     * The holder itself has no consent logic; consent is applied by the dispatcher before a holder
     * is ever queued.
     */
    public DYOptConsentMsg getDYOptConsentMsg() { return (DYOptConsentMsg)mMsg;}
}
