package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Tells the client that the player has been self-excluded.
 */
public class NotifyPlayerSelfExclusionNotificationInfo extends AbstractCorrelationIdInfo implements IInfo {
}
