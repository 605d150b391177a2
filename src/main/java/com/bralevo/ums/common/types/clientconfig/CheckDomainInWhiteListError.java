/*
 * Adds nothing to OGPBaseUmsgwError and only gives this error its own type.
 */
package com.bralevo.ums.common.types.clientconfig;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class CheckDomainInWhiteListError extends OGPBaseUmsgwError {
	
}
