/*
 * Coordinates the betting table widgets and the chips panel. The main table, and the neighbours
 * widget when the "neighbors" feature is on, are kept in tables. Updates, chip clearing, limits
 * and interactivity are applied to each of them. Bets from the table widget go to the listener
 * with the selected chip, and subtraction sends a negated chip. Insufficient-balance events turn
 * table input off, and the response event turns it back on. destroy also clears the static
 * chip-stack and label caches.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.controller;

import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.context.UserContext;
import com.bralevo.ngm.games.common.core.events.InsufficientBalanceEvent;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetActionResult;
import com.bralevo.ngm.games.common.table.roulette.model.common.bet.BetPlace;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.model.config.RouletteConfig;
import com.bralevo.ngm.games.common.table.roulette.platform.events.InsufficientBalanceResponseEvent;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.notifier.IUserNotifier;
import com.bralevo.ngm.games.common.table.roulette.ui.stage.view.BaseRouletteView;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.RouletteSwipeRecognizer;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChipStack;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.CachedLabel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.IBaseTableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.ITableWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.neighbor.INeighborsWidget;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.table.tablemessagepanel.ITableMessagePanel;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class TableController extends BaseController implements ITableController, ITableWidget.Listener {

    /**
     * Holds the main table first, then the neighbours widget if that feature is supported.
     */
    protected final List<IBaseTableWidget> tables = new ArrayList<>(2);
    protected final ITableWidget tableWidget;
    protected final INeighborsWidget neighborsWidget;
    protected final IChipsPanel chipsPanel;
    protected final ITableMessagePanel tableMessagePanel;
    protected final RouletteSwipeRecognizer swipeRecognizer;
    protected final IUserNotifier userNotifier;
    protected final ITableController.Listener listener;
    protected final RouletteConfig rouletteConfig = RouletteGame.config();
    protected final UserContext userContext = GameContext.user();

    public TableController(BaseRouletteView view, IUserNotifier userNotifier,
            RouletteSwipeRecognizer layout, ITableController.Listener listener) {
        // The same swipe recognizer is given to the table widget and stored for
        // setSwipeRecognizerDisabled.
        tableWidget = view.tableWidget().init(this, layout);
        tables.add(tableWidget);
        // neighborsWidget stays null when the feature is off, so code using it directly must check
        // for null.
        if (hasNeighbors()) {
            neighborsWidget = view.neighborsWidget();
            tables.add(neighborsWidget);
        } else {
            neighborsWidget = null;
        }
        // The chips panel starts with the configured coin sizes and a default selection that
        // depends on offline or online mode.
        chipsPanel = view.chipsPanel().init(getCoinSizes(), getSelectedCoinIndex());
        tableMessagePanel = view.tableMessagePanel();
        addHandlers();
        swipeRecognizer = layout;
        this.userNotifier = userNotifier;
        this.listener = listener;
    }

    /**
     * A low balance disables every table until the balance response event arrives. The
     * registrations are kept so they can be removed later.
     */
    protected void addHandlers() {
        addRegistration(Events.addHandler(InsufficientBalanceEvent.class, new Handler<InsufficientBalanceEvent>() {
            @Override
            public void handle(InsufficientBalanceEvent event) {
                setTablesInteractive(false);
            }
        }));
        addRegistration(Events.addHandler(InsufficientBalanceResponseEvent.class, new Handler<InsufficientBalanceResponseEvent>() {
            public void handle(InsufficientBalanceResponseEvent event) {
                setTablesInteractive(true);
            }
        }));
    }

    protected boolean hasNeighbors() {
        return rouletteConfig.isFeatureSupported("neighbors");
    }

    protected List<Long> getCoinSizes() {
        return RouletteGame.getCoinSizes();
    }

    protected int getSelectedCoinIndex() {
        return isOffline() ? rouletteConfig.getOfflineSelectedIndex() : rouletteConfig.getOnlineSelectedIndex();
    }

    protected boolean isOffline() {
        return userContext.isOfflineMode();
    }

    /**
     * The message panel is refreshed with the placed bet ids only while the listener reports the
     * table visible. Every table is updated in either case.
     */
    @Override
    public void update() {
        if (listener.isTableVisible()) {
            tableMessagePanel.show(tableWidget.getPlacedBetIds());
        }
        for (IBaseTableWidget table : tables) {
            table.update();
        }
    }

    @Override
    public void hideTurret() {
        tableWidget.hideTurret();
    }

    /**
     * Hides the chips by making them transparent rather than changing their visibility.
     */
    @Override
    public void setChipsVisible(boolean visible) {
        if (visible) {
            UiUtils.makeOpaque(asWidget(chipsPanel));
        } else {
            UiUtils.makeTransparent(asWidget(chipsPanel));
        }
    }

    @Override
    public void clearChips() {
        for (IBaseTableWidget table : tables) {
            table.clearChips();
        }
    }

    @Override
    public void showDealResult(int number) {
        tableWidget.showDealResult(number);
    }

    @Override
    public void animateDealResult(Runnable endAction) {
        tableWidget.animateDealResult(endAction);
    }

    @Override
    public void showPlaceLimits(List<BetPlace> limits) {
        for (IBaseTableWidget table : tables) {
            table.showPlaceLimits(limits);
        }
    }

    /**
     * Interactive maps to the inverse disabled flag on each table widget.
     */
    @Override
    public void setTablesInteractive(boolean interactive) {
        for (IBaseTableWidget table : tables) {
            asWidget(table).setDisabled(!interactive);
        }
    }

    /**
     * The chip-stack and label caches are static, so clearing them affects every user of those
     * classes.
     */
    @Override
    public void destroy() {
        super.destroy();
        RouletteChipStack.clearCache();
        CachedLabel.clearCache();
    }

    @Override
    public BetActionResult addBet(int betPlaceId) {
        return listener.addBet(betPlaceId, chipsPanel.getSelectedChipData());
    }

    /**
     * Subtraction goes through addBet with a negated chip. A selected chip of 10 becomes
     * ChipData(-10) with the same golden flag.
     */
    @Override
    public BetActionResult subtractBet(int betPlaceId){
        ChipData sc = chipsPanel.getSelectedChipData();
        return listener.addBet(betPlaceId, new ChipData(-sc.getValue(), sc.isGolden()));
    }

    /**
     * Does nothing when no recognizer was supplied.
     */
    @Override
    public void setSwipeRecognizerDisabled(boolean value) {
        if (swipeRecognizer != null) {
            swipeRecognizer.setDisabled(value);
        }
    }

}
