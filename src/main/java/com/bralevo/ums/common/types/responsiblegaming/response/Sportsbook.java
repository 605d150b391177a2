package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * Self exclusion settings: the "sportsbook" section.
 */
public class Sportsbook implements IData {
}
