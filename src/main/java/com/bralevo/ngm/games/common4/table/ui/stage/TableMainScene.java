/*
 * Runs the betting flow of a table game's main scene. init wires the view's buttons, the bet areas
 * and the regular and golden chip panels. Clicks, drags and holds on the table become bet
 * increases or clears, and a deal is sent through a platform balance change before control passes
 * to the subclass's startDealing. Every bet increase goes through increaseBets, which checks
 * balance, golden chip stock and per-area maxima before updating the bottom panel and calling
 * makeBets. The bottom panel's regular and total bet are shared state: their difference is the
 * golden chip part, and golden chip refreshes apply only while the two are equal. init must run
 * first, since it fills the panel fields and installs the engine.
 */
package com.bralevo.ngm.games.common4.table.ui.stage;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common4.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common4.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common4.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common4.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common4.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common4.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common4.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common4.core.utils.CallbackProxy;
import com.bralevo.ngm.games.common4.table.audio.TableSound;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.TableEngine;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.project.TableGame;
import com.bralevo.ngm.games.common4.table.project.Text;
import com.bralevo.ngm.games.common4.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common4.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common4.table.ui.widget.AbstractChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.Card;
import com.bralevo.ngm.games.common4.table.ui.widget.Chip;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common4.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChip;
import com.bralevo.ngm.games.common4.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common4.table.ui.widget.IGroupBetArea;
import com.bralevo.ngm.games.common4.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common4.table.utils.BetConverter;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.common.ActionEvent;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.media.Sound;
import com.bralevo.ngm.uicore.project.Events;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Scenes;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.stage.Scene;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Converter;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.StringProperty;
import com.bralevo.utils.concurrent.Callback;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is main scene that manages table games
 * @param <T> corresponding view type
 */
public abstract class TableMainScene<T extends IBaseTableView> extends BaseMainScene<T> {

    // config
    protected TableGameConfiguration config;

    /**
     * Built once in init by createAnimator and read through getAnimator; it moves chips between
     * panels and bet areas and highlights areas.
     */
    protected BaseTableAnimator animator;

    // context
    protected GoldenChipsPanel gChipsPanel;
    /**
     * Regular chip panel; getChip asks it before the golden panel, and linkChipPanels keeps the
     * selections of the two panels exclusive.
     */
    protected ChipsPanel chipsPanel;
    protected BottomPanel bottomPanel;

    /**
     * Reset to a zero total win at the end of each round in endRound.
     */
    protected WinPanel winPanel;

    @Override
    public void init() {
        // The base init runs first, then the config and panel fields are read, so all later steps
        // here can use them.
        super.init();

        config = (TableGameConfiguration) GameContext.config();

        animator = createAnimator();

        chipsPanel = view().chipsPanel();
        gChipsPanel = view().goldenChipsPanel();
        bottomPanel = view().bottomPanel();

        winPanel = view().winPanel();

        // The engine is stored globally in TableGame and read back by getEngine, so it must be set
        // before configureView, whose configureBets iterates getEngine().getBets().
        TableGame.setEngine(createEngine());

        configureEngine();
        configureView();
        configurePlatform();

        // Asks the platform for the golden chip stock; the answer arrives later through a handler,
        // so the panel may be empty right after init.
        updateGoldenChips();
    }

    @Override
    protected void initDebug() {
        super.initDebug();
        // add cards cheat panel
        if (((TableGameConfiguration) GameContext.config()).isCardGame()) {
            // The cheat button is added only for card games; it opens the debug cards overlay and
            // hides the debug panel.
            GameDebug.getInstance().getDebug().addButton("Cards", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    DebugCardsScene debugCardsScene = Scenes.getInstance(DebugCardsScene.class);
                    debugCardsScene.setResultHandler(new Handler<List<Card>>() {
                        @Override
                        public void handle(List<Card> result) {
                            // The handler unregisters itself on the shared scene instance, so each
                            // chosen set of cards is handled once.
                            Scenes.getInstance(DebugCardsScene.class).setResultHandler(null);
                            // An empty selection is ignored; otherwise the cards go to
                            // processCardsCheat, which does nothing unless a subclass overrides
                            // it.
                            if (!result.isEmpty()) {
                                processCardsCheat(result);
                            }
                        }
                    });
                    Stage.addOverlay(debugCardsScene);
                    GameDebug.getInstance().getDebug().hidePanel();
                }
            });
        }
    }

    /**
     * Hook for card games to apply debug-selected cards; empty here.
     */
    protected void processCardsCheat(List<Card> result) {
    }

	/**
	 * Holds the limits overlay shown by onShow so onHide can remove it; null when none is shown.
	 */
	private Scene<?> limitsOverlay;

    @Override
    public void onShow(){
        super.onShow();

        // check selected limits
        if (!((SelectableGameLimits)GameContext.limits()).isSelected()) {
            // Choosing limits takes precedence: a broken game is restored only when limits are
            // already selected.
            limitsOverlay = Scenes.getInstance(LimitsScene.class);
            Stage.addOverlay(limitsOverlay);
        } else if (GameContext.user().getGameData().isBroken()) {
            processBrokenGame();
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        // Removes the limits overlay if onShow added it and clears the field, so a later onHide
        // does not remove it a second time.
        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            limitsOverlay = null;
        }
    }

    @Override
    protected void restoreBrokenGame() {
        super.restoreBrokenGame();
        // A restored broken game means a round is in progress, so the engine is marked as not
        // finished.
        getEngine().setRoundFinished(false);
    }

    public Chip getChip() {
        // The regular panel's chip wins; the golden panel is asked only when the regular panel
        // returns null, and the result can still be null if neither has a selection.
        Chip chip = chipsPanel.getChip();
        // search gold chip
        if (chip == null) {
            chip = gChipsPanel.getChip();
        }
        return chip;
    }
// ===========================================================
// Bet actions
// ===========================================================

    protected void placeBet(final BetArea bet, final Chip chip, boolean animate, Callback<Collection<BetArea>> callback) {
        // minimize panels
        chipsPanel.minimize();
        gChipsPanel.minimize();

        // The sound is chosen before the chips are added, because the area is no longer empty
        // after increaseBets.
        final Sound sound = bet.isEmpty() ? TableSound.ChipOnTable : TableSound.ChipOnChip;

        // Three converters split one chip into total, regular and golden parts: a regular chip of
        // 500 gives total 500, regular 500 and golden []; a golden chip of 500 gives total 500,
        // regular 0 and golden [500].
        increaseBets(Arrays.asList(bet), new Converter<BetArea, Long>() {
            @Override
            public Long convert(BetArea data) {
                return chip.getValue();
            }
        }, new Converter<BetArea, Long>() {
            @Override
            public Long convert(BetArea data) {
                return chip instanceof GoldenChip ? 0L : chip.getValue();
            }
        }, new Converter<BetArea, List<Long>>() {
            @Override
            public List<Long> convert(BetArea data) {
                return chip instanceof GoldenChip ? Arrays.asList(chip.getValue()) : Collections.<Long>emptyList();
            }
        }, animate, new CallbackProxy<Collection<BetArea>>(callback) {
            @Override
            public void onSuccess(Collection<BetArea> result) {
                // The sound, the bet buttons and the caller's callback run only when the increase
                // succeeds; failures go straight to the wrapped callback.
                sound.play(Sound.IF_POOL_INACTIVE);
                showBetButtons();
                super.onSuccess(result);
            }
        });
    }

    protected void placeBet(final BetArea bet, final Chip chip, boolean animate) {
        // Passes a null callback, which CallbackProxy wraps.
        placeBet(bet, chip, animate, null);
    }

    protected void clearBet(final BetArea bet) {
        // Empty areas are ignored; if a "clear_bet_confirm" text exists the player confirms first,
        // otherwise the area is cleared at once, and cancelling the popup does nothing.
        if (!bet.isEmpty()) {
            final String msg = Resources.getText("clear_bet_confirm", null);
            if (msg != null) {
                view().confirmPopup().show(msg, new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        performClearBet(Arrays.asList(bet));
                    }
                }, null);
            } else {
                performClearBet(Arrays.asList(bet));
            }
        }
    }

    public void clearBets() {
        // Clears every non-empty area of the engine in one pass, without confirmation.
        performClearBet(getEngine().getNonEmptyBets());
    }

    protected void performClearBet(final List<BetArea> bets) {
        if (!bets.isEmpty()) {
            // Buttons stay disabled until the end handler calls showBetButtons after every chip
            // has returned.
            enableButtons(false);
            // minimize panels
            chipsPanel.minimize();
            gChipsPanel.minimize();

            // prepare endHandler
            final Map<Long, Integer> goldenChips = new HashMap<>();
            // The handler is run once per bet and once more after the loop; makeBets pairs a count
            // of size minus one with one run per bet, so in both methods the number of runs is the
            // count plus one.
            DelayedHandler endHandler = new DelayedHandler(bets.size()) {
                @Override
                public void onFinish() {
                    // Golden chips taken off the table go back into the panel, then the platform
                    // stock is fetched again and the last-bet history is shown.
                    gChipsPanel.add(goldenChips);
                    updateGoldenChips();
                    getEngine().showLastBets();
                    showBetButtons();
                }
            };
            // calculate total values
            long regular = 0, total = 0;
            for (BetArea bet: bets) {
                regular += bet.getChips().getRegularValue();
                total += bet.getChips().getValue();
                // groupChips adds this bet's golden values into the shared value-to-count map.
                GoldenChipsPanel.groupChips(bet.getChips().getGoldenChips(), goldenChips);

                // perform bet action
                if (TableGame.settings().isTurbo()) {
                    endHandler.run();
                } else {
                    // The animation is started before clearBet because animateBet takes the area's
                    // current top chip as the moving widget; with clear set to true the chip flies
                    // from the area back to the selected chip.
                    animateBet(bet, null, null, true, endHandler);
                }
                bet.clearBet();
            }
            updateBottomPanel(-regular, -total);
            // This final run comes after the bottom panel update, so onFinish sees the reduced
            // totals.
            endHandler.run();
        }
    }

    public void rebet(final boolean deal) {
        rebet(deal, null);
    }

    /**
     * Repeats the last round's bets through the LAST converters; bet areas are disabled during the
     * animation and enabled again on both success and failure.
     */
    public void rebet(final boolean deal, Callback<Collection<BetArea>> callback) {
        // minimize panels
        chipsPanel.minimize();
        gChipsPanel.minimize();
        // disable bet areas for animation
        enableBets(false);

        increaseBets(getEngine().getBets(), BetConverter.LAST_TOTAL, BetConverter.LAST_REGULAR, BetConverter.LAST_GOLDEN, true, new CallbackProxy<Collection<BetArea>>(callback) {
            @Override
            public void onSuccess(Collection<BetArea> bets) {
                TableSound.ChipOnChip.play();
                enableBets(true);
                showBetButtons();
                // With deal set, the repeated bet is dealt at once after the buttons are restored.
                if (deal) {
                    deal();
                }
                super.onSuccess(bets);
            }

            @Override
            public void onFailure(Throwable cause) {
                // increaseBets reports a refused balance, refused golden chips or an exceeded
                // maximum as onFailure with a null cause.
                Logger.info("[TableMainScene] Cannot perform rebet action");
                enableBets(true);
                super.onFailure(cause);
            }
        });
    }

    public void doubleBets(final boolean deal) {
        doubleBets(deal,null);
    }

    /**
     * Adds each area's current amount to itself through the CURRENT converters, so a 300 bet
     * becomes 600; unlike rebet it does not disable the bet areas.
     */
    public void doubleBets(final boolean deal,Callback<Collection<BetArea>> callback) {
        // minimize panels
        chipsPanel.minimize();
        gChipsPanel.minimize();

        increaseBets(getEngine().getBets(), BetConverter.CURRENT_TOTAL, BetConverter.CURRENT_REGULAR, BetConverter.CURRENT_GOLDEN, true, new CallbackProxy<Collection<BetArea>>(callback) {
            @Override
            public void onSuccess(Collection<BetArea> bets) {
                TableSound.ChipOnChip.play();
                // Bet buttons are shown only when not dealing; the deal path manages the buttons
                // itself.
                if (deal) {
                    deal();
                } else {
                    showBetButtons();
                }
                super.onSuccess(bets);
            }

            @Override
            public void onFailure(Throwable cause) {
                Logger.info("[TableMainScene] Cannot perform double action");
                super.onFailure(cause);
            }
        });
    }

// ===========================================================
// Other actions
// ===========================================================

    public void deal() {
        // minimize panels
        chipsPanel.minimize();
        // deal has three outcomes: with no bets every area is highlighted; with a bet below the
        // minimum, low non-empty areas are highlighted after a message; otherwise the platform is
        // asked to take the regular bet from the balance.
        gChipsPanel.minimize();

        // check bets
        if (!getEngine().hasBets()) {
            final String msg = Resources.getText("empty_bet", null);
            // The highlight runs after the info message only when an "empty_bet" text exists;
            // otherwise it runs at once.
            if (msg != null) {
                GameContext.cp().showInfoMessage(null, msg, new Runnable() {
                    @Override
                    public void run() {
                        for (BetArea bet: getEngine().getBets()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                });
            } else {
                for (BetArea bet: getEngine().getBets()) {
                    getAnimator().highlightBet(bet);
                }
            }
        } else if (getEngine().isLowBet()) {
            final String msg = Text.format("limit_is_too_low_msg", GameContext.formatAmount(GameContext.limits().getMinBet()));
            GameContext.cp().showInfoMessage(null, msg, new Runnable() {
                @Override
                public void run() {
                    for (BetArea bet: getEngine().getBets()) {
                        // Only non-empty areas below their own minimum are highlighted, so the
                        // player sees which stakes to raise.
                        if (!bet.isEmpty() && bet.isLowBet()) {
                            getAnimator().highlightBet(bet);
                        }
                    }
                }
            });
        } else {
            // request balance change for the regular bet
            GameContext.cp().changeBalance(-bottomPanel.getRegularBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean success) {
                    // On success the betting controls are locked, the round is marked as running
                    // and the platform is told the game is busy before dealing starts.
                    if (success) {
                        // hide buttons and panels
                        hideButtons();
                        enableBets(false);
                        chipsPanel.setVisible(false);
                        gChipsPanel.setVisible(false);
                        // change round state
                        getEngine().setRoundFinished(false);
                        // notify platform
                        GameContext.cp().sendGameBusyRequest(true);

                        // temporary decrease locally user balance
                        GameContext.user().getBalance().add(-bottomPanel.getRegularBet());
                        // Only the regular part is taken locally, because golden chips are not
                        // balance money; cancelDealing adds the same amount back.
                        Events.fire(new UpdateBalanceEvent());

                        // The subclass deals the round; on success golden chips are sent only when
                        // total and regular differ, which means golden chips are on the table, and
                        // the bets are saved for a later rebet.
                        startDealing(new Callback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                // send gc bet to server
                                if (bottomPanel.getTotalBet() != bottomPanel.getRegularBet()) {
                                    GameContext.cp().setGoldenChips(gChipsPanel.getGoldenChips());
                                }
                                getEngine().saveBets();
                            }

                            @Override
                            public void onFailure(Throwable cause) {
                                // A dealing failure undoes the local balance change and the locked
                                // state through cancelDealing.
                                cancelDealing();
                            }
                        });
                    } else {
                        // A refused balance change only logs; buttons, panels and bets stay as
                        // they were.
                        Logger.error("[TableMainScene] Cannot start next round, loss limits exceeded");
                    }
                }
            });
        }
    }

    /**
     * Reverses what deal changed on success: restores the local balance, clears the busy flag,
     * unlocks the menu and shows the betting controls again; the golden panel is shown only if it
     * still holds chips.
     */
    protected void cancelDealing() {
        // restore local balance
        GameContext.user().getBalance().add(bottomPanel.getRegularBet());
        Events.fire(new UpdateBalanceEvent());

        // notify platform
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();
        GameContext.cp().setMenuState(true, true);

        // restore game
        getEngine().setRoundFinished(true);
        chipsPanel.setVisible(true);
        gChipsPanel.setVisible(!gChipsPanel.isEmpty());
        enableBets(true);
        showBetButtons();
    }

    /**
     * Closes a finished round: it clears the busy state, marks the round finished, resets the win
     * and the bottom panel, and shows the chip panels, the last bets and the bet buttons.
     */
    protected void endRound() {
        // notify platform
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();

        // restore game
        getEngine().setRoundFinished(true);

        // reset win amount
        if (winPanel.isVisible()) {
            // When the win panel is visible the total is zeroed only after its hide animation, so
            // the amount stays shown while it fades.
            winPanel.hide(new Runnable() {
                @Override
                public void run() {
                    winPanel.setTotalWin(0);
                }
            });
        } else {
            winPanel.setTotalWin(0);
        }

        // reset bet
        bottomPanel.setRegularBet(0);
        // Both totals are zeroed before updateGoldenChips, so the equality check in
        // updateGoldenChips(Map) passes and the refreshed stock is applied.
        bottomPanel.setTotalBet(0);

        // show chips panel
        chipsPanel.setVisible(true);
        updateGoldenChips();

        getEngine().showLastBets();
        enableBets(true);
        showBetButtons();
    }

// ===========================================================
// Common methods for bets
// ===========================================================

    protected boolean checkBalance(BetArea bet, Chip chip) {
        // Golden chips always pass; a regular chip is checked against the current total bet plus
        // its value.
        return chip instanceof GoldenChip || getEngine().checkBalance(bottomPanel.getTotalBet() + chip.getValue());
    }

    /**
     * Shows a message with the area's formatted maximum and returns false when the chip would
     * exceed it.
     */
    protected boolean checkMaxBet(BetArea bet, long chip) {
        boolean allowed = false;
        if (bet.isBetExceeded(chip)) {
            String maxBet = GameContext.formatAmount(bet.getLimits().getMax());
            GameContext.cp().showInfoMessage(null, Text.format("limit_exceeded_msg", maxBet), null);
        } else {
            allowed = true;
        }
        return allowed;
    }

    /**
     * Stops at the first area that fails, so at most one limit message is shown.
     */
    protected boolean checkMaxBets(Collection<BetArea> bets, Converter<BetArea, Long> valueConverter) {
        for (BetArea bet: bets) {
            if (!checkMaxBet(bet, valueConverter.convert(bet))) {
                return false;
            }
        }
        return true;
    }

    protected boolean checkBet(BetArea bet, Chip chip) {
        // Thanks to the short-circuit, the max-bet message appears only when the balance check has
        // passed.
        return checkBalance(bet, chip) && checkMaxBet(bet, chip.getValue());
    }

    /**
     * Every requested value must exist in the panel with enough chips: {500: 2} needs a golden 500
     * chip with an amount of at least 2; an empty map returns true.
     */
    protected boolean checkGoldenChips(Map<Long, Integer> goldenChips) {
        for (Long chipValue: goldenChips.keySet()) {
            GoldenChip chip = gChipsPanel.getChip(chipValue);
            if (chip == null || chip.getAmount() < goldenChips.get(chipValue)) {
                return false;
            }
        }
        return true;
    }

    /**
     * All bet increases go through here: the converters give each area's total, regular and golden
     * parts, and the callback gets success with the changed areas or failure with a null cause.
     */
    protected void increaseBets(Collection<BetArea> origBets, final Converter<BetArea, Long> totalConverter, final Converter<BetArea, Long> regularConverter,
            final Converter<BetArea, List<Long>> goldenConverter, final boolean animate, final Callback<Collection<BetArea>> callback) {
        // expand for group bets
        final List<BetArea> bets = new ArrayList<>();
        // Group areas are replaced by their member areas, so the converters and limits apply per
        // member.
        for (BetArea bet: origBets) {
            if (bet instanceof IGroupBetArea) {
                bets.addAll(((IGroupBetArea)bet).getBets());
            } else {
                bets.add(bet);
            }
        }

        // remove empty bets and count max value
        final List<BetArea> result = new ArrayList<>();
        long totalValue = 0, regularValue = 0;
        Map<Long, Integer> goldenChips = new HashMap<>();
        for (BetArea bet: bets) {
            long total = totalConverter.convert(bet);
            // Areas that would gain nothing are dropped, so they are neither animated nor checked
            // against limits.
            if (total != 0) {
                result.add(bet);
                totalValue += total;
                regularValue += regularConverter.convert(bet);
                GoldenChipsPanel.groupChips(goldenConverter.convert(bet), goldenChips);
            }
        }

        // check regular balance
        if (!getEngine().checkBalance(bottomPanel.getRegularBet() + regularValue)) {
            // regular limit exceeded
            callback.onFailure(null);
        } else {
             // check golden chips
            if (!checkGoldenChips(goldenChips)) {
                // ask for all-in bet
                final long totalBet = totalValue;
                view().confirmPopup().show(Resources.getText("no_suitable_gc"), new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        // check total limit
                        if (!getEngine().checkBalance(bottomPanel.getRegularBet() + totalBet) || !checkMaxBets(result, totalConverter)) {
                            callback.onFailure(null);
                        } else {
                            updateBottomPanel(totalBet, totalBet);
                            // The total converter is passed as the regular converter together with
                            // EMPTY_GOLDEN, so all of the amount lands as regular chips and no
                            // golden chips are withdrawn.
                            makeBets(result, totalConverter, BetConverter.EMPTY_GOLDEN, animate, callback);
                        }
                    }
                }, new Handler<ActionEvent>() {
                    @Override
                    public void handle(ActionEvent event) {
                        callback.onFailure(null);
                    }
                });
            } else if (checkMaxBets(result, totalConverter)) {
                // increase bet values
                updateBottomPanel(regularValue, totalValue);

                makeBets(result, regularConverter, goldenConverter, animate, callback);

                // remove chips from panel
                gChipsPanel.withdraw(goldenChips);
            } else {
                callback.onFailure(null);
            }
        }
    }

    /**
     * Adds the chips to every area, then updates each area's view after its animation, or at once
     * without animation or in turbo mode; the callback succeeds after the last area.
     */
    protected void makeBets(final Collection<BetArea> bets, final Converter<BetArea, Long> regularConverter,
            final Converter<BetArea, List<Long>> goldenConverter, final boolean animate, final Callback<Collection<BetArea>> callback) {
        enableButtons(false);
        // hide history chips
        getEngine().hideLastBets();

        // handler that executes callback when all bets are maken
        final DelayedHandler finishHandler = new DelayedHandler(bets.size() - 1) {
            @Override
            public void onFinish() {
                callback.onSuccess(bets);
            }
        };

        for (final BetArea bet: bets) {
            final long regular = regularConverter.convert(bet);
            final List<Long> golden = goldenConverter.convert(bet);
            // add to chip stack
            bet.getChips().addRegular(regular, false);
            bet.getChips().addGoldenChips(golden, false);
            for (Long goldenChip : golden) {
                // One analytics entry is logged per golden chip, with its value divided by 100.
                Analytics.log("Golden Chip", "Bet", goldenChip / 100f);
            }

            final Runnable betAction = new Runnable() {
                @Override
                public void run() {
                    updateBet(bet);
                    finishHandler.run();    // check handler state
                }
            };
            if (!animate || TableGame.settings().isTurbo()) {
                betAction.run();
            } else {
                // A temporary stack holding only this increment gives the animated widget, so the
                // moving chip shows the added amount and not the area's whole stack.
                ChipStack stack = new ChipStack();
                stack.setRegularValue(regular, false);
                stack.setGoldenChips(golden, false);
                animateBet(bet, null, stack.getTopChip(), false, betAction);
            }
        }
    }

    /**
     * Moves a chip widget between the selected chip and the area's top chip position; clear
     * reverses the direction and the sizes, so a cleared chip flies from the area back to the
     * panel.
     */
    protected void animateBet(final BetArea bet, Widget fromChip, Widget animated, boolean clear, Runnable betAction) {
        if (fromChip == null) {
            // Without a source widget the currently selected chip is used; this expects getChip to
            // return a chip.
            fromChip = getChip();
        }
        Widget widget = animated == null ? bet.getChips().getTopChip() : animated;
        final IPoint2D fromPos = fromChip.localToScene(Point2D.ZERO);
        final IPoint2D toPos = bet.getChips().getTopChipPosition();

        final IPoint2D fromSize = fromChip.sizeProperty().getValue();
        final IPoint2D toSize = bet.getChips().getChipSize();

        getAnimator().moveChip(clear ? toPos : fromPos, clear ? fromPos : toPos, widget, clear ? toSize : fromSize, clear ? fromSize : toSize, betAction);
    }

    /**
     * The area's highlight stays visible only while the area has no chips.
     */
    protected void updateBet(BetArea bet) {
        bet.update();
        if (bet.getHighlight() != null) {
            bet.getHighlight().setVisible(bet.isEmpty());
        }
    }

    /**
     * Takes deltas rather than new values; performClearBet passes negative amounts to subtract
     * cleared bets.
     */
    protected void updateBottomPanel(long regular, long total) {
        bottomPanel.setRegularBet(bottomPanel.getRegularBet() + regular);
        bottomPanel.setTotalBet(bottomPanel.getTotalBet() + total);
    }

// ===========================================================
// Common methods for buttons
// ===========================================================

    protected void enableButtons(boolean enable) {
        // Toggles interaction on every view button without changing visibility.
        for (Widget button: view().buttons()) {
            button.setInteractive(enable);
        }
    }

    protected void hideButtons() {
        Widgets.setVisible(false, view().buttons());
    }

    protected void showBetButtons() {
        // All buttons are hidden first, then shown by state: with bets, deal and clear; with no
        // bets but a last bet, rebet and rebet-deal; otherwise deal alone, which then reports the
        // empty bet.
        hideButtons();
        enableButtons(true);
        if (getEngine().hasBets()) {
            view().dealButton().setVisible(true);
            view().clearButton().setVisible(true);
        } else if (getEngine().hasLastBets()) {
            view().rebetButton().setVisible(true);
            view().rebetDealButton().setVisible(true);
        } else {
            view().dealButton().setVisible(true);
        }
    }

// ===========================================================
// Common methods for bet areas
// ===========================================================

    protected void enableBets(boolean enable) {
        // Applies to the engine's top-level areas, as returned by getBets.
        for (BetArea bet: getEngine().getBets()) {
            bet.setInteractive(enable);
        }
    }

// ===========================================================
// Common methods for golden chips
// ===========================================================

    public void updateGoldenChips() {
        // Asks the platform for the stock of golden chips by value and applies the answer
        // asynchronously.
        GameContext.cp().getGoldenChips(new Handler<Map<Long, Integer>>() {
            @Override
            public void handle(Map<Long, Integer> goldenChips) {
                updateGoldenChips(goldenChips);
            }
        });
    }

    public void updateGoldenChips(Map<Long, Integer> goldenChips) {
        // Skipped while golden chips are on the table (total differs from regular); the panel is
        // shown only when the regular panel is visible and the golden stock is not empty.
        if (bottomPanel.getTotalBet() == bottomPanel.getRegularBet()) {
            gChipsPanel.updateChips(goldenChips);
            // show panel
            gChipsPanel.setVisible(chipsPanel.isVisible() && !gChipsPanel.isEmpty());
        }
    }

// ===========================================================
// Setup view
// ===========================================================

    protected void configureView() {
        // enable betting
        view().dealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Logs the total bet divided by 100 before dealing.
                Analytics.log("Spin", "Click", bottomPanel.getTotalBet() / 100f);
                deal();
            }
        });
        view().clearButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                clearBets();
            }
        });
        view().rebetButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(false);
            }
        });
        view().rebetDealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(true);
            }
        });

        // configureBets needs the engine installed by init before configureView.
        configureBets();

        // setup chip panels
        final DragDropHandler<Chip> chipsDDHandler = getDragDropHandler();
        chipsPanel.setDragDropHandler(chipsDDHandler);
        gChipsPanel.setDragDropHandler(chipsDDHandler);

        // combine golden chips and regular chips
        linkChipPanels(chipsPanel, gChipsPanel);
        linkChipPanels(gChipsPanel, chipsPanel);

        // switch to regular chips if all golden chips are used
        gChipsPanel.getChipsSizeProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                // When the golden panel runs out, the regular panel selects its default chip.
                if (property.getValue() == 0) {
                    chipsPanel.selectDefaultChip();
                }
            }
        });

        // change table color if settings enabled
        if (GameContext.config().isSettingsEnabled()) {
            // The listener follows later color changes, and the call after it applies the color
            // already set.
            TableGame.settings().getTableColorProperty().addListener(new InvalidationListener<StringProperty>() {
                @Override
                public void invalidated(StringProperty color) {
                    changeTableColor(color.getValue());
                }
            });
            changeTableColor(TableGame.settings().getTableColor());
        }

        // manage dialog when visible in the main scene
        InvalidationListener<BooleanProperty> popupVisibilityListener = new InvalidationListener<BooleanProperty>() {
            // One listener serves both golden chip popups; the second menu-state argument is false
            // while the popup that changed is visible.
            @Override
            public void invalidated(BooleanProperty property) {
                GameContext.cp().setMenuState(null, !property.getValue());
            }
        };
        view().goldenChipsPopup().visibleProperty().addListener(popupVisibilityListener);
        view().goldenChipsInfo().visibleProperty().addListener(popupVisibilityListener);
    }

    /**
     * One direction only: the master's selection and expansion act on the slave, so configureView
     * calls it twice with swapped roles.
     */
    protected void linkChipPanels(final AbstractChipsPanel master, final AbstractChipsPanel slave) {
        master.getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                if (property.getValue() != -1) {
                    slave.setSelectedIndex(-1);
                }
            }
        });
        master.expandedProperty().addListener(new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                if (property.getValue()) {
                    slave.minimize();
                }
            }
        });
    }

    protected void configureBets() {
        // A click places the selected chip with animation; when the configured hold delay is above
        // zero, holding the area asks to clear it.
        for (final BetArea bet: getEngine().getBets()) {
            bet.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    placeBet(bet, getChip(), true);
                }
            });
            // add hold handler
            if (config.getChips().getHoldDelay() > 0) {
                bet.setHoldHandler(new Handler<Void>() {
                    @Override
                    public void handle(Void event) {
                        clearBet(bet);
                    }
                }, config.getChips().getHoldDelay());
            }
        }
    }

    @Override
    protected void configurePlatform() {
        super.configurePlatform();

        // The settings event handler is registered only when settings are enabled; the handlers
        // are added to the inherited handlers list.
        if (config.isSettingsEnabled()) {
            handlers.add(Events.addHandler(ShowSettingsEvent.class, new Handler<ShowSettingsEvent>() {
                @Override
                public void handle(ShowSettingsEvent event) {
                    view().settings().show();
                    GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Settings.id());
                }
            }));
        }

        handlers.add(Events.addHandler(GoldenChipsInfoEvent.class, new Handler<GoldenChipsInfoEvent>() {
            @Override
            public void handle(GoldenChipsInfoEvent event) {
                showGCPopup();
            }
        }));

        // Pushed golden chip updates use the same total-equals-regular guard as fetched updates.
        handlers.add(Events.addHandler(GoldenChipsUpdateEvent.class, new Handler<GoldenChipsUpdateEvent>() {
            @Override
            public void handle(GoldenChipsUpdateEvent event) {
                updateGoldenChips(event.getGoldenChips());
            }
        }));
    }

// ===========================================================
// Game specific methods
// ===========================================================

    protected DragDropHandler<Chip> getDragDropHandler() {
        // Handles dragging chips from either panel onto the table; buttons are disabled while a
        // chip is being dragged.
        return new DragDropHandler<Chip>() {

            @Override
            public void startDrag(Chip dragItem, InteractionEvent event) {
                enableButtons(false);
                final Widget chip = dragItem.getDragDropChip();
                // The drag widget is moved into the animation container so move can place it using
                // that container's coordinates.
                if (chip.getParent() != view().animationContainer()) {
                    view().animationContainer().addChildren(chip);
                }
            }

            @Override
            public void move(Chip dragItem, InteractionEvent event) {
                dragItem.getDragDropChip().setPosition(view().animationContainer().sceneToLocal(event.point()));
            }

            @Override
            public void drop(Chip dragItem, InteractionEvent event) {
                // Buttons are re-enabled on every drop, even when no area is hit.
                enableButtons(true);

                if (dragItem != null) {
                    // check bet area
                    for (BetArea betArea : getEngine().getBets()) {
                        // The first area hit gets the bet, without animation because the chip was
                        // already dropped there.
                        if (betArea.hitTest(event)) {
                            placeBet(betArea, dragItem, false);
                            break;
                        }
                    }
                }
            }
        };
    }

	/**
	 * Hook for subclasses to repaint the table; empty here.
	 */
	protected void changeTableColor(String color) {
	}

	protected void showGCPopup() {
	    // Confirming the golden chips popup opens the golden chips info view.
	    view().goldenChipsPopup().show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                view().goldenChipsInfo().show(null, null);
            }
        }, null);
	}

    public GoldenChipsRequestData gcToServerBet(List<Long> goldenChips) {
        GoldenChipsRequestData serverGcData;
        // An empty list gives request data with an empty entry list.
        if (goldenChips.isEmpty()) {
            serverGcData = new GoldenChipsRequestData(Collections.<GoldenChipRequestData>emptyList());
        } else {
            // grouping into map
            Map<Long, Integer> gc = GoldenChipsPanel.groupChips(goldenChips, null);
            // converting into server bet
            List<GoldenChipRequestData> serverBet = new ArrayList<>();
            for (Long value : gc.keySet()) {
                serverBet.add(new GoldenChipRequestData(value, Long.valueOf(gc.get(value))));
            }
            serverGcData = new GoldenChipsRequestData(serverBet);
        }
        return serverGcData;
    }

    public List<Long> serverBetToGC(GoldenChipsResponseData serverGcData) {
        List<Long> goldenChips;
        // A null response, a null list or an empty list all give an empty list, which callers
        // cannot add to.
        if (serverGcData == null || serverGcData.getGoldenChips() == null || serverGcData.getGoldenChips().isEmpty()) {
            goldenChips = Collections.emptyList();
        } else {
            goldenChips = new ArrayList<>();
            for (GoldenChipResponseData data: serverGcData.getGoldenChips()) {
                // Each entry is expanded into count copies of its value: 100 with count 2 gives
                // [100, 100].
                for (int i = 0; i < data.getCount(); i++) {
                    goldenChips.add(data.getValue());
                }
            }
        }
        return goldenChips;
    }

// ===========================================================
// Getters and Setters
// ===========================================================

	@Override
	public void showPayTable() {
		// Shows the paytable and tells the platform that it is the active scene.
		view().paytable().show();
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
	}

    protected TableEngine getEngine() {
        // Returns the engine that init stored with TableGame.setEngine.
        return TableGame.engine();
    }

    protected BaseTableAnimator getAnimator() {
    	return animator;
    }

    protected BaseTableAnimator createAnimator() {
        // Called once in init, after the base init has set up the view, so animationContainer can
        // be read.
        return new BaseTableAnimator(view().animationContainer());
    }

// ===========================================================
// Abstract methods
// ===========================================================

    protected abstract TableEngine createEngine();

    /**
     * Must end with onSuccess, which sends golden chips and saves bets, or onFailure, which runs
     * cancelDealing.
     */
    protected abstract void startDealing(Callback<Object> callback);
}
