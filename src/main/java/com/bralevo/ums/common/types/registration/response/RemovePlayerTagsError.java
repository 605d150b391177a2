package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error returned by the UMS gateway when a RemovePlayerTags request fails; code, message and actions come from OGPBaseUmsgwError.
 */
public class RemovePlayerTagsError extends OGPBaseUmsgwError {
}
