/*
 * Invite-friends response with no fields of its own; its toString prints an empty bracket and
 * leaves out the inherited state.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class InviteFriendsInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

	@Override
    public String toString() {
        return "InviteFriendsInfo []";
    }
}
