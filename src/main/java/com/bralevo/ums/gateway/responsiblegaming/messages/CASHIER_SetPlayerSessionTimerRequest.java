/*
 * Carries a player's session-timer settings: a duration as an Integer, an action string and an
 * activation-period string, read through the ISetPlayerSessionTimerRequest getters. Values come
 * from the three-argument constructor or from setters after the no-argument one, and both
 * constructors pass the same message ID to the superclass. Nothing here converts or checks the
 * values.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerSessionTimerRequest;

public class CASHIER_SetPlayerSessionTimerRequest extends AbstractCorrelationIdHttpRequest implements ISetPlayerSessionTimerRequest {
    private static final long serialVersionUID = 52775637571601539L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerRequest.getId();

    /**
     * Boxed, so an unset duration is null; a caller that unboxes getSessionDuration into an int
     * would then throw NullPointerException.
     */
    private Integer sessionDuration;
    private String sessionDurationAction;
    private String sessionActivationPeriod;

    public CASHIER_SetPlayerSessionTimerRequest() {
        super(ID);
    }

    public CASHIER_SetPlayerSessionTimerRequest(Integer sessionDuration, String sessionDurationAction, String sessionActivationPeriod) {
        super(ID);
        this.sessionDuration = sessionDuration;
        this.sessionDurationAction = sessionDurationAction;
        this.sessionActivationPeriod = sessionActivationPeriod;
    }

    @Override
    public String getType() {
        // Constant tag for this request kind, distinct from the tags of the limit requests.
        return "sessiontimer";
    }

    @Override
    public Integer getSessionDuration() {
        return sessionDuration;
    }

    @Override
    public String getSessionDurationAction() {
        return sessionDurationAction;
    }

    @Override
    public String getSessionActivationPeriod() {
        return sessionActivationPeriod;
    }

    public void setSessionDuration(Integer sessionDuration) {
        this.sessionDuration = sessionDuration;
    }

    public void setSessionDurationAction(String sessionDurationAction) {
        this.sessionDurationAction = sessionDurationAction;
    }

    public void setSessionActivationPeriod(String sessionActivationPeriod) {
        this.sessionActivationPeriod = sessionActivationPeriod;
    }

    @Override
    public String toString() {
        // Concatenation prints a null duration as the text null rather than throwing.
        return "SetPlayerSessionTimerRequest [sessionDuration=" + sessionDuration + ", sessionDurationAction=" + sessionDurationAction
                + ", sessionActivationPeriod=" + sessionActivationPeriod + ", " + super.toString() + "]";
    }

}
