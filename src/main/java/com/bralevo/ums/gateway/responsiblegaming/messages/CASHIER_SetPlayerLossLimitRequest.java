/*
 * Carries a player's loss-limit settings as a request message: session, day, week and month values
 * plus an action, all strings, read through the ISetPlayerLossLimitRequest getters. A caller fills
 * it either through the five-argument constructor or through the no-argument constructor and
 * setters, and both constructors pass the same message ID to the superclass. Nothing is parsed or
 * validated, so each getter returns exactly the string supplied, or null if none was.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerLossLimitRequest;

public class CASHIER_SetPlayerLossLimitRequest extends AbstractCorrelationIdHttpRequest implements ISetPlayerLossLimitRequest {
    private static final long serialVersionUID = 52775637571601539L;

    /**
     * Looked up once, at class initialization, from the loss-limit request entry of MessagesEnum.
     */
    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerLossLimitRequest.getId();

    private String lossLimitSession;
    private String lossLimitDay;
    private String lossLimitWeek;
    private String lossLimitMonth;
    private String lossLimitAction;

    public CASHIER_SetPlayerLossLimitRequest() {
        super(ID);
    }

    /**
     * Argument order is session, day, week, month, action; swapping two of them still compiles,
     * because all five share one type.
     */
    public CASHIER_SetPlayerLossLimitRequest(String lossLimitSession, String lossLimitDay, String lossLimitWeek, String lossLimitMonth,
            String lossLimitAction) {
        super(ID);
        this.lossLimitSession = lossLimitSession;
        this.lossLimitDay = lossLimitDay;
        this.lossLimitWeek = lossLimitWeek;
        this.lossLimitMonth = lossLimitMonth;
        this.lossLimitAction = lossLimitAction;
    }

    @Override
    public String getType() {
        // Constant tag that tells this request kind apart from the bet, deposit and other requests
        // in the package.
        return "losslimit";
    }

    @Override
    public String getLossLimitSession() {
        return lossLimitSession;
    }

    @Override
    public String getLossLimitDay() {
        return lossLimitDay;
    }

    @Override
    public String getLossLimitWeek() {
        return lossLimitWeek;
    }

    @Override
    public String getLossLimitMonth() {
        return lossLimitMonth;
    }

    @Override
    public String getLossLimitAction() {
        return lossLimitAction;
    }

    public void setLossLimitSession(String lossLimitSession) {
        this.lossLimitSession = lossLimitSession;
    }

    public void setLossLimitDay(String lossLimitDay) {
        this.lossLimitDay = lossLimitDay;
    }

    public void setLossLimitWeek(String lossLimitWeek) {
        this.lossLimitWeek = lossLimitWeek;
    }

    public void setLossLimitMonth(String lossLimitMonth) {
        this.lossLimitMonth = lossLimitMonth;
    }

    public void setLossLimitAction(String lossLimitAction) {
        this.lossLimitAction = lossLimitAction;
    }

    @Override
    public String toString() {
        // An unset field prints as the text null.
        return "SetPlayerLossLimitRequest [lossLimitSession=" + lossLimitSession + ", lossLimitDay=" + lossLimitDay + ", lossLimitWeek=" + lossLimitWeek
                + ", lossLimitMonth=" + lossLimitMonth + ", lossLimitAction=" + lossLimitAction + ", " + super.toString() + "]";
    }

}
