package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * The player's session timer settings.
 */
public class SessionTimerData implements IData {
}
