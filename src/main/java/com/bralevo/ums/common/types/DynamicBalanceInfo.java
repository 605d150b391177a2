package com.bralevo.ums.common.types;

/**
 * One typed balance of the UMS dynamic balances; the same balance/type pair as the casino's DynamicBalanceInfo.
 */
public class DynamicBalanceInfo extends com.bralevo.casino.common.types.game.common.response.DynamicBalanceInfo {
}
