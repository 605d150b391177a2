package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * Request made within an already validated UMS login session (e.g. a password change).
 */
public interface IValidateLoginSession extends IGalaxyRequest {
}
