package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error returned by the UMS gateway when a SetPlayerBetLimitsGalaxy request fails; code, message and actions come from OGPBaseUmsgwError.
 */
public class SetPlayerBetLimitsGalaxyError extends OGPBaseUmsgwError {
}
