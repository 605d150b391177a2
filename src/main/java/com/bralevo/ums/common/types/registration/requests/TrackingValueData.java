package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * One player tracking value.
 */
public class TrackingValueData implements IData {
}
