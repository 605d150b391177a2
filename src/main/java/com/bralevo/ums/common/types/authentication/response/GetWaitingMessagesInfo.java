/*
 * Response listing the waiting messages as ActionDataInfo entries, together with the inherited
 * correlation id.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.ActionDataInfo;

import java.util.List;

public class GetWaitingMessagesInfo extends AbstractCorrelationIdInfo implements IInfo {

	/**
	 * Held by reference and null until set; toString prints each entry through its own toString.
	 */
	private List<ActionDataInfo> actionTypeList;

	public List<ActionDataInfo> getActionTypeList() {
		return actionTypeList;
	}

	public void setActionTypeList(List<ActionDataInfo> actionTypeList) {
		this.actionTypeList = actionTypeList;
	}

	@Override
	public String toString() {
		return "GetWaitingMessagesInfo [actionTypeList=" + actionTypeList + "]";
	}

}
