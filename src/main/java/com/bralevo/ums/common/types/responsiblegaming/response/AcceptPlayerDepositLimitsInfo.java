/*
 * Carries no fields of its own, only the inherited correlation data, under its own label.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class AcceptPlayerDepositLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {
    private static final long serialVersionUID = 1L;

	@Override
    public String toString() {
        // Wraps the parent's text so logs show which subtype was printed.
        return "AcceptPlayerDepositLimitsInfo [toString()=" + super.toString() + "]";
    }
}
