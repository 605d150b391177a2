package com.bralevo.ums.common.types.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * An amount of money with its currency.
 */
public class Money implements IData {
}
