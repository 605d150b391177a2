package com.bralevo.unified.commons.webkit;

/**
 * A screen that can open the deposit page.
 */
public interface DepositNavigator {

    /**
     * Takes no arguments; the screen chooses how to open the page.
     */
    void showDeposit();
}
