/*
 * Turns a Throwable into a JSON error report and sends it as an HTTP error-log message. The
 * constructor fills name, reason and a stack string that also carries the hosting app name and
 * version, the device and the OS. Resending applies only when the server replies 200, its
 * errorStatus is "log_missing" and log-to-file is on. The message then attaches the log file
 * content as fullLog and posts itself once more through the engine's dispatcher, and mRetries
 * limits this to a single resend.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class DYErrorLogMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {
    private JSONObject errorJson;
    /**
     * Counts resends; completeFunc resends only while this is 0.
     */
    private int mRetries = 0;

    public DYErrorLogMsg(Throwable exp) {
        errorJson = new JSONObject();
        createJson(exp);
    }

    public JSONObject getJsonError() {
        return errorJson;
    }

    /**
     * Any failure while building is swallowed, so errorJson keeps whichever keys were put before
     * the failure.
     */
    private void createJson(Throwable e) {


        try {
            errorJson.put("name", e.getClass().getName());
            errorJson.put("reason", e.getMessage());
            DYInnerUserDataGetterItf data = DYUserDataHandler.getInnerUserData();
            String appName = data.getHostingAppName();
            String appVer = data.getHostingAppVersion();
            String deviceName = data.getDeviceName();
            String os = data.getPlatformOS();
            String trace = DYLogger.getStackTrace(e);
            errorJson.put("stack", "AppName= " + appName + "_" + appVer + ", Device=" + deviceName + ", OS=" + os + ", Stack=" + trace);
        } catch (Exception e1) {
        }
    }


    public void setFullLog(String fullLog) {
        try {
            errorJson.put("fullLog", fullLog);
        } catch (JSONException e) {
        }
    }

    /**
     * opt returns null for an absent key, so this is true until setFullLog has stored a value.
     */
    public boolean isFullLogNull() {
        return errorJson.opt("fullLog") == null;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_ERROR_LOG;
    }

    @Override
    public void completeFunc(DYHttpResponse response) {
        int status = response.getStatusCode();

        if (status == 200) {
            // Only with setting 1 does the server's errorStatus matter; any other value makes the
            // handler force log writing through setForceWriteLogTofile instead.
            if (DYSettingsHandler.getSettings().getWriteLogToFile() == 1) {
                JSONObject jsonResponse = response.getResponseJson();
                String errorStatus = null;
                if (jsonResponse != null)
                    errorStatus = jsonResponse.optString("errorStatus");
                // The null check covers a missing JSON body; a missing errorStatus key makes
                // optString return its empty default, which does not equal "log_missing".
                if (errorStatus != null && errorStatus.equals("log_missing") && mRetries == 0) {
                    // resend the error once with the full log attached
                    DYLogger.d("log file is missing on server,trying to send");
                    String fullLogStr;
					fullLogStr = DYFilePaths.getLogFileContent();
                    setFullLog(fullLogStr);
                    // The same object is posted again, now carrying fullLog, under the exception
                    // event.
                    DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXCEPTION_HAPPENED, this));
                    // Raised so that a second "log_missing" reply for this object does not trigger
                    // another resend.
                    mRetries++;
                }
            } else {
                DYSettingsHandler.setForceWriteLogTofile();
            }
        }
    }

    @Override
    public int getHTTPMethod() {

        return 1;
    }

}
