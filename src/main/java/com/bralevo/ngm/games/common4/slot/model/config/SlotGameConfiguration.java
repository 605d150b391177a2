/*
 * Holds slot-game settings read from a JMNode configuration tree. setup hands the node to a
 * SlotConfigurationParser, which parses into this instance, and game code then reads the values
 * through the getters. Nested types group related settings: Animations carries timing values and
 * flags, WinLevel keeps raw animation nodes that become tweens only when requested, and
 * SymbolFrame describes an optional frame around symbols. A few methods do more than plain field
 * access: WinLevel.getDelay bounds-checks its index, createReelsRotationConfigurations picks a
 * rotation config subtype from the reels configuration, and the feature checks look up entries in
 * the features map.
 */
package com.bralevo.ngm.games.common4.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.model.config.ConfigurationParser;
import com.bralevo.ngm.games.common4.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common4.slot.model.common.Reel;
import com.bralevo.ngm.games.common4.slot.model.common.Symbol;
import com.bralevo.ngm.games.common4.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common4.slot.model.engine.math.payout.IPaytable;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Rectangle;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * setup and isFreeSpinsBonusSupported override GameConfiguration, and every other member is
 * specific to slots. No setter validates its argument, so the parser or a caller can overwrite any
 * value, including with null.
 */
public class SlotGameConfiguration extends GameConfiguration {

    /**
     * Three-valued setting for the bet controls. The field holding it starts null, so readers must
     * handle the case where it was never set.
     */
    public enum BetControlsExpanded {
        ALWAYS, FIRST_LOAD, NEVER
    }

    /**
     * Settings for one win level, stored in the winLevels map of Animations under an integer key.
     */
    public static class WinLevel {

        public enum Animation {SHOW, FAST_SHOW, HIDE, CANCEL, FINAL_STATE}

        /**
         * Animation nodes are stored unparsed and only turned into tweens by getAnimation. The map
         * must be set before that call because it is dereferenced without a null check.
         */
        private Map<Animation, JMNode> animations;

        private IPoint2D scale;
        private int pause;
        /**
         * Per-level delays indexed from 0, read through getDelay, which tolerates a missing array
         * or an out-of-range index.
         */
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
         * Returns 0 instead of throwing when delays is null or level falls outside 0..length-1.
         * With delays {100, 250}, getDelay(1) gives 250, while getDelay(2) and getDelay(-1) both
         * give 0. With delays null, every level gives 0.
         */
        public int getDelay(int level) {
            return delays == null || level < 0 || level >= delays.length ? 0 : delays[level];
        }

        /**
         * Returns the stored array itself, so a caller that changes it also changes what getDelay
         * reports.
         */
        public int[] getDelays() {
            return delays;
        }

        public void setDelays(int[] delays) {
            this.delays = delays;
        }

        /**
         * Looks up the raw node for the requested animation and passes it to
         * ConfigurationParser.parseTween on every call; no parsed result is cached here. An
         * animation absent from the map is handed to the parser as null.
         */
        public TweenAnimation getAnimation(Animation animation) {
            return ConfigurationParser.parseTween(animations.get(animation));
        }

        public Map<Animation, JMNode> getAnimations() {
            return animations;
        }

        public void setAnimations(Map<Animation, JMNode> animations) {
            this.animations = animations;
        }
    }
    
    /**
     * Groups the timing values and on/off switches used when showing reels and wins. Every int
     * starts at 0 and every boolean starts false until set, and no setter checks ranges.
     */
    public static class Animations {

        /**
         * No unit is attached to these ints in this class; what a value means depends on the code
         * that reads it.
         */
        private int allLinesDuration;
        private int lineToggleDuration;
        private int lineToggleInFG;
        private int fastLineToggleDuration;
        private int winAnimationDelay;
        private int featureOutroDelay;
        private int fiveOfAKindPause;
        private int bigWinLevel;
        private int betControlsDuration;
        private int autoplayDuration;
        private int turboLinesPause;
        private int winShowDuration;
        private int winHideDuration;
        private int winPanelPause;
        private int winLabelPosition;
        private boolean skipWinByClick;

        private int defaultSlideDuration;
        private boolean symbolFrameDisabled;
        private boolean reelStopClip;
        private boolean interruptOnFeatureMiss;
        private boolean interruptOnReelsStop;
        private boolean turboWinAnimations;
        private boolean animateAllSymbols;
        private boolean animateLockedReels;
        private UnitValue bigWinPosition;
        /**
         * Boxed so that null can mean no overlay color was configured, which stays distinct from
         * any int value, including 0.
         */
        private Integer reelsOverlayColor;
        private boolean matchToggleDurToWinSound;
        private boolean updateBalanceAfterTickup;

        /**
         * Fallback symbol animation entry, null until set.
         */
        private SymbolAnimations.Entry defaultSymbolAnimation;
        /**
         * Maps an integer level key to its WinLevel settings. It is null until set, so readers
         * must check it before iterating or looking up a level.
         */
        private Map<Integer, WinLevel> winLevels;
        private SymbolFrame symbolFrame;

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

        public boolean isInterruptOnFeatureMiss() {
            return interruptOnFeatureMiss;
        }

        public void setInterruptOnFeatureMiss(boolean interruptOnFeatureMiss) {
            this.interruptOnFeatureMiss = interruptOnFeatureMiss;
        }

        public boolean isInterruptOnReelsStop() {
            return interruptOnReelsStop;
        }

        public void setInterruptOnReelsStop(boolean interruptOnReelsStop) {
            this.interruptOnReelsStop = interruptOnReelsStop;
        }

        public boolean isReelStopClip() {
            return reelStopClip;
        }

        public void setReelStopClip(boolean reelStopClip) {
            this.reelStopClip = reelStopClip;
        }

        public boolean isUpdateBalanceAfterTickup() {
            return updateBalanceAfterTickup;
        }

        public void setUpdateBalanceAfterTickup(boolean updateBalanceAfterTickup) {
            this.updateBalanceAfterTickup = updateBalanceAfterTickup;
        }

        public SymbolAnimations.Entry getDefaultSymbolAnimation() {
            return defaultSymbolAnimation;
        }

        public void setDefaultSymbolAnimation(SymbolAnimations.Entry defaultSymbolAnimation) {
            this.defaultSymbolAnimation = defaultSymbolAnimation;
        }

        /**
         * symbolFrame and symbolFrameDisabled are stored independently, and nothing here keeps the
         * two consistent.
         */
        public SymbolFrame getSymbolFrame() {
            return symbolFrame;
        }

        public void setSymbolFrame(SymbolFrame symbolFrame) {
            this.symbolFrame = symbolFrame;
        }

        public boolean isSymbolFrameDisabled() {
            return symbolFrameDisabled;
        }

        /**
         * The parameter name differs from the field, but this writes symbolFrameDisabled.
         */
        public void setSymbolFrameDisabled(boolean disableSymbolFrame) {
            this.symbolFrameDisabled = disableSymbolFrame;
        }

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

        public int getFeatureOutroDelay() {
            return featureOutroDelay;
        }

        public void setFeatureOutroDelay(int featureOutroDelay) {
            this.featureOutroDelay = featureOutroDelay;
        }

        public int getFiveOfAKindPause() {
            return fiveOfAKindPause;
        }

        public void setFiveOfAKindPause(int fiveOfAKindPause) {
            this.fiveOfAKindPause = fiveOfAKindPause;
        }

        public boolean isTurboWinAnimations() {
            return turboWinAnimations;
        }

        public void setTurboWinAnimations(boolean turboWinAnimations) {
            this.turboWinAnimations = turboWinAnimations;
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

        public Map<Integer, WinLevel> getWinLevels() {
            return winLevels;
        }

        public void setWinLevels(Map<Integer, WinLevel> winLevels) {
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

        public boolean isSkipWinByClick() {
            return skipWinByClick;
        }

        public void setSkipWinByClick(boolean skipWinByClick) {
            this.skipWinByClick = skipWinByClick;
        }

        /**
         * Describes a frame around symbols: optional back and front nodes, insets, a join flag and
         * a rectangle map keyed by integer.
         */
        public static class SymbolFrame {
            private JMNode back;
            private JMNode front;
            /**
             * Starts true and becomes false only when setJoin(false) is called.
             */
            private boolean join = true;
            private UnitInsets insets;
            /**
             * Starts as an empty map, so getRectangles returns a usable map until setRectangles
             * replaces it.
             */
            private Map<Integer, Rectangle> rectangles = new HashMap<>();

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

            public boolean isJoin() {
                return join;
            }

            public void setJoin(boolean join) {
                this.join = join;
            }

            public UnitInsets getInsets() {
                return insets;
            }

            public void setInsets(UnitInsets insets) {
                this.insets = insets;
            }

            /**
             * True when at least one of the back or front nodes is present. For example, back set
             * with front null gives true; only both null gives false. Insets, join and rectangles
             * play no part in the result.
             */
            public boolean isImage() {
                return back != null || front != null;
            }

            public Map<Integer, Rectangle> getRectangles() {
                return rectangles;
            }

            /**
             * Replaces the map wholesale, and passing null discards the empty-map default.
             */
            public void setRectangles(Map<Integer, Rectangle> rectangles) {
                this.rectangles = rectangles;
            }
            
        }
    }

    /**
     * Created eagerly, so getSymbolsTransformConfig returns a usable object unless a caller sets
     * null.
     */
    private SymbolsTransformConfig symbolsTransformConfig = new SymbolsTransformConfig();
    /**
     * Defaults used when nothing overrides them: PAYLINES here and NORMAL for the win calculator.
     */
    private MathPattern mathPattern = MathPattern.PAYLINES;
    private WinCalculatorBehavior winCalculatorBehavior = WinCalculatorBehavior.NORMAL;

    /**
     * These three maps start empty rather than null, so a lookup made before parsing returns a
     * null entry instead of throwing.
     */
    private Map<Integer, Symbol> symbols = new HashMap<>();
    private Map<Integer, List<Integer>> payoutSymbols = new HashMap<>();
    private Map<String, List<Reel>> reels = new HashMap<>();
    /**
     * Boxed so that null can mean no display size was given.
     */
    private Integer displayWidth;
    private Integer displayHeight;
    /**
     * Starts null. isAutoplaySupported and isFreeSpinsBonusSupported dereference it directly, so
     * it must be set before either is called.
     */
    private Map<String, Feature> features;
    private boolean symbolsOrdered;
    private boolean globalSort;
    private boolean checkOriginalSymbols;
    private boolean combinedSymbolsSupported;
    private boolean hideAnimatedSymbols;
    private int reelStopLine;
    /**
     * Flat int array with no shape stored alongside it; its layout is set by whoever fills it.
     */
    private int[] reelSymbolsMatrix;
    private InsufficientBalanceBehavior insufficientBalanceBehavior;
    private int btnHoldDelay;

    /**
     * Boxed bet values, where null stands for not configured.
     */
    private Integer maxCoinsPerLine;
    private Integer coinsPerLine;
    private Integer selectedLines;
    /**
     * Primitive double, so it reads 0.0 when never set.
     */
    private double totalBetMultiplier;
    private boolean coinsMultiplierSupported;
    private boolean serverCoinsPerLineSupported;
    private boolean coinSizeSupported;
    private boolean betMaxSupported;
    private boolean balanceAlwaysOnTop;

    /**
     * Both start empty, so callers can iterate or add entries before the parser has run.
     */
    private List<Payline> paylines = new ArrayList<>();
    private Map<String, List<Payline>> linesMap = new HashMap<>();
    private boolean fixedLines;
    private Integer wildSymbolId;
    private IPaytable paytable;
    /**
     * Null until the parser or a caller sets it.
     */
    private Animations animationsConfig;
    /**
     * Read by createReelsRotationConfigurations, where null is allowed and selects the plain
     * rotation config.
     */
    private ReelsConfiguration reelsConfig;
    private Map<Integer, Integer> specSymbolCombinations;
    private Map<Integer, SymbolAnimations> symbolAnimations;
    /**
     * Starts empty. createReelsRotationConfigurations builds instances but never adds them to this
     * map.
     */
    private Map<String, ReelsRotationConfig> reelsRotationConfigurations = new HashMap<>();
    private TurboModeConfig turbo;
    private BetControlsExpanded betControlsExpanded;
    private boolean syncReelsSpinSound;
    /**
     * The only top-level boolean here that starts true, so it stays enabled unless set to false.
     */
    private boolean stopReelsSpinOnAnticipation = true;
    private boolean scheduleReelStopSounds;
    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int reelStopSoundsOffset;

    /**
     * Creates a new parser bound to the given node on each call and has it parse into this
     * instance; all parsing logic lives in SlotConfigurationParser.
     */
    @Override
    public void setup(JMObject<JMNode> node) {
        SlotConfigurationParser parser = new SlotConfigurationParser(node);
        parser.parse(this);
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

    public boolean isGlobalSort() {
        return globalSort;
    }

    public void setGlobalSort(boolean globalSort) {
        this.globalSort = globalSort;
    }

    public Map<String, Feature> getFeatures() {
        return features;
    }

    public void setFeatures(Map<String, Feature> features) {
        this.features = features;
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

    public Map<String, List<Reel>> getReels() {
        return reels;
    }

    public void setReels(Map<String, List<Reel>> reels) {
        this.reels = reels;
    }

    public Map<Integer, Symbol> getSymbols() {
        return symbols;
    }

    public void setSymbols(Map<Integer, Symbol> symbols) {
        this.symbols = symbols;
    }

    public Map<Integer, List<Integer>> getPayoutSymbols() {
        return payoutSymbols;
    }

    public void setPayoutSymbols(Map<Integer, List<Integer>> payoutSymbols) {
        this.payoutSymbols = payoutSymbols;
    }

    public boolean isSymbolsOrdered() {
        return symbolsOrdered;
    }

    public void setSymbolsOrdered(boolean symbolsOrdered) {
        this.symbolsOrdered = symbolsOrdered;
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
     * Returns the stored array itself, not a copy.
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

    public int getBtnHoldDelay() {
        return btnHoldDelay;
    }

    public void setBtnHoldDelay(int btnHoldDelay) {
        this.btnHoldDelay = btnHoldDelay;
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

    public List<Payline> getPaylines() {
        return paylines;
    }

    public void setPaylines(List<Payline> paylines) {
        this.paylines = paylines;
    }

    public Map<String, List<Payline>> getLinesMap() {
        return linesMap;
    }

    public void setLinesMap(Map<String, List<Payline>> linesMap) {
        this.linesMap = linesMap;
    }

    public IPaytable getPaytable() {
        return paytable;
    }

    public void setPaytable(IPaytable paytable) {
        this.paytable = paytable;
    }

    public Integer getWildSymbolId() {
        return wildSymbolId;
    }

    public void setWildSymbolId(Integer wildSymbolId) {
        this.wildSymbolId = wildSymbolId;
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

    public Map<String, ReelsRotationConfig> getReelsRotationConfigurations() {
        return reelsRotationConfigurations;
    }

    public void setReelsRotationConfigurations(Map<String, ReelsRotationConfig> reelsRotationConfigurations) {
        this.reelsRotationConfigurations = reelsRotationConfigurations;
    }

    /**
     * Builds a new rotation config chosen from reelsConfig. A null reelsConfig, or a type other
     * than CASCADE, gives a plain ReelsRotationConfig. Otherwise mode RANDOM gives
     * RandomReelsRotationConfig and any other mode gives CascadeReelsRotationConfig. For example,
     * type CASCADE with mode RANDOM yields a RandomReelsRotationConfig. Each call returns a fresh
     * object, and nothing is stored in reelsRotationConfigurations.
     */
    public ReelsRotationConfig createReelsRotationConfigurations() {
        // The null check comes first so that a missing reels configuration falls back to the plain
        // config instead of throwing.
        if (reelsConfig == null || reelsConfig.getType() != ReelsConfiguration.ReelsType.CASCADE) {
            return new ReelsRotationConfig();
        }
        return reelsConfig.getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM ?
                new RandomReelsRotationConfig() : new CascadeReelsRotationConfig();
    }
    
    public SymbolsTransformConfig getSymbolsTransformConfig() {
        return symbolsTransformConfig;
    }

    public void setSymbolsTransformConfig(SymbolsTransformConfig symbolsTransformConfig) {
        this.symbolsTransformConfig = symbolsTransformConfig;
    }

    public Animations getAnimationsConfig() {
        return animationsConfig;
    }

    public void setAnimationsConfig(Animations animationsConfig) {
        this.animationsConfig = animationsConfig;
    }

    public TurboModeConfig getTurbo() {
        return turbo;
    }

    public void setTurbo(TurboModeConfig turbo) {
        this.turbo = turbo;
    }

    public BetControlsExpanded getBetControlsExpanded() {
        return betControlsExpanded;
    }

    public void setBetControlsExpanded(BetControlsExpanded betControlsExpanded) {
        this.betControlsExpanded = betControlsExpanded;
    }

    /**
     * True only when the autoplay feature is supported and the regulations from GameContext do not
     * forbid autoplay mode. The feature check runs first and skips the regulation lookup when it
     * is false. The features map must hold an autoplay entry, because the result of get is
     * dereferenced directly.
     */
    public boolean isAutoplaySupported() {
        return getFeatures().get("autoplay").isSupported() && !GameContext.regulations().isForbidAutoplayMode();
    }

    /**
     * Depends only on the fsb entry in features, which must be present. Unlike autoplay, no
     * regulation check applies here.
     */
    @Override
    public boolean isFreeSpinsBonusSupported() {
        return getFeatures().get("fsb").isSupported();
    }

    public boolean isSyncReelsSpinSound() {
        return syncReelsSpinSound;
    }

    public void setSyncReelsSpinSound(boolean syncReelsSpinSound) {
        this.syncReelsSpinSound = syncReelsSpinSound;
    }

    public boolean isStopReelsSpinOnAnticipation() {
        return stopReelsSpinOnAnticipation;
    }

    public void setStopReelsSpinOnAnticipation(boolean stopReelsSpinOnAnticipation) {
        this.stopReelsSpinOnAnticipation = stopReelsSpinOnAnticipation;
    }

    public boolean isScheduleReelStopSounds() {
        return scheduleReelStopSounds;
    }

    public void setScheduleReelStopSounds(boolean scheduleReelStopSounds) {
        this.scheduleReelStopSounds = scheduleReelStopSounds;
    }

    public int getReelStopSoundsOffset() {
        return reelStopSoundsOffset;
    }

    public void setReelStopSoundsOffset(int reelStopSoundsOffset) {
        this.reelStopSoundsOffset = reelStopSoundsOffset;
    }

    /**
     * Options for how the game reacts when the balance does not cover the bet; the field holding
     * this value starts null.
     */
    public enum InsufficientBalanceBehavior {
        SPIN, BET_INCREASE, BET_CHANGE, SERVER_MANAGED
    }

    /**
     * Value type of winCalculatorBehavior, which defaults to NORMAL.
     */
    public enum WinCalculatorBehavior {
        NORMAL, REVERSE, BIDIRECTIONAL
    }

    /**
     * Value type of mathPattern, which defaults to PAYLINES.
     */
    public enum MathPattern {
        PAYLINES, ALL_WAYS, CASCADING
    }

}
