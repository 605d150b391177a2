package com.bralevo.ngm.games.common.core.platform.data;

/**
 * The platform's answer to the main hand request: true for a left-handed layout.
 */
public class MainHandData {

    /**
     * False, a right-handed layout, until the platform's answer sets it.
     */
    private boolean left;

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }
}
