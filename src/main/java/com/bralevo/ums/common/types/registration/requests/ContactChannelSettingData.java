package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * The player's preference for one contact channel.
 */
public class ContactChannelSettingData implements IData {
}
