/*
 * Empty marker interface with no methods for a deal's state.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.common.model;

public interface IDealState {

}
