package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * The predefined deposit limits the casino offers.
 */
public class PredefinedDepositLimitsData implements IData {
}
