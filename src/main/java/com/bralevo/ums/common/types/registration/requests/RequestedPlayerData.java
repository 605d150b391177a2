package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * Which player data a search players request asks for.
 */
public class RequestedPlayerData implements IData {
}
