/*
 * Contract for the insurance step: announcing insurance, recording an accept-all or decline-all
 * choice, sending the current player's decision and reporting the for-all state.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.insurance;

import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;

public interface IInsuranceController extends IDynamicController {

    String TYPE = "insurance";

    void notifyInsuranceAvailable();

    void applyForAll();

    void declineForAll(Runnable endAction);

    void sendInsurance();

    boolean isInsuranceAppliedForAllHands();

    boolean isAcceptedForAll();

}
