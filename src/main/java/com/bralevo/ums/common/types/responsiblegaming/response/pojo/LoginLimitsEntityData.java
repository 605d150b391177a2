package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * The player's login limits.
 */
public class LoginLimitsEntityData implements IData {
}
