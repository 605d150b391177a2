/*
 * Extends the scrolling chip panel with a second group of golden chips, built from a map of chip
 * value to count. updateGc stores the map, sorts its keys in ascending order and keeps the highest
 * maxVisibleGcCount of them as golden ChipData. While golden chips are visible, they are merged
 * into the shared chipsData list: at the front in landscape right-hand layout and at the end
 * otherwise. setGcVisible slides the container panel with one shared tween and moves its anchor by
 * gcButtonSize plus spacing. Selection is kept as one overall selectedIndex plus separate regular
 * and golden indices, so the right chip is chosen again when the golden group appears or
 * disappears.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.project.RouletteGame;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.CallbackTweenTranslate;
import com.bralevo.ngm.games.common.table.roulette.ui.animation.EndActionHandler;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Orientable;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.UnitValue;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.project.Resources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoldenChipsPanel extends ScrollChipsPanel implements IGoldenChipsPanel {

    /**
     * Every key of availableGcMap in ascending order, rebuilt from scratch by
     * updateSortedGcValues; a null map leaves it empty.
     */
    protected final List<Long> sortedGcValues = new ArrayList<>();
    /**
     * The tail of sortedGcValues (the highest values, at most maxVisibleGcCount) as golden
     * ChipData; its size is the golden count behind all the index arithmetic below.
     */
    protected final List<ChipData> visibleGcValues = new ArrayList<>();

    /**
     * Chip value to count; the count is shown on each golden chip widget and tested by
     * removeOneGc.
     */
    protected Map<Long, Integer> availableGcMap;

    protected float gcButtonSize;

    protected Animation gcAnimation;

    /**
     * Per-orientation panel anchor from config, used by updateAnchor while golden chips are
     * hidden.
     */
    protected final Orientable<UnitValue> anchor = new Orientable<>();
    protected boolean gcVisible;
    protected int maxVisibleGcCount = 4;

    /**
     * One tween instance serves both show and hide; configureGcAnimation overwrites its from and
     * to values each time.
     */
    protected final CallbackTweenTranslate gcTween = (CallbackTweenTranslate) Resources.getAnimation("chips.gc_slide");

    /**
     * Whether the golden group is displayed in reverse order, per orientation; both default to
     * false.
     */
    protected final Orientable<Boolean> gcReversed = new Orientable<>(false, false);

    /**
     * rcSelectedIndex counts among regular chips and starts at 0, while gcSelectedIndex counts
     * among golden chips and starts at -1, meaning no golden chip is selected.
     */
    protected int rcSelectedIndex, gcSelectedIndex = -1;

    public GoldenChipsPanel() {
        super();
        // The tween's callback invalidates the clip panel cache, tying cache refresh to the slide
        // animation.
        gcTween.withCallback(new Runnable() {
            @Override
            public void run() {
                clipPanel.invalidateCache();
            }
        });
    }

    @Override
    public void setup(JMObject<JMNode> cfg) {
        // The base setup runs first and parseConfig runs second, so maxVisibleGcCount and the
        // anchors are known before golden data is merged; golden chips are merged here only if
        // setGcVisible already set the flag.
        super.setup(cfg);
        parseConfig(cfg);
        if (gcVisible) {
            updateGcInternal();
            updateSelectedChipOnSetup();
        }
    }

    /**
     * Each key is optional; a missing key keeps the current value (4 visible golden chips, no
     * reversal, anchors unset).
     */
    protected void parseConfig(JMObject<JMNode> cfg) {
        if (cfg.contains(Key.VISIBLE_GC)) {
            maxVisibleGcCount = cfg.getInt(Key.VISIBLE_GC);
        }
        if (cfg.contains(Key.ANCHOR_LANDSCAPE)) {
            anchor.setLandscape(UnitValue.parse(cfg.getString(Key.ANCHOR_LANDSCAPE)));
        }
        if (cfg.contains(Key.ANCHOR_PORTRAIT)) {
            anchor.setPortrait(UnitValue.parse(cfg.getString(Key.ANCHOR_PORTRAIT)));
        }
        if (cfg.contains(Key.GC_INVERTED_L)) {
            gcReversed.setLandscape(cfg.getBoolean(Key.GC_INVERTED_L));
        }
        if (cfg.contains(Key.GC_INVERTED_P)) {
            gcReversed.setPortrait(cfg.getBoolean(Key.GC_INVERTED_P));
        }
    }

    @Override
    public void updateGc(Map<Long, Integer> availableGcMap) {
        this.availableGcMap = availableGcMap;
        updateGcInternal();
    }

    /**
     * chipsCount is taken before the old golden entries are stripped. If the rebuilt list is
     * shorter, for example 10 regular plus 4 golden (14) becoming 10 plus 3 (13), a portrait panel
     * scrolls back to the selection. Strip, rebuild and re-add run in that order so that stale
     * golden entries never sit beside new ones.
     */
    protected void updateGcInternal() {
        int chipsCount = chipsData.size();
        if (gcVisible) {
            removeGoldenChipsData();
        }
        updateSortedGcValues();
        updateVisibleGcValues();
        if (gcVisible) {
            layoutContainerPanel();
            addGoldenChipsData();
            keepSelectedInBounds();
            updateChipWidgets();
            if (chipsCount > chipsData.size() && orientation.isPortrait()) {
                scrollToSelected();
            }
        }
    }

    protected void keepSelectedInBounds() {
        // Clamps into 0..size-1, for example 13 becomes 12 when the list shrinks to 13; on an
        // empty list the result is -1.
        selectedIndex = Math.min(Math.max(selectedIndex, 0), chipsData.size() - 1);
    }

    protected void updateSortedGcValues() {
        sortedGcValues.clear();
        if (availableGcMap != null) {
            sortedGcValues.addAll(availableGcMap.keySet());
            Collections.sort(sortedGcValues);
        }
    }

    /**
     * Sorted [5,10,25,50,100,500] with a maximum of 4 gives startIdx 2 and visible 25,50,100,500;
     * with fewer values than the maximum, startIdx is 0 and all of them show.
     */
    protected void updateVisibleGcValues() {
        visibleGcValues.clear();
        int totalGcCount = sortedGcValues.size();
        int visibleGcCount = Math.min(totalGcCount, maxVisibleGcCount);
        int startIdx = Math.max(totalGcCount - visibleGcCount, 0);
        for (int i = startIdx; i < totalGcCount; i++) {
            visibleGcValues.add(ChipData.golden(sortedGcValues.get(i)));
        }
    }

    /**
     * Maps selectedIndex, which is in data order, to the display position when a group is
     * reversed. For reversed golden chips with 6 regular, 4 golden and selected 7 (golden-local
     * 1), the position is 12 + 3 - 7 = 8, which equals 6 + (4 - 1 - 1). The result is shifted by
     * visibleOffset before scrolling.
     */
    @Override
    protected void scrollToSelected() {
        if (chipWidgets != null && !chipWidgets.isEmpty()) {
            int scrollToIndex;
            int goldenCount = getGoldenChipsCount();
            int regularCount = chipWidgets.size() - goldenCount;
            if (selectedIndex < regularCount) {
                if (chipsReversed.get(orientation)) {
                    scrollToIndex = regularCount - 1 - selectedIndex;
                } else {
                    scrollToIndex = selectedIndex;
                }
            } else {
                if (gcReversed.get(orientation)) {
                    scrollToIndex = regularCount * 2 + (goldenCount - 1 - selectedIndex);
                } else {
                    scrollToIndex = selectedIndex;
                }
            }
            scrollToIndex(scrollToIndex - visibleOffset);
        }
    }

    @Override
    public void removeOneGc(Long value) {
        Integer amount = availableGcMap.get(value);
        if (amount == 1) {
            int totalGcCount = sortedGcValues.size();
            int visibleGcCount = getGoldenChipsCount();
            if (totalGcCount > visibleGcCount && gcSelectedIndex < visibleGcCount - 1) {
                selectedIndex++;
                gcSelectedIndex++;
            }
        }
    }

    @Override
    public void setGcVisible(boolean gcVisible, float gcButtonSize, Runnable endAction) {
        // gcButtonSize is stored even when the flag does not change, and in that case endAction
        // runs at once with no animation.
        this.gcButtonSize = gcButtonSize;
        if (this.gcVisible != gcVisible) {
            this.gcVisible = gcVisible;
            // Before layout there is no container, so only the flag is stored and endAction runs
            // at once.
            if (containerPanel != null) {
                if (gcVisible) {
                    showGoldenChips(gcButtonSize, endAction);
                } else {
                    hideGoldenChips(gcButtonSize, endAction);
                }
            } else if (endAction != null) {
                endAction.run();
            }
        } else if (endAction != null) {
            endAction.run();
        }
    }

    /**
     * With no visible golden values, only endAction runs and chipsData is untouched, although
     * gcVisible is already true. Otherwise any running slide is stopped first so two animations
     * never drive the container, the golden data is merged, the container is re-anchored, and a
     * from/to pair is chosen per orientation and hand.
     */
    protected void showGoldenChips(float gcButtonSize, Runnable endAction) {
        if (visibleGcValues == null || visibleGcValues.isEmpty()) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            stopAnimations();
            addGoldenChipsData();
            layoutContainerPanel();

            float from, to;

            if (orientation.isLandscape()) {
                if (isLeftHand()) {
                    updateChipWidgets();
                    from = containerPanel.transform().tx();
                    to = minScrollValue();
                } else {
                    // Only the landscape right-hand case sets expandChipPanel before the widgets
                    // are rebuilt, and it slides from minScrollValue to 0 instead of from the
                    // current translation.
                    expandChipPanel = true;
                    updateChipWidgets();
                    from = minScrollValue();
                    to = 0f;
                }
            } else {
                updateChipWidgets();
                from = containerPanel.transform().ty();
                to = minScrollValue();
            }
            // Deferred through Project.runLater rather than run here, so expandChipPanel is still
            // true while the animation below is configured and started; updateSelectedChip then
            // picks the golden selection.
            Project.runLater(new Runnable() {
                @Override
                public void run() {
                    expandChipPanel = false;
                    updateSelectedChip();
                }
            });
            gcAnimation = configureGcAnimation(from, to, endAction);
            gcAnimation.start();
        }
    }

    /**
     * While visible, the side facing the golden group gets an anchor of gcButtonSize + spacing
     * (for example 80 + 10 gives 90 px): the right side for left-hand landscape, the left side for
     * right-hand landscape, and the bottom in portrait. While hidden, the container's initial
     * anchor for the orientation is used.
     */
    protected void layoutContainerPanel() {
        UnitValue newAnchor;
        if (gcVisible) {
            newAnchor = px(gcButtonSize + spacing);
        } else {
            newAnchor = containerPanel.getInitialAnchor(orientation);
        }
        if (orientation.isLandscape()) {
            if (isLeftHand()) {
                setLeftAnchor(containerPanel, containerPanel.getAnchorLandscape());
                setRightAnchor(containerPanel, newAnchor);
            } else {
                setLeftAnchor(containerPanel, newAnchor);
                setRightAnchor(containerPanel, containerPanel.getAnchorLandscape());
            }
        } else {
            setBottomAnchor(containerPanel, newAnchor);
        }
    }

    @Override
    public void updateAnchor(float gcButtonSize, UnitValue buttonAnchor) {
        this.gcButtonSize = gcButtonSize;
        chipsInitialized = false;
        UnitValue newAnchor;
        if (gcVisible) {
            newAnchor = buttonAnchor;
        } else {
            newAnchor = getAnchor();
        }
        if (orientation.isLandscape()) {
            if (isLeftHand()) {
                setRightAnchor(this, newAnchor);
            } else {
                setLeftAnchor(this, newAnchor);
            }
        } else {
            setBottomAnchor(this, newAnchor);
        }
        layoutContainerPanel();
    }

    protected void addGoldenChipsData() {
        // In landscape right-hand layout the golden chips take indices 0..g-1, which shifts every
        // regular index by g; selectChip and updateSelectedChip undo that shift.
        if (isLandscapeAndRightHand()) {
            chipsData.addAll(0, visibleGcValues);
        } else {
            chipsData.addAll(visibleGcValues);
        }
    }
    /**
     * The target is computed while the golden count is still known. The golden entries are then
     * cut from the same end where addGoldenChipsData put them. The end action re-anchors the
     * container and resets its transform to identity, so its resting place comes from anchors and
     * not from the leftover slide.
     */
    protected void hideGoldenChips(float gcButtonSize, Runnable endAction) {
        if (visibleGcValues == null || visibleGcValues.isEmpty()) {
            if (endAction != null) {
                endAction.run();
            }
        } else {
            stopAnimations();
            float from, to;
            // For example, a chip width of 60, spacing of 10 and 4 golden chips give 280; with an
            // 80 px button, the slide end is offset by 200.
            float gcContentSize = getContentSize(getGoldenChipsCount());
            if (orientation.isLandscape()) {
                if (isLeftHand()) {
                    from = containerPanel.transform().tx();
                    to = width() - contentSize + (gcContentSize - gcButtonSize);
                } else {
                    from = containerPanel.transform().tx();
                    to = minScrollValue() - gcButtonSize;
                }
            } else {
                from = containerPanel.transform().ty();
                to = height() - contentSize + (gcContentSize - gcButtonSize);
            }
            if (isLandscapeAndRightHand()) {
                chipsData.subList(0, getGoldenChipsCount()).clear();
            } else {
                int totalSize = chipsData.size();
                chipsData.subList(totalSize - getGoldenChipsCount(), totalSize).clear();
            }
            updateChipWidgets();
            updateSelectedChip();
            gcAnimation = configureGcAnimation(from, to, new Runnable() {
                @Override
                public void run() {
                    layoutContainerPanel();
                    containerPanel.transform().setIdentity();
                    if (endAction != null) {
                        endAction.run();
                    }
                }
            });
            gcAnimation.start();
        }
    }

    protected void removeGoldenChipsData() {
        // Removes golden entries wherever they sit, so it works for either placement.
        for (Iterator<ChipData> iterator = chipsData.iterator(); iterator.hasNext(); ) {
            ChipData chip = iterator.next();
            if (chip.isGolden()) iterator.remove();
        }
    }

    protected Animation configureGcAnimation(float from, float to, Runnable endAction) {
        // Only one axis moves, X in landscape and Y in portrait; the other axis is pinned to the
        // container's current translation.
        if (orientation.isLandscape()) {
            UnitValue y = px(containerPanel.transform().ty());
            gcTween.setFromX(px(from)).setToX(px(to))
                    .setFromY(y).setToY(y);
        } else {
            UnitValue x = px(containerPanel.transform().tx());
            gcTween.setFromX(x).setToX(x)
                    .setFromY(px(from)).setToY(px(to));
        }
        Animation animation = gcTween.createAnimation(containerPanel);
        // The end handler is attached only when an endAction is given.
        if (endAction != null) {
            animation.setAnimationHandler(new EndActionHandler(endAction));
        }
        return animation;
    }

    protected float getContentSize(int chipsCount) {
        // (chip size + spacing) × count along the scroll axis, for example (60 + 10) × 4 = 280.
        return orientation.isLandscape() ? (chipSize.x() + spacing) * chipsCount : (chipSize.y() + spacing) * chipsCount;
    }

    @Override
    protected Chip createChipWidget(ChipData chipData, boolean selected) {
        Chip chip;
        if (chipData.isGolden()) {
            // Golden widgets get their count from availableGcMap and the id "chip_" plus the
            // ChipData text.
            chip = new RouletteGoldenChip(chipData.getValue(), availableGcMap.get(chipData.getValue()));
            chip.setId("chip_" + chipData.toString());
        } else {
            chip = super.createChipWidget(chipData, selected);
        }
        return chip;
    }

    @Override
    protected List<? extends Chip> getWidgetsList() {
        List list;

        boolean isRcReversed = chipsReversed.get(orientation);
        boolean isGcReversed = gcReversed.get(orientation);
        boolean reversed = gcVisible && (isRcReversed || isGcReversed);

        if (reversed) {
            list = new ArrayList<>(chipWidgets.size());
            int gcCount = getGoldenChipsCount();
            int rcCount = chipWidgets.size() - gcCount;
            if (isRcReversed) {
                for (int i = 0; i < rcCount; i++) list.add(chipWidgets.get(rcCount - 1 - i));
            } else {
                list.addAll(chipWidgets.subList(0, rcCount));
            }
            if (isGcReversed) {
                for (int i = 0; i < gcCount; i++) list.add(chipWidgets.get(gcCount - 1 - i + rcCount));
            } else {
                list.addAll(chipWidgets.subList(rcCount, chipWidgets.size()));
            }
        } else {
            list = super.getWidgetsList();
        }
        return (List<? extends Chip>) list;
    }

    @Override
    public void selectChip(int index) {
        super.selectChip(index);
        if (getSelectedChipData().isGolden()) {
            gcSelectedIndex = !isLandscapeAndRightHand() ? index - getRegularChipsCount() : index;
        } else {
            rcSelectedIndex = isLandscapeAndRightHand() ? index - getGoldenChipsCount() : index;
            gcSelectedIndex = -1;
        }
    }

    protected boolean isLandscapeAndRightHand() {
        return orientation.isLandscape() && !isLeftHand();
    }

    /**
     * With no golden chip selected, the last golden chip is chosen; it holds the highest value
     * because values are ascending. The local index is then mapped back to the overall index for
     * the current layout. While hidden, a regular index of -1 falls back to defaultIndex.
     */
    protected void updateSelectedChip() {
        if (gcVisible) {
            if (gcSelectedIndex == -1) {
                gcSelectedIndex = getGoldenChipsCount() - 1;
            }
            selectChip(isLandscapeAndRightHand() ? gcSelectedIndex : getRegularChipsCount() + gcSelectedIndex, false);
        } else {
            gcSelectedIndex = -1;
            if (rcSelectedIndex == -1) {
                rcSelectedIndex = defaultIndex;
            }
            selectChip(rcSelectedIndex, false);
        }
    }

    protected int getGoldenChipsCount() {
        return visibleGcValues.size();
    }

    /**
     * Unlike updateSelectedChip, when no golden chip is chosen this keeps the regular selection,
     * shifted past the golden chips in right-hand landscape (regular 2 with 4 golden gives 6).
     */
    protected void updateSelectedChipOnSetup() {
        if (gcVisible) {
            selectChip(gcSelectedIndex == -1 ?
                    isLandscapeAndRightHand() ? rcSelectedIndex + getGoldenChipsCount() : rcSelectedIndex :
                    isLandscapeAndRightHand() ? gcSelectedIndex : gcSelectedIndex + getRegularChipsCount(), false);
        } else {
            gcSelectedIndex = -1;
            if (rcSelectedIndex == -1) {
                rcSelectedIndex = defaultIndex;
            }
            selectChip(rcSelectedIndex, false);
        }
    }

    protected boolean isLeftHand() {
        // Read from global settings on every call, so a change of hand affects the next layout or
        // index conversion.
        return RouletteGame.settings().isLeftHand();
    }

    @Override
    public ChipData getSelectedChipData() {
        return chipsData.get(selectedIndex);
    }

    @Override
    public boolean isGcVisible() {
        return gcVisible;
    }

    @Override
    public UnitValue getAnchor() {
        return anchor.get(orientation);
    }

    @Override
    public void stopAnimations() {
        // Also stops the golden slide and drops the reference, so a new slide always starts from a
        // fresh animation.
        super.stopAnimations();
        if (gcAnimation != null) {
            gcAnimation.stop();
            gcAnimation = null;
        }
    }

    /**
     * Config keys read by parseConfig; every one is optional.
     */
    protected interface Key {
        String VISIBLE_GC = "gc.visible_count";
        String ANCHOR_LANDSCAPE = "anchor.landscape";
        String ANCHOR_PORTRAIT = "anchor.portrait";
        String GC_INVERTED_L = "gc.reversed.l";
        String GC_INVERTED_P = "gc.reversed.p";
    }
}
