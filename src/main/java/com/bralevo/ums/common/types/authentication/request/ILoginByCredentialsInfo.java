package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IUmsLoginRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;

/**
 * Fields of the UMS gateway "Login By Credentials Info" message, read by the gateway through this interface.
 */
public interface ILoginByCredentialsInfo extends IUmsLoginRequest {

	String getUserName();

	String getPassword();

	String getEmail();

	/**
	 * Extra key-value pairs beyond the named fields.
	 */
	List<KeyValue> getCustomData();

	/**
	 * Boxed Boolean, so null is possible besides true and false.
	 */
	Boolean getWaitingMessages();

}
