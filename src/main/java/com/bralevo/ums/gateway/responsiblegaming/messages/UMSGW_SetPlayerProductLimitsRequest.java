/*
 * Carries a type string and a list of PlayerRgProductLimitChangePojo entries as a request message
 * typed by a MessagesEnum id. It is created empty, filled through the setters, and read through
 * the interface getters. Nothing here validates the type string or the list contents.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerProductLimitsRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.PlayerRgProductLimitChangePojo;

import java.util.List;

public class UMSGW_SetPlayerProductLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerProductLimitsRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerProductLimitsRequest.getId();
    private String type;
    /**
     * The setter keeps the caller's list reference rather than a copy, so the caller and this
     * message share it.
     */
    private List<PlayerRgProductLimitChangePojo> limits;

    public UMSGW_SetPlayerProductLimitsRequest() {
        super(ID);
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public List<PlayerRgProductLimitChangePojo> getLimits() {
        return limits;
    }

    public void setLimits(List<PlayerRgProductLimitChangePojo> limits) {
        this.limits = limits;
    }

    @Override
    public String toString() {
        // The text drops the UMSGW_ prefix of the class name. A null type or list shows as "null".
        return "SetPlayerProductLimitsRequest [type=" + type + ", limits=" + limits + "]";
    }

}
