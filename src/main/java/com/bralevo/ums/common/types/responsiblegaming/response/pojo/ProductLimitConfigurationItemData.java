package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Response data describing how product limits are configured.
 */
public class ProductLimitConfigurationItemData extends ConfigurationItemData implements IData {
}
