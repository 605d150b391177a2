/*
 * Shows a row (landscape) or column (portrait) of roulette chip widgets that the user can drag and
 * fling, with one chip marked as selected and drawn scaled up. setup reads the optional config
 * keys and finds the clip and container panels. init turns the chip values into ChipData and
 * widgets. layoutChildren sizes and places the chips, measures the paddings and clamps the scroll.
 * Scrolling moves containerPanel's transform between minScrollValue and zero, and clipPanel's
 * cache is invalidated so the masked view redraws. selectedIndex indexes chipWidgets and is shared
 * by layout, the click handlers and getSelectedChipCopy.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.Analytics;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.MaskProcessor;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.events.AnimationHandler;
import com.bralevo.ngm.uicore.common.Background;
import com.bralevo.ngm.uicore.common.Bounds;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.concurrent.Handler;
import com.bralevo.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScrollChipsPanel extends AnchorPanel implements IChipsPanel {

    protected static final String KEY_SPACING = "chips.spacing";
    protected static final String KEY_DEFAULT_INDEX = "chips.default_index";
    protected static final String KEY_ORIENTATION = "chips.orientation";
    protected static final String KEY_SLIDE_ANIMATION = "chips.slide_anim";
    protected static final String KEY_CLIP_MASK_SLICE = "chips.clip_mask";
    protected static final String KEY_BG_SLICE = "chips.bg";
    protected static final String KEY_CHIPS_INVERTED_L = "chips.reversed.l";
    protected static final String KEY_CHIPS_INVERTED_P = "chips.reversed.p";
    protected static final String KEY_VISIBLE_OFFSET = "chips.visible_offset";
    protected static final String KEY_SELECTED_CHIP_SCALE = "chips.selected_chip_scale";

    /**
     * Passing this to init means "use defaultIndex".
     */
    protected static final int INDEX_NONE = -1;
    protected static final float DISABLED_OPACITY = 0.5f;
    protected static final float OPAQUE = 1f;

    /**
     * Scales fling velocity into a slide distance. For example, a 200 px drag over 100 time units
     * in a 400 px wide container gives velocity 2 and a slide of 2 * 0.5 * 400 = 400 px, which is
     * then clamped.
     */
    protected static final float VELOCITY_COEFFICIENT = 0.5f;

    /**
     * Default scale for the selected chip; the chips.selected_chip_scale key overrides it.
     */
    protected static final float SELECTED_CHIP_SCALE = 1.2f;

    protected final Registrations registrations = new Registrations();

    protected AnchorPanel clipPanel;
    protected AnchoredPanel containerPanel;

    protected final MaskProcessor maskProcessor = new MaskProcessor();
    /**
     * Clearing the reference when the animation ends means stopAnimations only acts on an
     * animation that is still running.
     */
    protected final AnimationHandler animationHandler = new AnimationHandler() {
        @Override
        public void onEnd() {
            slideAnimation = null;
        }
    };
    /**
     * Runs on each tween step. clipPanel is read only when the callback runs, so setup must have
     * assigned it before any animation plays.
     */
    protected final Runnable applyCallback = createApplyCallback();
    protected final Orientable<Background> bgOrientable = new Orientable<>();

    protected CallbackTweenTranslate slideTween;
    protected Orientation orientation;
    protected Animation slideAnimation;

    protected Slice clipMaskSlice;

    protected List<ChipData> chipsData;
    protected List<Chip> chipWidgets;

    protected int spacing;
    protected UnitValue spacingValue;
    protected int selectedIndex;
    protected InteractionEvent startEvent;
    protected float startPosition;
    /**
     * Clamped target translation of the most recent fling.
     */
    protected float scrollPosition;
    protected float contentSize;
    protected IPoint2D chipSize;
    /**
     * Pixel anchors of containerPanel at the start and end of the scroll axis. They shrink the
     * scrollable range in minScrollValue.
     */
    protected int startPadding;
    protected int endPadding;
    /**
     * When true, layoutChildren stops reapplying the selection, and landscape layout pins the
     * container to minScrollValue.
     */
    protected boolean expandChipPanel;
    /**
     * Lets scrollToSelected run only on the first layout that has chips, so later layouts keep the
     * user's scroll position.
     */
    protected boolean chipsInitialized;
    protected List<Long> regularChipValues;

    protected float selectedChipScale = SELECTED_CHIP_SCALE;

    protected int defaultIndex;
    protected final Orientable<Boolean> chipsReversed = new Orientable<>(false, false);
    /**
     * Number of chip slots left before the selected chip when the first layout scrolls to it.
     */
    protected int visibleOffset = 2;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);

        parseCfg(cfg);

        // The layout must provide a clip_panel AnchorPanel and a container_panel AnchoredPanel.
        // The mask processor on the clip panel's renderer clips the scrolled chips.
        clipPanel = (AnchorPanel) lookup("clip_panel");
        clipPanel.getRenderer().setPostProcessor(maskProcessor);
        containerPanel = (AnchoredPanel) lookup("container_panel");
        // Starts at zero translation, which is maxScrollValue, so the first chip sits at the start
        // edge.
        containerPanel.transform().setIdentity();
    }

    /**
     * Every key is optional, and a missing key leaves the field at its current value. The
     * orientation is read first because createBackground caches its result per orientation.
     */
    protected void parseCfg(JMObject<JMNode> cfg){
        if (cfg.contains(KEY_ORIENTATION)) {
            // Orientation.parse gets LANDSCAPE as its fallback.
            orientation = Orientation.parse(cfg.getString(KEY_ORIENTATION), Orientation.LANDSCAPE);
        }

        if (cfg.contains(KEY_SPACING)) {
            spacingValue = UnitValue.parse(cfg.getString(KEY_SPACING));
        }

        if (cfg.contains(KEY_SLIDE_ANIMATION)) {
            slideTween = (CallbackTweenTranslate) Resources.getAnimation(cfg.getString(KEY_SLIDE_ANIMATION));
        }

        if (cfg.contains(KEY_CLIP_MASK_SLICE)) {
            clipMaskSlice = Resources.slice(cfg.getString(KEY_CLIP_MASK_SLICE));
        }

        if (cfg.contains(KEY_BG_SLICE)) {
            setBackground(createBackground(cfg, KEY_BG_SLICE));
        }

        if (cfg.contains(KEY_SELECTED_CHIP_SCALE)) {
            selectedChipScale = cfg.getFloat(KEY_SELECTED_CHIP_SCALE);
        }

        if (cfg.contains(KEY_DEFAULT_INDEX)) {
            defaultIndex = cfg.getInt(KEY_DEFAULT_INDEX);
        }

        if (cfg.contains(KEY_CHIPS_INVERTED_L)) {
            chipsReversed.setLandscape(cfg.getBoolean(KEY_CHIPS_INVERTED_L));
        }

        if (cfg.contains(KEY_CHIPS_INVERTED_P)) {
            chipsReversed.setPortrait(cfg.getBoolean(KEY_CHIPS_INVERTED_P));
        }

        if (cfg.contains(KEY_VISIBLE_OFFSET)) {
            visibleOffset = cfg.getInt(KEY_VISIBLE_OFFSET);
        }
    }

    /**
     * Caches one Background per orientation. A later call for the same orientation returns the
     * cached one and does not read the key again.
     */
    protected Background createBackground(JMObject<JMNode> cfg, String key) {
        if (bgOrientable.get(orientation) == null) {
            bgOrientable.set(orientation, new Background(Resources.slice(cfg.getString(key))));
        }
        return bgOrientable.get(orientation);
    }


    @Override
    protected void layoutChildren() {
        // Nothing is laid out until init has supplied chips, because getChipSize reads the first
        // chip.
        if (chipWidgets == null || chipWidgets.isEmpty()) {
            return;
        }

        super.layoutChildren();

        // Nested parents are laid out first so containerPanel's width and height are current
        // before the chip size is derived from them.
        layoutNestedParents();

        layoutChips();

        if (orientation.isLandscape()) {
            startPadding = getPxValue(getLeftAnchor(containerPanel));
            endPadding = getPxValue(getRightAnchor(containerPanel));
        } else {
            startPadding = getPxValue(getTopAnchor(containerPanel));
            endPadding = getPxValue(getBottomAnchor(containerPanel));
        }
        // Only the first layout with chips scrolls to the selection.
        if (!chipsInitialized) {
            scrollToSelected();
            chipsInitialized = true;
        }

        // Reapplies the selection scale without sound; selectChip resets the chip's transform to
        // identity before scaling it.
        if (!expandChipPanel) {
            selectChip(selectedIndex, false);
        }

        // The mask slice is rebuilt only when none exists yet or the panel's size has changed.
        Slice maskSlice = maskProcessor.getMaskSlice();
        if (maskSlice == null || maskSlice.width() != width() || maskSlice.height() != height()) {
            maskProcessor.setMaskSlice(UiUtils.getNoBorderSlice(clipMaskSlice, this));
        }
    }

    /**
     * contentSize example: 6 chips 80 px wide with 10 px spacing give 6 * 80 + 5 * 10 = 530 px.
     */
    protected void layoutChips() {
        chipSize = getChipSize(containerPanel.width(), containerPanel.height());
        spacing = getPxValue(spacingValue);
        contentSize = getContentSize(chipWidgets.size(), chipSize, spacing);
        layoutChipsList(getWidgetsList(), chipSize, 0);
    }

    /**
     * Reversal only changes the drawing order. The list is copied so chipWidgets, selectedIndex
     * and the ChipHandler indexes keep the original order.
     */
    protected List<? extends Chip> getWidgetsList(){
        List<? extends Chip> list;
        if (chipsReversed.get(orientation)) {
            list = new ArrayList<>(chipWidgets);
            Collections.reverse(list);
        } else {
            list = chipWidgets;
        }

        return list;
    }

    /**
     * Places the chips one after another along the scroll axis and returns the anchor just past
     * the last chip, trailing spacing included. Starting at 0, three 80 px chips with 10 px
     * spacing return 270.
     */
    protected float layoutChipsList(List<? extends Chip> chips, IPoint2D chipSize, float startAnchor){
        float anchor = startAnchor;
        for (Chip chip : chips) {
            chip.setUniformSize(chipSize);
            if (orientation.isLandscape()) {
                layoutChip(chip,px(anchor), UnitValue.PX_ZERO);
                anchor += chipSize.x() + spacing;
            } else {
                layoutChip(chip,UnitValue.PX_ZERO, px(anchor));
                anchor += chipSize.y() + spacing;
            }
        }

        if (orientation.isLandscape() && expandChipPanel) {
            containerPanel.transform().setTx(minScrollValue());
        }

        return anchor;
    }

    protected void layoutChip(Chip chip, UnitValue leftAnchor, UnitValue topAnchor) {
        setLeftAnchor(chip, leftAnchor);
        setTopAnchor(chip, topAnchor);
    }

    /**
     * A null unit or percent is taken as a share of the panel's extent along the scroll axis, so
     * 5% of a 600 px wide landscape panel gives 30. PX is truncated to an int, and any other unit
     * logs a warning and gives 0.
     */
    protected int getPxValue(UnitValue unitValue){
        Unit unit = unitValue.getUnit();
        int result;
        if (unit == null || Unit.PERCENT.equals(unit)) {
            float maxValue = orientation.isLandscape() ? width() : height();
            result = (int) (unitValue.getValue() / 100 * maxValue);
        } else if (Unit.PX.equals(unit)) {
            result = unitValue.getValue().intValue();
        } else {
            Logger.warn("[ScrollChipsPanel] unsupported unit " + unit);
            result = 0;
        }

        return result;
    }

    /**
     * The chip fills the cross axis and keeps the first chip slice's aspect ratio. A 100x120 slice
     * in a 60 px high landscape container becomes 50x60.
     */
    protected IPoint2D getChipSize(float parentWidth, float parentHeight) {
        IPoint2D slice = chipWidgets.get(0).getChipSlice().size();

        return (orientation.isLandscape()) ? new Point2D(slice.x() * parentHeight / slice.y(), parentHeight) :
                new Point2D(parentWidth, slice.y() * parentWidth / slice.x());
    }

    /**
     * n chips with n - 1 gaps between them.
     */
    protected float getContentSize(int chipsCount, IPoint2D chipSize, float spacing) {
        return chipsCount * (orientation.isLandscape() ? chipSize.x() : chipSize.y()) + (chipsCount - 1) * spacing;
    }

    @Override
    public IChipsPanel init(List<Long> chipValues, int selectedIndex) {
        this.regularChipValues = chipValues;
        registrations.clear();
        this.selectedIndex = (selectedIndex == INDEX_NONE) ? defaultIndex : selectedIndex;
        chipsData = new ArrayList<>(chipValues.size());
        for (Long v : chipValues) {
            chipsData.add(ChipData.regular(v));
        }

        if (this.selectedIndex >= getRegularChipsCount()) {
            this.selectedIndex = getRegularChipsCount() - 1;
        }

        updateChipWidgets();

        return this;
    }

    /**
     * Before setup, containerPanel is null, so the widgets are created but not attached. Layout
     * runs now only if the panel already has a size; otherwise it waits for the next layout pass.
     */
    protected void updateChipWidgets(){
        chipWidgets = createChips(chipsData);
        if (containerPanel != null) {
            containerPanel.removeChildren();
            containerPanel.addChildren(chipWidgets);
            if (width() > 0 && height() > 0) {
                layoutChildren();
            }
        }
    }

    /**
     * selectedIndex must already be set, because it decides which new chip starts selected. Each
     * chip's handler keeps the chip's position in chipsData.
     */
    protected List<Chip> createChips(List<ChipData> chipsData) {
        List<Chip> result = new ArrayList<>(chipsData.size());
        for (int i = 0; i < chipsData.size(); i++) {
            Chip chip = createChipWidget(chipsData.get(i), i == selectedIndex);
            result.add(chip);
            registrations.add(chip.setOnClick(new ChipHandler(i)));
        }

        return result;
    }

    protected Chip createChipWidget(ChipData chipData, boolean isSelected) {
        Chip chip = new RouletteChip(chipData.getValue(), isSelected);
        chip.setId("chip_" + chipData.toString());

        return chip;
    }

    /**
     * Bounds are inclusive on all four edges.
     */
    protected boolean isInside(IPoint2D point2D, Bounds bounds) {
        return (point2D.x() >= bounds.minX() && point2D.x() <= bounds.maxX()
                && point2D.y() >= bounds.minY() && point2D.y() <= bounds.maxY());
    }

    @Override
    protected boolean listenInteractions() {
        return isInteractiveAndVisible();
    }

    /**
     * Stops any running fling so the drag starts from the current translation, which is recorded
     * as the drag origin.
     */
    @Override
    public void onInteractionStart(InteractionEvent event) {
        stopAnimations();

        startEvent = event;
        startPosition = orientation.isLandscape() ? containerPanel.transform().tx() : containerPanel.transform().ty();
    }

    /**
     * The offset is measured from the drag start, not from the last move, so clamping never builds
     * up error. A start of -100 with the finger moved -50 gives -150, then clamped.
     */
    @Override
    public void onInteractionMove(InteractionEvent event) {
        if (orientation.isLandscape()) {
            containerPanel.transform().setTx(keepInBounds(startPosition + (event.x() - startEvent.x())));
        } else {
            containerPanel.transform().setTy(keepInBounds(startPosition + (event.y() - startEvent.y())));
        }

        clipPanel.invalidateCache();
    }

    /**
     * dt is the time between the start and end events, and a dt of zero gives zero velocity. In
     * portrait the velocityX and slideX variables hold vertical values. The fling animation starts
     * only if time passed and the finger moved; otherwise the drag position stands.
     */
    @Override
    public void onInteractionEnd(InteractionEvent event) {
        float dt = (float) (event.time() - startEvent.time());
        float dx;
        if (orientation.isLandscape()) {
            dx = event.x() - startEvent.x();
            float velocityX = (dt > 0) ? dx / dt : 0;
            float slideX = velocityX * VELOCITY_COEFFICIENT * containerPanel.width();
            scrollPosition = keepInBounds(containerPanel.transform().tx() + slideX);

            slideTween.setToX(px(scrollPosition)).setToY(UnitValue.PX_ZERO);
        } else {
            dx = event.y() - startEvent.y();
            float velocityX = (dt > 0) ? dx / dt : 0;
            float slideX = velocityX * VELOCITY_COEFFICIENT * containerPanel.height();
            scrollPosition = keepInBounds(containerPanel.transform().ty() + slideX);

            slideTween.setToX(UnitValue.PX_ZERO).setToY(px(scrollPosition));
        }

        if (dt > 0 && Math.abs(dx) > 0) {
            slideAnimation = slideTween.createAnimation(containerPanel,applyCallback);
            slideAnimation.setAnimationHandler(animationHandler);
            slideAnimation.start();
        }
    }

    /**
     * Maps the selection to its drawn slot when reversed, then backs off by visibleOffset. With 8
     * chips, selection 1, reversed and an offset of 2: 8 - 1 - 1 = 6, then 6 - 2 = 4.
     */
    protected void scrollToSelected() {
        int selected = (chipsReversed.get(orientation)) ? chipWidgets.size() - 1 - selectedIndex : selectedIndex;
        scrollToIndex(selected - visibleOffset);
    }

    /**
     * Each slot is one chip plus spacing. With 80 px chips, 10 px spacing and index 4, the
     * translation is -360 before clamping. A negative index gives a positive value, which clamps
     * to 0.
     */
    protected void scrollToIndex(int index) {
        if (chipWidgets == null || chipWidgets.isEmpty()) {
            return;
        }
        Transform2D transform = containerPanel.transform();
        if (orientation.isLandscape()) {
            float tx = -(chipSize.x() + spacing) * index;
            tx = keepInBounds(tx);
            transform.setTranslation(tx, 0);
        } else {
            float ty = -(chipSize.y() + spacing) * index;
            ty = keepInBounds(ty);
            transform.setTranslation(0, ty);
        }
    }

    protected Runnable createApplyCallback(){
        return new Runnable() {
            @Override
            public void run() {
                clipPanel.invalidateCache();
            }
        };
    }

    protected UnitValue px(float value) {
        return new UnitValue(value, Unit.PX);
    }

    /**
     * Clamps to the range [minScrollValue, maxScrollValue]. Since the maximum is 0, the content
     * never moves past its start edge.
     */
    protected float keepInBounds(float value) {
        float min = minScrollValue();
        float max = maxScrollValue();
        return value < min ? min : (value > max ? max : value);
    }

    protected float maxScrollValue() {
        return 0;
    }

    /**
     * A 400 px panel with 530 px of content and 10 px paddings gives 400 - 530 - 20 = -150.
     * Content that fits gives 0, so it cannot scroll.
     */
    protected float minScrollValue() {
        float minScroll = (orientation.isLandscape() ? width() : height()) - contentSize - startPadding - endPadding;
        return Math.min(minScroll, 0f);
    }

    /**
     * The user-facing path that ChipHandler uses: plays the sound and logs the selected value with
     * its index to analytics.
     */
    @Override
    public void selectChip(int index) {
        selectChip(index, true);
        String val = getSelectedChipData().getValue().toString();

        Analytics.log("Chips", "Click", val, index);
    }

    /**
     * The current chip is always deselected and reselected, which resets its transform before
     * scaling so the scale does not compound. Sound plays only when the index actually changes.
     */
    @Override
    public void selectChip(int index, boolean playSound){
        deselectChip(getSelectedChip());
        if (selectedIndex != index) {
            selectedIndex = index;

            if (playSound) {
                TableSound.SelectChip.play();
            }
        }

        selectChip(getSelectedChip());

    }

    protected void deselectChip(Chip chip) {
        if (chip != null) {
            chip.transform().setIdentity();
            chip.setSelected(false);
        }
    }

    /**
     * Scales around the horizontal center and the bottom of the chip's minimum size, so the chip
     * grows upward from its base.
     */
    protected void selectChip(Chip chip) {
        if (chip != null) {
            chip.transform().scale(selectedChipScale, selectedChipScale, chip.getMinWidth()/2, chip.getMinHeight());
            chip.setSelected(true);
        }
    }

    /**
     * Gives null when selectedIndex is outside chipWidgets.
     */
    protected Chip getSelectedChip() {
        return selectedIndex >= 0 && selectedIndex < chipWidgets.size() ? chipWidgets.get(selectedIndex) : null;
    }

    @Override
    public ChipData getSelectedChipData() {
        Chip chip = getSelectedChip();
        // Builds new regular ChipData from the widget's value rather than returning the stored
        // chipsData entry.
        return chip != null ? ChipData.regular(chip.getValue()) : null;
    }

    protected void stopAnimations() {
        if (slideAnimation != null) {
            slideAnimation.stop();
            slideAnimation = null;
        }
    }

    /**
     * Click handler bound to a chip position. A click counts only if it falls inside this panel's
     * layout bounds, so parts of chips scrolled outside the panel are ignored.
     */
    protected class ChipHandler implements Handler<ClickEvent> {

        protected final int index;

        public ChipHandler(int index) {
            this.index = index;
        }

        @Override
        public void handle(ClickEvent event) {
            if (isInside(sceneToLocal(event.getPos()), getLayoutBounds())) {
                clicked();
            }
        }

        protected void clicked(){
            selectChip(index);
        }
    }

    @Override
    protected void onDisabledChange() {
        super.onDisabledChange();

        // Half opacity while disabled, full opacity otherwise.
        setOpacity(isDisabled(true) ? DISABLED_OPACITY : OPAQUE);
    }

    @Override
    public void reset() {
        // Only the click registrations are cleared; the widgets and the selection stay.
        registrations.clear();
    }

    @Override
    public Orientation getOrientation() {
        return orientation;
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    /**
     * Builds a new selected chip with the selected chip's size, placed at its scene position. Only
     * x is clamped into the panel's extent. With the panel at scene x 100 and 400 px wide, a chip
     * at 550 gives 450 > 400, so x becomes 100 + 400 - prefWidth. A chip left of 100 is moved to
     * 100.
     */
    @Override
    public Chip getSelectedChipCopy(){
        Chip selectedChip = getSelectedChip();
        IPoint2D startPos = selectedChip.localToScene(Point2D.ZERO);
        float startPosOffset = startPos.x();
        float containerXOffset = localToScene(Point2D.ZERO).x();
        if ((startPos.x() - containerXOffset) > width()) {
            startPosOffset = width() + containerXOffset - selectedChip.getPrefWidth();
        } else if (startPos.x() < containerXOffset) {
            startPosOffset = containerXOffset;
        }

        Chip chip = createChipWidget(getSelectedChipData(), true);
        selectChip(chip);
        chip.setPrefSize(selectedChip.getSize(new Point2D(0, 0)));
        chip.transform().setTranslation(startPosOffset, startPos.y());

        return chip;
    }

    /**
     * Counts the values given to init, which bounds selectedIndex there.
     */
    protected int getRegularChipsCount() {
        return regularChipValues.size();
    }

}
