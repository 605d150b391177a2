package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Get Balance" message, read by the gateway through this interface.
 */
public interface IGetBalance extends IGalaxyRequest {

}
