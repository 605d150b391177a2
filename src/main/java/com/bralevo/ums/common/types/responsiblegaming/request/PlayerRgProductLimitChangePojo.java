package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.core.common.types.api.IData;

/**
 * One product limit change sent with a set player product limits request.
 */
public class PlayerRgProductLimitChangePojo implements IData {
}
