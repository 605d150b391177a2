/*
 * Marker response for a product-limits call that adds no fields and carries only what
 * AbstractCorrelationIdInfo holds.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerProductLimitsInfo extends AbstractCorrelationIdInfo implements IInfo{

    private static final long serialVersionUID = 1L;

}
