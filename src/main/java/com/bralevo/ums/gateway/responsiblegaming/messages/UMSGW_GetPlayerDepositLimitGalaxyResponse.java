/*
 * Success reply for the deposit-limit lookup, carrying a GetPlayerDepositLimitGalaxyInfo as its
 * data payload. The failure case uses the separate error response class with its own message ID.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.core.messages.api.DataResponseMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.ums.common.types.responsiblegaming.response.GetPlayerDepositLimitGalaxyInfo;

public class UMSGW_GetPlayerDepositLimitGalaxyResponse extends DataResponseMessage<GetPlayerDepositLimitGalaxyInfo> {

    private static final long serialVersionUID = 6939273906368261756L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSGetPlayerDepositLimitGalaxyResponse.getId();

    public UMSGW_GetPlayerDepositLimitGalaxyResponse() {
        super(ID);
    }

    /**
     * limitInfo is handed to the superclass as given; no checks are made here.
     */
    public UMSGW_GetPlayerDepositLimitGalaxyResponse(GetPlayerDepositLimitGalaxyInfo limitInfo) {
        super(ID, limitInfo);
    }
}
