package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * One deposit limit of the player.
 */
public class DepositLimit implements IData {
}
