package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IData;

/**
 * Paging part of the balance history reply.
 */
public class PagerResponse implements IData {
}
