/*
 * Carries a token, a challenge response and a casino name as a correlation-ID request message. The
 * three fields are read through the IInvokeActionRequest getters. The no-argument constructor only
 * fixes the message ID, so the fields stay null until the setters fill them. This means a caller
 * must set them before the message is handed on.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IInvokeActionRequest;

public class UMSGW_InvokeActionRequest extends
        AbstractCorrelationIdGalaxyRequest implements IInvokeActionRequest {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed from the enum's ID and handed to the superclass in the constructor.
     */
    public static final Integer ID = MessagesEnum.UMSGW_InvokeActionRequest.getId();

    /**
     * token
     */
    private String token;

    /**
     * response to challenge
     */
    private String challengeResponse;

    /**
     * casino
     */
    private String casino;

    public UMSGW_InvokeActionRequest() {
        super(ID);
    }

    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String getChallengeResponse() {
        return challengeResponse;
    }

    public void setChallengeResponse(String challengeResponse) {
        this.challengeResponse = challengeResponse;
    }

    @Override
    public String getCasino() {
        return casino;
    }

    public void setCasino(String casino) {
        this.casino = casino;
    }

    /**
     * Lists only the three fields of this class; nothing from the superclass state is included in
     * the text.
     */
    @Override
    public String toString() {
        return "UMSGW_InvokeActionRequest [token=" + token
                + ", challengeResponse=" + challengeResponse + ", casino="
                + casino + "]";
    }
}
