/*
 * Invite-friends error that adds no state to OGPBaseUmsgwError; one constructor forwards a numeric
 * code and message, the other takes no arguments.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class InviteFriendsError extends OGPBaseUmsgwError implements ISynchronousCorrelationIdData{

    public InviteFriendsError() {
    }

    public InviteFriendsError(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }
}
