/*
 * Carries three reminder flags for a player's game limits: remind on login, remind during a
 * session, and whether the in-session reminder recurs. The values come from the three-argument
 * constructor or from setters after the no-argument constructor, and they are read back through
 * the ISetPlayerRemainderRequest getters. Both constructors pass the same message ID to the
 * superclass.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.http.AbstractCorrelationIdHttpRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerRemainderRequest;

public class CASHIER_SetPlayerRemainderRequest extends AbstractCorrelationIdHttpRequest implements ISetPlayerRemainderRequest {
    private static final long serialVersionUID = 52775637571601539L;

    public static final Integer ID = MessagesEnum.CASHIER_UMSSetPlayerRemainderRequest.getId();

    /**
     * Primitive booleans, so a request built with the no-argument constructor reads false for all
     * three flags until a setter changes them, and none of them can be null.
     */
    private boolean remindGameLimitsOnLogin;
    private boolean remindGameLimitsDuringSession;
    private boolean remindGameLimitsDuringSessionRecur;

    public CASHIER_SetPlayerRemainderRequest() {
        super(ID);
    }

    /**
     * All three parameters are booleans in the order login, during session, recurring; a call with
     * two of them swapped still compiles.
     */
    public CASHIER_SetPlayerRemainderRequest(boolean remindGameLimitsOnLogin, boolean remindGameLimitsDuringSession, boolean remindGameLimitsDuringSessionRecur) {
        super(ID);
        this.remindGameLimitsOnLogin = remindGameLimitsOnLogin;
        this.remindGameLimitsDuringSession = remindGameLimitsDuringSession;
        this.remindGameLimitsDuringSessionRecur = remindGameLimitsDuringSessionRecur;
    }

    @Override
    public String getType() {
        // Fixed tag for this request kind.
        return "setreminder";
    }

    @Override
    public boolean getRemindGameLimitsOnLogin() {
        return remindGameLimitsOnLogin;
    }

    @Override
    public boolean getRemindGameLimitsDuringSession() {
        return remindGameLimitsDuringSession;
    }

    @Override
    public boolean getRemindGameLimitsDuringSessionRecur() {
        return remindGameLimitsDuringSessionRecur;
    }


    public void setRemindGameLimitsOnLogin(boolean remindGameLimitsOnLogin) {
        this.remindGameLimitsOnLogin = remindGameLimitsOnLogin;
    }

    public void setRemindGameLimitsDuringSession(boolean remindGameLimitsDuringSession) {
        this.remindGameLimitsDuringSession = remindGameLimitsDuringSession;
    }

    public void setRemindGameLimitsDuringSessionRecur(boolean remindGameLimitsDuringSessionRecur) {
        this.remindGameLimitsDuringSessionRecur = remindGameLimitsDuringSessionRecur;
    }

    @Override
    public String toString() {
        // Booleans print as true or false, for example remindGameLimitsOnLogin=true.
        return "SetPlayerRemainderRequest [remindGameLimitsOnLogin=" + remindGameLimitsOnLogin + ", remindGameLimitsDuringSession=" + remindGameLimitsDuringSession
                + ", remindGameLimitsDuringSessionRecur=" + remindGameLimitsDuringSessionRecur + ", " + super.toString() + "]";
    }

}
