package com.bralevo.ums.common.types.clientconfig;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error returned by the UMS gateway when a GetURLs request fails; code, message and actions come from OGPBaseUmsgwError.
 */
public class GetURLsError extends OGPBaseUmsgwError {
}
