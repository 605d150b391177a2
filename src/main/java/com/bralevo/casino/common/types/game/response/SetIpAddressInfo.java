package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the set IP address response; the reply carries no fields of its own.
 */
public class SetIpAddressInfo extends AbstractCasinoGameInfo {
}
