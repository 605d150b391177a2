/*
 * Carries a single-bet limit request: an amount and a period, both strings, read through the
 * ISetPlayerSingleBetLimitRequest getters. Values come from the two-argument constructor or from
 * setters after the no-argument one, and both constructors pass the same message ID to the
 * superclass.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSingleBetLimitRequest;

public class CASHIER_SetPlayerSingleBetLimitRequest extends AbstractCorrelationIdHttpRequest implements ISetPlayerSingleBetLimitRequest {
    private static final long serialVersionUID = 52775637571601539L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSingleBetLimitRequest.getId();

    /**
     * The amount is kept as text rather than a number, so no parsing or range check happens here;
     * for example, 10.50 is returned exactly as it was given.
     */
    private String singleBetAmount;
    private String singleBetPeriod;

    public CASHIER_SetPlayerSingleBetLimitRequest() {
        super(ID);
    }

    public CASHIER_SetPlayerSingleBetLimitRequest(String singleBetAmount, String singleBetPeriod) {
        super(ID);
        this.singleBetAmount = singleBetAmount;
        this.singleBetPeriod = singleBetPeriod;
    }

    @Override
    public String getType() {
        // Constant tag for this request kind.
        return "singlebetlimit";
    }

    @Override
    public String getSingleBetAmount() {
        return singleBetAmount;
    }

    @Override
    public String getSingleBetPeriod() {
        return singleBetPeriod;
    }

    public void setSingleBetAmount(String singleBetAmount) {
        this.singleBetAmount = singleBetAmount;
    }

    public void setSingleBetPeriod(String singleBetPeriod) {
        this.singleBetPeriod = singleBetPeriod;
    }

    @Override
    public String toString() {
        return "SetPlayerSingleBetLimitRequest [singleBetAmount=" + singleBetAmount + ", singleBetPeriod=" + singleBetPeriod + ", " + super.toString() + "]";
    }

}
