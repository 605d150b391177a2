package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a successful set player timeout response; the server sends no fields the client reads.
 */
public class SetPlayerTimeoutInfo extends AbstractCorrelationIdInfo implements IInfo {
}
