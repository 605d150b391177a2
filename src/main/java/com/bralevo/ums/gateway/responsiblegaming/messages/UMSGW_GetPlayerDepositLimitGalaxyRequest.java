/*
 * Deposit-limit request with no fields of its own. It differs from the New variant by message ID
 * and interface, and it sets an explicit serialVersionUID.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.IGetPlayerDepositLimitGalaxyRequest;

public class UMSGW_GetPlayerDepositLimitGalaxyRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerDepositLimitGalaxyRequest {

    /**
     * Must stay unchanged for instances already serialized under this value to deserialize.
     */
    private static final long serialVersionUID = 4568762088207478505L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerDepositLimitGalaxyRequest.getId();

    public UMSGW_GetPlayerDepositLimitGalaxyRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Constant text; the correlation ID and other inherited state are left out.
        final StringBuilder builder = new StringBuilder();
        builder.append("GetPlayerDepositLimitGalaxyRequest []");
        return builder.toString();
    }
}
