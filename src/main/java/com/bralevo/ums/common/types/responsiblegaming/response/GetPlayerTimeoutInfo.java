package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a get player timeout response; no field of it is read by the client.
 */
public class GetPlayerTimeoutInfo extends AbstractCorrelationIdInfo implements IInfo {
}
