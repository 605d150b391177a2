package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * The player's casino loss limit.
 */
public class CasinoLossLimit implements IData {
}
