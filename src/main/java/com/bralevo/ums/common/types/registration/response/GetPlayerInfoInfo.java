package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a get player info response.
 */
public class GetPlayerInfoInfo extends AbstractCorrelationIdInfo implements IInfo {
}
