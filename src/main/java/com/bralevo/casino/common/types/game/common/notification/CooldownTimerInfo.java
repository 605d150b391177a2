package com.bralevo.casino.common.types.game.common.notification;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameInfo;

/**
 * Payload of the cooldown timer notification; it carries no fields of its own.
 */
public class CooldownTimerInfo extends AbstractCasinoGameInfo {
}
