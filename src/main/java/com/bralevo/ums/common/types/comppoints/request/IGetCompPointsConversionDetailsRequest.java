package com.bralevo.ums.common.types.comppoints.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Comp Points Conversion Details Request" message, read by the gateway through this interface.
 */
public interface IGetCompPointsConversionDetailsRequest extends IGalaxyRequest {

}
