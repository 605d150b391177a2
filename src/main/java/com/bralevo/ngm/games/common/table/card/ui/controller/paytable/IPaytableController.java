/*
 * Declares the "paytable" TYPE constant and the dynamic-controller contract for opening the pay
 * table popup.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.paytable;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IPaytableController extends IDynamicController {

	String TYPE = "paytable";

	void showPaytable();
}
