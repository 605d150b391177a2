/*
 * Bonus error that carries a numeric code, which defaults to 0, plus its own serialization
 * identity.
 */
package com.bralevo.casino.common.types.game.response;

public class BonusError extends AbstractCasinoGameError {

	private static final long serialVersionUID = 8020043220164414220L;

	public BonusError(int errorCode) {
		super(errorCode);
	}

	public BonusError() {
		this(0);
	}

}
