package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * The basic reason given for a player account status change.
 */
public class BasicReasonData implements IData {
}
