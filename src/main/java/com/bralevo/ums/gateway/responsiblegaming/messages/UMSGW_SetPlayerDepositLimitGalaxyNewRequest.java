/*
 * Carries an amount, a time period and a list of DepositLimit entries as a request message typed
 * by a MessagesEnum id. It can be built empty and filled through setters, or built in one step
 * with the three-argument constructor. Both paths give the parent the same ID. Amount and period
 * are kept as strings, so no parsing or range check happens here.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.DepositLimit;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerDepositLimitGalaxyNewRequest;

import java.util.List;

public class UMSGW_SetPlayerDepositLimitGalaxyNewRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerDepositLimitGalaxyNewRequest {

    private static final long serialVersionUID = 4568762088207478503L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyNewRequest.getId();
    private String amount;
    private String timePeriod;
    private List<DepositLimit> limits;

    public UMSGW_SetPlayerDepositLimitGalaxyNewRequest() {
        super(ID);
    }

    /**
     * Assigns the three values after super(ID), since the parent constructor must run first. The
     * list is kept by reference, not copied.
     */
    public UMSGW_SetPlayerDepositLimitGalaxyNewRequest(String amount, String timePeriod, List<DepositLimit> limits) {
        super(ID);
        this.amount = amount;
        this.timePeriod = timePeriod;
        this.limits = limits;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public String getTimePeriod() {
        return timePeriod;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    public List<DepositLimit> getLimits() {
        return limits;
    }

    public void setLimits(List<DepositLimit> limits) {
        this.limits = limits;
    }

    @Override
    public String toString() {
        // Unlike the sibling messages, this appends super.toString(), so the parent's rendering
        // appears inside the brackets after the limits.
        return "SetPlayerDepositLimitGalaxyNewRequest [amount=" + amount + ", timePeriod=" + timePeriod + ", limits=" + limits + ", " + super.toString() + "]";
    }

}
