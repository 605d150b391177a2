package com.bralevo.ngm.games.common.slot.project;

import com.bralevo.ngm.games.common.core.context.TextMap;

/**
 * Text keys of the slots; format() comes from TextMap.
 */
public class SlotText extends TextMap {
}
