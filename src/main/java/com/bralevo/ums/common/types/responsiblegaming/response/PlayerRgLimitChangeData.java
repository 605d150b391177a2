package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

/**
 * One responsible gaming limit change (bet or loss limit), as requested and as answered.
 */
public class PlayerRgLimitChangeData implements IData {
}
