/*
 * Shows a strip of selectable chips in a fixed set of slot panels, and moves the visible window
 * with two arrow buttons and the mouse wheel. setup must run first, because it reads the scale
 * options and looks up the slots and arrows that init and every scroll call rely on. init turns
 * the chip values into ChipData, builds one widget per value and sets the window so the selected
 * chip sits near its start. The selected index and the window start currPosition are shared by the
 * tray, arrow, selection and hover logic. Selection grows a chip by selectedChipScale, and
 * hovering grows an unselected chip by hoveredChipScale.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.minigames;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.audio.TableSound;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.ui.utils.Registrations;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.IChipsPanel;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.RouletteChip;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.widget.controls.ImageButton;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.AnchorPanel;
import com.bralevo.ngm.uicore.widget.parents.ViewPort;
import com.bralevo.ui.device.Orientation;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public class MiniGameChipsPanel extends ViewPort implements IChipsPanel {

    protected final Registrations registrations = new Registrations();
    private List<AnchorPanel> chipsPositions;
    private List<Chip> chipWidgets;
    private ArrayList<ChipData> chipsData;
    /**
     * Index into chipWidgets of the selected chip; a value outside the list means no chip is
     * selected.
     */
    private int selectedIndex;
    /**
     * Index of the chip shown in the first slot.
     */
    private int currPosition;
    private ImageButton lowerChipsButton;
    private ImageButton higherChipsButton;

    /**
     * Number of chips that one arrow click or one wheel notch moves the window.
     */
    private int scrollStep = 1;

    protected static final String KEY_SELECTED_CHIP_PERCENT_SCALE = "chips.selected_chip_percent_scale";
    protected static final String KEY_HOVERED_CHIP_PERCENT_SCALE = "chips.hovered_chip_percent_scale";
    private static final float HOVERED_CHIP_PERCENT_SCALE = 5f;
    private static final float SELECTED_CHIP_PERCENT_SCALE = 10f;

    /**
     * Both scales start at the constants and may be overridden from the configuration in parseCfg.
     */
    private float hoveredChipScale = HOVERED_CHIP_PERCENT_SCALE;
    private float selectedChipScale = SELECTED_CHIP_PERCENT_SCALE;
    /**
     * Anchor value that fits a chip to its slot; enlargeChip passes negative values instead.
     */
    private static final float DEFAULT_CHIP_SIZE = 0f;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        parseCfg(cfg);

        chipsPositions = lookupAll("@chips_positions");

        lowerChipsButton = (ImageButton) lookup("arrowLower");
        higherChipsButton = (ImageButton) lookup("arrowHigher");

        addButtonHandlers();
    }

    /**
     * Overrides a scale only when its key is present, so a partial configuration keeps the
     * defaults for the rest.
     */
    protected void parseCfg(JMObject<JMNode> cfg) {
        if (cfg.contains(KEY_SELECTED_CHIP_PERCENT_SCALE)) {
            this.selectedChipScale = cfg.getFloat(KEY_SELECTED_CHIP_PERCENT_SCALE);
        }
        if (cfg.contains(KEY_HOVERED_CHIP_PERCENT_SCALE)) {
            this.hoveredChipScale = cfg.getInt(KEY_HOVERED_CHIP_PERCENT_SCALE);
        }
    }

    @Override
    public IChipsPanel init(List<Long> chipValues, int selectedIndex) {

        chipsData = new ArrayList<>(chipValues.size());

        this.selectedIndex = selectedIndex;
        // Starting one before the selected chip puts that chip in the second slot, and the clamp
        // keeps the window inside the list. With 10 chips, 5 slots and selectedIndex 9, the start
        // 8 is cut to 10 - 5 = 5, which shows chips 5 to 9; selectedIndex 0 gives 0.
        currPosition = selectedIndex <= 0 ? 0 : selectedIndex - 1;
        if (chipsPositions != null) {
            currPosition = Math.max(0, Math.min(currPosition, chipValues.size() - chipsPositions.size()));
        }

        for (Long chipValue : chipValues) {
            chipsData.add(ChipData.regular(chipValue));
        }

        updateChipWidgets();

        setOnScroll(new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                mouseScroll(event);
            }
        });
        return this;
    }

    /**
     * Wheel up moves the window toward the start of the list, and any other direction moves it
     * toward the end.
     */
    private void mouseScroll(ScrollEvent event) {
        if (event.getDirection().isUp()) {
            scrollChipTray(-scrollStep);
        } else {
            scrollChipTray(scrollStep);
        }
    }

    /**
     * Rebuilds every chip widget from chipsData, so chipsData and selectedIndex must be set before
     * this runs. The tray, the arrows and the selected-chip lookup all read the new chipWidgets
     * list, so createChips has to come first.
     */
    protected void updateChipWidgets() {
        chipWidgets = createChips(chipsData);
        updateChipTray();

        updateArrowButtons();

        Chip selectedChip = getSelectedChip();
        if (selectedChip != null) {
            enlargeChip(selectedChip, selectedChipScale);
        }
    }

    private void updateChipTray() {
        if (chipsPositions != null) {
            for (int i = 0; i < chipsPositions.size(); i++) {
                AnchorPanel position = chipsPositions.get(i);
                // Each pass empties the slot before filling it, so chips from the previous window
                // position do not remain.
                position.removeChildren();

                // Slot i shows chip i + currPosition; slots past the end of chipWidgets stay empty.
                int index = i + currPosition;
                if (index >= chipWidgets.size()) {
                    continue;
                }
                Chip chip = chipWidgets.get(index);
                position.addChildren(chip);
                AnchorLayout.setAnchors(chip, DEFAULT_CHIP_SIZE);
            }
        }
    }

    /**
     * Only the chip at selectedIndex is created in the selected state. Each click handler keeps
     * its list index i, and both handler registrations go into registrations.
     */
    protected List<Chip> createChips(List<ChipData> chipsData) {
        List<Chip> list = new ArrayList<>(chipsData.size());
        for (int i = 0; i < chipsData.size(); i++) {
            Chip chipWidget = createChipWidget(chipsData.get(i), i == selectedIndex);
            list.add(chipWidget);
            registrations.add(chipWidget.setOnClick(new ChipClickHandler(i)));
            registrations.add(chipWidget.setOnHover(new ChipHoverHandler(chipWidget)));
        }
        return list;
    }

    /**
     * Overridable factory; the default builds a RouletteChip showing the chip value, and
     * getSelectedChipCopy uses it too.
     */
    protected Chip createChipWidget(ChipData chipData, boolean selected) {
        return new RouletteChip(chipData.getValue(), selected);
    }

    /**
     * Applies the scale as a negated anchor value, in contrast to the zero anchor that restores a
     * chip's normal fit.
     */
    private void enlargeChip(Chip chip, float selectedChipScale) {
        AnchorLayout.setAnchors(chip, -selectedChipScale);
    }

    /**
     * Lower steps back one chip and higher steps forward; invalidateNewChipPosition refuses moves
     * past either end.
     */
    private void addButtonHandlers() {
        lowerChipsButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                scrollChipTray(-scrollStep);
            }
        });

        higherChipsButton.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                scrollChipTray(scrollStep);
            }
        });
    }

    @Override
    public void selectChip(int index) {
        selectChip(index, true);
    }

    @Override
    public void selectChip(int index, boolean playSound) {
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
            AnchorLayout.setAnchors(chip, DEFAULT_CHIP_SIZE);
            chip.setSelected(false);
        }
    }

    /**
     * Returns null when selectedIndex is negative or not below the chip count.
     */
    protected Chip getSelectedChip() {
        return selectedIndex >= 0 && selectedIndex < chipWidgets.size() ? chipWidgets.get(selectedIndex) : null;
    }

    protected void selectChip(Chip chip) {
        if (chip != null) {
            enlargeChip(chip, selectedChipScale);
            chip.setSelected(true);
        }
    }

    @Override
    public ChipData getSelectedChipData() {
        Chip selectedChip = getSelectedChip();
        return selectedChip != null ? ChipData.regular(selectedChip.getValue()) : null;
    }

    @Override
    public void reset() {

    }

    @Override
    public Orientation getOrientation() {
        return null;
    }

    /**
     * The new start is validated first, and then the arrows and slots are refreshed from it.
     */
    public void scrollChipTray(int step) {
        currPosition = invalidateNewChipPosition(currPosition + step);
        updateArrowButtons();
        updateChipTray();
    }

    /**
     * Accepts a new start only from 0 to maxPosition - 1, and otherwise keeps currPosition, so an
     * out-of-range move is ignored rather than clamped. With 10 chips and 5 slots, maxPosition is
     * 10 - 4 = 6, so starts 0 to 5 pass; start 5 shows chips 5 to 9, and 6 is refused.
     */
    private int invalidateNewChipPosition(int newPosition) {
        int minPosition = 0;
        int maxPosition = chipWidgets.size() - (chipsPositions.size() - 1);
        if (newPosition < minPosition) {
            newPosition = currPosition;
        } else if (newPosition >= minPosition && newPosition < maxPosition) {
        } else if (newPosition >= maxPosition){
            newPosition = currPosition;
        } else {
            newPosition = currPosition;
        }
        return newPosition;
    }

    /**
     * Uses the same maxPosition as invalidateNewChipPosition, so the higher arrow turns off once
     * currPosition reaches maxPosition - 1. With 10 chips and 5 slots, start 0 disables lower,
     * starts 1 to 4 enable both, and start 5 disables higher.
     */
    private void updateArrowButtons() {
        int minPosition = 0;
        int maxPosition = chipWidgets.size() - (chipsPositions.size() - 1);
        if (currPosition <= minPosition) {
            lowerChipsButton.setDisabled(true);
            higherChipsButton.setDisabled(false);
        } else if (currPosition > minPosition && currPosition < (maxPosition - 1)) {
            lowerChipsButton.setDisabled(false);
            higherChipsButton.setDisabled(false);
        } else if (currPosition >= (maxPosition - 1)) {
            lowerChipsButton.setDisabled(false);
            higherChipsButton.setDisabled(true);
        }
    }

    @Override
    public void show() {
        setVisible(true);
    }

    @Override
    public void hide() {
        setVisible(false);
    }

    @Override
    public Chip getSelectedChipCopy() {
        Chip selected = getSelectedChip();

        IPoint2D chipPos = selected.localToScene(Point2D.ZERO);
        float chipX = chipPos.x();
        float panelX = localToScene(Point2D.ZERO).x();

        if (chipX - panelX > width()) {
            chipX = width() + panelX - selected.getPrefWidth();
        } else if (chipX < panelX) {
            chipX = panelX;
        }

        Chip copy = createChipWidget(getSelectedChipData(), true);
        // Gives the copy the selected enlargement and flag so it matches the chip in the tray.
        selectChip(copy);
        copy.setPrefSize(selected.getSize(new Point2D(0, 0)));
        copy.transform().setTranslation(chipX, chipPos.y());

        return copy;
    }

    /**
     * Ignores selected chips, so hovering never replaces the selection enlargement. ENTER grows an
     * unselected chip by hoveredChipScale, and EXIT or UNKNOWN fits it back to its slot.
     */
    protected class ChipHoverHandler implements Handler<HoverEvent> {
        private final Chip chipWidget;

        public ChipHoverHandler(Chip chipWidget) {
            this.chipWidget = chipWidget;
        }

        @Override
        public void handle(HoverEvent event) {
            if (!chipWidget.isSelected()) {
                switch (event.getType()) {
                    case ENTER:
                        enlargeChip(chipWidget, hoveredChipScale);
                        break;
                    case EXIT:
                    case UNKNOWN:
                        AnchorLayout.setAnchors(chipWidget, DEFAULT_CHIP_SIZE);
                        break;
                }
            }
        }
    }

    protected class ChipClickHandler implements Handler<ClickEvent> {
        /**
         * List position of the chip this handler was created for in createChips.
         */
        protected final int index;

        public ChipClickHandler(int index) {
            this.index = index;
        }

        @Override
        public void handle(ClickEvent event) {
            // Compares against the selected chip, which may be null if no chip is selected.
            if (!chipWidgets.get(index).equals(getSelectedChip())) {
                selectChip(index);
            }
        }
    }
}
