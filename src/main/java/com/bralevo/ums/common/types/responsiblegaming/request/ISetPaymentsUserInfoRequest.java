/*
 * Declares a request whose one extra value is a nullable Boolean flag.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface ISetPaymentsUserInfoRequest extends IGalaxyRequest {
	Boolean getDisableWdRequestCancellation();
}
