package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * One responsible gaming limit of the player (bet or loss limit).
 */
public class PlayerRgLimit implements IData {
}
