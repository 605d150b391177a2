/*
 * Response for a reality-check settings call with no fields of its own, apart from the inherited
 * correlation id.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerRealityCheckSettingsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Wraps the superclass text in this class's name, because there is no own state to print.
        return "SetPlayerRealityCheckSettingsInfo [toString()=" + super.toString() + "]";
    }

}
