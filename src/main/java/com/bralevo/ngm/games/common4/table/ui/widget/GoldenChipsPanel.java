/*
 * Keeps every golden chip denomination in allChips, sorted by ascending value, plus a visible
 * window, chips, holding the highest values up to the configured visible count, and a stub whose
 * amount is the total of all chips. initChips(Map) rebuilds everything. add and withdraw change
 * counts one value at a time, slide the window and restore the selection through restoreSelection.
 * When expanded, the window's chips are laid out; when collapsed, the stub is shown instead.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.utils.Cmp;
import com.bralevo.utils.binding.listeners.InvalidationListener;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoldenChipsPanel extends AbstractChipsPanel {

    protected PaintProcessor clipMask;
    protected GoldenChip stub;

    protected List<GoldenChip> allChips = new ArrayList<>();
    /**
     * Orders by ascending value. The sort in initChips, the window taken from the end of allChips,
     * and the scans in add and withdraw all rely on this order.
     */
    protected Comparator<? super Chip> chipsComparator = new Comparator<Chip>() {
        @Override
        public int compare(Chip c1, Chip c2) {
            return Cmp.compareLong(c1.getValue(), c2.getValue());
        }
    };

    /**
     * Mirrors chips.size(). It is reset after each change to the window in initChips, add and
     * withdraw.
     */
    protected IntegerProperty chipsSizeProperty = new IntegerProperty(0);

    public GoldenChipsPanel() {
        // The stub looks selected whenever any chip index is selected.
        getSelectedIndexProperty().addListener(new InvalidationListener<IntegerProperty>() {
            @Override
            public void invalidated(IntegerProperty property) {
                if (stub != null) {
                    stub.setSelected(property.getValue() >= 0);
                }
            }
        });
    }

    @Override
    protected void constructPanel() {
        // After the base build, the toggle's parent is always made visible.
        super.constructPanel();
        ((Widget)toggle).getParent().setVisible(true);
    }

    @Override
    protected void initChips() {
        // Adds chips that already exist. initChips(Map) also adds chips itself when the container
        // already exists, so either order of calls puts them in the container.
        chipsContainer.addChildren(allChips);
        if (stub != null) {
            chipsContainer.addChildren(stub);
        }
    }

    protected void initChips(Map<Long, Integer> goldenChips) {
        // The stub is created once, with value 0 and amount 0. Its amount is set to the total
        // further down.
        if (stub == null) {
            stub = initStubChip(new GoldenChipStub(0, 0));
            if (chipsContainer != null) {
                chipsContainer.addChildren(stub);
            }
        }

        // A null map is treated as empty, so every chip is removed.
        if (goldenChips == null) {
            goldenChips = Collections.emptyMap();
        }

        //Remove unused chips
        for (int i = allChips.size() - 1; i >= 0; i--) {
            // The loop walks backwards so that removing by index does not skip the next chip.
            Chip chip = allChips.get(i);
            if (!goldenChips.containsKey(chip.getValue())) {
                destroyChip(chip);
                chip.removeFromParent();
                allChips.remove(i);
            }
        }

        // Rebuild all golden chips
        int totalAmount = 0;
        GoldenChip chip;
        // totalAmount sums every entry, so {100:2, 500:3} gives the stub 5. An entry with amount 0
        // still gets or keeps a chip object.
        for (Long value : goldenChips.keySet()) {
            int amount = goldenChips.get(value);
            totalAmount += amount;
            chip = getChip(value);
            if (chip != null) {
                chip.setAmount(amount);
            } else {
                chip = (GoldenChip) initChip(new GoldenChip(value, amount));
                allChips.add(chip);
                if (chipsContainer != null) {
                    chipsContainer.addChildren(chip);
                }
            }

        }
        stub.setAmount(totalAmount);
        // Every chip is hidden and unmanaged here. updateChipsPositions later shows only the
        // window.
        Collections.sort(allChips, chipsComparator);
        Widgets.setVisible(false, allChips);
        Widgets.setManaged(false, allChips);

        // The window is the tail of the sorted list: with 5 chips and 3 visible, subList(2, 5)
        // holds the three highest values.
        int count = Math.min(allChips.size(), config.getChips().getVisibleChipCount());
        chips.clear();
        chips.addAll(allChips.subList(allChips.size() - count, allChips.size()));
        chipsSizeProperty.setValue(chips.size());
    }

    /**
     * The stub starts hidden. Clicking it expands the panel and, if nothing is selected, selects
     * the last and highest visible chip.
     */
    protected GoldenChip initStubChip(GoldenChip stub) {
        stub.setVisible(false);
        stub.setManaged(false);
        stub.setSelected(getSelectedIndex() >= 0);
        stub.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                expand();
                if (getSelectedIndex() < 0) {
                    setSelectedIndex(chips.size() - 1);
                }
            }
        });
        return stub;
    }

    public void updateChips(Map<Long, Integer> goldenChips) {
        // The selection is taken before the rebuild, because initChips replaces the window
        // contents and indexes can shift.
        int index = getSelectedIndex();
        GoldenChip chip = getChip();
        initChips(goldenChips);
        restoreSelection(index, chip);
        if (isEmpty()) {
            setVisible(false);
        } else {
            constructPanel();
        }
    }

    /**
     * Works only for a positive amount of a value already in allChips. Unknown values return false
     * and change nothing. The stub total grows even when the chip is not in the window.
     */
    public boolean add(long value, int amount) {
        if (amount <= 0) {
            return false;
        }

        GoldenChip chip = getChip(value);
        if (chip == null) {
            return false;
        }

        chip.setAmount(chip.getAmount() + amount);

        stub.setAmount(stub.getAmount() + amount);

        // The chip joins the window when it is not already there and there is room, or when it
        // beats the smallest visible value; the isEmpty test guards get(0). With 3 visible and a
        // window of [100, 500, 1000], adding 250 inserts at position 1, and then 100 is dropped,
        // leaving [250, 500, 1000].
        if (!chips.contains(chip) && (chips.isEmpty() || chips.size() < config.getChips().getVisibleChipCount() || chips.get(0).getValue() < value)) {
            int index = getSelectedIndex();
            GoldenChip selected = getChip();

            //Insert into the list of visible chips, keeping ascending order
            int pos = 0;
            // Finds the first visible value that is not smaller, which keeps the window ascending.
            while (pos < chips.size()) {
                if (chips.get(pos).getValue() >= value) {
                    break;
                }
                pos++;
            }
            chips.add(pos, chip);

            //Remove chip with smallest value when there are too much chips
            if (chips.size() > config.getChips().getVisibleChipCount()) {
                // The dropped chip stays in allChips with its amount; it is only hidden.
                Chip removed = chips.remove(0);
                removed.setVisible(false);
                removed.setManaged(false);
            }

            //Update selection
            restoreSelection(index, selected);
            chipsSizeProperty.setValue(chips.size());

            //Update chips position when it isn't moved
            if (!isAnimating()) {
                // While an animation is running, layout is left to it and the new chip stays
                // hidden meanwhile.
                constructPanel();
            } else {
                chip.setVisible(false);
            }

            if (chips.size() == 1) {
                // The panel is hidden when it becomes empty, so the first chip shows it again.
                setVisible(true);
            }
        }

        return true;
    }

    public void add(Map<Long, Integer> goldenChips) {
        // Values that add rejects are skipped silently, unlike withdraw(Map), which throws.
        for (Long value : goldenChips.keySet()) {
            add(value, goldenChips.get(value));
        }
    }

    /**
     * Fails without change for a non-positive amount, an unknown value, or a held amount smaller
     * than the request.
     */
    public boolean withdraw(long value, int amount) {
        if (amount <= 0) {
            return false;
        }

        GoldenChip chip = getChip(value);
        if (chip == null || chip.getAmount() < amount) {
            return false;
        }

        chip.setAmount(chip.getAmount() - amount);
        stub.setAmount(stub.getAmount() - amount);

        // A chip leaves the window only when its amount reaches zero. Chips outside the window
        // only change their count.
        if (chip.getAmount() == 0 && chips.contains(chip)) {
            int index = getSelectedIndex();
            GoldenChip selected = getChip();

            //Remove from visible chips and bring in the next smaller chip that is still available
            chip.setVisible(false);
            chip.setManaged(false);
            chips.remove(chip);

            // The scan starts at the smallest visible chip's place in allChips, or past the end if
            // the window is empty, and walks down to the next smaller chip that still has an
            // amount. For example, with allChips [50:1, 100:0, 250:2, 500:0] and the window [250]
            // after removing 500, it skips 100 and brings in 50, giving [50, 250].
            int pos = chips.isEmpty() ? allChips.size() : allChips.indexOf(chips.get(0));
            while (--pos >= 0) {
                if (allChips.get(pos).getAmount() != 0) {
                    break;
                }
            }
            if (pos >= 0) {
                chips.add(0, allChips.get(pos));
            }

            //Update selection
            restoreSelection(index, selected);
            chipsSizeProperty.setValue(chips.size());

            if (isEmpty()) {
                setVisible(false);
            } else {
                //Update chips position when it isn't moved
                if (!isAnimating()) {
                    constructPanel();
                }
            }
        }

        return true;
    }

    public boolean withdraw(long value) {
        // Withdraws a single chip of this value.
        return withdraw(value, 1);
    }

    public void withdraw(Map<Long, Integer> goldenChips) {
        for (Long value : goldenChips.keySet()) {
            // Stops at the first entry that fails. Entries handled before it stay withdrawn.
            if (!withdraw(value, goldenChips.get(value))) {
                throw new IllegalStateException("[GoldenChipsPanel] Cannot withdraw golden chips: [" + value + "x" + String.valueOf(goldenChips.get(value)) + "]");
            }
        }
    }

    @Override
    public GoldenChip getChip() {
        return (GoldenChip) super.getChip();
    }

    @Override
    public GoldenChip getChip(long value) {
        // A linear search over every chip, whether it is in the window or not.
        for (GoldenChip chip : allChips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    public Map<Long, Integer> getGoldenChips() {
        Map<Long, Integer> goldenChips;
        // The empty case returns an immutable map. Chips with amount 0 are left out.
        if (isEmpty()) {
            goldenChips = Collections.emptyMap();
        } else {
            goldenChips = new HashMap<>();
            for (GoldenChip chip : allChips) {
                if (chip.getAmount() > 0) {
                    goldenChips.put(chip.getValue(), chip.getAmount());
                }
            }
        }
        return goldenChips;
    }

    /**
     * A null selected chip leaves the index as it is. If the old chip is still visible, it is
     * reselected at its new index. Otherwise it is deselected and a new index is chosen. With 3
     * visible and 500 selected at index 1 in [250, 500, 1000], withdrawing the last 500 brings in
     * 100; the window is full, so min(2, 1+1) selects 1000. Had no smaller chip existed, the
     * window [250, 1000] is not full, so min(1, 1) also selects 1000.
     */
    protected void restoreSelection(int index, GoldenChip selected) {
        if (selected != null) {
            //Update selected the same chip selected before
            int i = chips.indexOf(selected);
            if (i >= 0) {
                setSelectedIndex(i);
            } else {
                //Update selected chip to the next biggest or smallest chip
                selected.setSelected(false);
                setSelectedIndex(-1);
                if (!isEmpty()) {
                    //A chip that still has amount was pushed out as the smallest one, so the smallest visible chip is selected;
                    //otherwise the old position is kept, shifted by one when a smaller chip was brought in
                    i = selected.getAmount() > 0 ? 0 : chips.size() == config.getChips().getVisibleChipCount() ? Math.min(chips.size() - 1, index + 1) : Math.min(chips.size() - 1, index);
                    setSelectedIndex(i);
                }
            }
        }
    }

    @Override
    public void setClipMask(Slice slice) {
        // A null slice clears the mask. The mask is used only while the toggle animation runs.
        clipMask = slice == null ? null : new PaintProcessor.Mask(slice);
    }

    @Override
    protected float configureControl(Widget control, boolean visible) {
        float toggleX = super.configureControl(control, visible);

        // The panel itself is made managed again after the base setup of its own control.
        if (control == this) {
            setManaged(true);
        }

        return toggleX;
    }

    public IntegerProperty getChipsSizeProperty() {
        return chipsSizeProperty;
    }

    @Override
    protected void updateChipsPositions() {
        // An empty panel is left untouched. When collapsed, the selected chip is placed in slot 0
        // and kept managed, although the call above leaves it invisible, and the stub sits in the
        // same slot.
        if (!isEmpty()) {
            boolean expanded = isExpanded();

            Widgets.setVisible(expanded, chips);
            Widgets.setManaged(expanded, chips);
            stub.setVisible(!expanded);
            stub.setManaged(!expanded);

            if (expanded) {
                for (int i = 0; i < chips.size(); i++) {
                    setChipPosition(chips.get(i), i);
                }
            } else {
                GoldenChip popupChip = getChip();
                if (popupChip != null) {
                    setChipPosition(popupChip, 0);
                    popupChip.setManaged(true);
                }
                setChipPosition(stub, 0);
            }

            layout();
        }
    }

    @Override
    protected Animation getToggleAnimation(boolean toggled, int duration) {
        // A single chip just repositions without animating. Otherwise the wrapper gets the clip
        // mask, the base toggle animation runs, and the mask is removed. The overrides mark the
        // sequence ACTIVE when it starts and INACTIVE when it stops.
        return chips.size() == 1 ?
                new Animation.Action() {
                    @Override
                    public void run() {
                        updateChipsPositions();
                    }
                } : new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        chipsWrapper.getRenderer().setPostProcessor(clipMask);
                    }
                },
                super.getToggleAnimation(toggled, duration),
                new Animation.Action() {
                    @Override
                    public void run() {
                        chipsWrapper.getRenderer().setPostProcessor(null);
                    }
                }) {
            @Override
            public void start() {
                super.start();
                setState(Animation.State.ACTIVE);
            }

            @Override
            public void stop() {
                setState(Animation.State.INACTIVE);
                super.stop();
            }
        };
    }

    /**
     * Counts how often each value occurs, so [100, 100, 500] gives {100:2, 500:1}. The counts are
     * added into the given map, which is changed and returned, or into a new HashMap. A null or
     * empty list returns an immutable empty map and leaves the given map alone.
     */
    public static Map<Long, Integer> groupChips(Collection<Long> list, Map<Long, Integer> map) {
        if (list == null || list.isEmpty()) {
            return Collections.emptyMap();
        }

        if (map == null) {
            map = new HashMap<>();
        }

        for (Long value : list) {
            Integer amount = map.get(value);
            map.put(value, (amount == null ? 0 : amount) + 1);
        }

        return map;
    }
}
