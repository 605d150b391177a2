/*
 * Response with no fields of its own: everything it holds comes from AbstractCorrelationIdInfo,
 * and its serial version stays at 1.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Set Payments User Info
 *
 */
public class SetPaymentsUserInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

}
