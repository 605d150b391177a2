/*
 * Keeps a panel of denominated chips with counts. allChips holds one chip per value, sorted
 * ascending, and chips holds a window of at most the configured visible count taken from the high
 * end. A stub chip carries the total count and stands in for the group while the panel is
 * collapsed. initChips(Map) rebuilds everything from a value-to-count map, while add and withdraw
 * change counts one value at a time and shift the window. Each of these records the selected index
 * and chip first and calls restoreSelection afterwards, so the selection follows the chip rather
 * than its old position; chipsSizeProperty mirrors the window size for observers.
 */
package com.bralevo.ngm.games.common.table.ui.widget;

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
     * Orders chips by value ascending. allChips is sorted with it, so its tail holds the highest
     * values, and initChips relies on that when it takes the last entries as the window.
     */
    protected Comparator<? super Chip> chipsComparator = new Comparator<Chip>() {
        @Override
        public int compare(Chip c1, Chip c2) {
            return Cmp.compareLong(c1.getValue(), c2.getValue());
        }
    };

    /**
     * Size of the visible window, written after every rebuild and after each add or withdraw that
     * changes the window.
     */
    protected IntegerProperty chipsSizeProperty = new IntegerProperty(0);

    public GoldenChipsPanel() {
        super();
        // The stub looks selected whenever any index (0 or above) is selected, because it
        // represents the whole group while the panel is collapsed.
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
        // After the base construction, the toggle's parent is made visible regardless of what the
        // base set.
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(true);
    }

    @Override
    protected void initChips() {
        // Attaches every known chip and then the stub. When the container is built later than the
        // data, this is where chips created by initChips(Map) get their parent.
        chipsContainer.addChildren(allChips);
        if (stub != null) {
            chipsContainer.addChildren(stub);
        }
    }

    /**
     * Rebuilds allChips and the window from a value-to-count map. A value mapped to 0 still gets a
     * chip, and that chip can land in the window here.
     */
    protected void initChips(Map<Long, Integer> goldenChips) {
        // The stub is created once, with value 0 and count 0. If chipsContainer does not exist
        // yet, initChips() attaches the stub later.
        if (stub == null) {
            stub = initStubChip(new GoldenChipStub(0, 0));
            if (chipsContainer != null) {
                chipsContainer.addChildren(stub);
            }
        }

        // A null map is treated as empty, so the cleanup below removes every existing chip.
        if (goldenChips == null) {
            goldenChips = Collections.emptyMap();
        }

        // cleanup
        for (int i = allChips.size() - 1; i >= 0; i--) {
            // Walking backwards lets allChips.remove(i) run without shifting entries not yet
            // visited. Chips whose value is missing from the new map are destroyed and detached.
            final Chip chip = allChips.get(i);
            if (!goldenChips.containsKey(chip.getValue())) {
                destroyChip(chip);
                chip.removeFromParent();
                allChips.remove(i);
            }
        }

        // init
        int totalAmount = 0;
        // An existing chip for the value only gets its count overwritten; otherwise a new chip is
        // created and attached when the container exists.
        for (Long value : goldenChips.keySet()) {
            int amount = goldenChips.get(value);
            totalAmount += amount;
            final GoldenChip chip = getChip(value);
            if (chip != null) {
                chip.setAmount(amount);
            } else {
                final GoldenChip newChip = (GoldenChip) initChip(new GoldenChip(value, amount));
                allChips.add(newChip);
                if (chipsContainer != null) {
                    chipsContainer.addChildren(newChip);
                }
            }
        }

        // The stub shows the sum of all counts; for example {10:2, 50:3} gives 5.
        stub.setAmount(totalAmount);
        Collections.sort(allChips, chipsComparator);

        // Everything starts hidden and unmanaged; updateChipsPositions later shows only the window
        // when the panel is expanded.
        Widgets.setVisible(false, allChips);
        Widgets.setManaged(false, allChips);

        // collect last X chips in ascending order
        int count = Math.min(allChips.size(), config.getChips().getVisibleChipCount());
        // Takes the tail of the sorted list. With values 5, 10, 25, 50, 100 and a visible count of
        // 3, chips becomes [25, 50, 100].
        chips.clear();
        chips.addAll(allChips.subList(allChips.size() - count, allChips.size()));

        chipsSizeProperty.setValue(chips.size());
    }

    /**
     * The stub starts hidden and unmanaged. Clicking it expands the panel and, if nothing is
     * selected, selects the last (highest) chip in the window; an empty window yields -1.
     */
    protected GoldenChip initStubChip(GoldenChip chip) {
        chip.setVisible(false);
        chip.setManaged(false);
        chip.setSelected(getSelectedIndex() >= 0);
        chip.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                expand();
                if (getSelectedIndex() < 0) {
                    setSelectedIndex(chips.size() - 1);
                }
            }
        });
        return chip;
    }

    /**
     * The selection is captured before initChips, because the rebuild replaces the contents of
     * chips. The panel is then hidden if empty, or its layout is rebuilt.
     */
    public void updateChips(Map<Long, Integer> goldenChips) {
        int selectedIndex = getSelectedIndex();
        GoldenChip selectedChip = getChip();

        initChips(goldenChips);
        restoreSelection(selectedIndex, selectedChip);

        if (isEmpty()) {
            setVisible(false);
        } else {
            constructPanel();
        }
    }

    /**
     * Only raises counts of values that already exist. It returns false for a non-positive amount
     * or an unknown value, and true even when the window does not change.
     */
    public boolean add(long value, int amount) {
        if (amount <= 0) {
            return false;
        }

        final GoldenChip chip = getChip(value);
        if (chip == null) {
            return false;
        }

        chip.setAmount(chip.getAmount() + amount);
        stub.setAmount(stub.getAmount() + amount);

        // The window stays the same when the chip is already in it, or when the window is full and
        // its lowest value is at least this one. With a full window [25, 50, 100], adding to 10
        // changes nothing, but adding to 75 inserts it.
        if (chips.contains(chip)
                || (!chips.isEmpty()
                && (chips.size() >= config.getChips().getVisibleChipCount())
                && (chips.get(0).getValue() >= value))) {
            return true;
        }

        int selectedIndex = getSelectedIndex();
        GoldenChip selectedChip = getChip();

        // Finds the first position whose value is not lower, keeping the window ascending.
        // Inserting 75 into [25, 50, 100] stops at index 2, giving [25, 50, 75, 100].
        int index = 0;
        while (index < chips.size() && chips.get(index).getValue() < value) {
            index++;
        }
        chips.add(index, chip);

        // When the window exceeds the limit, the lowest chip (index 0) is dropped and hidden. In
        // the example, 25 goes, leaving [50, 75, 100].
        if (chips.size() > config.getChips().getVisibleChipCount()) {
            Chip removed = chips.remove(0);
            removed.setVisible(false);
            removed.setManaged(false);
        }

        restoreSelection(selectedIndex, selectedChip);
        chipsSizeProperty.setValue(chips.size());

        // update current layout
        if (!isAnimating()) {
            // Layout is rebuilt only outside a toggle animation; during one, the inserted chip is
            // just hidden.
            constructPanel();
        } else {
            // hide while toggling
            chip.setVisible(false);
        }

        // A window of exactly one chip means this insert filled an empty window, so the panel is
        // shown again.
        if (chips.size() == 1) {
            setVisible(true);
        }

        return true;
    }

    /**
     * Unknown values and non-positive amounts are skipped silently, unlike withdraw(Map), which
     * throws.
     */
    public void add(Map<Long, Integer> goldenChips) {
        for (Long value : goldenChips.keySet()) {
            add(value, goldenChips.get(value));
        }
    }

    /**
     * Fails for a non-positive amount, an unknown value, or a count lower than the amount. The
     * window changes only when a visible chip's count reaches zero.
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

        if (chip.getAmount() != 0 || !chips.contains(chip)) {
            return true;
        }

        int selectedIndex = getSelectedIndex();
        GoldenChip selectedChip = getChip();

        chip.setVisible(false);
        chip.setManaged(false);
        chips.remove(chip);

        // Refills the window from below. The search starts just under the current lowest visible
        // chip, or past the end of allChips if the window is now empty, and walks down to the next
        // chip with a non-zero count. Example: allChips 5(2), 10(0), 25(0), 50, 100 with window
        // [25, 50, 100]; after 25 is removed the search starts at 50's index 3, skips 25 and 10,
        // and prepends 5.
        int index = chips.isEmpty() ? allChips.size() : allChips.indexOf(chips.get(0));
        // The pre-decrement ends at -1 when no lower chip has a count, and then nothing is
        // prepended.
        while (--index >= 0 && allChips.get(index).getAmount() == 0) {}

        if (index >= 0) {
            chips.add(0, allChips.get(index));
        }

        restoreSelection(selectedIndex, selectedChip);
        chipsSizeProperty.setValue(chips.size());

        // hide if no chip
        if (isEmpty()) {
            setVisible(false);
        } else {
            // skip update if toggling
            if (!isAnimating()) {
                // update current layout
                constructPanel();
            }
        }
        return true;
    }

    public boolean withdraw(long value) {
        return withdraw(value, 1);
    }

    /**
     * Stops at the first failing entry by throwing; entries already withdrawn in this call stay
     * withdrawn.
     */
    public void withdraw(Map<Long, Integer> goldenChips) {
        for (Long value : goldenChips.keySet()) {
            if (!withdraw(value, goldenChips.get(value))) {
                throw new IllegalStateException("[GoldenChipsPanel] Cannot withdraw golden chips: "
                        + "[" + value + "x" + goldenChips.get(value) + "]");
            }
        }
    }

    @Override
    public GoldenChip getChip() {
        return (GoldenChip) super.getChip();
    }

    @Override
    public GoldenChip getChip(long value) {
        // Linear search over allChips by value. The stub is never in allChips, so it is never
        // returned.
        for (GoldenChip chip : allChips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    /**
     * Reads all chips, not only the window, and omits values whose count is 0. It returns an
     * immutable empty map when isEmpty() holds.
     */
    public Map<Long, Integer> getGoldenChips() {
        if (isEmpty()) {
            return Collections.emptyMap();
        }

        final Map<Long, Integer> goldenChips = new HashMap<>();
        for (GoldenChip chip : allChips) {
            if (chip.getAmount() > 0) {
                goldenChips.put(chip.getValue(), chip.getAmount());
            }
        }

        return goldenChips;
    }

    /**
     * If the chip is still in the window, its new index is selected. Otherwise it is deselected
     * and a target is picked: index 0 if the chip still has a count, meaning it was pushed out by
     * add. If it was emptied, the next index is picked when the window is full, or the same index
     * when it is not, both clamped to the last index. Example: count 3, [25, 50, 100] with 50 at
     * index 1 emptied and refilled to [10, 25, 100] selects min(2, 2) = 2, which is 100.
     */
    protected void restoreSelection(int previousIndex, GoldenChip chip) {
        if (chip == null) {
            return;
        }

        int newIndex = chips.indexOf(chip);
        if (newIndex >= 0) {
            setSelectedIndex(newIndex);
        } else {
            chip.setSelected(false);
            setSelectedIndex(-1);

            if (!isEmpty()) {
                int targetIndex;
                if (chip.getAmount() > 0) {
                    // chip was pushed out of the visible range, select the first one
                    targetIndex = 0;
                } else if (chips.size() == config.getChips().getVisibleChipCount()) {
                    // select next chip
                    targetIndex = Math.min(chips.size() - 1, previousIndex + 1);
                } else {
                    // keep the index
                    targetIndex = Math.min(chips.size() - 1, previousIndex);
                }
                setSelectedIndex(targetIndex);
            }
        }
    }

    @Override
    public void setClipMask(Slice mask) {
        // The mask is stored wrapped and only installed on chipsWrapper during a multi-chip toggle
        // animation.
        clipMask = mask == null ? null : new PaintProcessor.Mask(mask);
    }

    @Override
    protected float configureControl(Widget widget, boolean append) {
        // When the base configures this panel itself, the panel is also set managed.
        float y = super.configureControl(widget, append);
        if (widget == this) {
            setManaged(true);
        }
        return y;
    }

    public IntegerProperty getChipsSizeProperty() {
        return chipsSizeProperty;
    }

    @Override
    protected void updateChipsPositions() {
        if (isEmpty()) {
            return;
        }

        boolean expanded = isExpanded();

        // Expanded: every window chip is visible and placed at its own index. Collapsed: window
        // chips are hidden, the selected chip is placed at slot 0 and made managed while staying
        // hidden, and the stub is visible at slot 0.
        Widgets.setVisible(expanded, chips);
        Widgets.setManaged(expanded, chips);

        stub.setVisible(!expanded);
        stub.setManaged(!expanded);

        if (expanded) {
            for (int i = 0; i < chips.size(); i++) {
                setChipPosition(chips.get(i), i);
            }
        } else {
            Widget chip = getChip();
            if (chip != null) {
                setChipPosition(chip, 0);
                chip.setManaged(true);
            }
            setChipPosition(stub, 0);
        }

        layout();
    }

    @Override
    protected Animation getToggleAnimation(boolean open, int duration) {
        // With a single chip there is no slide, only an immediate repositioning that swaps stub
        // and chip. Otherwise the clip mask is set on chipsWrapper's renderer, the base toggle
        // runs, and the mask is removed; start and stop also set the ACTIVE and INACTIVE states.
        if (chips.size() == 1) {
            // animation of stub -> chip
            return new Animation.Action() {
                @Override
                public void run() {
                    updateChipsPositions();
                }
            };
        }

        return new Animation.Sequence(
                new Animation.Action() {
                    @Override
                    public void run() {
                        chipsWrapper.getRenderer().setPostProcessor(clipMask);
                    }
                },
                super.getToggleAnimation(open, duration),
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
     * Counts occurrences of each value into target, creating it when null and adding to counts
     * already there; for example [10, 10, 50] gives {10:2, 50:1}. A null or empty source returns
     * an immutable empty map and leaves any given target untouched.
     */
    public static Map<Long, Integer> groupChips(Collection<Long> source, Map<Long, Integer> target) {
        if (source == null || source.isEmpty()) {
            return Collections.emptyMap();
        }

        if (target == null) {
            target = new HashMap<>();
        }
        for (Long value : source) {
            Integer amount = target.get(value);
            if (amount == null) {
                amount = 0;
            }
            target.put(value, ++amount);
        }

        return target;
    }
}
