/*
 * Request that sends a list of string key-value mappings together with a token through the gateway
 * as a correlated message. Both fields start null and are set through setters. The getters return
 * the stored references unchanged, so a list changed after setMappings is what readers see.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ISetSessionParametersRequest;
import com.bralevo.ums.common.types.authentication.request.UMSStringKeyValuePair;

import java.util.List;

/**
 * 
 * @see UMSGW_UMSSetSessionParametersErrorResponse
 * 
 */
public class UMSGW_UMSSetSessionParametersRequest  extends AbstractCorrelationIdGalaxyRequest implements ISetSessionParametersRequest{

    private static final long serialVersionUID = -6234035277493922244L;

    public static final int ID = MessagesEnum.UMSGW_UMSSetSessionParametersRequest.getId();
    
    private List<UMSStringKeyValuePair> mappings;
    
    private String token;
    
    public UMSGW_UMSSetSessionParametersRequest() {
        super(ID);
    }

    @Override
    public List<UMSStringKeyValuePair> getMappings() {
        return mappings;
    }
   
    public void setMappings(List<UMSStringKeyValuePair> mappings) {
        this.mappings = mappings;
    }
    
    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // only the first characters of the token are shown
        return "UMSSetSessionParametersRequest [mappings=" + mappings + ", token="
                + (token == null ? null : token.substring(0, Math.min(3, token.length())) + "***") + "]";
    }  

}
