/*
 * Logout request passed through the gateway with a correlation id, holding whether every session
 * of the player should end and a free-text reason. Only a no-argument constructor exists, so both
 * fields start null and are filled through setters, then read through the ILogoutRequest getters.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ILogoutRequest;

/**
 * Implementation of logout request message.
 * 
 */
public class UMSGW_UMSLogoutRequest extends AbstractCorrelationIdGalaxyRequest implements ILogoutRequest {

    private static final long serialVersionUID = -2302572877836996279L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSLogoutRequest.getId();
    
    /**
     * Flag to indicate whether all sessions must be terminated for player. 
     */
    private Boolean allSessions;

    /**
     * The reason for logout.
     */
    private String logoutReason;

    public UMSGW_UMSLogoutRequest() {
        super(ID);
    }
    
    @Override
    public String toString() {
        // Prints both fields, with unset ones shown as the text null, then appends the parent's
        // own string form.
        return "UMSLogoutRequest [allSessions=" + allSessions + ", logoutReason=" + logoutReason + ", " + super.toString() + "]";
    }

    @Override
    public Boolean getAllSessions() {
        // Returns null when the setter was never called, so callers must pick their own default
        // for that case.
        return allSessions;
    }

    @Override
    public String getLogoutReason() {
        return logoutReason;
    }

    public void setAllSessions(Boolean allSessions) {
        this.allSessions = allSessions;
    }

    public void setLogoutReason(String logoutReason) {
        this.logoutReason = logoutReason;
    }    

}
