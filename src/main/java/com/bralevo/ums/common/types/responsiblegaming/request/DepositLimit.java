package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.core.common.types.api.IData;

/**
 * One deposit limit sent with a set player deposit limits request.
 */
public class DepositLimit implements IData {
}
