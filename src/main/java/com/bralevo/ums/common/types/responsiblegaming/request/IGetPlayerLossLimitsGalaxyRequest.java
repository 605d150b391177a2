package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Player Loss Limits Galaxy Request" message, read by the gateway through this interface.
 */
public interface IGetPlayerLossLimitsGalaxyRequest extends IGalaxyRequest {

}
