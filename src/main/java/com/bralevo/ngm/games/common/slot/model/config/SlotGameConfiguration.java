/*
 * Holds the settings of a slot game on top of the generic game configuration: symbol and reel
 * tables, paylines and paytables, special symbol ids, free-spin counts, bet options and animation
 * timings. The nested Key interface lists the string names of configuration entries, while the
 * nested enums and holder classes give typed shapes to some of them. Every setter stores its
 * argument as given with no validation, so fields can be filled in any order and nullable ones
 * stay null until set. Beyond accessors, three checks derive scatter and free-spin support from
 * which nullable fields are set, and a factory picks a reel rotation config subtype from
 * reelsConfig.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPaytable;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.OneSymbolPaytable;
import com.bralevo.ngm.games.common.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.UnitValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends GameConfiguration with slot-specific data; the collection fields start as empty
 * containers, but their setters accept any reference, including null, so readers cannot rely on
 * the defaults once a loader has run.
 */
public class SlotGameConfiguration extends GameConfiguration {

    /**
     * Names of configuration entries as plain strings. Several constants share a value: SYMBOL_ID,
     * REEL_ID and PAYLINE_ID are all "id", SYMBOLS and REEL_SYMBOLS are both "symbols", and
     * ANIMATION_SYMBOL, PAYTABLE_SYMBOL and SPEC_SYMBOL are all "symbol". A key therefore does not
     * identify its section by itself, and the code reading an entry has to know which object it is
     * looking in.
     */
    public interface Key {
        public static final String SYMBOLS = "symbols";
        public static final String SYMBOL_ID = "id";
        public static final String SYMBOL_PAYOUT_ID = "payout_id";
        public static final String SYMBOL_SLICE = "slice";
        public static final String SYMBOL_GROUP = "group";
        public static final String SYMBOL_SYSNAME = "sysname";
        public static final String SYMBOL_ORDER = "order";
        public static final String FIXED_LINES = "fixed_lines";
        public static final String REEL_SYMBOLS = "symbols";
        public static final String REEL_TYPE = "type";
        public static final String REELS = "reels";
        /**
         * This key contains a dot, as do SCATTER_PAYTABLE and the three symbol id keys further
         * down, so it is a different string from both "reels" and "rotation".
         */
        public static final String REELS_ROTATION = "reels.rotation";
        public static final String REEL_ID = "id";
        public static final String REEL_SPEED = "speed";
        public static final String NEXT_REEL_START_DELAY = "next_reel_start_delay";
        public static final String NEXT_REEL_STOP_DELAY = "next_reel_stop_delay";
        public static final String REEL_STOP_ANIMATION_DELAY = "reel_stop_animation_delay";
        public static final String REEL_DIRECTIONS = "directions";
        public static final String REEL_MATRIX = "reel_matrix";
        public static final String REEL_STOP_LINE = "reel_stop_line";
        public static final String ANIMATION_SYMBOL = "symbol";
        public static final String PAYLINES = "lines";
        public static final String PAYLINE_ID = "id";
        public static final String PAYLINE_MULTIPLIER = "multiplier";
        public static final String PAYLINE_DEFINITION = "definition";
        /**
         * A different string from PAYTABLE even though it begins with it; the class keeps the two
         * tables in separate fields of different types, IPaytable for paytable and
         * OneSymbolPaytable for scatterPaytable.
         */
        public static final String SCATTER_PAYTABLE = "paytable.scatter";
        public static final String PAYTABLE = "paytable";
        public static final String PAYTABLE_SYMBOL = "symbol";
        public static final String PAYTABLE_QUANTITY = "quantity";
        public static final String PAYTABLE_MULTIPLIER = "multiplier";
        public static final String DISPLAY_WIDTH = "display_width";
        public static final String DISPLAY_HEIGHT = "display_height";
        /**
         * SPEC_SYMBOL and SPEC_SYMBOL_QUANTITY reuse the same strings as PAYTABLE_SYMBOL and
         * PAYTABLE_QUANTITY, so both sections use identical entry names.
         */
        public static final String SPEC_SYMBOL_COMBINATIONS = "spec_symbol_combinations";
        public static final String SPEC_SYMBOL = "symbol";
        public static final String SPEC_SYMBOL_QUANTITY = "quantity";
        public static final String SYMBOL_ANIMATIONS = "symbol_animations";

        public static final String WILD_SYMBOL_ID = "symbols.wildId";
        public static final String BONUS_SYMBOL_ID = "symbols.bonusId";
        public static final String SCATTER_SYMBOL_ID = "symbols.scatterId";
        public static final String FREE_SPINS_TRIGGER = "free_spins_trigger";
        public static final String FREE_SPINS_MULTIPLIER = "free_spins_multiplier";
        public static final String FREE_SPINS_COUNT = "free_spins_count";
        public static final String MORE_FREE_SPINS_COUNT = "more_free_spins_count";

        public static final String INSUFFICIENT_BALANCE_BEHAVIOR = "insufficient_balance_behavior";

        public static final String COINS_PER_LINE = "coins_per_line";
        public static final String COINS_PER_LINE_GAME = "coins_per_line_game";
        public static final String MAX_COINS_PER_LINE = "max_coins_per_line";

        public static final String SELECTED_LINES = "selected_lines";
        public static final String COINS_MULTIPLIER_SUPPORTED = "coins_multiplier_supported";
        public static final String COIN_SIZE_SUPPORTED = "coin_size_supported";
        public static final String BET_MAX_SUPPORTED = "bet_max_supported";
        public static final String BALANCE_ALWAYS_ON_TOP = "balance_always_on_top";
        public static final String COMBINED_SYMBOLS_SUPPORTED = "combined_symbols_supported";
        public static final String HIDE_ANIMATED_SYMBOLS = "hide_animated_symbols";
        public static final String START_TILT_DELAY = "start_tilt_delay";
        public static final String TILT_SIZE = "tilt_size";
        public static final String TILT_DURATION = "tilt_duration";
        public static final String END_TILT_SPEED = "end_tilt_speed";
        public static final String FIRST_REEL_DURATION = "first_reel_duration";

        public static final String ANTICIPATION_PARAM = "anticipation_param";
        public static final String ANT_DURATION = "duration";
        public static final String ANT_START_SPEED = "start_speed";
        public static final String ANT_END_SPEED = "end_speed";
        public static final String ANT_ACC_DURATION = "acc_duration";
    }

    /**
     * Reel group names as String constants rather than an enum; the reels map is keyed by String,
     * and nothing in this class limits its keys to these three values.
     */
    public static class ReelGroup {
        public static final String FREE_SPIN = "free_spin";
        public static final String RE_SPIN = "re_spin";
        public static final String GENERAL = "general";
    }

    /**
     * Defines how to calculate slot games special combinations (ways, cascading, etc.)
     */
    public enum MathPattern {
        /**
         * Also the initial value of the mathPattern field, so getMathPattern returns PAYLINES on a
         * configuration whose pattern was never set.
         */
        PAYLINES,
        ALL_WAYS,
        CASCADING
    }

    /**
     * Groups win, line and control animation timings and flags; every field starts at the Java
     * default, false, 0 or null, until its setter runs, and no setter checks ranges or signs.
     */
    public static class Animations {

        /**
         * Pair of JMNode values named back and front; either one stays null until its setter is
         * called.
         */
        public static class SymbolFrame {
            private JMNode back;
            private JMNode front;

            public JMNode getBack() {
                return back;
            }

            public void setBack(JMNode back) {
                this.back = back;
            }

            public JMNode getFront() {
                return front;
            }

            public void setFront(JMNode front) {
                this.front = front;
            }
        }

        private boolean animateLockedReels;
        private boolean animateAllSymbols;
        private SymbolFrame symbolFrame;
        private boolean symbolFrameDisabled;
        private int allLinesDuration;
        private int lineToggleDuration;
        private int fastLineToggleDuration;
        private int winAnimationDelay;
        private int turboLinesPause;
        private boolean matchToggleDurToWinSound;
        private int bigWinLevel;
        private int betControlsDuration;
        private int autoplayDuration;
        private int lineToggleInFG;
        private int defaultSlideDuration;
        private UnitValue bigWinPosition;
        /**
         * Null until setWinLevels runs, so a reader has to handle a missing list as well as an
         * empty one.
         */
        private List<WinLevel> winLevels;
        /**
         * fiveOfAKindPause and reelsOverlayColor are Integer rather than int, so null means the
         * value was never set, which a caller can tell apart from an explicit 0.
         */
        private Integer fiveOfAKindPause;
        private Integer reelsOverlayColor;
        private int winShowDuration;
        private int winHideDuration;
        private int winPanelPause;
        private int winLabelPosition;
        private int outroScreenDelay;

        public boolean isAnimateLockedReels() {
            return animateLockedReels;
        }

        public void setAnimateLockedReels(boolean animateLockedReels) {
            this.animateLockedReels = animateLockedReels;
        }

        public boolean isAnimateAllSymbols() {
            return animateAllSymbols;
        }

        public void setAnimateAllSymbols(boolean animateAllSymbols) {
            this.animateAllSymbols = animateAllSymbols;
        }

        public SymbolFrame getSymbolFrame() {
            return symbolFrame;
        }

        public void setSymbolFrame(SymbolFrame symbolFrame) {
            this.symbolFrame = symbolFrame;
        }

        public boolean isSymbolFrameDisabled() {
            return symbolFrameDisabled;
        }

        public void setSymbolFrameDisabled(boolean symbolFrameDisabled) {
            this.symbolFrameDisabled = symbolFrameDisabled;
        }

        /**
         * May return null; assigning the result to an int unboxes it and throws
         * NullPointerException in that case.
         */
        public Integer getReelsOverlayColor() {
            return reelsOverlayColor;
        }

        public void setReelsOverlayColor(Integer reelsOverlayColor) {
            this.reelsOverlayColor = reelsOverlayColor;
        }

        public int getAllLinesDuration() {
            return allLinesDuration;
        }

        public void setAllLinesDuration(int allLinesDuration) {
            this.allLinesDuration = allLinesDuration;
        }

        public int getLineToggleDuration() {
            return lineToggleDuration;
        }

        public void setLineToggleDuration(int lineToggleDuration) {
            this.lineToggleDuration = lineToggleDuration;
        }

        public int getFastLineToggleDuration() {
            return fastLineToggleDuration;
        }

        public void setFastLineToggleDuration(int fastLineToggleDuration) {
            this.fastLineToggleDuration = fastLineToggleDuration;
        }

        public int getWinAnimationDelay() {
            return winAnimationDelay;
        }

        public void setWinAnimationDelay(int winAnimationDelay) {
            this.winAnimationDelay = winAnimationDelay;
        }

        /**
         * May return null, like getReelsOverlayColor; check before unboxing.
         */
        public Integer getFiveOfAKindPause() {
            return fiveOfAKindPause;
        }

        public void setFiveOfAKindPause(Integer fiveOfAKindPause) {
            this.fiveOfAKindPause = fiveOfAKindPause;
        }

        public int getTurboLinesPause() {
            return turboLinesPause;
        }

        public void setTurboLinesPause(int turboLinesPause) {
            this.turboLinesPause = turboLinesPause;
        }

        public int getBigWinLevel() {
            return bigWinLevel;
        }

        public void setBigWinLevel(int bigWinLevel) {
            this.bigWinLevel = bigWinLevel;
        }

        public int getBetControlsDuration() {
            return betControlsDuration;
        }

        public void setBetControlsDuration(int betControlsDuration) {
            this.betControlsDuration = betControlsDuration;
        }

        public int getAutoplayDuration() {
            return autoplayDuration;
        }

        public void setAutoplayDuration(int autoplayDuration) {
            this.autoplayDuration = autoplayDuration;
        }

        public int getDefaultSlideDuration() {
            return defaultSlideDuration;
        }

        public void setDefaultSlideDuration(int defaultSlideDuration) {
            this.defaultSlideDuration = defaultSlideDuration;
        }

        public int getLineToggleInFG() {
            return lineToggleInFG;
        }

        public void setLineToggleInFG(int lineToggleInFG) {
            this.lineToggleInFG = lineToggleInFG;
        }

        public boolean isMatchToggleDurToWinSound() {
            return matchToggleDurToWinSound;
        }

        public void setMatchToggleDurToWinSound(boolean matchToggleDurToWinSound) {
            this.matchToggleDurToWinSound = matchToggleDurToWinSound;
        }

        /**
         * Returns the stored list itself, so changes made through the result are seen by every
         * other holder of this Animations object.
         */
        public List<WinLevel> getWinLevels() {
            return winLevels;
        }

        public void setWinLevels(List<WinLevel> winLevels) {
            this.winLevels = winLevels;
        }

        public UnitValue getBigWinPosition() {
            return bigWinPosition;
        }

        public void setBigWinPosition(UnitValue bigWinPosition) {
            this.bigWinPosition = bigWinPosition;
        }

        public int getWinShowDuration() {
            return winShowDuration;
        }

        public void setWinShowDuration(int winShowDuration) {
            this.winShowDuration = winShowDuration;
        }

        public int getWinHideDuration() {
            return winHideDuration;
        }

        public void setWinHideDuration(int winHideDuration) {
            this.winHideDuration = winHideDuration;
        }

        public int getWinPanelPause() {
            return winPanelPause;
        }

        public void setWinPanelPause(int winPanelPause) {
            this.winPanelPause = winPanelPause;
        }

        public int getWinLabelPosition() {
            return winLabelPosition;
        }

        public void setWinLabelPosition(int winLabelPosition) {
            this.winLabelPosition = winLabelPosition;
        }

        public int getOutroScreenDelay() {
            return outroScreenDelay;
        }

        public void setOutroScreenDelay(int outroScreenDelay) {
            this.outroScreenDelay = outroScreenDelay;
        }
    }

    public enum InsufficientBalanceBehavior {
        SPIN, BET_INCREASE, BET_CHANGE, SERVER_MANAGED
    }

    public enum BetControlsExpanded {
        ALWAYS, FIRST_LOAD, NEVER
    }

    /**
     * Settings for one win level: a two-dimensional scale, a pause, and an array of delays read by
     * index through getDelay.
     */
    public static class WinLevel {
        private IPoint2D scale;
        private int pause;
        private int[] delays;

        public IPoint2D getScale() {
            return scale;
        }

        public void setScale(IPoint2D scale) {
            this.scale = scale;
        }

        public int getPause() {
            return pause;
        }

        public void setPause(int pause) {
            this.pause = pause;
        }

        /**
         * Falls back to 0 instead of throwing when delays is null or the index is out of range.
         * With delays {100, 250}: getDelay(1) returns 250, getDelay(2) returns 0, getDelay(-1)
         * returns 0, and with delays null every level returns 0.
         */
        public int getDelay(int level) {
            return delays == null || level < 0 || level >= delays.length ? 0 : delays[level];
        }

        /**
         * Returns the stored array itself, not a copy, so writes through the result change what
         * getDelay returns; the result is null if no delays were set.
         */
        public int[] getDelays() {
            return delays;
        }

        public void setDelays(int[] delays) {
            this.delays = delays;
        }
    }

    /**
     * Defaults to PAYLINES; the other MathPattern values apply only after setMathPattern.
     */
    private MathPattern mathPattern = MathPattern.PAYLINES;
    private boolean fixedLines;
    /**
     * Starts as an empty HashMap keyed by Integer, but setSymbols can replace it with any map or
     * with null.
     */
    private Map<Integer, Symbol> symbols = new HashMap<>();


    /**
     * Reel lists keyed by a String group name; starts empty and is replaced wholesale by setReels.
     */
    private Map<String, List<Reel>> reels = new HashMap<>();
    private boolean wavesSupported;
    private boolean wavesInFGSupported;

    /**
     * displayWidth and displayHeight are Integer, so they are null when not configured rather than
     * 0.
     */
    private Integer displayWidth;
    private Integer displayHeight;

    /**
     * Starts empty; createReelsRotationConfigurations builds a new object but never puts it in
     * this map, so the map changes only through setReelsRotationConfigurations or through the
     * returned map itself.
     */
    private Map<String, ReelsRotationConfig> reelsRotationConfigurations = new HashMap<>();
    private List<Payline> paylines = new ArrayList<>();
    private IPaytable paytable;
    private OneSymbolPaytable scatterPaytable;
    /**
     * A flat int array with no shape stored next to it; it is null until setReelSymbolsMatrix
     * runs.
     */
    private int[] reelSymbolsMatrix;
    private int reelStopLine;
    /**
     * symbolAnimations and specSymbolCombinations have no initializer, unlike symbols and reels,
     * so they are null rather than empty until set.
     */
    private Map<Integer, SymbolAnimations> symbolAnimations;
    private Map<Integer, Integer> specSymbolCombinations;

    /**
     * The special symbol ids are Integer so that an absent symbol is null; isScattersPayable
     * relies on scatterSymbolId being null when no scatter is configured.
     */
    private Integer wildSymbolId;
    private Integer bonusSymbolId;
    private Integer scatterSymbolId;
    /**
     * Presence of this value alone decides isFreeSpinsSupported; freeSpinsCount and
     * freeSpinsMultiplier are not consulted.
     */
    private Integer freeSpinsTrigger;
    private Integer freeSpinsMultiplier;
    private Integer freeSpinsCount;
    /**
     * Counts only when freeSpinsTrigger is also set; isMoreFreeSpinsSupported ignores it
     * otherwise.
     */
    private Integer moreFreeSpinsCount;
    /**
     * Null until set, which is none of the four InsufficientBalanceBehavior values, so callers
     * switching on it must handle null first.
     */
    private InsufficientBalanceBehavior insufficientBalanceBehavior;

    private Integer maxCoinsPerLine;
    private Integer coinsPerLine;
    private boolean serverCoinsPerLineSupported;
    private boolean coinSizeSupported;
    private Integer selectedLines;
    private List<String> wavesWinRanges;
    private boolean coinsMultiplierSupported;
    private boolean betMaxSupported;
    private boolean balanceAlwaysOnTop;
    /**
     * Primitive double, so an unset multiplier reads as 0.0, not null.
     */
    private double totalBetMultiplier;
    private boolean combinedSymbolsSupported;
    private boolean checkOriginalSymbols;
    private boolean hideAnimatedSymbols;
    private Animations animationsConfig;
    private boolean syncReelsSpinSound;
    private boolean scheduleReelStopSounds;
    private int reelStopSoundsOffset;

    /**
     * The explicit 0 matches the Java default for int; getSpinHoldDelay returns 0 until
     * setSpinHoldDelay runs.
     */
    private int spinHoldDelay = 0;

    /**
     * Null until set, which is none of ALWAYS, FIRST_LOAD or NEVER.
     */
    private BetControlsExpanded betControlsExpanded;
    /**
     * Read by createReelsRotationConfigurations; null here makes that factory return a plain
     * ReelsRotationConfig.
     */
    private ReelsConfiguration reelsConfig;

    /**
     * True only if both the scatter id and the scatter paytable are set; an id with no paytable,
     * or a paytable with no id, reports scatters as not payable.
     */
    public boolean isScattersPayable() {
        return scatterSymbolId != null && scatterPaytable != null;
    }

    /**
     * Derived only from freeSpinsTrigger: a configuration with freeSpinsCount set but no trigger
     * still reports no free spins.
     */
    public boolean isFreeSpinsSupported() {
        return freeSpinsTrigger != null;
    }

    /**
     * Needs both conditions: with trigger 3 and moreFreeSpinsCount null it returns false, and with
     * moreFreeSpinsCount 5 but trigger null it also returns false because isFreeSpinsSupported
     * fails first.
     */
    public boolean isMoreFreeSpinsSupported() {
        return isFreeSpinsSupported() && moreFreeSpinsCount != null;
    }

    /**
     * Does nothing itself; all starting values come from the field initializers, and the object is
     * filled through setters afterwards.
     */
    public SlotGameConfiguration() {
    }

    public Map<Integer, Integer> getSpecSymbolCombinations() {
        return specSymbolCombinations;
    }

    public void setSpecSymbolCombinations(Map<Integer, Integer> specSymbolCombinations) {
        this.specSymbolCombinations = specSymbolCombinations;
    }

    public Map<Integer, SymbolAnimations> getSymbolAnimations() {
        return symbolAnimations;
    }

    public void setSymbolAnimations(Map<Integer, SymbolAnimations> symbolAnimations) {
        this.symbolAnimations = symbolAnimations;
    }

    /**
     * The field below starts at NORMAL, so REVERSE and BIDIRECTIONAL apply only after
     * setWinCalculatorBehavior.
     */
    public enum WinCalculatorBehavior { NORMAL, REVERSE, BIDIRECTIONAL }
    private WinCalculatorBehavior winCalculatorBehavior = WinCalculatorBehavior.NORMAL;

    public MathPattern getMathPattern() {
        return mathPattern;
    }

    public void setMathPattern(MathPattern mathPattern) {
        this.mathPattern = mathPattern;
    }

    public WinCalculatorBehavior getWinCalculatorBehavior() {
        return winCalculatorBehavior;
    }

    public void setWinCalculatorBehavior(WinCalculatorBehavior winCalculatorBehavior) {
        this.winCalculatorBehavior = winCalculatorBehavior;
    }

    public List<String> getWavesWinRanges() {
        return wavesWinRanges;
    }

    public void setWavesWinRanges(List<String> wavesWinRanges) {
        this.wavesWinRanges = wavesWinRanges;
    }

    public Integer getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(Integer displayWidth) {
        this.displayWidth = displayWidth;
    }

    public Integer getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(Integer displayHeight) {
        this.displayHeight = displayHeight;
    }

    /**
     * Returns the stored map itself, so callers that add or remove groups change this
     * configuration directly.
     */
    public Map<String, List<Reel>> getReels() {
        return reels;
    }

    public void setReels(Map<String, List<Reel>> reels) {
        this.reels = reels;
    }

    /**
     * Returns the live map; it can be null if setSymbols was given null, despite the empty
     * default.
     */
    public Map<Integer, Symbol> getSymbols() {
        return symbols;
    }

    public void setSymbols(Map<Integer, Symbol> symbols) {
        this.symbols = symbols;
    }

    public boolean isCheckOriginalSymbols() {
        return checkOriginalSymbols;
    }

    public void setCheckOriginalSymbols(boolean checkOriginalSymbols) {
        this.checkOriginalSymbols = checkOriginalSymbols;
    }

    public boolean isCombinedSymbolsSupported() {
        return combinedSymbolsSupported;
    }

    public void setCombinedSymbolsSupported(boolean combinedSymbolsSupported) {
        this.combinedSymbolsSupported = combinedSymbolsSupported;
    }

    public boolean isHideAnimatedSymbols() {
        return hideAnimatedSymbols;
    }

    public void setHideAnimatedSymbols(boolean hideAnimatedSymbols) {
        this.hideAnimatedSymbols = hideAnimatedSymbols;
    }

    public int getReelStopLine() {
        return reelStopLine;
    }

    public void setReelStopLine(int reelStopLine) {
        this.reelStopLine = reelStopLine;
    }

    /**
     * Returns the stored array, not a copy, so element writes by a caller are visible to every
     * other reader.
     */
    public int[] getReelSymbolsMatrix() {
        return reelSymbolsMatrix;
    }

    public void setReelSymbolsMatrix(int[] reelSymbolsMatrix) {
        this.reelSymbolsMatrix = reelSymbolsMatrix;
    }

    public InsufficientBalanceBehavior getInsufficientBalanceBehavior() {
        return insufficientBalanceBehavior;
    }

    public void setInsufficientBalanceBehavior(InsufficientBalanceBehavior insufficientBalanceBehavior) {
        this.insufficientBalanceBehavior = insufficientBalanceBehavior;
    }

    public int getSpinHoldDelay() {
        return spinHoldDelay;
    }

    public void setSpinHoldDelay(int spinHoldDelay) {
        this.spinHoldDelay = spinHoldDelay;
    }

    public Integer getMaxCoinsPerLine() {
        return maxCoinsPerLine;
    }

    public void setMaxCoinsPerLine(Integer maxCoinsPerLine) {
        this.maxCoinsPerLine = maxCoinsPerLine;
    }

    public Integer getCoinsPerLine() {
        return coinsPerLine;
    }

    public void setCoinsPerLine(Integer coinsPerLine) {
        this.coinsPerLine = coinsPerLine;
    }

    public Integer getSelectedLines() {
        return selectedLines;
    }

    public void setSelectedLines(Integer selectedLines) {
        this.selectedLines = selectedLines;
    }

    /**
     * Returns 0.0 when the multiplier was never set, so a product with it is 0 rather than an
     * error.
     */
    public double getTotalBetMultiplier() {
        return totalBetMultiplier;
    }

    public void setTotalBetMultiplier(double totalBetMultiplier) {
        this.totalBetMultiplier = totalBetMultiplier;
    }

    public boolean isCoinsMultiplierSupported() {
        return coinsMultiplierSupported;
    }

    public void setCoinsMultiplierSupported(boolean coinsMultiplierSupported) {
        this.coinsMultiplierSupported = coinsMultiplierSupported;
    }


    public boolean isServerCoinsPerLineSupported() {
        return serverCoinsPerLineSupported;
    }

    public void setServerCoinsPerLineSupported(boolean serverCoinsPerLineSupported) {
        this.serverCoinsPerLineSupported = serverCoinsPerLineSupported;
    }

    public boolean isCoinSizeSupported() {
        return coinSizeSupported;
    }

    public void setCoinSizeSupported(boolean coinSizeSupported) {
        this.coinSizeSupported = coinSizeSupported;
    }

    public boolean isBetMaxSupported() {
        return betMaxSupported;
    }

    public void setBetMaxSupported(boolean betMaxSupported) {
        this.betMaxSupported = betMaxSupported;
    }

    public boolean isBalanceAlwaysOnTop() {
        return balanceAlwaysOnTop;
    }

    public void setBalanceAlwaysOnTop(boolean balanceAlwaysOnTop) {
        this.balanceAlwaysOnTop = balanceAlwaysOnTop;
    }

    /**
     * Returns the live list, which starts empty and may be replaced, or set to null, through
     * setPaylines.
     */
    public List<Payline> getPaylines() {
        return paylines;
    }

    public void setPaylines(List<Payline> paylines) {
        this.paylines = paylines;
    }

    public IPaytable getPaytable() {
        return paytable;
    }

    public void setPaytable(IPaytable paytable) {
        this.paytable = paytable;
    }

    /**
     * Null unless set, in which case isScattersPayable is false whatever scatterSymbolId holds.
     */
    public OneSymbolPaytable getScatterPaytable() {
        return scatterPaytable;
    }

    public void setScatterPaytable(OneSymbolPaytable scatterPaytable) {
        this.scatterPaytable = scatterPaytable;
    }

    public Integer getWildSymbolId() {
        return wildSymbolId;
    }

    public void setWildSymbolId(Integer wildSymbolId) {
        this.wildSymbolId = wildSymbolId;
    }

    public Integer getBonusSymbolId() {
        return bonusSymbolId;
    }

    public void setBonusSymbolId(Integer bonusSymbolId) {
        this.bonusSymbolId = bonusSymbolId;
    }

    public Integer getScatterSymbolId() {
        return scatterSymbolId;
    }

    public void setScatterSymbolId(Integer scatterSymbolId) {
        this.scatterSymbolId = scatterSymbolId;
    }

    /**
     * Null when free spins are not configured; isFreeSpinsSupported is this value checked against
     * null.
     */
    public Integer getFreeSpinsTrigger() {
        return freeSpinsTrigger;
    }

    public void setFreeSpinsTrigger(Integer freeSpinsTrigger) {
        this.freeSpinsTrigger = freeSpinsTrigger;
    }

    public Integer getFreeSpinsMultiplier() {
        return freeSpinsMultiplier;
    }

    public void setFreeSpinsMultiplier(Integer freeSpinsMultiplier) {
        this.freeSpinsMultiplier = freeSpinsMultiplier;
    }

    public Integer getFreeSpinsCount() {
        return freeSpinsCount;
    }

    public void setFreeSpinsCount(Integer freeSpinsCount) {
        this.freeSpinsCount = freeSpinsCount;
    }

    /**
     * Read by isMoreFreeSpinsSupported, which requires a non-null freeSpinsTrigger as well.
     */
    public Integer getMoreFreeSpinsCount() {
        return moreFreeSpinsCount;
    }

    public void setMoreFreeSpinsCount(Integer moreFreeSpinsCount) {
        this.moreFreeSpinsCount = moreFreeSpinsCount;
    }

    public boolean isWavesSupported() {
        return wavesSupported;
    }

    public void setWavesSupported(boolean wavesSupported) {
        this.wavesSupported = wavesSupported;
    }

    public boolean isWavesInFGSupported() {
        return wavesInFGSupported;
    }

    public void setWavesInFGSupported(boolean wavesInFGSupported) {
        this.wavesInFGSupported = wavesInFGSupported;
    }

    public boolean isFixedLines() {
        return fixedLines;
    }

    public void setFixedLines(boolean fixedLines) {
        this.fixedLines = fixedLines;
    }

    public ReelsConfiguration getReelsConfig() {
        return reelsConfig;
    }

    public void setReelsConfig(ReelsConfiguration reelsConfig) {
        this.reelsConfig = reelsConfig;
    }

    /**
     * Returns the live map; objects made by createReelsRotationConfigurations are not added to it.
     */
    public Map<String, ReelsRotationConfig> getReelsRotationConfigurations() {
        return reelsRotationConfigurations;
    }

    public void setReelsRotationConfigurations(Map<String, ReelsRotationConfig> reelsRotationConfigurations) {
        this.reelsRotationConfigurations = reelsRotationConfigurations;
    }
    
    /**
     * Builds a new rotation config on each call, choosing the subtype from reelsConfig. With
     * reelsConfig null or of a type other than CASCADE it returns a plain ReelsRotationConfig;
     * with CASCADE it returns a RandomReelsRotationConfig when the animation mode is RANDOM and a
     * CascadeReelsRotationConfig for any other mode. The declared return type means both subtypes
     * are ReelsRotationConfig.
     */
    public ReelsRotationConfig createReelsRotationConfigurations() {
        // Checked first, so the calls on reelsConfig below never run on null.
        if (reelsConfig == null) return new ReelsRotationConfig();
        else if (reelsConfig.getType() == ReelsConfiguration.ReelsType.CASCADE) {
            // Consulted only for cascade reels; a RANDOM animation mode on any other reel type
            // still gives the plain config.
            if (reelsConfig.getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM) {
                return new RandomReelsRotationConfig();
            }
            return new CascadeReelsRotationConfig();
        } else {
            return new ReelsRotationConfig();
        }
    }

    /**
     * Null until setAnimationsConfig runs, so callers reading timings must check it before calling
     * Animations getters.
     */
    public Animations getAnimationsConfig() {
        return animationsConfig;
    }

    public void setAnimationsConfig(Animations animationsConfig) {
        this.animationsConfig = animationsConfig;
    }

    /**
     * May be null when nothing set it, so callers must handle that case besides the three enum
     * values.
     */
    public BetControlsExpanded getBetControlsExpanded() {
        return betControlsExpanded;
    }

    public void setBetControlsExpanded(BetControlsExpanded betControlsExpanded) {
        this.betControlsExpanded = betControlsExpanded;
    }

    public boolean isSyncReelsSpinSound() {
        return syncReelsSpinSound;
    }

    public void setSyncReelsSpinSound(boolean syncReelsSpinSound) {
        this.syncReelsSpinSound = syncReelsSpinSound;
    }

    public boolean isScheduleReelStopSounds() {
        return scheduleReelStopSounds;
    }

    public void setScheduleReelStopSounds(boolean scheduleReelStopSounds) {
        this.scheduleReelStopSounds = scheduleReelStopSounds;
    }

    /**
     * Primitive int, so an unset offset reads as 0.
     */
    public int getReelStopSoundsOffset() {
        return reelStopSoundsOffset;
    }

    public void setReelStopSoundsOffset(int reelStopSoundsOffset) {
        this.reelStopSoundsOffset = reelStopSoundsOffset;
    }
}
