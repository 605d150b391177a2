/*
 * Marks neighbors controllers; adds no methods beyond the shared lifecycle.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

public interface INeighborsController extends IController {
}
