/*
 * Carries an action string and a list of PlayerRgLimitChangeData entries as a request message
 * typed by a MessagesEnum id. Both fields start null after the no-arg constructor, are filled by
 * setters, and are read through the interface getters.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerBetLimitsGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.response.PlayerRgLimitChangeData;

import java.util.List;

public class UMSGW_SetPlayerBetLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerBetLimitsGalaxyRequest {

    /**
     * Fixed serialization version. Changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = 4568762088207478505L;

    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerBetLimitsRequest.getId();
    private String action;
    /**
     * The setter stores the list reference as passed, not a copy, so the caller and this message
     * share it.
     */
    private List<PlayerRgLimitChangeData> limits;

    public UMSGW_SetPlayerBetLimitsRequest() {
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
    public List<PlayerRgLimitChangeData> getLimits() {
        return limits;
    }

    public void setLimits(List<PlayerRgLimitChangeData> limits) {
        this.limits = limits;
    }

    @Override
    public String toString() {
        // The limits are appended through the list's own toString, and a null list prints as
        // "null".
        return "UMSGW_SetPlayerBetLimitsRequest [action=" + action + ", limits=" + limits + "]";
    }

}
