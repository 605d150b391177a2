/*
 * Request message that authenticates a customer. It carries a token, a casino name, a domain and a
 * vssession value, all strings set after construction. Token and casino name are read through
 * IGtsCustomerAuthenticateRequest, while domain and vssession have plain accessors outside that
 * interface. toString shows the token only as its length, so the token itself never appears in the
 * text.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.IGtsCustomerAuthenticateRequest;
import com.bralevo.core.messages.api.RequestMessage;

public class CustomerAuthenticateRequest extends RequestMessage implements IGtsCustomerAuthenticateRequest {

    private static final long serialVersionUID = 6531941180614275293L;
    
    public static final int ID = MessagesEnumCasino.CasinoGtsCustomerAuthenticateRequest.getId();

    private String domain;

    private String token;
    private String casinoName;

    /**
     * Static accessor that returns the serialization constant unchanged.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * Sets only the message ID; every string field starts null.
     */
    public CustomerAuthenticateRequest() {
        super(ID);
    }

    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.IGtsCustomerAuthenticateRequest#getToken()
     */
    @Override
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
    
    /* (non-Javadoc)
     * @see com.bralevo.casino.common.types.gts.requests.IGtsCustomerAuthenticateRequest#getCasinoName()
     */
    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @GwtIncompatible
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("CustomerAuthenticateRequest [token=**");
        // Only the length is written: the token "abc123" prints as token=**6**, and a null token
        // prints as token=**0**.
        builder.append(token == null ? 0 : token.length());
        builder.append("**");
        builder.append(", casinoName=");
        builder.append(casinoName);
        builder.append(", ");
        // The parent's string follows the casino name.
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }
    
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Declared after the methods; since it has no initializer, its position does not affect
     * construction.
     */
    private String vssession;

    public String getVssession() {
        return vssession;
    }

    public void setVssession(String vssession) {
        this.vssession = vssession;
    }
    
}
