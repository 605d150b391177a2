package com.bralevo.casino.common.types.game.response;

/**
 * Payload of the client configuration notification; it carries no fields of its own.
 */
public class NotifyClientConfigurationInfo extends AbstractCasinoGameInfo {
}
