package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * The player's address details, sent when creating or updating player info.
 */
public class AddressDetailsData implements IData {
}
