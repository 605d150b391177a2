package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * One product limit of the player.
 */
public class PlayerProductLimit implements IData {
}
