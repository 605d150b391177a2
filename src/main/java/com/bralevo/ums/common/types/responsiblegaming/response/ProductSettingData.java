package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * The self exclusion setting of one product.
 */
public class ProductSettingData implements IData {
}
