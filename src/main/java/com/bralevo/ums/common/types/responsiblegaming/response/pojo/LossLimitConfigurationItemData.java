package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Response data describing how loss limits are configured.
 */
public class LossLimitConfigurationItemData extends ConfigurationItemData implements IData {
}
