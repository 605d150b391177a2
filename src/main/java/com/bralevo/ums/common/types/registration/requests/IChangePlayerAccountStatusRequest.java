package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Fields of the UMS gateway "Change Player Account Status Request" message, read by the gateway through this interface.
 */
public interface IChangePlayerAccountStatusRequest extends IGalaxyRequest {

	String getAction();

	/**
	 * The action is a free string; the reasons come as two separate data types.
	 */
	BasicReasonData getBasicReason();

	CorrespondenceReasonData getCorrespondenceReason();

}
