/*
 * Common lifecycle contract for roulette UI controllers, from reset to destruction.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

public interface IController {
    void reset();

    void update();

    void onShow();

    void onHide();

    void destroy();
}
