/*
 * Holds the table-game settings that the parser produces: chip display and interaction values,
 * animation timings, betting limits, a card-game flag, per-currency coin sizes and a count of
 * additional table chips. Key lists the config field names the parser reads, while Chips and
 * Animations are plain value holders filled by the parser. The constructor turns on the platform
 * panel. getVisibleCoinCount combines this configuration with the current user's game limits to
 * cap how many coins are shown.
 */
package com.bralevo.ngm.games.common.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.core.model.user.GameLimits;
import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;
import java.util.Map;

public class TableGameConfiguration extends GameConfiguration {

    /**
     * Set by parseChips and null until then. getVisibleCoinCount dereferences it.
     */
    private Chips chips;
    private Animations animations;
    /**
     * The root limit comes from the first config entry; later entries are held in its alternative
     * limits.
     */
    private GameLimitsInfo limits;
    private boolean cardGame;
    /**
     * Keyed by currency code. A currency whose config value names another currency gets a separate
     * list built from that currency's sizes.
     */
    private Map<String, List<Long>> currencyCoinSizes;
    private int showAdditionalTableChips;

    public TableGameConfiguration() {
        // Every table game starts with the platform panel shown; parsing or callers may change
        // this afterwards.
        setShowPlatformPanel(true);
    }

    public Chips getChips() {
        return chips;
    }

    public void setChips(Chips chips) {
        this.chips = chips;
    }

    public Animations getAnimations() {
        return animations;
    }

    public void setAnimations(Animations animations) {
        this.animations = animations;
    }

    public GameLimitsInfo getLimits() {
        return limits;
    }

    public void setLimits(GameLimitsInfo limits) {
        this.limits = limits;
    }

    public Map<String, List<Long>> getCurrencyCoinSizes() {
        return currencyCoinSizes;
    }

    public void setCurrencyCoinSizes(Map<String, List<Long>> currencyCoinSizes) {
        this.currencyCoinSizes = currencyCoinSizes;
    }

    public int getShowAdditionalTableChips() {
        return showAdditionalTableChips;
    }

    public void setShowAdditionalTableChips(int showAdditionalTableChips) {
        this.showAdditionalTableChips = showAdditionalTableChips;
    }

    public boolean isCardGame() {
        return cardGame;
    }

    public void setCardGame(boolean cardGame) {
        this.cardGame = cardGame;
    }

    /**
     * Uses the user's game-limit coin sizes when they are present and non-empty, and otherwise the
     * inherited getCoinSizes. The count is capped at the chips' visible count. For example, 10
     * user coin sizes with a visible count of 7 give 7, while 4 sizes give 4. Chips must already
     * be parsed.
     */
    public int getVisibleCoinCount() {
        GameLimits limits = GameContext.user().getGameData().getLimits();
        if (limits != null && limits.getCoinSizes() != null && limits.getCoinSizes().size() > 0) {
            return Math.min(limits.getCoinSizes().size(), getChips().getVisibleChipCount());
        } else {
            return Math.min(getCoinSizes().size(), getChips().getVisibleChipCount());
        }
    }

    /**
     * Field names in the game config. MIN and MAX are read inside each limits entry, and
     * CHIPS_SECTION and ANIMATIONS_SECTION name nested objects whose own keys are listed here too.
     */
    public interface Key {
        String CHIPS_SECTION = "chips";
        String ANIMATIONS_SECTION = "animations";
        String VISIBLE_CHIP_COUNT = "visible_chip_count";
        String LOW_BET_ALPHA = "low_bet_alpha";
        String DRAGGING_CHIP_OFFSET = "dragging_chip_offset";
        String DRAGGING_CHIP_ALPHA = "dragging_chip_alpha";
        String STACKED_CHIP_OFFSET = "stacked_chip_offset";
        String CHIP_HIGHLIGHT_DURATION = "chip_highlight_duration";
        String CHIPS_PANEL_TOGGLE_DURATION = "chips_panel_toggle_duration";
        String WIN_PANEL_TOGGLE_DURATION = "win_panel_toggle_duration";
        String CHIPS_ANIMATION_DURATION = "chips_animation_duration";
        String BEZIER_COEFFICIENT = "bezier_coefficient";
        String SWIPE_SUPPORTED = "swipe_supported";
        String CHIPS_PANEL_EXPANDED = "chips_panel_expanded";
        String LIMITS = "limits";
        String MIN = "min";
        String MAX = "max";
        String CURRENCY_COIN_SIZES = "currency_coin_sizes";
        String DEFAULT_CURRENCY_COIN_SIZES = "default";
        String SHOW_ADDITIONAL_TABLE_CHIPS = "show_additional_table_chips";
        String HOLD_DELAY = "hold_delay";
    }

    /**
     * Chip settings. When keys are absent, the parser uses these defaults: visible count 7, golden
     * chips per stack 5, both alphas 0.7, hold delay 0, swipe enabled and panel collapsed.
     */
    public static class Chips {
        /**
         * This value is the upper bound that getVisibleCoinCount applies to the number of coins.
         */
        private int visibleChipCount;
        private int goldenChipsInStack;
        private float separatorRatio;
        private float lowBetAlpha;
        /**
         * Defaults to (0, 0) when the config gives no offset; the same holds for
         * stackedChipOffset.
         */
        private IPoint2D draggingChipOffset;
        private float draggingChipAlpha;
        private IPoint2D stackedChipOffset;
        private boolean swipeSupported;
        /**
         * The parser always sets this to 10 and never reads it from the config.
         */
        private float startDraggingDelta;
        private int holdDelay;
        private boolean chipsPanelExpanded;

        public int getVisibleChipCount() {
            return visibleChipCount;
        }

        public void setVisibleChipCount(int visibleChipCount) {
            this.visibleChipCount = visibleChipCount;
        }

        public int getGoldenChipsInStack() {
            return goldenChipsInStack;
        }

        public void setGoldenChipsInStack(int goldenChipsInStack) {
            this.goldenChipsInStack = goldenChipsInStack;
        }

        public float getSeparatorRatio() {
            return separatorRatio;
        }

        public void setSeparatorRatio(float separatorRatio) {
            this.separatorRatio = separatorRatio;
        }

        public float getLowBetAlpha() {
            return lowBetAlpha;
        }

        public void setLowBetAlpha(float lowBetAlpha) {
            this.lowBetAlpha = lowBetAlpha;
        }

        public IPoint2D getDraggingChipOffset() {
            return draggingChipOffset;
        }

        public void setDraggingChipOffset(IPoint2D draggingChipOffset) {
            this.draggingChipOffset = draggingChipOffset;
        }

        public float getDraggingChipAlpha() {
            return draggingChipAlpha;
        }

        public void setDraggingChipAlpha(float draggingChipAlpha) {
            this.draggingChipAlpha = draggingChipAlpha;
        }

        public IPoint2D getStackedChipOffset() {
            return stackedChipOffset;
        }

        public void setStackedChipOffset(IPoint2D stackedChipOffset) {
            this.stackedChipOffset = stackedChipOffset;
        }

        public float getStartDraggingDelta() {
            return startDraggingDelta;
        }

        public void setStartDraggingDelta(float startDraggingDelta) {
            this.startDraggingDelta = startDraggingDelta;
        }

        public int getHoldDelay() {
            return holdDelay;
        }

        public void setHoldDelay(int holdDelay) {
            this.holdDelay = holdDelay;
        }

        public boolean isSwipeSupported() {
            return swipeSupported;
        }

        public void setSwipeSupported(boolean swipeSupported) {
            this.swipeSupported = swipeSupported;
        }

        public boolean isChipsPanelExpanded() {
            return chipsPanelExpanded;
        }

        public void setChipsPanelExpanded(boolean chipsPanelExpanded) {
            this.chipsPanelExpanded = chipsPanelExpanded;
        }

    }

    /**
     * Animation timings. The four durations are ints that default to 500, and the bezier
     * coefficient is a float that defaults to 0 when the parser finds no value.
     */
    public static class Animations {
        private int chipHighlightDuration;
        private int chipsPanelToggleDuration;
        private int winPanelToggleDuration;
        private int chipsAnimationDuration;
        private float bezierCoefficient;

        public int getChipHighlightDuration() {
            return chipHighlightDuration;
        }

        public void setChipHighlightDuration(int chipHighlightDuration) {
            this.chipHighlightDuration = chipHighlightDuration;
        }

        public int getChipsPanelToggleDuration() {
            return chipsPanelToggleDuration;
        }

        public void setChipsPanelToggleDuration(int chipsPanelToggleDuration) {
            this.chipsPanelToggleDuration = chipsPanelToggleDuration;
        }

        public int getWinPanelToggleDuration() {
            return winPanelToggleDuration;
        }

        public void setWinPanelToggleDuration(int winPanelToggleDuration) {
            this.winPanelToggleDuration = winPanelToggleDuration;
        }

        public int getChipsAnimationDuration() {
            return chipsAnimationDuration;
        }

        public void setChipsAnimationDuration(int chipsAnimationDuration) {
            this.chipsAnimationDuration = chipsAnimationDuration;
        }

        public float getBezierCoefficient() {
            return bezierCoefficient;
        }

        public void setBezierCoefficient(float bezierCoefficient) {
            this.bezierCoefficient = bezierCoefficient;
        }
    }

}
