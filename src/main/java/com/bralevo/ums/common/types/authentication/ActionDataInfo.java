package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Base of the action payloads the UMS server asks the client to carry out (dialogs, URLs, ...).
 */
public class ActionDataInfo implements IInfo {
}
