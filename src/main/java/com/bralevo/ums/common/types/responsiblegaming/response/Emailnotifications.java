package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * Self exclusion settings: the "emailnotifications" section.
 */
public class Emailnotifications implements IData {
}
