package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a successful start window session response; the client keeps its own window session data.
 */
public class StartWindowSessionInfo extends AbstractCorrelationIdInfo implements IInfo {
}
