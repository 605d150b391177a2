package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * Self exclusion settings: the "disablebets" section.
 */
public class Disablebets implements IData {
}
