package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a successful accept pending limits dialog submit; the server sends no fields the client reads.
 */
public class AcceptPendingLimitsSubmitDialogInfo extends AbstractCorrelationIdInfo implements IInfo {
}
