/*
 * Notification carrying a NicknameInfo. It extends plain ResponseMessage rather than
 * DataResponseMessage, so it keeps the payload in its own field, with its own getter and setter.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.ResponseMessage;
import com.bralevo.system.common.types.api.security.authentication.NicknameInfo;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class NicknameNotification extends ResponseMessage {

    private static final long serialVersionUID = 2658333347458164637L;
    public static final Integer ID = MessagesEnum.SystemUserNicknameNotification.getId();
    /**
     * Explicitly null, so the no-argument constructor leaves the notification without nickname
     * data until setNicknameInfo is called.
     */
    private NicknameInfo nicknameInfo = null;
    
    public NicknameNotification() {
        super(ID);
    }

    public NicknameNotification(NicknameInfo info) {
        super(ID);
        this.nicknameInfo = info;
    }
    
    public NicknameInfo getNicknameInfo() {
        return nicknameInfo;
    }

    public void setNicknameInfo(NicknameInfo nicknameInfo) {
        this.nicknameInfo = nicknameInfo;
    }

    @Override
    public String toString() {
        // Prints only the nickname info; no state from ResponseMessage is included.
        return "NicknameNotification [nicknameInfo=" + nicknameInfo + "]";
    }
    
}
