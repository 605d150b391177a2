/*
 * Owns one process-wide user data record in a static field: it loads the record from the backup
 * file on construction, refreshes it and writes it back. As an events dispatcher, it applies user
 * data, init responses, locations, site vars, affinities, page views and lifecycle changes to the
 * record in onEvent, and rewrites the file only when a step reports a change. Other modules read
 * the record through getInnerUserData, which returns null until a handler has been constructed.
 */
package com.weldevex.userdata;

import android.location.Location;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.location.DYLocationHandler;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * User data handler
 * <ul>
 * <li>Setting up user data.
 * <li>Transfering the user data to and from file.
 * <li>Providing info to other modules.
 * </ul>
 */
public class DYUserDataHandler extends DYAbstractEventsDispatcher {


    /**
     * Shared by every instance and by the static getter; each constructor call replaces or updates
     * it.
     */
    private static DYInnerUserData sUserData;

    @Override
    public String getName() {
        return "DYUserDataHandler";
    }

    /**
     * Ignores the dispatcher it is given and keeps no reference to it.
     */
    @Override
    public void setEventDispatcher(DYEventsDispatcher eventDispatcher) {

    }

    /**
     * Define the UserData init.
     * <p>
     * <ul>
     * <li>Reads the user data from file if it exists during the creation of the DYEngine.
     * <li>Sets the application secret &amp; id that was given to the DYEngine during initialisation.
     * <li>Update and save all the user data.
     * <li>Calls costruct for basic static user data needed for future init creation.
     * </ul>
     *
     * @param secret    The secret given to the DYEngine during initialisation.
     * @param userId The user id given to the DYEngine during initialisation.
     */
    public DYUserDataHandler(String secret, String userId) {

        // Reading first lets a saved record keep its server-issued session, section and device
        // identifier; only the secret, and the user ID when one is given, are overwritten.
        readDataFromFile();

        if (sUserData != null) {
            sUserData.setSecret(secret);

            // A null user ID keeps the saved one, such as an ID set from an earlier init response.
            if (userId != null) {
                sUserData.setUserID(userId);
            }

        } else {
            sUserData = new DYInnerUserData(secret,userId);
        }

        // Runs on both paths, so package, app name, network, version and locale reflect the
        // current run rather than the saved file.
        sUserData.costruct();

        writeDataToFile();

    }

    /**
     * Serialize the user data to a file.
     */
    private void writeDataToFile() {
        DYLogger.d("write user data to file");
        DYFileWriter.serializeToFile(sUserData, DYFilePaths.getBackupUserDataFilePath());
    }

    /**
     * Read (deserialize) the user data from file.
     */
    private void readDataFromFile() {

        File file = null;
        try {

            file = DYFilePaths.getBackupUserDataFilePath();
            sUserData = (DYInnerUserData) DYFileReader.deserializeObjectFromFile(file);

        } catch (Throwable t) {
            DYLogger.e(t, "Failed to readDataFromFile DYUserDataHandler");
            DYLogger.sendErrorLogMsg(t,"Failed to readDataFromFile DYUserDataHandler");
            // Any failure, including a cast to the wrong type, discards both the record and the
            // file, so the constructor builds a fresh record.
            sUserData = null;
            DYFileHelper.removeFile(file);
        }
    }



    /**
     * Get the inner data object.
     *
     * @return the DYInnerUserDataGetterItf object
     */
    public static DYInnerUserDataGetterItf getInnerUserData() {
        return sUserData;
    }


    //internal
    private void setSiteVars(HashMap<String, String> siteVars) {
        // Replaces the whole site vars object, unlike the record's addSiteVars, which merges;
        // onEvent does not count this as a change, so the file is not rewritten.
        sUserData.setSvars(new JSONObject(siteVars));
    }
    private void clearSiteVars(String[] names) {
        sUserData.clearSiteVars(names);
    }
    private boolean updateUserDataFromInit(DYHttpResponse httpResponse) {

        boolean change = false;

        // Only a successful init response with a non-empty JSON body is applied; errors and other
        // message types return false and leave the record unchanged.
        if ((!httpResponse.isError()) && (httpResponse.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT ) && (httpResponse.getResponseJson() != null) && (httpResponse.getResponseJson().length() > 0)  ) {

            // optString with a null fallback gives null for an absent key, so only keys the server
            // sent overwrite stored values.
            String userId = httpResponse.getResponseJson().optString("userID", null);
            if (userId != null) {
                sUserData.setUserID(userId);
                DYEngine.setUserIdToPref(userId);
                DYLogger.d("userID set: ",userId);
                change = true;
            }

            String session = httpResponse.getResponseJson().optString("sessionID", null);
            if (session != null) {
                sUserData.setSessionID(session);
                DYLogger.d("sessionID set: ",session);
                change = true;
            }

            String sectionID = httpResponse.getResponseJson().optString("sectionID", null);
            if(sectionID != null){
                sUserData.setSectionID(sectionID);
                DYLogger.d("sectionID set: ",sectionID);
                change = true;
            }

            // A completed init clears the background timestamp set by handleActivityChange and
            // counts as a change, so the cleared value is saved.
            if(sUserData.getMovedToBackgroundTime() != null){
                sUserData.setMovedToBackgroundTime(null);
                DYLogger.d("Init returned, Setting MovedToBackgroundTime to null");
                change = true;
            }
        }

        return change;
    }
    private boolean decodeLocation(Location loc) {

        boolean change = false;

        // A null result leaves the previous address in place and returns false, so nothing is
        // saved.
        HashMap<String, String> dyAddress = DYLocationHandler.getMapAddressFromLocation(loc);

        if (dyAddress != null) {
            sUserData.setAddress(dyAddress);
            change =  true;
        }

        return change;
    }
    private boolean updateUserData(JSONObject userData) {
        sUserData.addJsonObject(userData);
        // Always reports a change, even if no key matched a field in addJsonObject.
        return true;
    }
    private boolean updateUserLocation(DYEventMsgHolder holder) {

        return decodeLocation(holder.getDYOnNewLocationEventMsg().getLocation());
    }
    private boolean setUserAffinities(JSONObject affinities) {

        sUserData.setAffinities(affinities);
        return true;
    }

    @Override
    public void onEvent(DYEventMsgHolder holder) {

        boolean change = false;

        DYPageViewEventMsg pageViewEventMsg;

        switch (holder.getEventType()) {
            case DY_SET_USER_DATA:
                change = updateUserData(holder.getDYSetUserDataEventMsg().getUserData());
                break;

            case DY_ON_SERVER_RESPONSE:
                change = updateUserDataFromInit(holder.getDYServerResponseEventMsg().getHttpResponse());
                break;

            case DY_ON_NEW_LOCATION:
                change = updateUserLocation (holder);
                break;

            case DY_SET_SITE_VARS:
                setSiteVars(holder.getDYSetSiteVarsEventMsg().getSiteVars());
                break;

            case DY_CLEAR_SITE_VARS:
                clearSiteVars(holder.getDYClearSiteVarsEventMsg().getNames());
                break;

            case DY_SET_AFFINITIES:
                change = setUserAffinities(holder.getDYSetAffinitiesMsg().getAffinities());
                break;

            // handleActivityChange writes the file itself when needed, so change stays false here.
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivityChange(holder.getDYActivityLifeCycleChangedMsg());

                break;

            // Page view values stay in memory only: change stays false and these fields are
            // transient on the record. The case then falls through to default, which only breaks.
            case DY_PAGE_VIEW_CALLED:
                pageViewEventMsg = holder.getDYPageViewEventMsg();
                sUserData.setPageViewUniqueID(pageViewEventMsg.getUniqueID());
                sUserData.setPageViewSection(pageViewEventMsg.getSection());
                sUserData.setPageViewCounter(sUserData.getPageViewCounter() + 1 );

            default:
                break;

        }

        // The single write point for the cases that returned true.
        if (change) {
            writeDataToFile();
        }
    }

    private void handleActivityChange(DYActivityLifeCycleChangedMsg activityLifeCycleChangedMsg) {
        if (activityLifeCycleChangedMsg.getActivitiesList() != null) {
            int numOfActivity = activityLifeCycleChangedMsg.getActivitiesList().size();

            // Zero live activities is treated as moving to the background; the current epoch time
            // in milliseconds is stored as text and saved at once.
            if (numOfActivity == 0) {
                String timeNowInMS = Long.toString(System.currentTimeMillis());
                sUserData.setMovedToBackgroundTime(timeNowInMS);
                DYLogger.d("NumOfActivitys: ", numOfActivity, ", Setting MovedToBackgroundTime to ", timeNowInMS);
                writeDataToFile();
            }
        }
    }
}
