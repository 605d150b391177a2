package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * A message the server asks the client to show.
 */
public class ShowMessageNotificationInfo extends AbstractCorrelationIdInfo implements IInfo {
}
