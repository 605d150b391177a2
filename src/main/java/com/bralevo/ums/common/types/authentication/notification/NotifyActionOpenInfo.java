/*
 * Carries an action payload (an ActionDataWrapper) together with the action's id and the window
 * session it targets, plus two routing values: a galaxy message id and a reply-to address. The
 * three-argument constructor fills only the payload fields. The routing values are set solely
 * through their own setters and stay null until those are called.
 */
package com.bralevo.ums.common.types.authentication.notification;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.gateway.protocols.json.UserExclude;
import com.bralevo.system.common.types.galaxy.IWindowSessionSupportNotification;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;

public class NotifyActionOpenInfo implements IInfo, IWindowSessionSupportNotification {
    
    /**
     * Java serialization compares this stream identifier when reading an object back; keeping it
     * unchanged lets data written before a compatible field change still be read.
     */
    private static final long serialVersionUID = -7660253943081872532L;
    
    /**
     * Boxed Long, so it is null until setGalaxyMessageId is called; neither constructor touches
     * it.
     */
    @UserExclude
    private Long galaxyMessageId;

    /**
     * The setter stores and the getter returns this same array reference without copying, so later
     * changes to the caller's array show up here.
     */
    @UserExclude
    private byte[] replyToAddress;

    private ActionDataWrapper action;
    private String actionId;
    private String windowSessionId;
    
    public NotifyActionOpenInfo() {
    }

    public NotifyActionOpenInfo(ActionDataWrapper action, String actionId,
            String windowSessionId) {
        this.action = action;
        this.actionId = actionId;
        this.windowSessionId = windowSessionId;
    }

    public ActionDataWrapper getAction() {
        return action;
    }

    public void setAction(ActionDataWrapper action) {
        this.action = action;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    @Override
    public String getWindowSessionId() {
        return windowSessionId;
    }

    public void setWindowSessionId(String windowSessionId) {
        this.windowSessionId = windowSessionId;
    }

    public void setReplyToAddress(byte[] replyToAddress) {
        this.replyToAddress = replyToAddress;
    }

    public byte[] getReplyToAddress() {
        return replyToAddress;
    }

    public Long getGalaxyMessageId() {
        return galaxyMessageId;
    }

    public void setGalaxyMessageId(Long galaxyMessageId) {
        this.galaxyMessageId = galaxyMessageId;
    }

    @Override
    public String toString() {
        return "NotifyActionOpenInfo [action=" + action + ", actionId="
                + actionId + ", windowSessionId=" + windowSessionId
                + ", galaxyMessageId=" + galaxyMessageId + ", replyToAddress="
                + replyToAddress + "]";
    }
}
