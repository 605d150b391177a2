/*
 * Base for outgoing HTTP messages: each instance takes a one-time snapshot of experiments,
 * audiences, session load sequence, the events dispatcher and the user's page-view counter and
 * section when it is constructed. Subclasses supply the HTTP method and message type, and
 * getFullUrl maps that type to a host and path read from settings unless mFullUrl is already set.
 * completeFunc wraps a response in a server-response event and hands it to the dispatcher captured
 * at construction.
 */
package com.weldevex.http.messages;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.settings.DYSettingsGetterItf;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;

import org.json.JSONArray;

public abstract class DYHttpBaseMsg
{
    public enum DYHttpMsgType
    {
          MSG_INIT
        , MSG_CUSTOM_EVENT
        , MSG_USER_IDENTIFIER
        , MSG_SETTINGS
        , MSG_PAGE_VIEW
        , MSG_TRACK_UNIT
        , MSG_EVENTS
        , MSG_ERROR_LOG
        , MSG_GET_SCRIPTS
        , MSG_GET_DATA
        , MSG_CUSTOM_MSG
        , MSG_TRACK_SMART_OBJECT
        , MSG_UNDEFIND
        , MSG_GET_RECOMMENDATION
        , MSG_TRACK_RCOM
        , MSG_TRACK_SMART_ACTION
        , MSG_REPORT_DATA_TO_SERVER
        , MSG_PRODUCT_ACTIVITY_DATA
        , MSG_OPT_CONSENT
    }

    /**
     * Filled once by setExpsAndAudiences in the constructor, so later changes in the JS handler
     * are not seen by an existing message.
     */
    private JSONArray                 mAudiences;
    private String                    mExperiments;

    private String                    mSesLoadSeq;
    protected String                  mFullUrl;

    /**
     * These defaults of 0 and the empty string stay in place when no inner user data exists at
     * construction.
     */
    private int                       mPageViewsCounter = 0;
    private String                    mPageViewSection = "";
    /**
     * Epoch milliseconds at the moment the object is created, since field initializers run before
     * the constructor body.
     */
    private long                      mTimeCreated = System.currentTimeMillis();
    protected DYEventsDispatcher      mDispatcher;

    public abstract int               getHTTPMethod();
    public abstract DYHttpMsgType     getMsgType();

    public DYHttpBaseMsg()

    {
        // The dispatcher and user data are read here rather than at send time, so a message
        // reflects the state when it was built.
        setExpsAndAudiences();
        mDispatcher = DYEngine.getDispatcher();
        DYInnerUserDataGetterItf userData = DYUserDataHandler.getInnerUserData();

        // Without this check a missing user data object would throw; skipping it keeps the counter
        // and section at their defaults.
        if (userData != null) {
            mPageViewsCounter = DYUserDataHandler.getInnerUserData().getPageViewCounter();
            setPageViewSection(DYUserDataHandler.getInnerUserData().getPageViewSection());
        }
    }

    private void setExpsAndAudiences()
    {
        mExperiments = DYJSHandler.getInstance().getExperiments();
        mAudiences = DYJSHandler.getInstance().getAudiences();
        mSesLoadSeq = DYJSHandler.getInstance().getSesLoadSeq();
    }

    public String getExperiments()
    {
        return mExperiments;
    }

    public JSONArray getAudiences()
    {
        return mAudiences;
    }

    public String getSesLoadSeq()
    {
        return mSesLoadSeq;
    }

    public long getTimeCreated()
    {
        return mTimeCreated;
    }

    public String getFullUrl()
    {
        // A non-null mFullUrl bypasses the settings lookup entirely.
        if (mFullUrl != null)
            return mFullUrl;

        DYSettingsGetterItf settings = DYSettingsHandler.getSettings();

        String server = settings.getRestHost();
        String addr   = null;
        String scheme = settings.getBackendScheme();

        // Types with no case here, such as MSG_CUSTOM_MSG, MSG_GET_SCRIPTS, MSG_GET_DATA,
        // MSG_UNDEFIND and MSG_PRODUCT_ACTIVITY_DATA, leave addr null while still using the
        // default host and scheme.
        switch (getMsgType()) {
            case MSG_INIT:
                addr = "/services/customer/init";
                break;

            case MSG_CUSTOM_MSG:
                break;

            case MSG_SETTINGS:
                addr = settings.getSettingsAddress();
                break;

            case MSG_ERROR_LOG:
                addr = settings.getErrorLogAddress();
                break;

            case MSG_GET_SCRIPTS:
                break;

            // This is the only case that replaces the REST host, using the recommendation host
            // instead.
            case MSG_GET_RECOMMENDATION:
                server = settings.getRcomHost();
                addr   = settings.getRecommendationAddress();
                break;

            // Page views, custom events, track units and event batches all go to the same events
            // address.
            case MSG_PAGE_VIEW:
            case MSG_CUSTOM_EVENT:
            case MSG_TRACK_UNIT:
            case MSG_EVENTS:
                addr = settings.getEventsAddress();
                break;

            case MSG_USER_IDENTIFIER:
                addr = settings.getIdentifyUserAddress();
                break;

            case MSG_OPT_CONSENT:
                addr = settings.getOptConsentAddress();
                break;

            case MSG_REPORT_DATA_TO_SERVER:
            case MSG_TRACK_SMART_ACTION:
            case MSG_TRACK_SMART_OBJECT:
                addr = settings.getLogVariationAddress();
                break;

            case MSG_TRACK_RCOM:
                addr = settings.getRcomEventAddress();
                break;
        }

        // The built URL is not cached; it is rebuilt from the current settings on each call
        String fullUrl = DYStrUtils.buildStr(scheme, server, addr);

        return fullUrl;
    }

    public int getPageViews()
    {
        return mPageViewsCounter;
    }

    /**
     * Uses the dispatcher captured at construction, so the event goes to whichever dispatcher the
     * engine returned then.
     */
    public void completeFunc(DYHttpResponse response)
    {
        DYEventMsgHolder eventMsg = new DYEventMsgHolder(DYEvents.DY_ON_SERVER_RESPONSE, new DYServerResponseEventMsg(response));
        mDispatcher.onEvent(eventMsg);
    }

    public void setPageViewSection(String pageViewSection)
    {
        this.mPageViewSection = pageViewSection;
    }

    public String getPageViewSection() {
        return mPageViewSection;
    }
}
