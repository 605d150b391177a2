/*
 * Contract for elements that report a string identifier through id().
 */
package com.bralevo.ngm.games.common.table.roulette.ui.utils;

public interface IUiElement {

    String id();
}
