package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Panic Button Configuration Request" message, read by the gateway through this interface.
 */
public interface IGetPanicButtonConfigurationRequest extends IGalaxyRequest {

}
