/*
 * Contract registered under the "action" type: insurance check and decline, and clearing a given
 * list of bet places.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.action;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

import java.util.List;

public interface IActionController extends IDynamicController {

    public static final String TYPE = "action";

    void checkInsurance();

    void declineInsurance();

    void clearBets(List<Integer> betIds);
}
