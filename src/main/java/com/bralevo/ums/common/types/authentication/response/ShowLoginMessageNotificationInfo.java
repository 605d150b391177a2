package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * A message the server asks the client to show at login.
 */
public class ShowLoginMessageNotificationInfo extends AbstractCorrelationIdInfo implements IInfo {
}
