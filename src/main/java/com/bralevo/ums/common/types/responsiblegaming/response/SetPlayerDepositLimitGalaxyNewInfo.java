package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Data of a successful set player deposit limits response; the server sends no fields the client reads.
 */
public class SetPlayerDepositLimitGalaxyNewInfo extends AbstractCorrelationIdInfo implements IInfo {
}
