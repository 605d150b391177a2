/*
 * Carries a player's acceptance or refusal of a terms-and-conditions version as a correlated
 * gateway request, tagged with the message id taken from MessagesEnum. Fields are filled either by
 * the two-argument constructor or by the setters after the no-argument one, and are read through
 * the ITermsAndCondsRequest getters.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.ITermsAndCondsRequest;

/**
 * Terms and Conditions request message implementation. Used to accept/decline terms and conditions.
 * 
 */
public class UMSGW_TermsAndCondsRequest extends AbstractCorrelationIdGalaxyRequest implements ITermsAndCondsRequest {

    private static final long serialVersionUID = -499634348697302084L;
    /**
     * Resolved once when the class loads, and every instance passes this same id to the parent
     * constructor.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSTermsAndConditionsRequest.getId();

    /**
     * Flag to indicate that player accept/decline terms and conditions.
     */
    private Boolean accept;
    /**
     * Terms and conditions version.
     */
    private String termVersionReference;

    public UMSGW_TermsAndCondsRequest() {
        super(ID);
    }

    public UMSGW_TermsAndCondsRequest(Boolean accept, String termVersionReference) {
        // Chains to the no-argument constructor first so the message id is set before the fields,
        // and both values are then stored as given, null included.
        this();
        this.accept = accept;
        this.termVersionReference = termVersionReference;
    }

    @Override
    public Boolean getAccept() {
        return accept;
    }

    public void setAccept(Boolean accept) {
        this.accept = accept;
    }

    @Override
    public String getTermVersionReference() {
        return termVersionReference;
    }

    public void setTermVersionReference(String termVersionReference) {
        this.termVersionReference = termVersionReference;
    }

    @Override
    public String toString() {
        return "TermsAndCondsRequest [accept=" + accept + ", termVersionReference=" + termVersionReference + ", "
                + super.toString() + "]";
    }  

}
