/*
 * An error type that adds nothing to OGPBaseUmsgwError.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetPlayerDepositLimitGalaxyError extends OGPBaseUmsgwError {

}
