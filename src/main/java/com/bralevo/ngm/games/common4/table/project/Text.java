package com.bralevo.ngm.games.common4.table.project;

import com.bralevo.ngm.games.common4.core.context.TextMap;

/**
 * Text keys of the table games; format() comes from TextMap.
 */
public class Text extends TextMap {
}
