package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * The correspondence reason given for a player account status change.
 */
public class CorrespondenceReasonData implements IData {
}
