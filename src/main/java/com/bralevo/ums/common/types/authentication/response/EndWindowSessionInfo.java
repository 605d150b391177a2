package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a successful end window session response; the server sends no fields the client reads.
 */
public class EndWindowSessionInfo extends AbstractCorrelationIdInfo implements IInfo {
}
