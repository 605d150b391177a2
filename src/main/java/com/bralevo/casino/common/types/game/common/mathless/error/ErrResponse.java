/*
 * Info object that describes an error reply through four optional text fields: action, custom
 * message, display type and message id. It does not extend BaseError. GameUnavailableError,
 * RealModeOnlyError and SingleInstanceGameError add no fields and only wrap this class's text in
 * their own label; MpcgLoginError adds one numeric code.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.common.types.api.IInfo;

public class ErrResponse implements IInfo {

    /**
     * All four fields start as null and change only through their setters.
     */
    private String action;
    private String customMessage;
    private String displayType;
    private String messageId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    @GwtIncompatible
    public String toString() {
        // A null field prints as the text null inside its quotes, so an empty reply still yields
        // all four labels.
        final StringBuilder sb = new StringBuilder("ErrResponse{");
        sb.append("action='").append(action).append("', ");
        sb.append(", customMessage='").append(customMessage).append("', ");
        sb.append(", displayType='").append(displayType).append("', ");
        sb.append(", messageId='").append(messageId).append("'");
        sb.append('}');
        return sb.toString();
    }
}
