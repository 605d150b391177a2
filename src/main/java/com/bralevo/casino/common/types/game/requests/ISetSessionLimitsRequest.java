package com.bralevo.casino.common.types.game.requests;

/**
 * Defines the contract for the session limits requests 
 * all games implement that have "set session limits" functionality.
 */
public interface ISetSessionLimitsRequest extends IGameRequest {
	/**
	 * @return the session duration limit
	 */
	public Integer getDurationLimit();

	/**
	 * @return the session loss limit
	 */
	public Long getLossLimit();
}
