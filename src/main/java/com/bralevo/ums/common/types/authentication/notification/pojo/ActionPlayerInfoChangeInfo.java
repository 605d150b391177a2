package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * Action slot of ActionDataWrapper: the server asks the client to player info change.
 */
public class ActionPlayerInfoChangeInfo extends ActionDataInfo {
}
