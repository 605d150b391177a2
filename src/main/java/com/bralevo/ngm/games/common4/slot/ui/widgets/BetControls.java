/*
 * Builds the slot bet panel by binding the turbo toggle to the game settings and wiring plus and
 * minus buttons for lines, coin size and coins per line, plus a max-bet button, each to calls on
 * the game engine. A click steps a value by one, while holding a button jumps it straight to its
 * limit. The labels are refreshed by listeners on the bet's properties rather than by the click
 * handlers, and the update methods also disable each button at its end of the range. Every widget
 * is reached through get, which reads the list that configureControls fills, so a get call made
 * before that list is built fails with an index error.
 */
package com.bralevo.ngm.games.common4.slot.ui.widgets;

import com.bralevo.ngm.games.common4.core.context.Analytics;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.GameData;
import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.slot.audio.SlotSound;
import com.bralevo.ngm.games.common4.slot.model.common.IBet;
import com.bralevo.ngm.games.common4.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common4.slot.project.SlotGame;
import com.bralevo.ngm.uicore.common.Toggle;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.Labeled;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.BooleanProperty;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.binding.properties.LongProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class BetControls extends ControlsPanel {

    /**
     * Position of the current coin size in the limits' coin size list; changeCoinSize computes
     * targets from it, and it moves only when the engine accepts a new size or the coin size
     * listener sees a size found in that list.
     */
    protected int coinIndex;
    /**
     * Set the first time the panel becomes visible, so the initial expanded state is applied once
     * and not reapplied on later shows.
     */
    protected boolean shown;


    @Override
    protected void init() {
        super.init();
        duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();

        // Handlers read coinIndex only when they fire, so setting it after they are attached is
        // enough.
        addHandlers();

        IBet bet = SlotGame.engine().getBet();

        List<Long> coinsList = SlotGame.limits().getCoinSizes();
        // A coin size outside the allowed list falls back to the configured default index; e.g.
        // with sizes [1, 2, 5], a bet size of 2 gives index 1, while a bet size of 3 gives the
        // config's coin index.
        coinIndex = coinsList.contains(bet.getCoinSize()) ?
                coinsList.indexOf(bet.getCoinSize()) : SlotGame.config().getCoinIndex();

        // Pushes the current bet into the labels and button states once, since the listeners added
        // in addHandlers react to later changes, not to the values already present.
        updateLines(bet.getLines());
        updateCoinSize(bet.getCoinSize());
        updateCoinsPerLine(bet.getCoinsPerLine());
    }


    @Override
    protected void onVisibleChange() {
        super.onVisibleChange();
        if (!shown && isVisible(true)) {
            shown = true;
            SlotGameConfiguration.BetControlsExpanded def = SlotGame.config().getBetControlsExpanded();
            GameData game = GameContext.user().getGameData();
            // Expanded only when the game is not broken and either the setting is ALWAYS, or it is
            // FIRST_LOAD and this is the first load; e.g. FIRST_LOAD on a later load collapses,
            // and a broken game collapses even under ALWAYS.
            expandedProperty().setValue(
                    !(game.isBroken() || def != SlotGameConfiguration.BetControlsExpanded.ALWAYS
                            && (def != SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD || !game.isFirstLoad())));
        }
    }


    protected void addHandlers() {
        if (SlotGame.config().isTurboModeSupported()) {
            // The two-way binding keeps the settings' turbo flag and the toggle's selection in
            // step; destroy undoes it with the matching unbind under the same flag.
            SlotGame.settings().getTurboProperty().bindBidirectional(((Toggle) get(Control.TURBO)).selectedProperty());
            SlotGame.settings().getTurboProperty().addListener(new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    // Logs every turbo change, whether it comes from the toggle or from the
                    // settings side of the binding.
                    Analytics.log("Turbo mode", property.getValue() ? "On" : "Off");
                }
            });
        }

        if (!SlotGame.config().isFixedLines()) {
            Widget linesPlus = get(Control.LINES_PLUS);
            linesPlus.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // Steps from the engine's current line count rather than from the label;
                    // updateLines disables this button once lines reach the payline count.
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines()+1);
                    Analytics.logValue("Line_Buttons_Plus", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                }
            });
            linesPlus.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldPlusSound();
                    // Holding jumps straight to the number of configured paylines, the top of the
                    // range that updateLines uses.
                    SlotGame.engine().setLines(SlotGame.config().getPaylines().size());
                    Analytics.logValue("Line_Buttons_Plus_Hold", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                }
            }, SlotGame.config().getBtnHoldDelay());

            Widget linesMinus = get(Control.LINES_MINUS);
            linesMinus.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    // updateLines disables this button at one line, the low end of the range.
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines()-1);
                    Analytics.logValue("Line_Buttons_Minus", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                }
            });
            linesMinus.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldMinusSound();
                    // Holding jumps to one line, the lowest value updateLines allows.
                    SlotGame.engine().setLines(1);
                    Analytics.logValue("Line_Buttons_Minus_Hold", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                }
            }, SlotGame.config().getBtnHoldDelay());

            // Lines label and buttons are refreshed here, so whatever code changes the engine's
            // line count, the panel follows it.
            SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    updateLines(property.getValue());
                }
            });
        }

        if (SlotGame.config().isCoinSizeSupported()) {
            Widget coinPlus = get(Control.COIN_SIZE_PLUS);
            coinPlus.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // Moves one step along the coin size list; changeCoinSize ignores a step past
                    // either end.
                    changeCoinSize(1);
                    // Reads coinIndex after changeCoinSize, so a refused change logs the unchanged
                    // coin size.
                    Analytics.logValue("Bet_Per_Line_Plus", GameContext.limits().getCoinSizes().get(coinIndex));
                    // Bet per line is logged divided by 100 as a float, so a value of 250 is
                    // logged as 2.5.
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            coinPlus.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    // The delta below, size - coinIndex - 1, always lands on the last index: with
                    // 5 sizes and coinIndex 1 it is 3, giving target index 4.
                    playHoldPlusSound();
                    //try to jump straight to the highest coin size
                    changeCoinSize(GameContext.limits().getCoinSizes().size() - coinIndex - 1);
                    Analytics.logValue("Bet_Per_Line_Plus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getBtnHoldDelay());

            Widget coinMinus = get(Control.COIN_SIZE_MINUS);
            coinMinus.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    changeCoinSize(-1);
                    Analytics.logValue("Bet_Per_Line_Minus", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            coinMinus.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    // Using -coinIndex as the delta always targets index 0; e.g. coinIndex 3 gives
                    // delta -3.
                    playHoldMinusSound();
                    //try to jump straight to the lowest coin size
                    changeCoinSize(-coinIndex);
                    Analytics.logValue("Bet_Per_Line_Minus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getBtnHoldDelay());

            SlotGame.engine().getBet().coinSizeProperty().addListener(new InvalidationListener<LongProperty>() {
                @Override
                public void invalidated(LongProperty property) {
                    long coinSize = property.getValue();
                    // A size not in the list leaves coinIndex where it was, but the label below
                    // still shows the new size.
                    if (GameContext.limits().getCoinSizes().contains(coinSize)) {
                        coinIndex = GameContext.limits().getCoinSizes().indexOf(coinSize);
                    }
                    updateCoinSize(coinSize);
                }
            });
        }

        if (SlotGame.config().isCoinsMultiplierSupported()) {
            Widget coinPerLinePlus = get(Control.COINS_PER_LINE_PLUS);
            coinPerLinePlus.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // Steps from the engine's current coins per line; updateCoinsPerLine disables
                    // this button at the configured maximum.
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine()+1);
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            coinPerLinePlus.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldPlusSound();
                    // Holding jumps to the configured maximum coins per line.
                    SlotGame.engine().setCoinsPerLine(SlotGame.config().getMaxCoinsPerLine());
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getBtnHoldDelay());

            Widget coinPerLineMinus = get(Control.COINS_PER_LINE_MINUS);
            coinPerLineMinus.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine()-1);
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            coinPerLineMinus.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldMinusSound();
                    // Holding drops to one coin per line, the low end that updateCoinsPerLine
                    // uses.
                    SlotGame.engine().setCoinsPerLine(1);
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getBtnHoldDelay());

            SlotGame.engine().getBet().coinsPerLineProperty().addListener(new InvalidationListener<IntegerProperty>() {
                    @Override
                    public void invalidated(IntegerProperty property) {
                        updateCoinsPerLine(property.getValue());
                    }
                });
        }

        if (SlotGame.config().isBetMaxSupported()) {
            get(Control.BET_MAX).setOnClick(new Handler<ClickEvent>() {
                @Override public void handle(ClickEvent event) {
                    playBetMaxSound();
                    Analytics.logClick("Max_Bet");
                    // Collapses the panel first, then asks the engine for the maximum bet; the
                    // resulting bet changes reach the labels through the property listeners.
                    minimize();
                    SlotGame.engine().setMaxBet();
                }
            });
        }
    }


    /**
     * Writes the line count, disables plus at or above the payline count and minus at or below
     * one; e.g. with 20 paylines, a value of 20 disables plus and a value of 1 disables minus.
     */
    protected void updateLines(int lines) {
        ((Labeled) get(Control.LINES_VALUE)).setText(String.valueOf(lines));
        get(Control.LINES_PLUS).setDisabled(lines >= SlotGame.config().getPaylines().size());
        get(Control.LINES_MINUS).setDisabled(lines <= 1);
    }


    /**
     * Computes the target from coinIndex and checks that it lies inside the list before asking the
     * engine; because of the short-circuit, an out-of-range delta never reaches setCoinSize, and
     * coinIndex moves only when setCoinSize returns true.
     */
    protected void changeCoinSize(int indexDelta) {
        int newIndex = coinIndex + indexDelta;
        List<Long> list = GameContext.limits().getCoinSizes();
        if (newIndex >= 0 && newIndex < list.size()
                && SlotGame.engine().setCoinSize(list.get(newIndex))) {
            coinIndex = newIndex;
        }
    }


    /**
     * Buttons are disabled by the size's position in the list: the last index disables plus and
     * index 0 disables minus. A size not in the list gives indexOf -1, which matches neither end
     * of a non-empty list, so both stay enabled; a one-entry list holding the size disables both.
     */
    protected void updateCoinSize(Long coinSize) {
        ((Labeled) get(Control.COIN_SIZE_VALUE)).setText(GameContext.formatAmount(coinSize));
        List<Long> list = GameContext.limits().getCoinSizes();
        get(Control.COIN_SIZE_PLUS)
                .setDisabled(list.indexOf(coinSize) == list.size() - 1);
        get(Control.COIN_SIZE_MINUS)
                .setDisabled(list.indexOf(coinSize) == 0);
    }


    /**
     * Same rule as updateLines, with getMaxCoinsPerLine as the upper bound.
     */
    protected void updateCoinsPerLine(int coinsPerLine) {
        ((Labeled) get(Control.COINS_PER_LINE_VALUE)).setText(String.valueOf(coinsPerLine));
        get(Control.COINS_PER_LINE_PLUS)
                .setDisabled(coinsPerLine >= SlotGame.config().getMaxCoinsPerLine());
        get(Control.COINS_PER_LINE_MINUS).setDisabled(coinsPerLine <= 1);
    }


    @Override
    protected float configureControls() {
        // The widget list is built once, in enum order, so each Control's ordinal is its index for
        // get; later calls reuse the list.
        if (controls.isEmpty()) {
            for (Control control : Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        }

        float ratio = 0;

        // Turbo is shown only when it is supported and the stage is in landscape; each container's
        // configureControl result is added to the total returned.
        ratio += configureControl(get(Control.TURBO_CONTAINER), SlotGame.config().isTurboModeSupported() && Stage.orientation() == Orientation.LANDSCAPE);
        ratio += configureControl(get(Control.LINES_CONTAINER), !SlotGame.config().isFixedLines());
        ratio += configureControl(get(Control.COIN_SIZE_CONTAINER), SlotGame.config().isCoinSizeSupported());
        ratio += configureControl(get(Control.COINS_PER_LINE_CONTAINER), SlotGame.config().isCoinsMultiplierSupported());
        ratio += configureControl(get(Control.BET_MAX_CONTAINER), SlotGame.config().isBetMaxSupported());

        return ratio;
    }


    /**
     * Indexed by Control ordinal; empty until configureControls runs.
     */
    private List<Widget> controls = new ArrayList<Widget>(Control.values().length);

    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Control name) {
        return (T) controls.get(name.ordinal());
    }


    /**
     * Each constant's id names the widget looked up for it, and the declaration order fixes that
     * widget's index in the list.
     */
    public enum Control {
        TURBO_CONTAINER("turbo.container"),
        TURBO("turbo"),
        LINES_CONTAINER("lines.container"),
        LINES_PLUS("lines.plus"),
        LINES_MINUS("lines.minus"),
        LINES_VALUE("lines.value"),
        COIN_SIZE_CONTAINER("coin_size.container"),
        COIN_SIZE_PLUS("coin_size.plus"),
        COIN_SIZE_MINUS("coin_size.minus"),
        COIN_SIZE_VALUE("coin_size.value"),
        COINS_PER_LINE_CONTAINER("coins_per_line.container"),
        COINS_PER_LINE_PLUS("coins_per_line.plus"),
        COINS_PER_LINE_MINUS("coins_per_line.minus"),
        COINS_PER_LINE_VALUE("coins_per_line.value"),
        BET_MAX_CONTAINER("bet_max.container"),
        BET_MAX("bet_max");

        private String id;

        Control(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    //***** SOUNDS ******/

    protected void playPlusSound() {
        SlotSound.PlusButton.play();
    }


    protected void playMinusSound() {
        SlotSound.MinusButton.play();
    }


    /**
     * Hold variants play the same sounds as clicks but are separate protected methods, which a
     * subclass can override on their own.
     */
    protected void playHoldPlusSound() {
        SlotSound.PlusButton.play();
    }


    protected void playHoldMinusSound() {
        SlotSound.MinusButton.play();
    }


    protected void playBetMaxSound() {
        SlotSound.MaxBet.stopPool();
        SlotSound.MaxBet.play();
    }

    @Override
    public void destroy() {
        // Settings and config are null-checked first, and the unbind runs only under the same
        // turbo flag that guarded the bind in addHandlers.
        if (SlotGame.settings() != null && SlotGame.config() != null && SlotGame.config().isTurboModeSupported()) {
            SlotGame.settings().getTurboProperty().unbindBidirectional(((Toggle) get(Control.TURBO)).selectedProperty());
        }
        super.destroy();
    }
}
