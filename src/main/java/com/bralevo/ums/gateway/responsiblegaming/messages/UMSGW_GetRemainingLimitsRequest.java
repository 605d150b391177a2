/*
 * Remaining-limits request carrying a list of LimitDescription entries besides the inherited
 * correlation data. It is exposed through IGetRemainingLimitsRequest.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetRemainingLimitsRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitDescription;

import java.util.List;

public class UMSGW_GetRemainingLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements IGetRemainingLimitsRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetRemainingLimitsRequest.getId();

    /**
     * Null until setLimitDescriptions is called.
     */
    private List<LimitDescription> limitDescriptions;

    public UMSGW_GetRemainingLimitsRequest() {
        super(ID);
    }

    @Override
    public List<LimitDescription> getLimitDescriptions() {
        // Returns the stored reference itself, so changes a caller makes to the list are seen by
        // this message.
        return limitDescriptions;
    }

    public void setLimitDescriptions(List<LimitDescription> limitDescriptions) {
        // Keeps the caller's list rather than a copy, so later changes to that list show up in
        // this request.
        this.limitDescriptions = limitDescriptions;
    }

    @Override
    public String toString() {
        // Uses the list's own toString, so a null list prints "null". Base-class state such as the
        // correlation ID is not included.
        return "GetRemainingLimitsRequest [limitDescriptions=" + limitDescriptions + "]";
    }
}
