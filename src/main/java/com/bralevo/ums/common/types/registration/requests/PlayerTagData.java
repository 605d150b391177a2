package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * A player tag, as created, set, searched and returned.
 */
public class PlayerTagData implements IData {
}
