package com.bralevo.ums.common.types.authentication.response;

/**
 * Error returned by the UMS gateway when a ChangeAuthenticationPhonePin request fails; code, message and actions come from OGPBaseUmsgwError.
 */
public class ChangeAuthenticationPhonePinError extends OGPBaseUmsgwError {
}
