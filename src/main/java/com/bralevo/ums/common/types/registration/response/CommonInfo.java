package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Base of the UMS player data responses.
 */
public class CommonInfo extends AbstractCorrelationIdInfo implements IInfo {
}
