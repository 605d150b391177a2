package com.bralevo.ums.common.types;

import com.bralevo.core.common.types.api.IData;

/**
 * One balance change of a get balance response.
 */
public class BalanceUpdateInfo implements IData {
}
