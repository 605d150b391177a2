/*
 * Bet-adjusting panel for a slot game, with plus/minus buttons for lines, coin size and coins per
 * line, a turbo toggle and a max-bet button. init sets the expanded state, wires handlers for the
 * features the config enables, then paints the labels from the engine's current bet. Clicks and
 * holds only push new values into the engine. Listeners on the bet's properties then call the
 * update methods, so labels and the enabled state of buttons follow what the engine holds rather
 * than what was clicked. Widgets are looked up once in configureControls and cached by enum
 * ordinal, and get depends on that cache being filled first.
 */
package com.bralevo.ngm.games.common.slot.ui.widgets;

import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.GameData;
import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.slot.audio.SlotSound;
import com.bralevo.ngm.games.common.slot.model.common.IBet;
import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.games.common.slot.project.SlotGame;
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
     * Declaration order matters because get indexes the cached list by ordinal and
     * configureControls fills that list in the same order, so inserting or reordering constants
     * shifts every index together.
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
    /**
     * Stays empty until configureControls runs; any get call before that fails on an empty list.
     */
    private List<Widget> controls = new ArrayList<>(Control.values().length);

    /**
     * Position of the current coin size in the limits' coin-size list. changeCoinSize and the
     * coin-size listener keep it in step, and the hold handlers and analytics read it.
     */
    protected int coinIndex;

    /**
     * Kept so destroy can remove the same listener instance that addHandlers registered.
     */
    private InvalidationListener<BooleanProperty> turboListener;

    @Override
    protected void init() {
        super.init();
        duration = SlotGame.config().getAnimationsConfig().getBetControlsDuration();

        SlotGameConfiguration.BetControlsExpanded def = SlotGame.config().getBetControlsExpanded();
        GameData game = GameContext.user().getGameData();
        // Expanded only when the game is not broken and the setting is ALWAYS, or FIRST_LOAD on
        // the user's first load; e.g. FIRST_LOAD on a later load, or any broken game, starts
        // collapsed.
        expandedProperty().setValue(
                !game.isBroken() && (def == SlotGameConfiguration.BetControlsExpanded.ALWAYS || (def == SlotGameConfiguration.BetControlsExpanded.FIRST_LOAD && game.isFirstLoad()))
        );

        addHandlers();

        IBet bet = SlotGame.engine().getBet();
        List<Long> coinSizes = SlotGame.limits().getCoinSizes();
        // Falls back to the configured coin index when the engine's coin size is not in the limits
        // list; e.g. sizes [1, 2, 5] with bet size 2 gives index 1, while bet size 3 gives the
        // config index.
        coinIndex = coinSizes.contains(bet.getCoinSize()) ? coinSizes.indexOf(bet.getCoinSize()) : SlotGame.config().getCoinIndex();
        // The property listeners only react to later changes, so the labels and button states are
        // filled once here from the current bet.
        updateLines(bet.getLines());
        updateCoinSize(bet.getCoinSize());
        updateCoinsPerLine(bet.getCoinsPerLine());
    }

    /**
     * Each feature block is wired only under the same config flag that configureControls uses for
     * that feature's container. A disabled feature's buttons get no handlers and its bet property
     * gets no listener.
     */
    protected void addHandlers() {
        if (SlotGame.config().isTurboModeSupported()) {
            // Two-way binding keeps the turbo setting and the toggle in sync in both directions;
            // destroy reverses it.
            SlotGame.settings().getTurboProperty().bindBidirectional(
                    ((Toggle) get(Control.TURBO)).selectedProperty());
            SlotGame.settings().getTurboProperty().addListener(turboListener = new InvalidationListener<BooleanProperty>() {
                @Override
                public void invalidated(BooleanProperty property) {
                    Analytics.log("Turbo mode", property.getValue() ? "On" : "Off");
                }
            });
        }
        if (!SlotGame.config().isFixedLines()) {
            Widget btn = get(Control.LINES_PLUS);
            // Analytics reads the line count back from the engine after setLines, so it logs what
            // the engine kept rather than the requested value.
            btn.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines() + 1);
                    Analytics.logValue("Line_Buttons_Plus", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                }
            });
            // Holding past the spin hold delay jumps straight to the full payline count.
            btn.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldPlusSound();
                    SlotGame.engine().setLines(SlotGame.config().getPaylines().size());
                    Analytics.logValue("Line_Buttons_Plus_Hold", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Plus", SlotGame.engine().getBet().getLines());
                }
            }, SlotGame.config().getSpinHoldDelay());
            btn = get(Control.LINES_MINUS);
            btn.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    SlotGame.engine().setLines(SlotGame.engine().getBet().getLines() - 1);
                    Analytics.logValue("Line_Buttons_Minus", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                }
            });
            // Holding minus drops straight to a single line.
            btn.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldMinusSound();
                    SlotGame.engine().setLines(1);
                    Analytics.logValue("Line_Buttons_Minus_Hold", SlotGame.engine().getBet().getLines());
                    Analytics.log("Lines", "Minus", SlotGame.engine().getBet().getLines());
                }
            }, SlotGame.config().getSpinHoldDelay());
            // Refreshes the label and button limits from the engine's value, which also covers
            // changes made outside this panel, such as max bet.
            SlotGame.engine().getBet().linesProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    updateLines(property.getValue());
                }
            });
        }
        if (SlotGame.config().isCoinSizeSupported()) {
            Widget btn = get(Control.COIN_SIZE_PLUS);
            btn.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // One step up the coin-size list. changeCoinSize ignores steps that fall
                    // outside the list.
                    changeCoinSize(1);
                    Analytics.logValue("Bet_Per_Line_Plus", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            btn.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldPlusSound();
                    // The delta lands exactly on the last index; e.g. 5 sizes at index 1 gives
                    // 5-1-1=3, and 1+3=4.
                    changeCoinSize(GameContext.limits().getCoinSizes().size() - coinIndex - 1);
                    Analytics.logValue("Bet_Per_Line_Plus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getSpinHoldDelay());
            btn = get(Control.COIN_SIZE_MINUS);
            btn.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    changeCoinSize(-1);
                    Analytics.logValue("Bet_Per_Line_Minus", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            btn.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldMinusSound();
                    // A delta of minus the current index lands on index 0.
                    changeCoinSize(-coinIndex);
                    Analytics.logValue("Bet_Per_Line_Minus_Hold", GameContext.limits().getCoinSizes().get(coinIndex));
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getSpinHoldDelay());
            // coinIndex is resynced only when the new size is in the limits list; otherwise the
            // old index stays while the label still shows the new value.
            SlotGame.engine().getBet().coinSizeProperty().addListener(new InvalidationListener<LongProperty>() {
                @Override
                public void invalidated(LongProperty property) {
                    long value = property.getValue();
                    if (GameContext.limits().getCoinSizes().contains(value)) {
                        coinIndex = GameContext.limits().getCoinSizes().indexOf(value);
                    }
                    updateCoinSize(value);
                }
            });
        }
        if (SlotGame.config().isCoinsMultiplierSupported()) {
            Widget btn = get(Control.COINS_PER_LINE_PLUS);
            btn.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playPlusSound();
                    // No upper bound is checked here; updateCoinsPerLine disables this button once
                    // the maximum is reached.
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() + 1);
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            btn.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldPlusSound();
                    // Holding plus sets the configured maximum coins per line.
                    SlotGame.engine().setCoinsPerLine(SlotGame.config().getMaxCoinsPerLine());
                    Analytics.log("Line Bet", "Plus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getSpinHoldDelay());
            btn = get(Control.COINS_PER_LINE_MINUS);
            btn.setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playMinusSound();
                    SlotGame.engine().setCoinsPerLine(SlotGame.engine().getBet().getCoinsPerLine() - 1);
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            });
            btn.setHoldHandler(new Handler<Void>() {
                @Override
                public void handle(Void event) {
                    playHoldMinusSound();
                    // Holding minus resets to one coin per line.
                    SlotGame.engine().setCoinsPerLine(1);
                    Analytics.log("Line Bet", "Minus", SlotGame.engine().getBet().getBetPerLine() / 100f);
                }
            }, SlotGame.config().getSpinHoldDelay());
            SlotGame.engine().getBet().coinsPerLineProperty().addListener(new InvalidationListener<IntegerProperty>() {
                @Override
                public void invalidated(IntegerProperty property) {
                    updateCoinsPerLine(property.getValue());
                }
            });
        }
        if (SlotGame.config().isBetMaxSupported()) {
            get(Control.BET_MAX).setOnClick(new Handler<ClickEvent>() {
                @Override
                public void handle(ClickEvent event) {
                    playBetMaxSound();
                    Analytics.logClick("Max_Bet");
                    // Any bet values this changes reach the labels through the property listeners
                    // above.
                    SlotGame.engine().setMaxBet();
                }
            });
        }
    }

    /**
     * Plus is disabled at or above the payline count and minus at or below 1; e.g. with 20
     * paylines and 20 lines, only minus stays enabled.
     */
    protected void updateLines(int lines) {
        ((Labeled) get(Control.LINES_VALUE)).setText(String.valueOf(lines));
        get(Control.LINES_PLUS).setDisabled(lines >= SlotGame.config().getPaylines().size());
        get(Control.LINES_MINUS).setDisabled(lines <= 1);
    }

    /**
     * A target index outside the list is ignored, and coinIndex moves only when the engine's
     * setCoinSize returns true; e.g. 3 sizes at index 2 with delta 1 gives 3, which is rejected.
     */
    protected void changeCoinSize(int indexDelta) {
        int newIndex = coinIndex + indexDelta;
        List<Long> list = GameContext.limits().getCoinSizes();
        if (newIndex >= 0 && newIndex < list.size()) {
            if (SlotGame.engine().setCoinSize(list.get(newIndex))) {
                coinIndex = newIndex;
            }
        }
    }

    /**
     * For a size not in the list, indexOf gives -1, which leaves both buttons enabled when the
     * list is non-empty.
     */
    protected void updateCoinSize(Long coinSize) {
        ((Labeled) get(Control.COIN_SIZE_VALUE)).setText(GameContext.formatAmount(coinSize));
        List<Long> list = GameContext.limits().getCoinSizes();
        get(Control.COIN_SIZE_PLUS).setDisabled(list.indexOf(coinSize) == list.size() - 1);
        get(Control.COIN_SIZE_MINUS).setDisabled(list.indexOf(coinSize) == 0);
    }

    /**
     * Bounds mirror updateLines: plus is disabled at or above the configured maximum, minus at or
     * below 1.
     */
    protected void updateCoinsPerLine(int coinsPerLine) {
        ((Labeled) get(Control.COINS_PER_LINE_VALUE)).setText(String.valueOf(coinsPerLine));
        get(Control.COINS_PER_LINE_PLUS).setDisabled(coinsPerLine >= SlotGame.config().getMaxCoinsPerLine());
        get(Control.COINS_PER_LINE_MINUS).setDisabled(coinsPerLine <= 1);
    }

    /**
     * The returned value is the sum of what configureControl returns for each of the five
     * containers.
     */
    @Override
    protected float configureControls() {
        // widgets are looked up once and cached in enum order
        if (controls.isEmpty()) {
            for (Control control: Control.values()) {
                controls.add((Widget) lookup(control.getId()));
            }
        }
        float ratio = 0f;
        // The turbo container also needs landscape orientation, although addHandlers wires turbo
        // on the config flag alone.
        ratio += configureControl(get(Control.TURBO_CONTAINER), SlotGame.config().isTurboModeSupported() && Stage.orientation() == Orientation.LANDSCAPE);
        ratio += configureControl(get(Control.LINES_CONTAINER), !SlotGame.config().isFixedLines());
        ratio += configureControl(get(Control.COIN_SIZE_CONTAINER), SlotGame.config().isCoinSizeSupported());
        ratio += configureControl(get(Control.COINS_PER_LINE_CONTAINER), SlotGame.config().isCoinsMultiplierSupported());
        ratio += configureControl(get(Control.BET_MAX_CONTAINER), SlotGame.config().isBetMaxSupported());
        return ratio;
    }

    /**
     * Unchecked cast to the caller's type, so asking for the wrong widget type fails at the call
     * site.
     */
    @SuppressWarnings("unchecked")
    public <T extends Widget> T get(Control control) {
        return (T) controls.get(control.ordinal());
    }

    /**
     * The sound hooks are protected so subclasses can override them; the hold variants play the
     * same sounds as plain clicks.
     */
    protected void playPlusSound() {
        SlotSound.PlusButton.play();
    }

    protected void playMinusSound() {
        SlotSound.MinusButton.play();
    }

    protected void playHoldPlusSound() {
        SlotSound.PlusButton.play();
    }

    protected void playHoldMinusSound() {
        SlotSound.MinusButton.play();
    }

    /**
     * Unlike the other hooks, this calls stopPool on the sound before playing it.
     */
    protected void playBetMaxSound() {
        SlotSound.MaxBet.stopPool();
        SlotSound.MaxBet.play();
    }

    @Override
    public void destroy() {
        // The null checks let destroy run when the game's settings or config are no longer
        // available. Turbo unbinding uses the same flag that guarded its setup in addHandlers.
        if (SlotGame.settings() != null && SlotGame.config() != null && SlotGame.config().isTurboModeSupported()) {
            SlotGame.settings().getTurboProperty().unbindBidirectional(((Toggle) get(Control.TURBO)).selectedProperty());
            SlotGame.settings().getTurboProperty().removeListener(turboListener);
        }
        super.destroy();
    }

}
