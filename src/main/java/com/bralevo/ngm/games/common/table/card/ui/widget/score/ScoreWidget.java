/*
 * Shows a card hand's score as a label inside an anchored container, with two stacked background
 * panels and a shadow, and animates each change. setup must run first: it reads config, finds the
 * children, records the shadow's offset from the container and builds the shadow and jumping
 * animations. update and updateActiveState map a Score to four string states (expansion, text,
 * scale, background), and animateScoreState stores the non-null ones. onScoreStateChanged then
 * stops running animations and later starts one group that moves the container anchors, swaps the
 * text, scales the widget and cross-fades the backgrounds. Layout keeps the label and shadow tied
 * to the container, and a stage resize replays the stored state.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.score;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.TextMap;
import com.bralevo.ngm.games.common.table.card.model.player.Score;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.TweenAnchor;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.Interpolator;
import com.bralevo.ngm.uicore.animation.tween.TweenAnimation;
import com.bralevo.ngm.uicore.animation.tween.TweenOpacity;
import com.bralevo.ngm.uicore.animation.tween.TweenScale;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Insets;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.graphic.G2DCache;
import com.bralevo.ngm.uicore.graphic.G2DCanvas;
import com.bralevo.ngm.uicore.graphic.fill.FillPattern;
import com.bralevo.ngm.uicore.graphic.fill.TextureFill;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Stage;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.controls.ImageRegion;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.Panel;
import com.bralevo.utils.binding.Observable;
import com.bralevo.utils.binding.listeners.InvalidationListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreWidget extends AnchorPanel {
    /**
     * Background panel that, when any fill is a border slice on the HTML platform without a GL
     * context, paints all fill patterns into a reusable offscreen cache and draws that image; in
     * every other case it paints normally.
     */
    public static class ScoreBg extends Panel {

        private G2DCache cache;

        @Override
        protected void paintBackground(G2D ctx, Background bg) {
            if (bg != null) {
                boolean isBorder = false;
                List<FillPattern> patterns = bg.patterns();
                for (int i = 0, psize = patterns.size(); i < psize; i++) {
                    if (patterns.get(i) instanceof TextureFill && ((TextureFill) patterns.get(i)).slice().isBorder()) {
                        isBorder = true;
                        break;
                    }
                }
                if (isBorder && Project.platformType().isHTML() && !G2D.hasGLContext()) {
                    float w = width();
                    float h = height();
                    int wc = (int) w + 1;
                    int hc = (int) h + 1;
                    // The cache is one pixel larger than the truncated size so fractional sizes
                    // fit, and it is rebuilt only when that rounded size changes; e.g. 99.4 x 40
                    // gives a 100 x 41 cache that is kept until the size crosses a whole pixel.
                    if (cache == null || cache.width() != wc || cache.height() != hc) {
                        cache = G2DCanvas.createCache(wc, hc);
                    }
                    G2D cacheCtx = cache.ctx();
                    // Clearing is required because the same cache is repainted on every paint.
                    cacheCtx.clear();
                    for (int i = 0, psize = patterns.size(); i < psize; i++) {
                        Insets pad = bg.insets(i);
                        // Each pattern fills the panel area shrunk by that pattern's own insets,
                        // in cache coordinates starting at 0,0.
                        patterns.get(i).fill(cacheCtx, pad.left(), pad.top(), w - pad.width(), h - pad.height(), bg.shape(i));
                    }
                    ctx.drawImage(cache.getImage(), 0, 0);
                } else {
                    super.paintBackground(ctx, bg);
                }
            }
        }
    }

    /**
     * Same cached path as ScoreBg but for a single border slice: the cache is enlarged by the
     * slice insets so border parts outside the widget bounds survive, and the image is drawn
     * shifted back by the left and top insets.
     */
    public static class ScoreShadow extends ImageRegion {
        private G2DCache cache;

        @Override
        public void paint(G2D g2d) {
            if (getSlice().isBorder() && Project.platformType().isHTML() && !G2D.hasGLContext()) {
                Slice slice = getSlice();
                Insets insets = slice.getInsets();
                float w = width();
                float h = height();
                // E.g. slice insets 20 wide and a widget 100.5 wide give a cache 121 wide.
                int wc = (int) (insets.width() + w) + 1;
                int hc = (int) (insets.height() + h) + 1;
                if (cache == null || cache.width() != wc || cache.height() != hc) {
                    cache = G2DCanvas.createCache(wc, hc);
                }
                G2D cacheCtx = cache.ctx();
                cacheCtx.clear();
                cacheCtx.drawSlice(slice, insets.left(), insets.top(), w, h);
                g2d.drawImage(cache.getImage(), -insets.left(), -insets.top());
            } else {
                super.paint(g2d);
            }
        }
    }

    private static final float SCALE_NONE = 1.0f;
    private static final float OPAQUE = 1.0f;
    private static final float TRANSPARENT = 0.0f;

    /**
     * Multiplies the free vertical space that getTextPxInsets splits between top and bottom,
     * pushing the label slightly further in.
     */
    private static final float TEXT_HEIGHT_CORRECTION = 1.05f;

    /**
     * Background state keys; initStateBgMap appends each one to the configured slice prefix to
     * name its slice.
     */
    public static final String STATE_BG_DEFAULT = "default";
    public static final String STATE_BG_ACTIVE = "active";
    public static final String STATE_BG_BUST = "bust";
    public static final String STATE_BG_LOOSE = "loose";
    public static final String STATE_BG_WIN = "win";

    /**
     * Expansion and scale states, stored in expandedState and scaleState and read when animations
     * are built.
     */
    public static final String STATE_EXPANDED = "expanded_right";
    public static final String STATE_EXPANDED_NONE = "expanded_none";
    public static final String STATE_SCALE_NONE = "scale_none";
    public static final String STATE_SCALE_ACTIVE = "scale_active";
    private static final String KEY_BG_SLICE = "bg.slice_prefix";

    /**
     * Animation templates from resources; the create*Animation helpers set constraint, target or
     * interpolator on the same template object before each createAnimation call.
     */
    protected final TweenAnchor expandingTweenAnimation = (TweenAnchor) Resources.getAnimation("score.expand");
    protected final TweenScale scaleTweenAnimation = (TweenScale) Resources.getAnimation("score.scale");
    protected final TweenOpacity opacityTweenAnimation = (TweenOpacity) Resources.getAnimation("score.bg_opacity");
    protected final TweenAnimation shadowTweenAnimation = Resources.getAnimation("score.shadow");
    protected final TweenAnimation jumpingTweenAnimation = Resources.getAnimation("score.jumping");

    /**
     * Queued as an action inside the expansion sequence, so the label text changes before or after
     * the anchor tweens rather than at the start of the group.
     */
    protected final Runnable updateScoreTextAction = new Runnable() {
        @Override
        public void run() {
            updateScoreText();
        }
    };

    /**
     * Background per bg state, filled only when config has the slice prefix key; with no key,
     * every lookup returns null.
     */
    protected final Map<String, Background> stateBgMap = new HashMap<>();

    protected ScoreLabel scoreLabel;
    protected AnchorPanel containerPanel;
    protected List<Panel> bgPanels;
    protected Widget shadowPanel;

    protected Animation shadowAnimation;
    protected Animation jumpingAnimation;

    /**
     * Prevents registering a second stage-size listener if setup runs again on the same instance.
     */
    protected boolean listenerAdded;

    /**
     * Group started by onScoreStateChanged; it is stopped and its follow-ups are cleared before
     * the next group is built.
     */
    protected Animation.Group scoreAnimationGroup;
    /**
     * Index of the panel faded in, 0 or 1; updated when a fade is created, not when it ends.
     */
    protected int visibleBgPanelId;
    protected String expandedState = STATE_EXPANDED_NONE;
    protected String scaleState = STATE_SCALE_NONE;
    protected String scoreText = "";
    /**
     * Uniform scale in the active scale state; stays 1 unless config gives scale.active.
     */
    protected float scaleActive = 1.0f;
    /**
     * Relative insets, as fractions of the widget size, for the text spacing and the largest
     * allowed expansion.
     */
    protected Insets textSpacings = Insets.EMPTY;
    protected Insets maxExpandingInsets = Insets.EMPTY;
    /**
     * Shadow anchors minus container anchors, re-added to the container's current anchors in
     * layoutShadowPanel so the shadow follows the container as it expands.
     */
    protected Insets shadowInsets;
    protected String bgState = STATE_BG_DEFAULT;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        parseCfg(cfg);

        scoreLabel = (ScoreLabel) lookup("score_label");
        containerPanel = (AnchorPanel) lookup("container_panel");
        bgPanels = lookupAll("@bg_switch");
        shadowPanel = lookup("score_shadow");

        if (!listenerAdded) {
            Stage.sizeProperty().addListener(new InvalidationListener() {
                @Override
                public void invalidated(Observable observable) {
                    onStageResize();
                }
            });
            listenerAdded = true;
        }

        // Needs stateBgMap from parseCfg and bgPanels from the lookups above, so it must stay
        // after both.
        updateBgPanels();

        Insets childAnchorsShadow = childAnchors(shadowPanel);
        Insets childAnchorsContainer = childAnchors(containerPanel);

        // Taken from the configured anchors before any animation moves the container; e.g. shadow
        // top 2 and container top 0 give 2.
        shadowInsets = new Insets(
                childAnchorsShadow.top() - childAnchorsContainer.top(),
                childAnchorsShadow.right() - childAnchorsContainer.right(),
                childAnchorsShadow.bottom() - childAnchorsContainer.bottom(),
                childAnchorsShadow.left() - childAnchorsContainer.left()
        );

        // Built once per setup; createJumpingAnimation starts them and stopActiveStateAnimation
        // stops them.
        shadowAnimation = createShadowTweenAnimation(shadowPanel);
        jumpingAnimation = createJumpingTweenAnimation(containerPanel);
    }

    /**
     * Only keys that are present override the defaults; the slice prefix key rebuilds stateBgMap
     * from collectBgStates.
     */
    protected void parseCfg(JMObject<JMNode> cfg) {
        if (cfg.contains("spacing.text")) {
            textSpacings = Insets.valueOf(cfg.getString("spacing.text"));
        }
        if (cfg.contains("max_expanding.insets")) {
            maxExpandingInsets = Insets.valueOf(cfg.getString("max_expanding.insets"));
        }
        scaleActive = cfg.getFloat("scale.active", scaleActive);
        if(cfg.contains(KEY_BG_SLICE)) {
            initStateBgMap(cfg.getString(KEY_BG_SLICE), collectBgStates());
        }
    }


    /**
     * Overriding this changes which state slices are loaded; each name must have a slice named
     * prefix plus state.
     */
    protected List<String> collectBgStates() {
        return Arrays.asList(STATE_BG_DEFAULT, STATE_BG_ACTIVE, STATE_BG_LOOSE, STATE_BG_BUST, STATE_BG_WIN);
    }

    /**
     * Clearing first leaves only the current prefix's entries after a repeated setup; e.g. prefix
     * "score_bg_" with state "win" loads slice "score_bg_win".
     */
    protected void initStateBgMap(String slicePrefix, List<String> states) {
        stateBgMap.clear();
        for(String state : states) {
            stateBgMap.put(state, new Background(Resources.slice(slicePrefix + state)));
        }
    }

    /**
     * Sets the current bgState background on every panel and makes only the visible one opaque,
     * with no fade; used on setup and reset.
     */
    protected void updateBgPanels() {
        for (int i = 0; i < bgPanels.size(); i++) {
            Panel bgPanel = bgPanels.get(i);
            bgPanel.setOpacity(i == visibleBgPanelId ? OPAQUE : TRANSPARENT);
            bgPanel.setBackground(stateBgMap.get(bgState));
        }
    }

    /**
     * Replays the stored states, because expansion insets are computed in pixels from the current
     * widget size.
     */
    protected void onStageResize() {
        animateScoreState(expandedState, scoreText, scaleState, bgState);
    }

    /**
     * The base layout runs first; then the label is placed inside the container and the shadow is
     * moved to the container's current anchors.
     */
    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        layoutTextContent();
        layoutShadowPanel();
    }

    /**
     * Converts textSpacings to pixels, with vertical centring from getTextPxInsets, and then into
     * the container's anchor units.
     */
    protected void layoutTextContent() {
        Insets pxSpacings = getTextPxInsets(textSpacings, this, scoreLabel);
        Insets containerSpacings = anchorFromPxInsets(pxSpacings, containerPanel);
        setAnchors(scoreLabel, containerSpacings);
    }

    /**
     * Container anchors are converted into this panel's units before shadowInsets are added.
     */
    protected void layoutShadowPanel() {
        Insets containerAnchors = anchorFromPxInsets(childAnchors(containerPanel), this);
        Insets sumInsets = new Insets(
                shadowInsets.top() + containerAnchors.top(),
                shadowInsets.right() + containerAnchors.right(),
                shadowInsets.bottom() + containerAnchors.bottom(),
                shadowInsets.left() + containerAnchors.left()
        );
        setAnchors(shadowPanel, sumInsets);
    }

    /**
     * Ignores null or empty scores. The scale state is derived with no preference, so it is
     * scale_none for push, bust or charlie and null otherwise, which keeps the current scale.
     */
    public void update(Score score) {
        if(isScoreDataValid(score)) {
            String checkedScaleState = getScaleState(score, null);
            animateScoreState(getExpandingState(score), getScoreText(score), checkedScaleState, getBgState(score, checkedScaleState));
        }
    }

    /**
     * Changes only scale and background; null expansion and text keep the stored values.
     */
    public void updateActiveState(Score score, String preferableScaleState) {
        if(isScoreDataValid(score)) {
            String checkedScaleState = getScaleState(score, preferableScaleState);
            animateScoreState(null, null, checkedScaleState, getBgState(score, checkedScaleState));
        }
    }

    protected boolean isScoreDataValid(Score score){
        return  score != null && !score.isEmpty();
    }

    /**
     * Push, bust and charlie hands never get the active scale: for them a null or active
     * preference becomes scale_none. Any other preference, or a hand without those flags, is
     * returned unchanged, including null.
     */
    protected String getScaleState(Score score, String preferableScaleState) {
        return ((preferableScaleState == null || STATE_SCALE_ACTIVE.equals(preferableScaleState)) && (score.isPush() || score.isBust() || score.isCharlie())) ? STATE_SCALE_NONE : preferableScaleState;
    }

    protected String getExpandingState(Score score) {
        boolean shouldExpand = score.isBlackjack() || score.isBust() || score.isCharlie() || score.isPush();
        return shouldExpand ? STATE_EXPANDED : STATE_EXPANDED_NONE;
    }

    /**
     * Flags are checked in the order blackjack, bust, charlie, push; the first true one picks the
     * text key, and a hand with none shows only the points.
     */
    protected String getScoreText(Score score) {
        return score.isBlackjack() ? TextMap.format("score.black_jack", getScorePointsString(score)) :
                score.isBust() ? TextMap.format("score.bust", getScorePointsString(score)) :
                        score.isCharlie() ? TextMap.format("score.charlie", getScorePointsString(score)):
                                score.isPush() ? TextMap.format("score.push", getScorePointsString(score)) :
                                        getScorePointsString(score);
    }

    /**
     * A push without blackjack gives default. Otherwise bust, then charlie, then the active scale
     * state, then blackjack, then the result string decide; e.g. a blackjack that is not bust
     * while the scale is active shows active, not win.
     */
    protected String getBgState(Score score, String scaleState) {
        String s = STATE_BG_DEFAULT;
        if(!score.isPush() || score.isBlackjack()) {
            if (score.isBust()) {
                s = STATE_BG_BUST;
            } else if(score.isCharlie()) {
                s = STATE_BG_WIN;
            } else if (STATE_SCALE_ACTIVE.equals(scaleState)) {
                s = STATE_BG_ACTIVE;
            } else if (score.isBlackjack()) {
                s = STATE_BG_WIN;
            } else {
                String result = score.getResult();
                if (result.equals("win"))
                    s = STATE_BG_WIN;
                else if (result.equals("loss"))
                    s = STATE_BG_LOOSE;
                else
                    s = STATE_BG_DEFAULT;
            }
        }
        return s;
    }

    /**
     * Shows both totals when they differ, e.g. lower 7 and points 17 give "7/17"; equal totals
     * give one number.
     */
    protected String getScorePointsString(Score score){
        int lessScore = score.getLowerPoints();
        int moreScore = score.getPoints();
        return lessScore == moreScore ? String.valueOf(moreScore) : String.valueOf(lessScore) + "/" + moreScore;
    }

    /**
     * When a call leaves the scale unchanged (null) and the stored scale is active, the background
     * is forced to active so the active hand keeps its highlight through plain updates.
     */
    protected void animateScoreState(String expandedState, String scoreText, String scaleState, String bgState){
        String prefBgState = bgState;
        if(scaleState == null && STATE_SCALE_ACTIVE.equals(this.scaleState)) {
            prefBgState = STATE_BG_ACTIVE;
        }
        checkAndSetScoreStates(expandedState, scoreText, scaleState, prefBgState);
        onScoreStateChanged();
    }

    /**
     * Null arguments keep the stored value; partial updates rely on this.
     */
    protected void checkAndSetScoreStates(String expandedState, String scoreText, String scaleState, String bgState) {
        if(bgState != null) this.bgState = bgState;
        if(scaleState != null) this.scaleState = scaleState;
        if(expandedState != null) this.expandedState = expandedState;
        if(scoreText != null) this.scoreText = scoreText;
    }

    /**
     * stopAllAnimations reads the scale state just stored. The new group is built inside
     * Project.runLater, so the anchors, scale and panel opacities it compares against are read
     * after the stop, not during this call.
     */
    protected void onScoreStateChanged() {
        stopAllAnimations();
        Project.runLater(new Runnable() {
            @Override
            public void run() {
                scoreAnimationGroup = createScoreStateChangedAnimations();
                scoreAnimationGroup.start();
            }
        });
    }

    /**
     * Parts that would change nothing return null and are skipped; the rest run together.
     */
    protected Animation.Group createScoreStateChangedAnimations(){
        Animation.Group group = new Animation.Group();
        checkAndAddAnimation(group, createExpandingTextAnimation(expandedState, scoreText));
        checkAndAddAnimation(group, createScalingAnimation(scaleState));
        checkAndAddAnimation(group, createBgAnimation(bgState));
        checkAndAddAnimation(group, createJumpingAnimation(scaleState) );
        return group;
    }

    protected void checkAndAddAnimation(Animation.Group group, Animation toAdd){ if(toAdd != null) group.add(toAdd); }

    /**
     * Target anchors are the text's preferred insets limited by the expansion maximum; current
     * ones are the container anchors negated, as anchors hold the insets with the opposite sign.
     * Returns null when neither anchors nor text change. The text is swapped before the tweens
     * when the container shrinks or keeps its width, and after them when it grows, so the text
     * always changes while the container is at the wider of the two sizes.
     */
    protected Animation createExpandingTextAnimation(String expandingState, String scoreText) {
        Insets maxInsets = pxFromRelativeInsets(getMaxExpandingInsets(expandingState), this);
        Insets newInsets = mergeToLimits(pxContentPrefInsets(scoreText), maxInsets);
        Insets currInsets = new Insets(
                -getTopAnchor(containerPanel).getValue(),
                -getRightAnchor(containerPanel).getValue(),
                -getBottomAnchor(containerPanel).getValue(),
                -getLeftAnchor(containerPanel).getValue()
        );

        Animation.Sequence result;
        if (currInsets.equals(newInsets) && scoreText.equals(scoreLabel.getText())){
            result = null;
        } else {
            result = new Animation.Sequence();
            if(newInsets.width() <= currInsets.width()) result.addAction(updateScoreTextAction);
            Animation.Group anchorAnimations = new Animation.Group();
            for (TweenAnchor.Constraint constraint : TweenAnchor.Constraint.values()) {
                checkAndAddAnchorTweenAnimation(anchorAnimations, containerPanel, currInsets, newInsets, constraint);
            }
            result.add(anchorAnimations);
            if(newInsets.width() > currInsets.width()) result.addAction(updateScoreTextAction);
        }
        return result;
    }

    /**
     * Compares the widget's current uniform scale with the target, so repeated calls in the same
     * state add no scale tween.
     */
    protected Animation createScalingAnimation(String scaleState) {
        float currScale = transform().uniformScale();
        float newScale;
        if(scaleState.equals(STATE_SCALE_ACTIVE)){
            newScale = scaleActive;
        } else {
            newScale = SCALE_NONE;
        }
        return  currScale != newScale ? createTweenScaleAnimation(this, newScale) : null;
    }

    /**
     * Cross-fades by putting the target background on the hidden panel, flipping visibleBgPanelId
     * and fading the two panels in opposite directions. If the visible panel already shows the
     * target, only opacities left partway by a stopped fade are restored, so the group may be
     * empty.
     */
    protected Animation createBgAnimation(String bgState){
        Panel currPanel = bgPanels.get(visibleBgPanelId);
        Panel nextPanel = bgPanels.get(getNextBgPanelId());
        Animation.Group result = new Animation.Group();
        Background nextBg = stateBgMap.get(bgState);
        if (!currPanel.getBackground().equals(nextBg)) {
            visibleBgPanelId = getNextBgPanelId();
            nextPanel.setBackground(nextBg);
            result.add(createOpacityTweenAnimation(nextPanel, OPAQUE));
            result.add(createOpacityTweenAnimation(currPanel, TRANSPARENT));
        } else {
            if (currPanel.getOpacity() != OPAQUE) {
                result.add(createOpacityTweenAnimation(currPanel, OPAQUE));
            }
            if (nextPanel.getOpacity() != TRANSPARENT) {
                result.add(createOpacityTweenAnimation(nextPanel, TRANSPARENT));
            }
        }
        return result;
    }

    /**
     * Starts the shadow and jumping animations only when they are not already running, so repeated
     * active updates do not restart them.
     */
    protected Animation createJumpingAnimation(String scaleState){
        return STATE_SCALE_ACTIVE.equals(scaleState) ? new Animation.Action(new Runnable() {
            @Override
            public void run() {
                if (!shadowAnimation.isAnimating()) {
                    shadowAnimation.start();
                }
                if (!jumpingAnimation.isAnimating()) {
                    jumpingAnimation.start();
                }
            }
        }) : null;
    }


    /**
     * With EMPTY limits mergeToLimits returns EMPTY, so a score that is not expanded moves the
     * container anchors back to zero.
     */
    protected Insets getMaxExpandingInsets(String expandedState) {
        return expandedState.equals(STATE_EXPANDED) ? maxExpandingInsets : Insets.EMPTY;
    }

    /**
     * Horizontal inset the text needs, split evenly between left and right; e.g. widget width 100,
     * spacings 10 and label width 120 give 30, so 15 per side. It is negative when the text is
     * narrower than the widget. Top and bottom are Float.MAX_VALUE so mergeToLimits keeps the
     * vertical limits.
     */
    protected Insets pxContentPrefInsets(String contentText) {
        Insets pxSpacings = pxFromRelativeInsets(textSpacings, this);
        // spacings only, because height of text insets area is limited
        float scoreLabelWidth = scoreLabel.computeTextPrefWidth(contentText, height() - pxSpacings.height());
        // total width with insets
        float pxPrefContentWidth = pxSpacings.width() + scoreLabelWidth;
        // width of insets relative to full width
        float prefContentInsetWidth = snapSize(pxPrefContentWidth - width());
        // divide between left and right anchors
        return new Insets(Float.MAX_VALUE, prefContentInsetWidth / 2, Float.MAX_VALUE, prefContentInsetWidth / 2);
    }

    /**
     * Starts from the limits and scales a pair of sides down only when the candidate total is a
     * positive fraction of the limit total; e.g. candidate width 30 against limit width 60 halves
     * left and right. A zero, negative or larger candidate, or a zero limit, leaves those sides at
     * the limits.
     */
    protected Insets mergeToLimits(Insets candidate, Insets limits) {
        Insets.Mutable result = new Insets.Mutable(limits.top(), limits.right(), limits.bottom(), limits.left());
        float hCoef = candidate.height() / limits.height();
        if (hCoef > 0 && hCoef < 1) {
            result.setTop(snapSize(limits.top() * hCoef));
            result.setBottom(snapSize(limits.bottom() * hCoef));
        }
        float wCoef = candidate.width() / limits.width();
        if (wCoef > 0 && wCoef < 1) {
            result.setRight(snapSize(limits.right() * wCoef));
            result.setLeft(snapSize(limits.left() * wCoef));
        }
        return result;
    }

    /**
     * Adds a tween only for a side whose inset changes, targeting the negated inset in pixels.
     */
    protected void checkAndAddAnchorTweenAnimation(Animation.Group group, Widget widget, Insets currInsets, Insets newInsets, TweenAnchor.Constraint c) {
        float newInset = getInsetConstraint(newInsets, c);
        float currInset = getInsetConstraint(currInsets, c);
        if (newInset != currInset) {
            group.add(createTweenAnchorAnimation(widget, px(-newInset), c));
        }
    }

    protected float getInsetConstraint(Insets insets, TweenAnchor.Constraint c) {
        float value;
        switch (c) {
            case TOP:
                value = insets.top();
                break;
            case RIGHT:
                value = insets.right();
                break;
            case BOTTOM:
                value = insets.bottom();
                break;
            case LEFT:
                value = insets.left();
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

    /**
     * Toggles between panels 0 and 1; any id above 0 maps back to 0.
     */
    protected int getNextBgPanelId() {
        return visibleBgPanelId > 0 ? 0 : 1;
    }

    protected  Animation createTweenAnchorAnimation(Widget widget, UnitValue pxAnchorPoint, TweenAnchor.Constraint c){
        return expandingTweenAnimation
                .setConstraint(c)
                .setTo(pxAnchorPoint)
                .createAnimation(widget);
    }

    protected  Animation createTweenScaleAnimation(Widget widget, float scalePoint){
        UnitValue scaleValue = px(scalePoint);
        return  scaleTweenAnimation
                .setToX(scaleValue)
                .setToY(scaleValue)
                .createAnimation(widget);
    }

    /**
     * Fade-ins ease out and fade-outs ease in; the opacity target is wrapped with px() because the
     * tween takes a UnitValue.
     */
    protected Animation createOpacityTweenAnimation(Widget w, float opacityPoint){
        return  opacityTweenAnimation
                .setTo(px(opacityPoint))
                .setInterpolator(opacityPoint > 0 ? Interpolator.EASE_OUT : Interpolator.EASE_IN)
                .createAnimation(w);
    }

    protected Animation createShadowTweenAnimation(Widget widget){
        return  shadowTweenAnimation
                .createAnimation(widget);
    }

    protected Animation createJumpingTweenAnimation(Widget widget){
        return  jumpingTweenAnimation
                .createAnimation(widget);
    }

    protected void updateScoreText() {
        scoreLabel.setText(scoreText);
    }

    /**
     * then().clear() drops follow-ups queued on the stopped group. The jump and shadow animations
     * keep running unless the stored scale state is scale_none.
     */
    protected void stopAllAnimations() {
        if (scoreAnimationGroup != null) {
            scoreAnimationGroup.stop();
            scoreAnimationGroup.then().clear();
        }
        if (scaleState.equals(STATE_SCALE_NONE)) {
            stopActiveStateAnimation();
        }
    }

    protected void stopActiveStateAnimation(){
        shadowAnimation.stop();
        jumpingAnimation.stop();
        containerPanel.transform().setIdentity();
    }

    /**
     * Restores defaults at once, without animation: backgrounds are repainted, animations stopped,
     * text cleared, container anchors and scale reset, and the shadow is laid out again against
     * the zeroed container.
     */
    public void resetState() {
        bgState = STATE_BG_DEFAULT;
        scaleState = STATE_SCALE_NONE;
        updateBgPanels();
        stopAllAnimations();
        expandedState = STATE_EXPANDED_NONE;
        scoreText = "";
        updateScoreText();
        setAnchors(containerPanel, 0f);
        transform().setIdentity();
        stopActiveStateAnimation();
        layoutShadowPanel();
    }

    /**
     * Reads anchor values as stored, in whatever unit each anchor uses.
     */
    protected Insets childAnchors(Widget child) {
        return new Insets(
                getTopAnchor(child).getValue(),
                getRightAnchor(child).getValue(),
                getBottomAnchor(child).getValue(),
                getLeftAnchor(child).getValue()
        );
    }

    /**
     * Top and bottom scale by the height, left and right by the width; e.g. 0.1 on a 200-wide
     * widget gives 20 px.
     */
    protected Insets pxFromRelativeInsets(Insets relativeInsets, Widget widget) {
        float h = widget.height();
        float w = widget.width();
        return new Insets(
                relativeInsets.top() * h,
                relativeInsets.right() * w,
                relativeInsets.bottom() * h,
                relativeInsets.left() * w
        );
    }

    /**
     * A relative panel holds anchors as percentages, so 20 px in a 200 px-wide panel becomes 10;
     * otherwise the pixels are returned unchanged.
     */
    protected Insets anchorFromPxInsets(Insets pxInsets, AnchorPanel panel) {
        if (panel.isRelative()) {
            float h = panel.height() / 100f;
            float w = panel.width() / 100f;
            pxInsets = new Insets(
                    pxInsets.top() / h,
                    pxInsets.right() / w,
                    pxInsets.bottom() / h,
                    pxInsets.left() / w
            );
        }
        return pxInsets;
    }

    protected UnitValue px(float pxValue) {
        return new UnitValue(pxValue, Unit.PX);
    }

    /**
     * Converts relative insets to pixels and, when the label's preferred height for its current
     * text is below the available height, adds half the spare height times TEXT_HEIGHT_CORRECTION
     * to top and bottom; e.g. 60 available and 40 preferred add 10.5 to each.
     */
    protected Insets getTextPxInsets(Insets relativeInsets, Widget widget, ScoreLabel label) {
        float h = widget.height();
        float w = widget.width();

        // correction to prevent surplus vertical anchor space
        float maxLabelHeight = widget.height() - relativeInsets.height() * h;
        float maxLabelWidth = widget.width() - relativeInsets.width() * w;
        float prefLabelHeight = label.computeTextPrefHeight(label.getText(), maxLabelWidth);
        float hDiff = 0f;
        if (maxLabelHeight > prefLabelHeight) {
            hDiff = (maxLabelHeight - prefLabelHeight) * TEXT_HEIGHT_CORRECTION / 2;
        }

        return new Insets(
                relativeInsets.top() * h + hDiff,
                relativeInsets.right() * w,
                relativeInsets.bottom() * h + hDiff,
                relativeInsets.left() * w
        );
    }
}
