package com.bralevo.ums.common.types.authentication.response;

/**
 * Error returned by the UMS gateway when a GetTotalLoggedInPlayersCount request fails; code, message and actions come from OGPBaseUmsgwError.
 */
public class GetTotalLoggedInPlayersCountError extends OGPBaseUmsgwError {
}
