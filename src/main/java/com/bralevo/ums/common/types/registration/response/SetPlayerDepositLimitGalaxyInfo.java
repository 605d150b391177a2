/*
 * Success response that declares no fields of its own.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Successful response to a set player deposit limit request
 *
 */
public class SetPlayerDepositLimitGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

    @Override
    public String toString() {
        // Always yields SetPlayerDepositLimitGalaxyInfo [] and leaves out any state held by the
        // parent class.
        StringBuilder builder = new StringBuilder();
        builder.append("SetPlayerDepositLimitGalaxyInfo [");
        builder.append("]");
        return builder.toString();
    }

}
