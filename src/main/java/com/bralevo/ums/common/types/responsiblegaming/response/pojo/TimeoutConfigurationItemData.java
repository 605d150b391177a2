package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Response data describing how timeouts are configured.
 */
public class TimeoutConfigurationItemData extends ConfigurationItemData implements IData {
}
