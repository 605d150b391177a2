/*
 * Reply that carries a ServerTimeInfo and a window id, read through getters. Nothing shown here
 * sets either field. The message id 23513 is written directly in the constructor, and toString
 * prints the id and both fields.
 */
package com.bralevo.middle.ums.message;

import com.google.gson.annotations.SerializedName;
import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.middle.model.ServerTimeInfo;

public class LiveServerTimeResponseMessage extends ResponseMessage {

    /**
     * Fixing the keys here means that renaming the Java fields does not change which JSON keys are
     * read or written.
     */
    @SerializedName("serverTimeInfo")
    private ServerTimeInfo serverTimeInfo;
    @SerializedName("windowId")
    private String windowId;

    public LiveServerTimeResponseMessage() {
        super(23513);
    }

    public ServerTimeInfo getServerTimeInfo() {
        return serverTimeInfo;
    }

    public String getWindowId() {
        return windowId;
    }

    @Override
    public String toString() {
        return "LiveServerTimeResponseMessage ["
                + "ID=" + ID
                + ", serverTimeInfo=" + serverTimeInfo
                + ", windowId='" + windowId + '\''
                + "]";
    }
}
