/*
 * Carries a reality-check switch and a time period in a request message typed by a MessagesEnum
 * id. Both values start null, are set through setters after construction, and are read back
 * unchanged through the interface getters.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerRealityCheckSettingsRequest;

public class UMSGW_SetPlayerRealityCheckSettingsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerRealityCheckSettingsRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerRealityCheckSettingsRequest.getId();
    /**
     * Boxed Boolean with three states: true, false, or null when never set. A caller that unboxes
     * a null value from getIsEnabled gets a NullPointerException.
     */
    private Boolean isEnabled;
    /**
     * No range check is applied, so zero or negative values pass through as given.
     */
    private Long timePeriod;

    public UMSGW_SetPlayerRealityCheckSettingsRequest() {
        super(ID);
    }

    @Override
    public Boolean getIsEnabled() {
        return isEnabled;
    }

    @Override
    public Long getTimePeriod() {
        return timePeriod;
    }

    public void setIsEnabled(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setTimePeriod(Long timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    public String toString() {
        return "SetPlayerRealityCheckSettingsRequest [isEnabled=" + isEnabled + ", timePeriod=" + timePeriod + "]";
    }

}
