package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * The player's contact address, sent when creating or updating player info.
 */
public class ContactAddressData implements IData {
}
