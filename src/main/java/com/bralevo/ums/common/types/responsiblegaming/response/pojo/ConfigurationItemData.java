package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * Base of the responsible gaming configuration items.
 */
public class ConfigurationItemData implements IData {
}
