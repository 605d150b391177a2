/*
 * A collapsible strip of chips, which subclasses fill through initChips, sized by aspect ratios
 * from the chip configuration and laid out with percentage anchors. When expanded, every chip sits
 * side by side with separators around them; when collapsed, only the selected chip, or a fallback,
 * is shown in the first slot. The selectedIndex property drives chip highlighting and, while
 * collapsed, which chip is shown. A toggle animates the wrapper's and panel's aspect ratios toward
 * the target width under a temporary clip and then rebuilds the panel. Swipes right and left
 * expand and collapse the strip when the configuration supports swiping.
 */
package com.bralevo.ngm.games.common4.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.core.context.GameContext;
import com.bralevo.ngm.games.common4.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common4.table.events.DragDropHandler;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.common.Dir;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.SwipeEvent;
import com.bralevo.ngm.uicore.graphic.shapes.Rectangle;
import com.bralevo.ngm.uicore.project.Resources;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.PaintProcessor;
import com.bralevo.ngm.uicore.widget.Widget;
import com.bralevo.ngm.uicore.widget.layouts.AnchorLayout;
import com.bralevo.ngm.uicore.widget.parents.Pane;
import com.bralevo.utils.binding.properties.IntegerProperty;
import com.bralevo.utils.concurrent.Handler;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractChipsPanel extends ControlsPanel {

    /**
     * Read once when the panel is built; the cast requires the game config to be a
     * TableGameConfiguration.
     */
    protected TableGameConfiguration config = (TableGameConfiguration) GameContext.config();

    protected Pane chipsContainer;
    protected Pane chipsWrapper;

    /**
     * Separator and chip widths as percentages of the full expanded width, recomputed by
     * updateDimensions.
     */
    protected float chipPaddingPC;
    protected float chipWidthPC;

    protected List<Chip> chips = new ArrayList<>();

    protected DragDropHandler<Chip> ddHandler;

    /**
     * Starts at -1, meaning no chip is selected; getChipByIndex returns null for that value, so
     * nothing is highlighted.
     */
    protected IntegerProperty selectedIndex = new IntegerProperty(-1) {
        @Override
        protected void fireChange(Number vOld, Number vNew) {
            // Before init the widgets are left alone, but the change is still fired below so
            // listeners see every value.
            if (initialized) {
                Chip chip = getChipByIndex(vOld.intValue());
                if (chip != null) chip.setSelected(false);
                chip = getChipByIndex(vNew.intValue());
                if (chip != null) {
                    chip.setSelected(true);
                    // While the strip is collapsed and not animating, the one visible chip has to
                    // be swapped for the new selection.
                    if (!isExpanded() && !isAnimating()) updateChipsPositions();
                }
            }
            super.fireChange(vOld, vNew);
        }
    };

    protected Handler<SwipeEvent> swipeHandler = new Handler<SwipeEvent>() {
        @Override
        public void handle(SwipeEvent event) {
            if (event.direction() == Dir.RIGHT()) {
                expand();
            } else if (event.direction() == Dir.LEFT()) {
                minimize();
            }
        }
    };

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        // A mask is applied only when the key is present, and setClipMask does nothing until
        // chipsWrapper has been looked up.
        if (cfg.contains("clip.mask")) {
            setClipMask(Resources.slice(cfg.getString("clip.mask")));
        }
    }

    @Override
    protected void init() {
        super.init();
        if (config.getChips().isSwipeSupported()) {
            addEventHandler(SwipeEvent.class, swipeHandler);
        }
        chipsWrapper.getRenderer().setCacheBranch();
    }

    @Override
    protected void constructPanel() {
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(chips.size() > 1);
    }

    @Override
    protected float configureControls() {
        // The lookups and initChips run only on the first call; later calls only recompute sizes
        // and positions.
        if (chipsContainer == null) {
            chipsContainer = (Pane) lookup("chips");
            chipsWrapper = (Pane) lookup("chips.wrapper");
            initChips();
        }
        updateDimensions();
        return configureControl(chipsWrapper, !isEmpty());
    }

    protected Chip initChip(final Chip chip) {
        // Click selects this chip, drag and drop use the handler current at this moment, and
        // swipes share the panel's own handler.
        chip.setOnClick(new Handler<ClickEvent>() {
            @Override
            public void handle(ClickEvent event) {
                selectChip(chip);
            }
        });
        chip.setDragDropHandler(ddHandler);
        if (config.getChips().isSwipeSupported()) {
            chip.setOnSwipe(swipeHandler);
        }
        return chip;
    }

    protected void destroyChip(Chip chip) {
        // Handlers are cleared before destroy so the chip holds no references back to this panel.
        chip.setDragDropHandler(null);
        chip.setOnClick(null);
        chip.setOnSwipe(null);
        chip.destroy();
    }

    protected abstract void initChips();

    protected void updateDimensions() {
        // The container always takes the expanded ratio, while the wrapper takes the ratio for the
        // current state scaled by its vertical share, so only the wrapper narrows when collapsed.
        float containerRatio = getContainerRatio(true);
        chipsContainer.setAspectRatio(containerRatio);
        chipsWrapper.setAspectRatio(getContainerRatio(isExpanded()) * getContainerScaleY());
        // With a separator ratio of 0.1 and three chips of ratio 1 each, the expanded ratio is
        // 0.1*4+3 = 3.4, the padding is 0.1/3.4*100 ≈ 2.94% and the chip width is (100-2.94*4)/3 ≈
        // 29.41%, so four paddings and three chips add up to 100%.
        chipPaddingPC = config.getChips().getSeparatorRatio() / containerRatio * 100;
        // With no chips this divides by zero and gives a non-finite float, but
        // updateChipsPositions does nothing for an empty panel.
        chipWidthPC = (100 - chipPaddingPC * (chips.size() + 1)) / chips.size();
        updateChipsPositions();
    }

    protected float getContainerRatio(boolean opened) {
        float ratio;
        // Empty gives one separator. Opened gives a separator on each side of every chip plus the
        // sum of the chip ratios. Closed gives the selected chip, or the last chip if none is
        // selected, plus two separators.
        if (isEmpty()) {
            ratio = config.getChips().getSeparatorRatio();
        } else if (opened) {
            ratio = config.getChips().getSeparatorRatio() * (chips.size() + 1);
            for (Chip chip : chips) {
                ratio += chip.getAspectRatio();
            }
        } else {
            Chip chip = getChip();
            if (chip == null) {
                chip = chips.get(chips.size() - 1);
            }
            ratio = chip.getAspectRatio() + config.getChips().getSeparatorRatio() * 2;
        }
        return ratio;
    }

    protected float getContainerScaleY() {
        // Anchors are percentages, so a top anchor of 10 and a bottom anchor of 20 give
        // (100-10-20)/100 = 0.7 of the height.
        return (100 - AnchorLayout.getTopAnchor(chipsContainer).getValue() - AnchorLayout.getBottomAnchor(chipsContainer).getValue()) / 100;
    }

    public void setDragDropHandler(DragDropHandler<Chip> handler) {
        // Stored so chips created later in initChip get it too, and applied to the existing chips
        // now.
        ddHandler = handler;
        for (Chip chip : chips) {
            chip.setDragDropHandler(handler);
        }
    }

    public IntegerProperty getSelectedIndexProperty() {
        return selectedIndex;
    }

    public Integer getSelectedIndex() {
        return selectedIndex.getValue();
    }

    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex.setValue(selectedIndex);
    }

    public void selectChip(int index) {
        setSelectedIndex(index);
    }

    public void selectChip(Chip chip) {
        // indexOf returns -1 for a chip not in the list, which leaves nothing selected.
        selectChip(chips.indexOf(chip));
    }

    protected Chip getChipByIndex(int index) {
        return index >= 0 && index < chips.size() ? chips.get(index) : null;
    }

    public Chip getChip() {
        return getChipByIndex(getSelectedIndex());
    }

    public Chip getChip(long value) {
        // A linear scan that returns the first chip with an equal value, or null if there is none.
        for (Chip chip : chips) {
            if (chip.getValue() == value) return chip;
        }
        return null;
    }

    public boolean isEmpty() {
        return chips.isEmpty();
    }

    protected void setChipPosition(Widget w, int pos) {
        int size = chips.size();
        // The last offset covers the padding and chips before pos, and the other covers those
        // after it; for pos 0 of the three-chip example they are 2.94 and 2.94*3+29.41*2 ≈ 67.65,
        // which with the chip's 29.41 make 100.
        AnchorLayout.setAnchors(w, 0f, chipPaddingPC * (size - pos) + chipWidthPC * (size - pos - 1), 0f, chipPaddingPC * (pos + 1) + chipWidthPC * pos);
    }

    protected void updateChipsPositions() {
        if (!isEmpty()) {
            if (isExpanded()) {
                for (int i = 0; i < chips.size(); i++) {
                    setChipPosition(chips.get(i), i);
                }
                Widgets.setVisible(true, chips);
                Widgets.setManaged(true, chips);
            } else {
                // While collapsed, the first chip is shown when nothing is selected.
                Widget chip = getChip();
                if (chip == null) {
                    chip = chips.get(0);
                }
                setChipPosition(chip, 0);
                // All chips are hidden and taken out of layout, and then only the chosen one is
                // brought back.
                Widgets.setVisible(false, chips);
                Widgets.setManaged(false, chips);
                chip.setVisible(true);
                chip.setManaged(true);
            }
            layout();
        }
    }

    public void setClipMask(Slice mask) {
        if (chipsWrapper != null)
            chipsWrapper.getRenderer().setPostProcessor(mask == null ? null : new PaintProcessor.Mask(mask));
    }

    @Override
    protected boolean isToggleAvailable() {
        return true;
    }

    @Override
    protected void animateVisible(boolean visible, int duration, Runnable callback) {

    }

    @Override
    protected Animation getToggleAnimation(final boolean open, int duration) {
        Animation animation;
        // Animates only when the panel is visible and has more than one chip; otherwise a no-op
        // animation is returned.
        if (isVisible() && chips.size() > 1) {
            // The clip reaches half a height above and below the wrapper, and its width follows
            // the wrapper's current width minus one at every read.
            chipsWrapper.setClip(new Rectangle(0, -chipsWrapper.height() / 2, 0, chipsWrapper.height() * 2) {
                @Override
                public float width() {
                    return chipsWrapper.width() - 1;
                }
            });
            animation = new Animation.Sequence(
                    new Animation.One(new Animation.Value() {
                        private float prev;
                        @Override
                        public void set(float value) {
                            // Each step subtracts only the growth since the previous step, with
                            // prev starting at 0, so wrapper and panel shrink by the same total;
                            // with a wrapper ratio of 3.4*0.7 = 2.38 closing to 1.2*0.7 = 0.84,
                            // the value runs from 0 to 1.54 and the wrapper ends at 0.84.
                            chipsWrapper.setAspectRatio(chipsWrapper.getAspectRatio() - value + prev);
                            setAspectRatio(getAspectRatio() - value + prev);
                            requestLayout();
                            prev = value;
                        }
                    }) {
                        @Override
                        protected void init(float time) {
                            super.init(time);
                            // The target is computed when the animation starts rather than when it
                            // is built, so it uses the ratios in effect at that time.
                            to(chipsWrapper.getAspectRatio() - getContainerRatio(open) * getContainerScaleY());
                        }
                    }.in(duration).easeInOut(), new Animation.Action() {
                @Override
                public void run() {
                    chipsWrapper.setClip(null);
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
            ((Animation.Sequence) animation).add(new Animation.Action() {
                @Override
                public void run() {
                    constructPanel();
                }
            });
            // Only when opening are the chips positioned now, before the animation plays; when
            // closing they are left as they are.
            if (open) {
                updateChipsPositions();
            }
        } else {
            animation = new Animation.Noop();
        }
        return animation;
    }

    @Override
    public int getDuration() {
        return config.getAnimations().getChipsPanelToggleDuration();
    }

    @Override
    protected IPoint2D getCurrentPos() {
        // The current position is at the right edge when reversed and at the left edge otherwise.
        return new Point2D(isReverse() ? width() : 0, 0);
    }

}
