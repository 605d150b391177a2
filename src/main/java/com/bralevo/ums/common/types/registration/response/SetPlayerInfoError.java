/*
 * Adds no fields or behaviour to OGPBaseUmsgwError; only its distinct type sets it apart.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class SetPlayerInfoError extends OGPBaseUmsgwError {

}
