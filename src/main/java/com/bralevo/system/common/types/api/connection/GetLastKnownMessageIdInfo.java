/*
 * Holds the message id returned for a last-known-message-id request; the id starts as null.
 */
package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;

public class GetLastKnownMessageIdInfo implements IInfo {
    private static final long serialVersionUID = 5483153505888349449L;
    
    private Integer messageId;

    public Integer getMessageId() {
        return messageId;
    }

    /**
     * A null argument is ignored, so once an id is stored it can be replaced but never cleared
     * back to null.
     */
    public void setMessageId(Integer messageId) {
        if (messageId != null) {
            this.messageId = messageId;
        }
    }

    @Override
    public String toString() {
        return "GetLastKnownMessageIdInfo [messageId=" + messageId + "]";
    }
}
