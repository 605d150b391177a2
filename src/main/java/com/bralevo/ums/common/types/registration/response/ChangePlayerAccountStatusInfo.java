package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a successful change player account status response.
 */
public class ChangePlayerAccountStatusInfo extends AbstractCorrelationIdInfo implements IInfo {
}
