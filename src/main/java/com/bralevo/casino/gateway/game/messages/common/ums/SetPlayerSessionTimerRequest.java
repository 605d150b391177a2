/*
 * Request message that carries three session-timer settings: a duration, an action and an
 * activation period. The no-argument constructor fixes the ID, and the setters fill the fields,
 * which stay null until set. getType reports the same fixed string whatever the field values are.
 */
package com.bralevo.casino.gateway.game.messages.common.ums;

import com.bralevo.casino.common.types.game.GwtIncompatible;
import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SetPlayerSessionTimerRequest extends RequestMessage {
    public final static Integer ID = MessagesEnum.CASHIER_UMSSetPlayerSessionTimerRequest.getId();

    /**
     * Boxed Integer, so null means no duration was set; no range check is applied here.
     */
    private Integer sessionDuration;
    private String sessionDurationAction;
    private String sessionActivationPeriod;


    public SetPlayerSessionTimerRequest() {
        super(ID);
    }

    public String getType() {
        return "sessiontimer";
    }

    public Integer getSessionDuration() {
        return sessionDuration;
    }

    public String getSessionDurationAction() {
        return sessionDurationAction;
    }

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

    /**
     * Appends super.toString() at the end, so inherited request data appears after the three timer
     * fields.
     */
    @GwtIncompatible
    @Override
    public String toString() {
        return "SetPlayerSessionTimerRequest [sessionDuration=" + sessionDuration + ", sessionDurationAction=" + sessionDurationAction + ", sessionActivationPeriod=" + sessionActivationPeriod + ", " + super.toString() + "]";
    }
}
