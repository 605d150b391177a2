package com.bralevo.ngm.games.common.table.ui.widget;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.core.context.GameContext;
import com.bralevo.ngm.games.common.core.ui.widgets.ControlsPanel;
import com.bralevo.ngm.games.common.table.events.DragDropHandler;
import com.bralevo.ngm.games.common.table.model.config.TableGameConfiguration;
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

/**
 * The panel containing all game chips.
 */
public abstract class AbstractChipsPanel extends ControlsPanel {

    protected Pane chipsContainer, chipsWrapper;

    protected DragDropHandler<Chip> ddHandler;

    protected float chipPaddingPC;
    protected float chipWidthPC;

    /**
     * Selecting a chip deselects the previous one and, while collapsed, re-lays out so the newly
     * selected chip is the single visible one. Before init, only listeners are notified.
     */
    protected IntegerProperty selectedIndex = new IntegerProperty(-1) {
        @Override
        protected void fireChange(Number oldValue, Number value) {
            if (initialized) {
                Chip chip = getChipByIndex(oldValue.intValue());
                if (chip != null) {
                    chip.setSelected(false);
                }
                chip = getChipByIndex(value.intValue());
                if (chip != null) {
                    chip.setSelected(true);
                    // During expand or collapse the toggle animation places the chips itself, so
                    // moving them here would fight it.
                    if (!isExpanded() && !isAnimating()) {
                        updateChipsPositions();
                    }
                }
            }
            super.fireChange(oldValue, value);
        }
    };

    protected Handler<SwipeEvent> swipeHandler = new Handler<SwipeEvent>() {
        @Override
        public void handle(SwipeEvent swipeEvent) {
            if (swipeEvent.direction() == Dir.RIGHT()) {
                expand();
            } else if (swipeEvent.direction() == Dir.LEFT()) {
                minimize();
            }
        }
    };

    protected TableGameConfiguration config = (TableGameConfiguration) GameContext.config();

    protected List<Chip> chips = new ArrayList<>();

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);
        if (cfg.contains("clip.mask")) {
            setClipMask(Resources.slice(cfg.getString("clip.mask")));
        }
    }

    @Override
    protected void init() {
        super.init();
        // Chips register the same swipe handler in initChip, so a swipe on a chip and a swipe on
        // the panel behave the same way.
        if (config.getChips().isSwipeSupported()) {
            addEventHandler(SwipeEvent.class, swipeHandler);
        }
        // Caches the wrapper branch as one render unit; the clip mask is applied to the wrapper as
        // a post-processor.
        chipsWrapper.getRenderer().setCacheBranch();
    }

    @Override
    protected void constructPanel() {
        super.constructPanel();
        ((Widget) toggle).getParent().setVisible(chips.size() > 1);
    }

    @Override
    protected float configureControls() {
        // Lookup and initChips run only on the first call, while dimensions are recomputed on
        // every configure pass.
        if (chipsContainer == null) {
            chipsContainer = (Pane) lookup("chips");
            chipsWrapper = (Pane) lookup("chips.wrapper");
            initChips();
        }
        updateDimensions();
        return configureControl(chipsWrapper, !isEmpty());
    }

    /**
     * Initialize the chip.
     * Here we add all needed global listeners
     */
    protected Chip initChip(Chip chip) {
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

    /**
     * Cleaning the listeners and
     * destroys graphics
     *
     * @param chip to be destroyed
     */
    protected void destroyChip(Chip chip) {
        chip.setDragDropHandler(null);
        chip.setOnClick(null);
        chip.setOnSwipe(null);
        chip.destroy();
    }

    /**
     * Sets the default dimensions depending on the number
     * chips in game
     *
     */
    protected void updateDimensions() {
        // The container always takes the fully opened ratio. Only the wrapper follows the expanded
        // state, scaled by the vertical anchors.
        float containerRatio = getContainerRatio(true);
        chipsContainer.setAspectRatio(containerRatio);
        chipsWrapper.setAspectRatio(getContainerRatio(isExpanded()) * getContainerScaleY());

        float separatorRatio = config.getChips().getSeparatorRatio();
        // Padding is a percentage of the opened width. For example, separator 0.1 and container
        // ratio 2.0 give 5%.
        chipPaddingPC = separatorRatio / containerRatio * 100f;

        // chip width = (total width - 'n+1' separators) / n
        chipWidthPC = (100f - chipPaddingPC * (chips.size() + 1)) / chips.size();

        updateChipsPositions();
    }

    /**
     * Gets a number value which is the ratio of
     * full panel width to height
     *
     * @param opened whether a panel is opened or not
     * @return the ration value
     */
    protected float getContainerRatio(boolean opened) {
        float ratio;
        // Width to height, summing the chip ratios plus one separator before, between and after
        // the chips. Collapsed, it is one chip plus two separators.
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
                // With nothing selected, the collapsed width falls back to the last chip, though
                // updateChipsPositions shows chip 0.
                chip = chips.get(chips.size() - 1);
            }
            ratio = chip.getAspectRatio() + config.getChips().getSeparatorRatio() * 2;
        }
        return ratio;
    }

    /**
     * Scale chip panel vertically
     */
    protected float getContainerScaleY() {
        // Anchors are percentages. For example, top 10 and bottom 15 give a scale of 0.75.
        float scaleY = 100;
        scaleY -= AnchorLayout.getTopAnchor(chipsContainer).getValue();
        scaleY -= AnchorLayout.getBottomAnchor(chipsContainer).getValue();
        scaleY /= 100;
        return scaleY;
    }

    /**
     * Sets handler for drag and drop gesture.
     * Triggers when user drags chip onto some bet area
     *
     * @param handler drag-and-drop events handler
     */
    public void setDragDropHandler(DragDropHandler<Chip> handler) {
        // Stored so that chips created later in initChip get the same handler, and applied at once
        // to chips that already exist.
        ddHandler = handler;
        for (Chip chip : chips) {
            chip.setDragDropHandler(handler);
        }
    }

    /**
     * Gets property of selected chip index
     *
     * @return selected chip index property
     */
    public IntegerProperty getSelectedIndexProperty() {
        return selectedIndex;
    }

    /**
     * Gets index of selected chip
     *
     * @return Integer index of selected chip in game
     */
    public Integer getSelectedIndex() {
        return selectedIndex.getValue();
    }

    /**
     * Set game chip with specified variant index as selected
     * and changes positions
     *
     * @param selectedIndex variant index for selection
     */
    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex.setValue(selectedIndex);
    }

    /**
     * Selects chip by its index
     *
     * @param index chip index to select
     */
    public void selectChip(int index) {
        setSelectedIndex(index);
    }

    /**
     * Selects chip by reference
     *
     * @param chip to be set as selected
     */
    public void selectChip(Chip chip) {
        // A chip not in the list gives index -1, which clears the selection.
        selectChip(chips.indexOf(chip));
    }

    /**
     * Gives a chip by its variant index in game
     *
     * @return reference to chip or null if index is out of range
     */
    protected Chip getChipByIndex(int index) {
        // Returns null for -1, the "nothing selected" value, and for any stale index.
        return index >= 0 && index < chips.size() ? chips.get(index) : null;
    }

    /**
     * Getting chip currently selected
     *
     * @return reference to chip
     */
    public Chip getChip() {
        return getChipByIndex(getSelectedIndex());
    }

    /**
     * Getting chip reference to chip by it's value
     *
     * @return reference to chip
     */
    public Chip getChip(long value) {
        for (Chip chip : chips) {
            if (chip.getValue() == value) {
                return chip;
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return chips.isEmpty();
    }

    /**
     * Set chip position on the screen,
     * depends on its index in panel
     *
     */
    protected void setChipPosition(Widget chipWidget, int i) {
        // Left anchor is (i+1) paddings plus i widths; right anchor mirrors it from the other end.
        // For example, n=3, i=0, padding 5, width 26.67 gives left 5 and right 63.33.
        int n = chips.size();
        AnchorLayout.setAnchors(
                chipWidget,
                0f,
                chipPaddingPC * (n - i) + chipWidthPC * (n - i - 1),
                0f,
                chipPaddingPC * (i + 1) + chipWidthPC * i
        );
    }

    /**
     * Updates current chip positions
     * on the screen (depends on selection)
     *
     */
    protected void updateChipsPositions() {
		if (!isEmpty()) {
			Widget chip;
			if (isExpanded()) {
				for (int i = 0; i < chips.size(); i++) {
					chip = chips.get(i);
					setChipPosition(chip, i);
				}
				Widgets.setVisible(true, chips);
				Widgets.setManaged(true, chips);
			} else {
				chip = getChip();
				if (chip == null) {
					// Collapsed with nothing selected, the first chip is the one shown.
					chip = chips.get(0);
				}
				// The collapsed panel shows one chip in slot 0, so its anchors are recomputed for
				// that slot even though the percentages were sized for n chips.
				setChipPosition(chip, 0);
				Widgets.setVisible(false, chips);
				Widgets.setManaged(false, chips);
				chip.setVisible(true);
				chip.setManaged(true);
			}
			layout();
		}
    }

    /**
     * Helper to set slice as clip mask
     *
     * @param mask the slice to be set as clip mask
     */
    public void setClipMask(Slice mask) {
        if (chipsWrapper != null) {
            chipsWrapper.getRenderer().setPostProcessor(mask == null ? null : new PaintProcessor.Mask(mask));
        }
    }

    /**
     * Always need to toggle panel
     *
     * @return true as always
     */
    @Override
    protected boolean isToggleAvailable() {
        return true;
    }

    @Override
    protected Animation getToggleAnimation(final boolean open, final int duration) {
        final Animation animation;
        // Only animates when there is more than one chip to reveal; otherwise nothing is animated.
        if (isVisible() && chips.size() > 1) {
            // Clip stays at the wrapper's live width while it shrinks or grows. It extends half a
            // height above and below so chips are not cut vertically.
            chipsWrapper.setClip(new Rectangle(0, -chipsWrapper.height() / 2, 0, 2 * chipsWrapper.height()) {
                @Override
                public float width() {
                    return chipsWrapper.width() - 1;
                }
            });
            Animation.Sequence sequence = new Animation.Sequence(new Animation.One(new Animation.Value() {
                // The aspect ratio is changed by the difference between frames, so any other
                // change made to the ratio during the animation is kept.
                private float prev;

                @Override
                public void set(float value) {
                    chipsWrapper.setAspectRatio(chipsWrapper.getAspectRatio() - value + prev);
                    setAspectRatio(getAspectRatio() - value + prev);
                    requestLayout();
                    prev = value;
                }
            }) {
                @Override
                protected void init(float elapsedTime) {
                    super.init(elapsedTime);
                    // fixed delta value
                    to(chipsWrapper.getAspectRatio() - getContainerRatio(open) * getContainerScaleY());
                }
            }.in(duration).easeInOut(), new Animation.Action() {
                @Override
                public void run() {
                    chipsWrapper.setClip(null);
                }
            }) {
			    public void start() {
				    super.start();
				    // Marks the animation ACTIVE so isAnimating() blocks repositioning from
				    // selection changes until stop.
				    setState(Animation.State.ACTIVE);
			    }
            
                public void stop() {
				    setState(Animation.State.INACTIVE);
				    super.stop();
			    }
            };
            animation = sequence;

            sequence.add(new Animation.Action() {
                @Override
                public void run() {
                    // Rebuilt after the toggle, so the final layout and toggle visibility reflect
                    // the new state.
                    constructPanel();
                }
            });
              // When opening, chips are spread before the wrapper grows, so the clip reveals them
              // progressively.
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

    /**
     * Visibility changes of chips panel are not animated
     *
     * @param show     chips shown or not in panel
     * @param duration of animation for hide of show panel
     * @param callback at the end of animation
     */
    @Override
    protected void animateVisible(boolean show, int duration, Runnable callback) {
    }

    @Override
    protected IPoint2D getCurrentPos() {
        // The animation origin is the right edge when the panel is reversed, otherwise the left
        // edge.
        return new Point2D(isReverse() ? width() : 0, 0);
    }

    protected abstract void initChips();

}
