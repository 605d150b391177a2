/*
 * Holds a table game's settings on top of the base GameConfiguration: betting limits, coin sizes
 * per currency, chip and animation tuning, and a card-game flag. setup hands the raw config tree
 * to TableConfigurationParser, which fills the fields here through the setters. Chips, animations,
 * limits and coin sizes therefore stay null until setup runs or the setters are called.
 * getVisibleCoinCount combines the parsed chip settings with the current user's limits from
 * GameContext to decide how many coins to show.
 */
package com.bralevo.ngm.games.common4.table.model.config;

import com.bralevo.casino.common.types.game.response.GameLimitsInfo;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.core.model.user.GameLimits;
import com.bralevo.ngm.uicore.common.IPoint2D;

import java.util.List;
import java.util.Map;

public class TableGameConfiguration extends GameConfiguration {

    /**
     * Chip display and drag tuning; null until setup runs.
     */
    private Chips chips;
    /**
     * Animation timings; null until setup runs.
     */
    private Animations animations;

    /**
     * Root limit taken from the first entry of the limits array; any further entries are in its
     * altLimits list.
     */
    private GameLimitsInfo limits;
    /**
     * Currency code to coin sizes, with aliased codes already resolved to their own copies of the
     * target list.
     */
    private Map<String, List<Long>> currencyCoinSizes;
    /**
     * Top-level show_additional_table_chips value, 0 when absent.
     */
    private int showAdditionalTableChips;
    /**
     * From card_game, false when absent.
     */
    private boolean cardGame;

    public TableGameConfiguration() {
        // Enabled in the constructor, before setup has run.
        setShowPlatformPanel(true);
    }

    /**
     * Replaces the base setup. All reading, including the base ConfigurationParser pass, goes
     * through TableConfigurationParser.parse.
     */
    @Override
    public void setup(JMObject<JMNode> cfg) {
        new TableConfigurationParser(cfg).parse(this);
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
     * Caps the user's coin sizes from GameContext at the number of chips that fit. When the user
     * has no limits or an empty coin list, the configured coin sizes from the base class are used
     * instead. With 10 user coin sizes and a visibleChipCount of 7 the result is 7; with 3 it is
     * 3. setup must have run first, because getChips() is null before that.
     */
    public int getVisibleCoinCount() {
        GameLimits limits = GameContext.user().getGameData().getLimits();

        return limits != null && limits.getCoinSizes() != null && limits.getCoinSizes().size() > 0 ?
                Math.min(limits.getCoinSizes().size(), getChips().getVisibleChipCount()) :
                Math.min(getCoinSizes().size(), getChips().getVisibleChipCount());
    }

    /**
     * Chip settings from the chips section; the parser applies the defaults, so a fresh instance
     * holds zeros, null offsets and false flags.
     */
    public static class Chips {

        /**
         * Number of chips shown at once, 7 by default; getVisibleCoinCount lowers it further when
         * fewer coin sizes exist.
         */
        private int visibleChipCount;
        /**
         * From hold_delay, 0 by default.
         */
        private int holdDelay;
        /**
         * From golden_chips_in_stack, 5 by default.
         */
        private int goldenChipsInStack;

        /**
         * separator_ratio, 0.2 by default.
         */
        private float separatorRatio;
        /**
         * low_bet_alpha, 0.7 by default.
         */
        private float lowBetAlpha;

        /**
         * From dragging_chip_offset; (0, 0) when absent from the config.
         */
        private IPoint2D draggingChipOffset;
        /**
         * dragging_chip_alpha, 0.7 by default.
         */
        private float draggingChipAlpha;
        /**
         * From stacked_chip_offset; (0, 0) when absent.
         */
        private IPoint2D stackedChipOffset;
        /**
         * The parser sets this to 10 rather than reading it from the config.
         */
        private float startDraggingDelta;
        /**
         * From swipe_supported, true by default.
         */
        private boolean swipeSupported;

        /**
         * From chips_panel_expanded, false by default.
         */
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
     * Animation timings from the animations section; the parser sets each duration to 500 and
     * bezierCoefficient to 0 when their keys are missing.
     */
    public static class Animations {

        private int chipHighlightDuration;
        private int chipsPanelToggleDuration;
        private int winPanelToggleDuration;
        private int chipsAnimationDuration;
        /**
         * From bezier_coefficient.
         */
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
