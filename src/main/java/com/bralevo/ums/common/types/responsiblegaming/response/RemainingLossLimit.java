package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * What remains of the player's loss limit.
 */
public class RemainingLossLimit implements IData {
}
