/*
 * Contract for values that write themselves to storage and read themselves back.
 */
package com.bralevo.ngm.games.common.table.roulette.model.stored;

public interface IStoredProperty {

	void restore();

	void store();

}
