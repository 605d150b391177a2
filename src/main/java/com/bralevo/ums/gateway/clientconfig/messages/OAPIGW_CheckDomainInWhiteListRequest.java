/*
 * Asks whether a domain is on the white list for a named casino, built as a plain RequestMessage
 * rather than a correlated gateway request. The two string fields begin null, are set through
 * setters, and are then read through the ICheckDomainInWhiteListRequest getters.
 */
package com.bralevo.ums.gateway.clientconfig.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.clientconfig.ICheckDomainInWhiteListRequest;

/**
 * Request message implementation to check domain in white list operation.
 * 
 * @see OAPIGW_CheckDomainInWhiteListResponse
 * 
 */
public class OAPIGW_CheckDomainInWhiteListRequest extends RequestMessage implements ICheckDomainInWhiteListRequest {

    private static final long serialVersionUID = -4445853625573425409L;
    public static final Integer ID = MessagesEnum.OAPIGW_UMSCheckDomainInWhiteListRequest.getId();
    
    /**
     * Casino name.
     */
    private String casinoName;
    
    /**
     * Domain name used to check that domain in white list.
     */
    private String domainName;

    public OAPIGW_CheckDomainInWhiteListRequest() {
        super(ID);
    }
    
    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }
    
    @Override
    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }
    
      @Override
    public String toString() {
        // Either name prints as the text null when it was never set, and the parent's string form
        // is appended last.
        return "CheckDomainInWhiteListRequest [casinoName=" + casinoName + ", domainName=" + domainName + ", " + super.toString() + "]";
    }    
    
}
