package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IData;

/**
 * One player found by a search players request.
 */
public class PlayerData implements IData {
}
