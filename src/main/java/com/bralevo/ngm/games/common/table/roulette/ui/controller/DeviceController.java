/*
 * Base class for the per-device roulette controllers. The constructor reads the shared game state,
 * settings and config from RouletteGame, and keeps the scene, its view, and the table and buttons
 * controllers for subclasses. The round, deal and autoplay hooks are empty here, so a subclass
 * overrides only the ones it needs, while rebet and double approvals go straight to
 * scene.startDeal(). The golden-chip helpers combine the config, the animator supplied by the
 * subclass and the chips panel to decide when switching tables or showing golden chips must be
 * blocked.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.table.roulette.model.RouletteSettings;
import com.bralevo.ngm.games.common.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.model.state.RouletteGameState;
import com.bralevo.ngm.games.common.table.roulette.platform.events.GoldenChipsBlockEvent;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.animator.RouletteAnimator;
import com.bralevo.ngm.games.common.table.roulette.ui.common.controller.IButtonsController;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.RouletteScene;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.RouletteView;
import com.bralevo.ngm.uicore.project.Events;

public abstract class DeviceController extends BaseController {

    protected final RouletteGameState state;
    protected final RouletteSettings settings;
    protected final RouletteConfig config;

    protected final RouletteScene<? extends RouletteView> scene;
    protected final ITableController tableController;
    protected final IButtonsController buttonsController;

    protected final RouletteView view;

    public DeviceController(RouletteScene<? extends RouletteView> scene,
                            ITableController tableController,
                            IButtonsController buttonsController) {
        // State, settings and config are read once at construction, so RouletteGame must already
        // be set up before any controller is built.
        this.state = RouletteGame.state();
        this.settings = RouletteGame.settings();
        this.config = RouletteGame.config();

        this.scene = scene;
        this.tableController = tableController;
        this.buttonsController = buttonsController;
        // The view is cached from the scene here, while isGCSelected still asks scene.view() again
        // on each call.
        this.view = scene.view();
    }

    public void prepareNextRound() {
    }

    public void startDeal(boolean first) {
    }

    public void deal(boolean result) {
    }

    public void isDealAllowed(boolean allowed) {
    }

    public void onDealFinished(DealResult result) {
    }

    public void onRoundSucceed(DealResult result) {
    }

    public void onRoundFailure(Throwable ex, Runnable callback) {
    }

    public void beforeAutoplay() {
    }

    public void startAutoplay(int spins) {
    }

    public void stopAutoplay() {
    }

    public void onAutoplayFinished() {
    }

    /**
     * Both rebet and double approvals start the deal at once; a subclass can override either to
     * run device-specific steps first.
     */
    public void rebetAndDealAllowed() {
        scene.startDeal();
    }

    public void doubleAndDealAllowed() {
        scene.startDeal();
    }

    public void doubleAndDeal(boolean allowed, BetActionResult bar) {
    }

    public void updateButtonsBeforeDelayDeal() {
    }

    public void showWin(DealResult result, Runnable callback) {
    }

    /**
     * Subclasses supply the animator, and the golden-chip checks below ask it whether the table
     * and the neighbors view are visible.
     */
    public abstract RouletteAnimator sceneAnimator();

    /**
     * Table switching is blocked only when all three hold: golden chips version 2, table visible
     * and a golden chip selected. The && chain stops early, so under version 1 neither the
     * animator nor the chips panel is queried.
     */
    protected boolean isSwitchTableForbidden() {
        return RouletteGame.config().getGameFlowConfig().getGcVersion() == 2
                && sceneAnimator().isTableVisible()
                && isGCSelected();
    }

    protected boolean isGCSelected() {
        return scene.view().chipsPanel().getSelectedChipData().isGolden();
    }

    protected void hideGoldenChips(boolean needHide) {
        // GoldenChipsController handles this event: true collapses the panel and reroutes its
        // button, and false restores the normal toggle click.
        Events.fire(new GoldenChipsBlockEvent(needHide));
    }

    /**
     * Golden chips count as forbidden while the neighbors view is visible.
     */
    protected boolean isGcForbiddenScene() {
        return sceneAnimator().isNeighborsVisible();
    }

}
