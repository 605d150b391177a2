package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Panic Button Submit Dialog Request" message, read by the gateway through this interface.
 */
public interface IPanicButtonSubmitDialogRequest extends IGalaxyRequest {

}
