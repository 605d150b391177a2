/*
 * Runs the betting table of a casino table game: placing, clearing, repeating and doubling chip
 * bets, starting a deal and closing a round. Clicks and drags on bet areas go through placeBet or
 * the rebet and double actions into increaseBets, which checks balance, golden chip stock and
 * per-area limits. makeBets then writes the amounts into each area's chip stack and animates them.
 * The bottom panel's regular and total bet values are the running bet totals that deal,
 * cancelDealing and endRound read and reset. init must run first: it installs the engine that
 * nearly every other method reaches through getEngine, and subclasses supply the engine, the
 * dealing sequence and optional hooks.
 */
package com.bralevo.ngm.games.common.table.ui.stage;

import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipRequestData;
import com.bralevo.casino.common.types.game.requests.tablegames.GoldenChipsRequestData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipResponseData;
import com.bralevo.casino.common.types.game.response.tablegames.GoldenChipsResponseData;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.events.UpdateBalanceEvent;
import com.bralevo.ngm.games.common.core.model.user.SelectableGameLimits;
import com.bralevo.ngm.games.common.core.platform.PlatformMSGValues;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsInfoEvent;
import com.bralevo.ngm.games.common.core.platform.events.GoldenChipsUpdateEvent;
import com.bralevo.ngm.games.common.core.platform.events.ShowSettingsEvent;
import com.bralevo.ngm.games.common.core.ui.animation.DelayedHandler;
import com.bralevo.ngm.games.common.core.ui.debug.GameDebug;
import com.bralevo.ngm.games.common.core.ui.stage.BaseMainScene;
import com.bralevo.ngm.games.common.core.utils.CallbackDelegate;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.events.DragDropHandler;
import com.bralevo.ngm.games.common.table.model.TableEngine;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common.table.project.TableGame;
import com.bralevo.ngm.games.common.table.project.Text;
import com.bralevo.ngm.games.common.table.ui.animation.BaseTableAnimator;
import com.bralevo.ngm.games.common.table.ui.view.IBaseTableView;
import com.bralevo.ngm.games.common.table.ui.widget.AbstractChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.BetArea;
import com.bralevo.ngm.games.common.table.ui.widget.BottomPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Card;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.games.common.table.ui.widget.ChipStack;
import com.bralevo.ngm.games.common.table.ui.widget.ChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChip;
import com.bralevo.ngm.games.common.table.ui.widget.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.IGroupBetArea;
import com.bralevo.ngm.games.common.table.ui.widget.WinPanel;
import com.bralevo.ngm.games.common.table.utils.BetConverter;
import com.bralevo.ngm.messenger.api.IMessageCallback;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class TableMainScene<T extends IBaseTableView> extends BaseMainScene<T> {

    /**
     * Built once in init through the createAnimator hook, so subclasses can supply their own
     * animator before any bet is animated.
     */
    protected BaseTableAnimator animator;

    // Views:
    protected ChipsPanel chipsPanel;
    protected GoldenChipsPanel gChipsPanel;
    protected BottomPanel bottomPanel;
    protected WinPanel winPanel;

    /**
     * Set from the global game config at the start of init, before configureView, because
     * configureBets reads the chip hold delay from it.
     */
    protected TableGameConfiguration config;
    /**
     * Holds the limits selection overlay only while onShow has added it, so onHide knows whether
     * there is an overlay to remove.
     */
    private Scene<?> limitsOverlay;

    /**
     * Order matters here. The config and animator are set before anything uses them. The engine is
     * installed in TableGame before configureEngine and configureView, because configureBets
     * registers handlers on getEngine().getBets(). Golden chips are fetched last, when the panels
     * and engine are ready to take the result.
     */
    @Override
    public void init() {
        super.init();

        config = (TableGameConfiguration) GameContext.config();
        animator = createAnimator();

        chipsPanel = view().chipsPanel();
        gChipsPanel = view().goldenChipsPanel();
        bottomPanel = view().bottomPanel();
        winPanel = view().winPanel();

        TableGame.setEngine(createEngine());

        configureEngine();
        configureView();
        configurePlatform();

        updateGoldenChips();
    }

    /**
     * Adds a Cards debug button only for card games; it opens the card picker scene as an overlay
     * and hides the debug panel.
     */
    @Override
    protected void initDebug() {
        super.initDebug();

        if (((TableGameConfiguration) GameContext.config()).isCardGame()) {
            GameDebug.getInstance().getDebug().addButton("Cards", new Handler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    DebugCardsScene debugCardsScene = Scenes.getInstance(DebugCardsScene.class);
                    debugCardsScene.setResultHandler(new Handler<List<Card>>() {
                        @Override
                        public void handle(List<Card> result) {
                            // The result handler is cleared on the first result, so the shared
                            // scene instance does not call this handler again on a later use; an
                            // empty selection is ignored.
                            Scenes.getInstance(DebugCardsScene.class).setResultHandler(null);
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
     * Hook for card games to apply the cards picked in the debug scene; the default does nothing.
     */
    protected void processCardsCheat(List<Card> result) {
    }

    /**
     * If the player has not chosen table limits yet, the limits scene is shown first and a broken
     * game is not restored on this show; restoring only happens once limits are selected.
     */
    @Override
    public void onShow() {
        super.onShow();

        if (!((SelectableGameLimits) GameContext.limits()).isSelected()) {
            limitsOverlay = Scenes.getInstance(LimitsScene.class);
            Stage.addOverlay(limitsOverlay);
        } else if (GameContext.user().getGameData().isBroken()) {
            processBrokenGame();
        }
    }

    /**
     * Removes the limits overlay if this scene added one, and clears the field so a second hide
     * does nothing.
     */
    @Override
    public void onHide() {
        super.onHide();

        if (limitsOverlay != null) {
            Stage.removeOverlay(limitsOverlay);
            limitsOverlay = null;
        }
    }

    /**
     * A restored broken game is in the middle of a round, so the engine is marked as not finished.
     */
    @Override
    protected void restoreBrokenGame() {
        super.restoreBrokenGame();
        getEngine().setRoundFinished(false);
    }

    //
    // Logic:
    //

    public Chip getChip() {
        // The regular chips panel's selection wins; the golden panel is asked only when no regular
        // chip is selected.
        Chip chip = chipsPanel.getChip();
        if (chip == null) {
            chip = gChipsPanel.getChip();
        }
        return chip;
    }

    /**
     * Places one chip on one bet area by building the three per-area converters increaseBets
     * expects. For a golden chip worth 500 they give total 500, regular 0 and golden list [500].
     * For a regular chip worth 100 they give 100, 100 and an empty list. Bets are disabled for the
     * duration and enabled again on both success and failure, so a rejected bet does not leave the
     * table locked.
     */
    protected void placeBet(final BetArea bet, final Chip chip, boolean animate, Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        enableBets(false);

        // The sound is picked before the bet changes, because after the chip lands the area is no
        // longer empty.
        final Sound sound = bet.isEmpty() ? TableSound.ChipOnTable : TableSound.ChipOnChip;
        increaseBets(
                Arrays.asList(bet),
                new Converter<BetArea, Long>() {
                    @Override
                    public Long convert(BetArea data) {
                        return chip.getValue();
                    }
                },
                new Converter<BetArea, Long>() {
                    @Override
                    public Long convert(BetArea data) {
                        return chip instanceof GoldenChip ? 0L : chip.getValue();
                    }
                },
                new Converter<BetArea, List<Long>>() {
                    @Override
                    public List<Long> convert(BetArea data) {
                        return chip instanceof GoldenChip ? Arrays.asList(chip.getValue()) : Collections.<Long>emptyList();
                    }
                },
                animate,
                new CallbackDelegate<Collection<BetArea>>(callback) {

                    @Override
                    public void onSuccess(Collection<BetArea> result) {
                        // Success leaves the betting UI ready for more bets: bets on, bet buttons
                        // refreshed, then the caller's callback.
                        sound.play(Sound.IF_POOL_INACTIVE);
                        enableBets(true);
                        showBetButtons();

                        super.onSuccess(result);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        enableBets(true);
                        super.onFailure(cause);
                    }
                }
        );
    }

    /**
     * Convenience overload with no caller callback, used by clicks and drops.
     */
    protected void placeBet(BetArea bet, Chip chip, boolean animate) {
        placeBet(bet, chip, animate, null);
    }

    /**
     * Empty areas are skipped. The confirmation popup appears only when a clear_bet_confirm text
     * exists; without it the bet is cleared at once.
     */
    protected void clearBet(final BetArea bet) {
        if (bet.isEmpty()) {
            return;
        }

        String msg = Resources.getText("clear_bet_confirm", null);
        if (msg != null) {
            view().confirmPopup().show(
                    msg,
                    new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            performClearBet(Arrays.asList(bet));
                        }
                    },
                    null
            );
        } else {
            performClearBet(Arrays.asList(bet));
        }
    }

    /**
     * Clears every area that holds chips, with no confirmation.
     */
    public void clearBets() {
        performClearBet(getEngine().getNonEmptyBets());
    }

    /**
     * Removes chips from the given areas and returns their value. The regular and total sums are
     * subtracted from the bottom panel, and golden chips are grouped by value so they can go back
     * to the golden panel. The panel refresh runs only in endHandler.onFinish. endHandler gets one
     * run per bet, from the animation or directly in turbo mode, plus the run after the loop, so
     * the refresh waits for every chip animation.
     */
    protected void performClearBet(final List<BetArea> bets) {
        // An empty list returns before buttons are disabled, so nothing is left locked.
        if (bets.isEmpty()) {
            return;
        }
        enableButtons(false);

        chipsPanel.minimize();
        gChipsPanel.minimize();

        long regular = 0;
        long total = 0;
        final Map<Long, Integer> goldenChips = new HashMap<Long, Integer>();

        final DelayedHandler endHandler = new DelayedHandler(bets.size()) {
            @Override
            public void onFinish() {
                gChipsPanel.add(goldenChips);
                updateGoldenChips();
                getEngine().showLastBets();
                showBetButtons();
            }
        };

        // For two areas holding 100 and 300 regular plus one golden 500 chip, regular becomes 400,
        // total 900, and goldenChips maps 500 to 1.
        for (final BetArea bet : bets) {
            regular += bet.getChips().getRegularValue();
            total += bet.getChips().getValue();
            GoldenChipsPanel.groupChips(bet.getChips().getGoldenChips(), goldenChips);

            if (TableGame.settings().isTurbo()) {
                endHandler.run();
            } else {
                // animateBet reads the area's top chip and its position here, before clearBet
                // below empties the area, so the chip flies back from where it was on the table.
                animateBet(bet, null, null, true, endHandler);
            }

            bet.clearBet();
        }

        // Negative deltas take the cleared amounts off the running regular and total bets.
        updateBottomPanel(-regular, -total);

        // The closing run after the loop, counted in the handler's size together with one run per
        // bet.
        endHandler.run();
    }

    /**
     * Repeats the previous round's bets, optionally dealing right after; no caller callback.
     */
    public void rebet(final boolean deal) {
        rebet(deal, null);
    }

    /**
     * Uses the LAST converters, so each area gets the amounts saved from the last round. deal only
     * runs once every chip has been placed, inside onSuccess.
     */
    public void rebet(final boolean deal, Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();
        enableBets(false);

        increaseBets(
                getEngine().getBets(),
                BetConverter.LAST_TOTAL,
                BetConverter.LAST_REGULAR,
                BetConverter.LAST_GOLDEN,
                true,
                new CallbackDelegate<Collection<BetArea>>(callback) {
                    @Override
                    public void onSuccess(Collection<BetArea> bets) {
                        TableSound.ChipOnChip.play();

                        enableBets(true);
                        showBetButtons();
                        if (deal) {
                            deal();
                        }

                        super.onSuccess(bets);
                    }

                    @Override
                    public void onFailure(Throwable cause) {
                        Logger.info("[TableMainScene] Cannot perform rebet action");
                        enableBets(true);
                        super.onFailure(cause);
                    }
                }
        );
    }

    public void doubleBets(final boolean deal) {
        doubleBets(deal, null);
    }

    /**
     * Uses the CURRENT converters, so each area gets its current amount added again, which doubles
     * it. With deal set, the round starts after the chips land; otherwise the bet buttons are
     * refreshed.
     */
    public void doubleBets(final boolean deal, Callback<Collection<BetArea>> callback) {
        chipsPanel.minimize();
        gChipsPanel.minimize();

        increaseBets(
                getEngine().getBets(),
                BetConverter.CURRENT_TOTAL,
                BetConverter.CURRENT_REGULAR,
                BetConverter.CURRENT_GOLDEN,
                true,
                new CallbackDelegate<Collection<BetArea>>(callback) {
                    @Override
                    public void onSuccess(Collection<BetArea> bets) {
                        TableSound.ChipOnChip.play();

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
                }
        );
    }

    /**
     * Starts a round only when bets exist and meet the minimum. With no bets every area is
     * highlighted, after the empty_bet message if that text exists, else at once. With a low bet
     * the message shows the table minimum and only the non-empty low areas are highlighted.
     * Otherwise the platform is asked to take the regular bet from the balance. Golden chips are
     * not charged here; they are reported after dealing.
     */
    public void deal() {
        chipsPanel.minimize();
        gChipsPanel.minimize();

        if (!getEngine().hasBets()) {
            String msg = Resources.getText("empty_bet", null);
            if (msg != null) {
                GameContext.cp().sendInfoMessageRequest(
                        msg,
                        new IMessageCallback<String>() {
                            @Override
                            public void done(String data) {
                                for (BetArea bet : getEngine().getBets()) {
                                    getAnimator().highlightBet(bet);
                                }
                            }
                        }
                );
            } else {
                for (BetArea bet : getEngine().getBets()) {
                    getAnimator().highlightBet(bet);
                }
            }
        } else if (getEngine().isLowBet()) {
            String msg = Text.format("limit_is_too_low_msg", GameContext.formatAmount(GameContext.limits().getMinBet()));
            GameContext.cp().sendInfoMessageRequest(
                    msg,
                    new IMessageCallback<String>() {
                        @Override
                        public void done(String data) {
                            for (BetArea bet : getEngine().getBets()) {
                                if (!bet.isEmpty() && bet.isLowBet()) {
                                    getAnimator().highlightBet(bet);
                                }
                            }
                        }
                    }
            );
        } else {
            // Only the regular part is charged; golden chip value is excluded from the balance
            // change.
            GameContext.cp().changeBalance(-bottomPanel.getRegularBet(), new Handler<Boolean>() {
                @Override
                public void handle(Boolean success) {
                    if (success) {
                        hideButtons();
                        enableBets(false);
                        chipsPanel.setVisible(false);
                        gChipsPanel.setVisible(false);

                        // From here the round counts as running, and the local balance is lowered
                        // by the regular bet to match the platform's change. cancelDealing undoes
                        // each of these steps.
                        getEngine().setRoundFinished(false);

                        GameContext.cp().sendGameBusyRequest(true);

                        GameContext.user().getBalance().add(-bottomPanel.getRegularBet());
                        Events.fire(new UpdateBalanceEvent());

                        startDealing(new Callback<Object>() {
                            @Override
                            public void onSuccess(Object result) {
                                // Total and regular differ only when golden chips are on the
                                // table, so the remaining golden stock is sent to the platform
                                // only in that case.
                                if (bottomPanel.getTotalBet() != bottomPanel.getRegularBet()) {
                                    GameContext.cp().setGoldenChips(gChipsPanel.getGoldenChips());
                                }
                                // Bets are saved only after dealing succeeds, so rebet repeats the
                                // bets of the last dealt round.
                                getEngine().saveBets();
                            }

                            @Override
                            public void onFailure(Throwable cause) {
                                cancelDealing();
                            }
                        });
                    } else {
                        Logger.error("[TableMainScene] Cannot start next round, loss limits exceeded");
                    }
                }
            });
        }
    }

    /**
     * Reverses what deal did when startDealing fails. It returns the regular bet to the local
     * balance, frees the platform's busy and UI state, marks the round finished and shows the chip
     * panels and bet buttons again. The golden panel is shown only if it still holds chips.
     */
    protected void cancelDealing() {
        GameContext.user().getBalance().add(bottomPanel.getRegularBet());
        Events.fire(new UpdateBalanceEvent());

        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();
        GameContext.cp().sendSetUiElementsStateRequest(true, true);

        getEngine().setRoundFinished(true);
        chipsPanel.setVisible(true);
        gChipsPanel.setVisible(!gChipsPanel.isEmpty());
        enableBets(true);
        showBetButtons();
    }

    // call this method at the end of the round, to complete it
    protected void endRound() {

        // Frees the platform first, then resets the win panel. When the panel is visible its total
        // is zeroed only after its hide animation finishes, so the amount stays on screen while it
        // hides.
        GameContext.cp().sendGameBusyRequest(false);
        GameContext.cp().animationFinished();

        getEngine().setRoundFinished(true);
        if (winPanel.isVisible()) {
            winPanel.hide(new Runnable() {
                @Override
                public void run() {
                    winPanel.setTotalWin(0L);
                }
            });
        } else {
            winPanel.setTotalWin(0L);
        }

        // Both running totals go back to zero for the next round. Golden chips are fetched again
        // so the panel reflects what the platform now holds.
        bottomPanel.setRegularBet(0);
        bottomPanel.setTotalBet(0);
        chipsPanel.setVisible(true);

        updateGoldenChips();
        getEngine().showLastBets();
        enableBets(true);
        showBetButtons();
    }

    /**
     * Golden chips always pass because they do not draw on the balance. A regular chip passes when
     * the total bet plus its value fits the balance; for total 900 and chip 100, 1000 is checked.
     */
    protected boolean checkBalance(BetArea bet, Chip chip) {
        return (chip instanceof GoldenChip) || getEngine().checkBalance(bottomPanel.getTotalBet() + chip.getValue());
    }

    /**
     * Returns false and shows the area's formatted maximum in a message when the value would
     * exceed that area's limit; otherwise returns true with no message.
     */
    protected boolean checkMaxBet(BetArea bet, long value) {
        boolean result = false;

        if (bet.isBetExceeded(value)) {
            String maxBet = GameContext.formatAmount(bet.getLimits().getMax());
            GameContext.cp().sendInfoMessageRequest(
                    Text.format("limit_exceeded_msg", maxBet), null);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Stops at the first area over its limit, so at most one limit message is shown per call.
     */
    protected boolean checkMaxBets(Collection<BetArea> bets, Converter<BetArea, Long> valueConverter) {
        for (BetArea bet : bets) {
            if (!checkMaxBet(bet, valueConverter.convert(bet))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when any area would still stay under its minimum after adding its converted
     * value; this is the inverse sense of checkMaxBets.
     */
    protected boolean checkMinBets(Collection<BetArea> bets, Converter<BetArea, Long> valueConverter) {
        for (BetArea bet : bets) {
            if (bet.isBetNotReached(valueConverter.convert(bet))) {
                return true;
            }
        }
        return false;
    }

    protected boolean checkBet(BetArea bet, Chip chip) {
        return checkBalance(bet, chip) && checkMaxBet(bet, chip.getValue());
    }

    /**
     * Every golden value the bet needs must be in the golden panel with at least the needed count.
     * For needs {500:2} and a panel holding one 500 chip it fails. An empty map always passes.
     */
    protected boolean checkGoldenChips(Map<Long, Integer> betMap) {
        for (Long value : betMap.keySet()) {
            GoldenChip chip = gChipsPanel.getChip(value);
            if (chip == null || chip.getAmount() < betMap.get(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shared path for single bets, rebet and double. Group areas are expanded into their member
     * areas, and areas whose total converts to 0 are dropped. The regular, total and golden needs
     * are summed over the rest. Balance is checked on the regular part only. If golden stock falls
     * short, the player may place the whole total as regular chips. Otherwise the limits decide
     * whether the chips are placed; on success the golden chips are taken out of the panel.
     */
    protected void increaseBets(
            Collection<BetArea> origBets,
            final Converter<BetArea, Long> totalConverter,
            final Converter<BetArea, Long> regularConverter,
            final Converter<BetArea, List<Long>> goldenConverter,
            final boolean animate,
            final Callback<Collection<BetArea>> callback
    ) {
        List<BetArea> bets = new ArrayList<BetArea>();
        for (BetArea bet : origBets) {
            if (bet instanceof IGroupBetArea) {
                bets.addAll(((IGroupBetArea) bet).getBets());
            } else {
                bets.add(bet);
            }
        }

        final List<BetArea> result = new ArrayList<BetArea>();
        long totalValue = 0;
        long regularValue = 0;
        final Map<Long, Integer> goldenChips = new HashMap<Long, Integer>();

        for (BetArea bet : bets) {
            long total = totalConverter.convert(bet);
            // For areas with no last or current bet the total converts to 0, so they are left out
            // of the result, the sums and the animation.
            if (total != 0) {
                result.add(bet);
                totalValue += total;
                regularValue += regularConverter.convert(bet);
                GoldenChipsPanel.groupChips(goldenConverter.convert(bet), goldenChips);
            }
        }

        // Only the regular part is tested against the balance, since golden chips are free to the
        // player.
        if (!getEngine().checkBalance(bottomPanel.getRegularBet() + regularValue)) {
            callback.onFailure(null);
        } else if (!checkGoldenChips(goldenChips)) {
            // Fallback when golden chips run short: accepting rechecks the balance against the
            // full total and places every area's total as regular chips via EMPTY_GOLDEN. The
            // bottom panel gets the total as both regular and total, because no golden chip is
            // used.
            final long betToCheck = totalValue;
            view().confirmPopup().show(
                    Resources.getText("no_suitable_gc"),
                    new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            if (getEngine().checkBalance(bottomPanel.getRegularBet() + betToCheck)
                                    && checkMaxBets(result, totalConverter)) {
                                enableBets(true);
                                updateBottomPanel(betToCheck, betToCheck);
                                makeBets(result, totalConverter, BetConverter.EMPTY_GOLDEN, animate, callback);
                            } else {
                                callback.onFailure(null);
                            }
                        }
                    },
                    new Handler<ActionEvent>() {
                        @Override
                        public void handle(ActionEvent event) {
                            callback.onFailure(null);
                        }
                    }
            );
        } else if (checkMinBets(result, totalConverter) && checkMaxBets(result, totalConverter)) {
            enableBets(true);
            showBetButtons();
            updateBottomPanel(regularValue, totalValue);
            makeBets(result, regularConverter, goldenConverter, animate, callback);

            gChipsPanel.withdraw(goldenChips);
        } else if (checkMaxBets(result, totalConverter)) {
            updateBottomPanel(regularValue, totalValue);
            makeBets(result, regularConverter, goldenConverter, animate, callback);
            gChipsPanel.withdraw(goldenChips);
        } else {
            callback.onFailure(null);
        }
    }

    /**
     * Writes each area's regular amount and golden chips into its chip stack at once, then
     * animates a chip per area unless animate is off or turbo is on. Each area's visible update
     * happens in betAction when its animation ends. finishHandler is sized one less than the
     * number of areas and each area runs it once, so the callback gets the whole collection after
     * the last area finishes.
     */
    protected void makeBets(
            final Collection<BetArea> bets,
            final Converter<BetArea, Long> regularConverter,
            final Converter<BetArea, List<Long>> goldenConverter,
            boolean animate,
            final Callback<Collection<BetArea>> callback
    ) {

        enableButtons(false);
        // Last round's bet markers are hidden while new chips go down; performClearBet and
        // endRound show them again.
        getEngine().hideLastBets();

        final DelayedHandler finishHandler = new DelayedHandler(bets.size() - 1) {
            @Override
            public void onFinish() {
                callback.onSuccess(bets);
            }
        };

        for (final BetArea bet : bets) {
            final long regular = regularConverter.convert(bet);
            final List<Long> golden = goldenConverter.convert(bet);

            bet.getChips().addRegular(regular, false);
            bet.getChips().addGoldenChips(golden, false);
            for (Long value : golden) {
                // Each golden chip placed is logged to analytics with its value divided by 100.
                Analytics.log("Golden Chip", "Bet", value / 100f);
            }

            Runnable betAction = new Runnable() {
                @Override
                public void run() {
                    updateBet(bet);
                    finishHandler.run();
                }
            };

            if (animate && !TableGame.settings().isTurbo()) {
                // A throwaway stack holding the same amounts gives a top chip widget that looks
                // like this area's new bet, which is what flies across the table.
                ChipStack stack = new ChipStack();
                stack.setRegularValue(regular, false);
                stack.setGoldenChips(golden, false);

                animateBet(bet, null, stack.getTopChip(), false, betAction);
            } else {
                betAction.run();
            }
        }
    }

    /**
     * Moves a chip widget between the selected panel chip and the area's top chip slot, in scene
     * coordinates. With clear set, position and size are swapped, so the chip flies from the table
     * back to the panel. When no widget is given, the area's current top chip is moved.
     */
    protected void animateBet(BetArea bet, Widget fromChip, Widget animated, boolean clear, Runnable betAction) {
        if (fromChip == null) {
            // With no source given, the selected chip in either panel is the anchor, so a chip
            // must be selected when this is called.
            fromChip = getChip();
        }
        Widget widget = animated == null ? bet.getChips().getTopChip() : animated;

        IPoint2D fromPos = fromChip.localToScene(Point2D.ZERO);
        IPoint2D toPos = bet.getChips().getTopChipPosition();
        IPoint2D fromSize = fromChip.sizeProperty().getValue();
        IPoint2D toSize = bet.getChips().getChipSize();

        getAnimator().moveChip(
                clear ? toPos : fromPos,
                clear ? fromPos : toPos,
                widget,
                clear ? toSize : fromSize,
                clear ? fromSize : toSize,
                betAction
        );
    }

    /**
     * Refreshes the area's display; its highlight, if any, shows only while the area holds no
     * chips.
     */
    protected void updateBet(BetArea bet) {
        bet.update();
        if (bet.getHighlight() != null) {
            bet.getHighlight().setVisible(bet.isEmpty());
        }
    }

    /**
     * Adds deltas to the running totals; performClearBet passes negative values to subtract.
     */
    protected void updateBottomPanel(long regular, long total) {
        bottomPanel.setRegularBet(bottomPanel.getRegularBet() + regular);
        bottomPanel.setTotalBet(bottomPanel.getTotalBet() + total);
    }

    protected void enableButtons(boolean enable) {
        for (Widget button : view().buttons()) {
            button.setInteractive(enable);
        }
    }

    /**
     * Hides every button of the view; showBetButtons starts from this and then shows the right
     * set.
     */
    protected void hideButtons() {
        Widgets.setVisible(false, view().buttons());
    }

    /**
     * Three states. With bets on the table, deal and clear are shown. With no bets but a saved
     * last round, rebet and rebet-and-deal are shown. Otherwise only deal is shown, which then
     * triggers the empty bet message.
     */
    protected void showBetButtons() {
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

    /**
     * Turns click and hold input on or off for every bet area the engine owns.
     */
    protected void enableBets(boolean enable) {
        for (BetArea bet : getEngine().getBets()) {
            bet.setInteractive(enable);
        }
    }

    /**
     * Asks the platform for the golden chip stock and applies it when the reply arrives.
     */
    public void updateGoldenChips() {
        GameContext.cp().getGoldenChips(new Handler<Map<Long, Integer>>() {
            @Override
            public void handle(Map<Long, Integer> goldenChips) {
                updateGoldenChips(goldenChips);
            }
        });
    }

    /**
     * Changes the given map in place: counts of golden chips already on bet areas are subtracted
     * from the platform's counts. Each area is subtracted separately. For a platform count of
     * {500:3} and an area holding two 500 chips, 500 maps to 1; if the area holds three, the entry
     * is removed. The golden panel is shown only when the regular panel is visible and golden
     * chips remain.
     */
    public void updateGoldenChips(Map<Long, Integer> goldenChips) {
        for (BetArea betArea : getEngine().getBets()) {
            if (betArea.getChips().getGoldenChips().size() > 0) {
                Map<Long, Integer> usedGoldenChips = new HashMap<Long, Integer>();
                GoldenChipsPanel.groupChips(betArea.getChips().getGoldenChips(), usedGoldenChips);
                for (Iterator<Map.Entry<Long, Integer>> it = goldenChips.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Long, Integer> goldenChip = it.next();
                    if (usedGoldenChips.containsKey(goldenChip.getKey())) {
                        int gcCount = goldenChip.getValue() - usedGoldenChips.get(goldenChip.getKey());
                        if (gcCount > 0) {
                            goldenChips.put(goldenChip.getKey(), gcCount);
                        } else {
                            it.remove();
                        }
                    }
                }
            }
        }

        gChipsPanel.updateChips(goldenChips);
        gChipsPanel.setVisible(chipsPanel.isVisible() && !gChipsPanel.isEmpty());
    }

    protected void configureView() {
        // Each registration goes into handlers, the list kept by the base scene.
        handlers.add(view().dealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Analytics.log("Spin", "Click", bottomPanel.getTotalBet() / 100f);
                deal();
            }
        }));
        handlers.add(view().clearButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                clearBets();
            }
        }));
        handlers.add(view().rebetButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(false);
            }
        }));
        handlers.add(view().rebetDealButton().addEventHandler(ActionEvent.class, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                rebet(true);
            }
        }));

        configureBets();

        // One drag handler serves both panels, so golden and regular chips drop onto bet areas the
        // same way.
        DragDropHandler<Chip> chipsDDHandler = getDragDropHandler();

        chipsPanel.setDragDropHandler(chipsDDHandler);
        gChipsPanel.setDragDropHandler(chipsDDHandler);

        // Linked both ways, so selecting or expanding one panel clears or minimizes the other. At
        // most one panel holds a selection, which getChip relies on.
        linkChipPanels(chipsPanel, gChipsPanel);
        linkChipPanels(gChipsPanel, chipsPanel);
        // When the golden panel runs out of chips its selection disappears, so a default regular
        // chip is selected to keep a chip available.
        gChipsPanel.getChipsSizeProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                if (property.getValue() == 0) {
                    chipsPanel.selectDefaultChip();
                }
            }
        });

        // Table color follows the setting live, and the current color is applied once at startup.
        if (GameContext.config().isSettingsEnabled()) {
            TableGame.settings().getTableColorProperty().addListener(new InvalidationListener<StringProperty>() {
                @Override
                public void invalidated(StringProperty color) {
                    changeTableColor(color.getValue());
                }
            });
            changeTableColor(TableGame.settings().getTableColor());
        }

        // While either golden chip popup is visible, the platform's UI elements are switched off,
        // and back on when it hides. The first argument is passed as null.
        InvalidationListener<BooleanProperty> popupVisibilityListener = new InvalidationListener<BooleanProperty>() {
            @Override
            public void invalidated(BooleanProperty property) {
                GameContext.cp().sendSetUiElementsStateRequest(null, !property.getValue());
            }
        };

        view().goldenChipsPopup().visibleProperty().addListener(popupVisibilityListener);
        view().goldenChipsInfo().visibleProperty().addListener(popupVisibilityListener);
    }

    /**
     * One way link: any real selection in master clears slave, and master expanding minimizes
     * slave.
     */
    protected void linkChipPanels(final AbstractChipsPanel master, final AbstractChipsPanel slave) {
        master.getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                // -1 means no chip is selected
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

    /**
     * A click places the selected chip with animation. Holding the area clears it, after a
     * confirmation if one is configured, but only when the configured hold delay is positive.
     */
    protected void configureBets() {
        for (final BetArea bet : getEngine().getBets()) {
            handlers.add(bet.addEventHandler(ClickEvent.class, new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    placeBet(bet, getChip(), true);
                }
            }));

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

    /**
     * Registers platform events: settings, when enabled, open the settings view and report it as
     * the active scene. The golden chip info event opens the popup, and a golden chip update event
     * pushes the new stock through updateGoldenChips.
     */
    @Override
    protected void configurePlatform() {
        super.configurePlatform();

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

        handlers.add(Events.addHandler(GoldenChipsUpdateEvent.class, new Handler<GoldenChipsUpdateEvent>() {
            @Override
            public void handle(GoldenChipsUpdateEvent event) {
                updateGoldenChips(event.getGoldenChips());
            }
        }));
    }

    /**
     * Buttons are disabled for the length of a drag and enabled again on drop.
     */
    protected DragDropHandler<Chip> getDragDropHandler() {
        return new DragDropHandler<Chip>() {
            @Override
            public void startDrag(Chip dragItem, InteractionEvent event) {
                enableButtons(false);

                // The drag chip is moved into the animation container once, so it draws above the
                // table and its position can be set in that container's coordinates.
                Widget chip = dragItem.getDragDropChip();
                if (chip.getParent() != view().animationContainer()) {
                    view().animationContainer().addChildren(chip);
                }
            }

            @Override
            public void move(Chip dragItem, InteractionEvent event) {
                // The pointer's scene point is converted into the container's local space so the
                // chip follows the pointer.
                dragItem.getDragDropChip().setPosition(view().animationContainer().sceneToLocal(event.point()));
            }

            @Override
            public void drop(Chip dragItem, InteractionEvent event) {
                enableButtons(true);

                // The first bet area under the pointer gets the chip, with no fly animation
                // because the chip is already there; a drop outside every area places nothing.
                if (dragItem != null) {
                    for (BetArea betArea : getEngine().getBets()) {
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
     * Hook for subclasses to repaint the table; called with the settings color. The default does
     * nothing.
     */
    protected void changeTableColor(String color) {
    }

    /**
     * Opens the golden chips popup; its action button opens the golden chips info view.
     */
    protected void showGCPopup() {
        view().goldenChipsPopup().show(null, new Handler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                view().goldenChipsInfo().show(null, null);
            }
        }, null);
    }

    /**
     * Turns a flat list of golden chip values into the request format, one entry per value with
     * its count. For [100, 100, 500] it builds two entries: 100 with count 2 and 500 with count 1.
     * An empty list gives an empty request.
     */
    public GoldenChipsRequestData gcToServerBet(List<Long> goldenChips) {
        final GoldenChipsRequestData data;
        if (goldenChips.isEmpty()) {
            data = new GoldenChipsRequestData(Collections.<GoldenChipRequestData>emptyList());
        } else {
            Map<Long, Integer> gc = GoldenChipsPanel.groupChips(goldenChips, null);
            List<GoldenChipRequestData> serverBet = new ArrayList<GoldenChipRequestData>();
            for (Long value : gc.keySet()) {
                serverBet.add(new GoldenChipRequestData((long) value, gc.get(value).longValue()));
            }
            data = new GoldenChipsRequestData(serverBet);
        }
        return data;
    }

    /**
     * Inverse of gcToServerBet: each response entry is expanded into count copies of its value, so
     * 100 with count 2 becomes [100, 100]. A null response, a null list or an empty list gives an
     * empty list.
     */
    public List<Long> serverBetToGC(GoldenChipsResponseData serverBet) {
        List<Long> goldenChips;
        if (serverBet == null || serverBet.getGoldenChips() == null || serverBet.getGoldenChips().isEmpty()) {
            goldenChips = Collections.emptyList();
        } else {
            goldenChips = new ArrayList<Long>();
            for (GoldenChipResponseData data : serverBet.getGoldenChips()) {
                for (int i = 0; i < data.getCount(); i++) {
                    goldenChips.add(data.getValue());
                }
            }
        }
        return goldenChips;
    }

    /**
     * Shows the paytable and reports it to the platform as the active scene.
     */
    @Override
    public void showPayTable() {
        view().paytable().show();
        GameContext.cp().sendActiveSceneRequest(PlatformMSGValues.SceneNames.Paytable.id());
    }

    /**
     * Reads the engine that init installed in TableGame, so calls before init have no engine from
     * this scene.
     */
    protected TableEngine getEngine() {
        return TableGame.engine();
    }

    protected BaseTableAnimator getAnimator() {
        return animator;
    }

    /**
     * Default animator drawing into the view's animation container; subclasses can override it,
     * and init calls this once.
     */
    protected BaseTableAnimator createAnimator() {
        return new BaseTableAnimator(view().animationContainer());
    }

    /**
     * Subclasses build the game's engine; init installs it before configuring the engine and the
     * view.
     */
    protected abstract TableEngine createEngine();

    /**
     * Runs the game's dealing sequence after deal has charged the balance. Success reports golden
     * chips and saves bets; failure calls cancelDealing to refund the regular bet.
     */
    protected abstract void startDealing(Callback<Object> callback);

}
