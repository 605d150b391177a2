package com.bralevo.core.client.ums.info;

import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Answer to a bonus details request.
 */
public class GetBonusDetailsInfo extends AbstractCorrelationIdInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Adds no fields, so the text is the parent's wrapped in this class name.
        return "GetBonusDetailsInfo [" + super.toString() + "]";
    }
}
