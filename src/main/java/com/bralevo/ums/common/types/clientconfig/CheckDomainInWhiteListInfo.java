package com.bralevo.ums.common.types.clientconfig;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a successful check domain in white list response.
 */
public class CheckDomainInWhiteListInfo extends AbstractCorrelationIdInfo implements IInfo {
}
