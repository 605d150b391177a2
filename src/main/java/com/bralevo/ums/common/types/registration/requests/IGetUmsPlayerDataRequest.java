package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Ums Player Data Request" message, read by the gateway through this interface.
 */
public interface IGetUmsPlayerDataRequest extends IGalaxyRequest {

}
