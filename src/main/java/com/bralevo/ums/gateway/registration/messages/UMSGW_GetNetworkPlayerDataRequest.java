/*
 * Request message holding a single networkId string, read through IGetNetworkPlayerData. The
 * no-argument constructor assigns the MessagesEnum ID, and setNetworkId fills the field
 * afterwards.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetNetworkPlayerData;

public class UMSGW_GetNetworkPlayerDataRequest extends AbstractCorrelationIdGalaxyRequest implements IGetNetworkPlayerData {
    private static final long serialVersionUID = -2511283317048745174L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetNetworkPlayerDataRequest.getId();
    /**
     * Plain string with no format check; it stays null until the setter is called.
     */
    private String networkId;

    public UMSGW_GetNetworkPlayerDataRequest() {
        super(ID);
    }

    @Override
    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(final String networkId) {
        this.networkId = networkId;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("GetNetworkPlayerDataRequest [networkId=");
        builder.append(networkId);
        // Adds the superclass' toString after the network ID, so its state appears in the same log
        // line.
        builder.append(", ");
        builder.append(super.toString());
        builder.append("]");
        return builder.toString();
    }

}
