package com.bralevo.casino.common.types.game.poker.response;

import com.bralevo.core.common.types.api.IData;

/**
 * One card position of the poker finish reply.
 */
public class CardBox implements IData {
}
