package com.bralevo.ums.common.types.authentication.response;

/**
 * Error returned by the UMS gateway when a CheckFraud request fails; code, message and actions come from OGPBaseUmsgwError.
 */
public class CheckFraudError extends OGPBaseUmsgwError {
}
