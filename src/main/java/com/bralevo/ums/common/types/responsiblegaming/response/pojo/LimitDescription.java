package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Describes one limit (its type and period).
 */
public class LimitDescription implements IData {
}
