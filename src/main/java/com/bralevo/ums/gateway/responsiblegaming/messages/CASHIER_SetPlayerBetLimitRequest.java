/*
 * Carries a player's bet-limit settings as a request message: session, day, week and month values
 * plus an action, all strings, read through the ISetPlayerBetLimitRequest getters. A caller fills
 * it either through the five-argument constructor or through the no-argument constructor followed
 * by setters, and both constructors pass the same message ID to the superclass. Nothing is parsed
 * or checked here, so each getter returns exactly the string supplied, or null if none was.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerBetLimitRequest;

public class CASHIER_SetPlayerBetLimitRequest extends AbstractCorrelationIdHttpRequest implements ISetPlayerBetLimitRequest {
    private static final long serialVersionUID = 52775637571601539L;

    /**
     * Resolved once, when the class is initialized, from the bet-limit request entry of
     * MessagesEnum; every instance passes this same ID to the superclass.
     */
    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerBetLimitRequest.getId();

    private String betLimitSession;
    private String betLimitDay;
    private String betLimitWeek;
    private String betLimitMonth;
    private String betLimitAction;

    /**
     * Leaves all five fields null until the setters run, so a getter called first returns null.
     */
    public CASHIER_SetPlayerBetLimitRequest() {
        super(ID);
    }

    public CASHIER_SetPlayerBetLimitRequest(String betLimitSession, String betLimitDay, String betLimitWeek, String betLimitMonth,
            String betLimitAction) {
        super(ID);
        this.betLimitSession = betLimitSession;
        this.betLimitDay = betLimitDay;
        this.betLimitWeek = betLimitWeek;
        this.betLimitMonth = betLimitMonth;
        this.betLimitAction = betLimitAction;
    }

    @Override
    public String getType() {
        // Fixed tag for this request kind; the other requests in this package return their own
        // literals, such as losslimit.
        return "betlimit";
    }

    @Override
    public String getBetLimitSession() {
        return betLimitSession;
    }

    @Override
    public String getBetLimitDay() {
        return betLimitDay;
    }

    @Override
    public String getBetLimitWeek() {
        return betLimitWeek;
    }

    @Override
    public String getBetLimitMonth() {
        return betLimitMonth;
    }

    @Override
    public String getBetLimitAction() {
        return betLimitAction;
    }

    public void setBetLimitSession(String betLimitSession) {
        this.betLimitSession = betLimitSession;
    }

    public void setBetLimitDay(String betLimitDay) {
        this.betLimitDay = betLimitDay;
    }

    public void setBetLimitWeek(String betLimitWeek) {
        this.betLimitWeek = betLimitWeek;
    }

    public void setBetLimitMonth(String betLimitMonth) {
        this.betLimitMonth = betLimitMonth;
    }

    public void setBetLimitAction(String betLimitAction) {
        this.betLimitAction = betLimitAction;
    }

    @Override
    public String toString() {
        // Concatenation prints an unset field as the text null, and the superclass text is placed
        // before the closing bracket.
        return "SetPlayerBetLimitRequest [betLimitSession=" + betLimitSession + ", betLimitDay=" + betLimitDay + ", betLimitWeek=" + betLimitWeek
                + ", betLimitMonth=" + betLimitMonth + ", betLimitAction=" + betLimitAction + ", " + super.toString() + "]";
    }

}
