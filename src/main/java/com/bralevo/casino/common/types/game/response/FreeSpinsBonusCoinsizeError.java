/*
 * Casino game error for the free spins bonus coin size request, with code 0 by default.
 */
package com.bralevo.casino.common.types.game.response;

public class FreeSpinsBonusCoinsizeError extends AbstractCasinoGameError {

    public FreeSpinsBonusCoinsizeError(int errorCode) {
        super(errorCode);
    }

    public FreeSpinsBonusCoinsizeError() {
        super(0);
    }
}
