package com.bralevo.ums.common.types.authentication.notification;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Names the server action (dialog) that was closed, by the id it was opened with.
 */
public class NotifyActionClosedInfo implements IInfo {

    /**
     * Must equal the id the action was opened with; null until set, so the notice then names no
     * action.
     */
    private String actionId;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Override
    public String toString() {
        return "NotifyActionClosedInfo [actionId=" + actionId + "]";
    }
}
