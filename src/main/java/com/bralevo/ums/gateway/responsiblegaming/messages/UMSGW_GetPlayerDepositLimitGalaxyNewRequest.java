/*
 * Request for the newer deposit-limit lookup. It differs from
 * UMSGW_GetPlayerDepositLimitGalaxyRequest only in its own MessagesEnum ID and the interface it
 * implements, and holds no fields beyond the base class.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerDepositLimitGalaxyNewRequest;

public class UMSGW_GetPlayerDepositLimitGalaxyNewRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerDepositLimitGalaxyNewRequest {

    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerDepositLimitGalaxyNewRequest.getId();

    public UMSGW_GetPlayerDepositLimitGalaxyNewRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Constant label without the UMSGW_ prefix or base-class state, so log lines cannot tell
        // two instances apart.
        final StringBuilder builder = new StringBuilder();
        builder.append("GetPlayerDepositLimitGalaxyNewRequest []");
        return builder.toString();
    }
}
