package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.authentication.ActionFailureData;

import java.util.List;

/**
 * Submits the button a player pressed in an advanced dialog, with any actions that failed on the
 * client.
 */
public interface ISubmitAdvancedDialogRequest extends IGalaxyRequest {
	/**
	 * 
	 * @return window session id
	 */
	String getWindowSessionId();
	
	/**
	 * 
	 * @return action Id
	 */
	String getActionId();
	
	/**
	 * 
	 * @return button Id
	 */
	String getButtonId();
	
	/**
	 * 
	 * @return list of failed action data
	 */
	List<ActionFailureData> getFailedHTCMDs();
}
