/*
 * Adds nothing of its own; all its state and behaviour come from AbstractCorrelationIdInfo, marked
 * as an IInfo payload.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetSessionParametersInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Default constructor.
	 */
	public SetSessionParametersInfo() {
	}

}
