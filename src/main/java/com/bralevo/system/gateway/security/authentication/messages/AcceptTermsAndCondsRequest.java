/*
 * Carries the terms-and-conditions version that a client accepts, sent under the accept-terms
 * request id from MessagesEnum.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class AcceptTermsAndCondsRequest extends RequestMessage {
    private static final long serialVersionUID = 9172947403747354210L;
    /**
     * Resolved once, when the class is initialised, and passed to RequestMessage by both
     * constructors, so every instance has the same message id.
     */
    public static final Integer ID = MessagesEnum.SystemAcceptTermAndCondsRequest.getId();
    private String currentTacVersion;

    public AcceptTermsAndCondsRequest(Long ticket) {
        super(ID);
    }

    public AcceptTermsAndCondsRequest() {
        super(ID);
    }

    public String getCurrentTacVersion() {
        return currentTacVersion;
    }
    public void setCurrentTacVersion(String currentTacVersion) {
        this.currentTacVersion = currentTacVersion;
    }

    @Override
    public String toString() {
        // Prints the version first and then appends the RequestMessage description inside the same
        // brackets.
        return "AcceptTermsAndCondsRequest [" +
               "currentTacVersion=" + currentTacVersion +
               ", " + super.toString() +
               "]";
    }

}
