/*
 * Request message asking for a change of player account status. It carries an action string and
 * two reason objects, one basic and one for correspondence, which the
 * IChangePlayerAccountStatusRequest getters hand on. The no-argument constructor gives it its
 * MessagesEnum ID, and the setters fill the fields afterwards.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.BasicReasonData;
import com.bralevo.ums.common.types.registration.requests.CorrespondenceReasonData;
import com.bralevo.ums.common.types.registration.requests.IChangePlayerAccountStatusRequest;

public class UMSGW_ChangePlayerAccountStatusRequest extends AbstractCorrelationIdGalaxyRequest implements IChangePlayerAccountStatusRequest {
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_ChangePlayerAccountStatusRequest.getId();

    /**
     * Stored as given, with no check on its value, and null is allowed.
     */
    private String action;
    private BasicReasonData basicReason;
    private CorrespondenceReasonData correspondenceReason;

    public UMSGW_ChangePlayerAccountStatusRequest() {
        super(ID);
    }

    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public BasicReasonData getBasicReason() {
        return basicReason;
    }

    public void setBasicReason(BasicReasonData basicReason) {
        this.basicReason = basicReason;
    }

    @Override
    public CorrespondenceReasonData getCorrespondenceReason() {
        return correspondenceReason;
    }

    public void setCorrespondenceReason(CorrespondenceReasonData correspondenceReason) {
        this.correspondenceReason = correspondenceReason;
    }

    @Override
    public String toString() {
        return "UMSGW_ChangePlayerAccountStatusRequest [action=" + action + ", basicReason=" + basicReason + ", correspondenceReason=" + correspondenceReason + "]";
    }

}
