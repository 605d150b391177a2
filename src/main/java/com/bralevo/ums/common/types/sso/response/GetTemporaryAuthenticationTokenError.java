package com.bralevo.ums.common.types.sso.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error returned by the UMS gateway when a GetTemporaryAuthenticationToken request fails; code, message and actions come from OGPBaseUmsgwError.
 */
public class GetTemporaryAuthenticationTokenError extends OGPBaseUmsgwError {
}
