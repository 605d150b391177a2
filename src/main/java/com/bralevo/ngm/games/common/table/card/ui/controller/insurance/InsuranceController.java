/*
 * Drives the insurance prompt on the table view. initInternal takes the confirm popup, the
 * apply-for-all pane and the notify controller, and binds the pane's switcher to
 * insuranceApplyForAll in both directions, so it must run before notifyInsuranceAvailable or
 * declineForAll. notifyInsuranceAvailable shows the status message on every call, but the popup
 * only once per instance, and shows the switcher only for the first of several insurable players.
 * applyForAll and declineForAll record the choice in appliedForAll, which isAcceptedForAll reads,
 * while sendInsurance forwards the current player's action id to the round processor. reset clears
 * only the switch, not appliedForAll or the shown flags.
 */
package com.bralevo.ngm.games.common.table.card.ui.controller.insurance;

import com.bralevo.ngm.games.common.table.card.audio.BjSound;
import com.bralevo.ngm.games.common.table.card.context.BjGame;
import com.bralevo.ngm.games.common.table.card.dynamic.DynamicFactory;
import com.bralevo.ngm.games.common.table.card.model.engine.EngineModel;
import com.bralevo.ngm.games.common.table.card.model.player.Player;
import com.bralevo.ngm.games.common.table.card.net.roundprocessor.IBjRoundProcessor;
import com.bralevo.ngm.games.common.table.card.ui.animator.IAnimator;
import com.bralevo.ngm.games.common.table.card.ui.controller.BaseDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.IDynamicController;
import com.bralevo.ngm.games.common.table.card.ui.controller.notify.INotifyController;
import com.bralevo.ngm.games.common.table.card.ui.stage.view.BjView;
import com.bralevo.ngm.games.common.table.card.ui.widget.popup.MultilineConfirmPopup;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.widget.controls.SlideSwitcher;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.concurrent.Handler;

public class InsuranceController extends BaseDynamicController implements IInsuranceController {

    protected static final String ACCEPT_ALL = "accept_for_all";
    protected static final String DECLINE_ALL = "decline_for_all";

    protected Pane applyForAllSwitcher;

    protected MultilineConfirmPopup multilineConfirm;
    protected INotifyController notifyController;

    protected final IBjRoundProcessor roundProcessor;

    /**
     * Marks whether a one-time message has appeared; nothing in this class sets either field back
     * to NOT_SHOWN, so each message appears at most once per controller instance.
     */
    protected enum SingleMsgState {SHOWN, NOT_SHOWN}

    protected final EngineModel engineModel;
    /**
     * Bound two ways to the switcher, so a user toggle changes this value and reset's
     * setValue(false) turns the switcher back off.
     */
    protected final BooleanProperty insuranceApplyForAll = new BooleanProperty(false);
    protected SingleMsgState declineAllConfirmState = SingleMsgState.NOT_SHOWN;
    protected SingleMsgState notificationPopupState = SingleMsgState.NOT_SHOWN;
    /**
     * Starts as DECLINE_ALL, so isAcceptedForAll stays false until applyForAll runs.
     */
    protected String appliedForAll = DECLINE_ALL;

    public InsuranceController() {
        roundProcessor = BjGame.roundProcessor();
        engineModel = BjGame.engine().getModel();
    }

    @Override
    protected void initInternal(BjView view, DynamicFactory<IAnimator> animators, DynamicFactory<IDynamicController> controllers) {
        multilineConfirm = view.multilineConfirm();
        applyForAllSwitcher = view.insuranceSwitch();
        // Expects the insurance pane to hold a SlideSwitcher under the id "switcher".
        SlideSwitcher switcher = applyForAllSwitcher.lookup("switcher");
        switcher.selectedProperty().bindBidirectional(insuranceApplyForAll);

        notifyController = controllers.get(INotifyController.TYPE);
    }

    @Override
    public void notifyInsuranceAvailable() {
        notifyController.insuranceMessage();
        if (notificationPopupState == SingleMsgState.NOT_SHOWN) {
            notificationPopupState = SingleMsgState.SHOWN;
            notifyController.insurancePopup();
        }
        // The sound plays only for the first insurable player and never in turbo mode.
        boolean isFirstActivePlayer = engineModel.isCurrentPlayerFirstInsurable();
        if (isFirstActivePlayer && !BjGame.settings().isTurbo()) {
            BjSound.INSURANCE.play();
        }
        // The switcher appears only when a later insurable player follows the first one; with a
        // single insurable player a for-all choice has nothing else to apply to, so it stays
        // hidden.
        setApplyForAllSwitcherVisible(isFirstActivePlayer && engineModel.hasNextActiveInsurablePlayer());
    }

    protected void setApplyForAllSwitcherVisible(boolean visible) {
        applyForAllSwitcher.setVisible(visible);
    }

    @Override
    public void applyForAll() {
        appliedForAll = ACCEPT_ALL;
        // Once a for-all choice is made the switcher is hidden so it cannot be flipped again this
        // prompt.
        setApplyForAllSwitcherVisible(false);
    }

    @Override
    public void declineForAll(Runnable endAction) {
        appliedForAll = DECLINE_ALL;
        setApplyForAllSwitcherVisible(false);
        // Only the first decline-all shows the confirmation; later calls run endAction at once. In
        // the popup both buttons run endAction after the answer, so the caller only continues once
        // the popup is dismissed.
        if (declineAllConfirmState == SingleMsgState.NOT_SHOWN) {
            declineAllConfirmState = SingleMsgState.SHOWN;
            Handler<ActionEvent> okHandler = new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent e) {
                    // Confirming also switches the "insurance" settings item off before the caller
                    // continues.
                    BjGame.settings().setItemValue("insurance", false);
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            };
            Handler<ActionEvent> cancelHandler = new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent e) {
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            };
            multilineConfirm.show("mb.deactivate_insurance", "mb.reactivate_insurance", okHandler, cancelHandler);
        } else if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public void sendInsurance() {
        // When the dealer's isInsurancePossible is false these defaults, -2 and false, are sent
        // unchanged.
        int insuranceActionId = -2;
        boolean isBlackjack = false;
        if (engineModel.getDealer().isInsurancePossible()) {
            Player player = engineModel.getCurrentPlayer();
            insuranceActionId = player.getInsuranceActionId();
            isBlackjack = player.getMainHand().getScore().isBlackjack();
        }
        roundProcessor.insurance(insuranceActionId, isBlackjack);
    }

    @Override
    public boolean isInsuranceAppliedForAllHands() {
        // Reflects the switcher's state, which is separate from the choice held in appliedForAll.
        return insuranceApplyForAll.getValue();
    }

    @Override
    public boolean isAcceptedForAll() {
        return appliedForAll.equals(ACCEPT_ALL);
    }

    @Override
    public void reset() {
        insuranceApplyForAll.setValue(false);
    }
}
