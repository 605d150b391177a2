package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.IData;

/**
 * How comp points convert into a bonus.
 */
public class CompsBonusConversionDetailsData implements IData {
}
