/*
 * Links the neighbour-bet widget and its row of count buttons, so that picking a button sets how
 * many neighbours each bet covers. It also forwards the widget's add and subtract callbacks to the
 * listener, using the chip currently selected in the chips panel. The constructor reads the
 * default count from the table config and binds each button to its count. onShow then selects the
 * button that matches the widget's current count. Button index i stands for count i + 1.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.model.config.table.TableConfig;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.widget.controls.ImageToggle;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

/**
 * Acts as the widget's own listener: init(this, ...) registers it, so bet gestures on the widget
 * come back through addNeighborBet and subtractNeighborBet.
 */
public class NeighborsController extends BaseController
        implements INeighborsController, INeighborsWidget.Listener {

    protected final INeighborsWidget neighborsWidget;
    protected final List<ImageToggle> neighborsButtons;
    protected final IChipsPanel chipsPanel;
    protected final IUserNotifier userNotifier;
    protected final NeighborsController.Listener listener;

    public NeighborsController(BaseRouletteView view, IUserNotifier userNotifier,
                               RouletteSwipeRecognizer swipeRecognizer, NeighborsController.Listener listener) {
        neighborsWidget = view.neighborsWidget().init(this, swipeRecognizer);
        neighborsButtons = view.neighborsButtons();
        chipsPanel = view.chipsPanel();
        this.userNotifier = userNotifier;
        this.listener = listener;
        setup(RouletteGame.config().getTableConfig());
    }

    /**
     * Button at index 0 gets count 1, index 1 gets count 2, and so on. This is why selectButton
     * compares index with count - 1.
     */
    protected void setup(TableConfig tableConfig) {
        neighborsWidget.setNeighborsCount(tableConfig.getDefaultNeighborsCount());
        for (int i = 0; i < neighborsButtons.size(); i++) {
            setupButton(neighborsButtons.get(i), i + 1);
        }
    }

    /**
     * The click handler keeps the buttons behaving like radio buttons. If the toggle reports
     * selected, the count is applied. If it does not, it is set back to selected, so clicking a
     * button cannot leave it switched off.
     */
    protected void setupButton(final ImageToggle button, final int neighborsCount) {
        addRegistration(button.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent ev) {
                if (button.isSelected()) {
                    userNotifier.clicked();
                    selectButton(neighborsCount);
                } else {
                    button.setSelected(true);
                }
            }
        }));
    }

    @Override
    public void onShow() {
        super.onShow();
        selectButton(neighborsWidget.getNeighborsCount());
    }

    /**
     * Pushes the count to the widget and then selects only the matching button. For example, count
     * 3 selects index 2 and clears the rest. A count of 0, or one larger than the number of
     * buttons, leaves every button unselected.
     */
    protected void selectButton(int neighborsCount) {
        neighborsWidget.setNeighborsCount(neighborsCount);
        for (int i = 0; i < neighborsButtons.size(); i++) {
            neighborsButtons.get(i).setSelected(i == neighborsCount - 1);
        }
    }

    @Override
    public BetActionResult addNeighborBet(List<Integer> betPlaceIds, List<Integer> neighborIds) {
        return listener.addNeighborBet(betPlaceIds, neighborIds, chipsPanel.getSelectedChipData(), false);
    }

    /**
     * Subtraction reuses the add path with a negated chip. A selected chip of 5 becomes
     * ChipData(-5) with the same golden flag.
     */
    @Override
    public BetActionResult subtractNeighborBet(List<Integer> betPlaceIds, List<Integer> neighborIds){
        ChipData sc = chipsPanel.getSelectedChipData();
        return listener.addNeighborBet(betPlaceIds, neighborIds,
                new ChipData(-sc.getValue(), sc.isGolden()), false);
    }

    @Override
    public void disableNeighborsButtons(boolean value) {
        for (ImageToggle neighborsButton : neighborsButtons) {
            neighborsButton.setDisabled(value);
        }
    }

    /**
     * Receives neighbour bets with the chip to apply. Both calls here pass clearLastBets as false.
     */
    public interface Listener {
        BetActionResult addNeighborBet(List<Integer> betPlaceId, List<Integer> neighborIds, ChipData chip,
                                       boolean clearLastBets);
    }
}
