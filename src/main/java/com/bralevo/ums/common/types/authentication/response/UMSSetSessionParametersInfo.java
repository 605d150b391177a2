package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Set Session Parameters method does not require any response data 
 */
public class UMSSetSessionParametersInfo extends AbstractCorrelationIdInfo implements IInfo {
}
