package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * A player tag with its value, as set on or removed from a player.
 */
public class PlayerTagEntryData implements IData {
}
