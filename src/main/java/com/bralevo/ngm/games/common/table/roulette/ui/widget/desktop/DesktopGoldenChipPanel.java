/*
 * A golden-chip strip for desktop adds mouse-wheel scrolling and a hover enlargement of chips to
 * the base chip panel. setup parses the config through parseCfg, silences the panel's own hover
 * handling and sends wheel events to mouseScroll. mouseScroll moves containerPanel along the
 * orientation's axis and keeps scrollPosition in step with it. onInteractionHover copies the
 * container's real offset back into scrollPosition. Each chip's hover handler scales or resets
 * that chip's transform, and selectChip clears that scaling before the base selection runs.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.desktop;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.roulette.ui.widget.chips.GoldenChipsPanel;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class DesktopGoldenChipPanel extends GoldenChipsPanel {

    /**
     * How many wheel steps span one full container length; larger values give smaller steps.
     */
    protected int scrollStep;

    @Override
    public void setup(JMObject<JMNode> cfg) {
        super.setup(cfg);


        setOnHover(new Handler<HoverEvent>() {
            @Override
            public void handle(HoverEvent event) {
                //do nothing
            }
        });

        setOnScroll(new Handler<ScrollEvent>() {
            @Override
            public void handle(ScrollEvent event) {
                mouseScroll(event);
            }
        });
    }

    protected void parseCfg(JMObject<JMNode> cfg) {
        super.parseCfg(cfg);
        // Defaults to 10 steps per container length when "scroll.step" is absent.
        scrollStep = cfg.getInt("scroll.step", 10);
    }

    /**
     * The step is the container's length along the scroll axis divided by scrollStep, times the
     * negated wheel velocity. For example, a width of 500, scrollStep 10 and velocity 1 give
     * (int)(500 / 10 * -1) = -50.
     */
    protected void mouseScroll(ScrollEvent event) {
        final float currDirectionSize;
        if (orientation.isPortrait()) {
            currDirectionSize = containerPanel.height();
        } else {
            currDirectionSize = containerPanel.width();
        }

        final int step = (int) (currDirectionSize / scrollStep * -event.getVelocity());
        // A step that would leave the min/max range is dropped whole rather than shortened, so
        // near an edge the strip stays put until a smaller step fits.
        if (scrollPosition + step > maxScrollValue()) {
            return;
        }
        if (scrollPosition + step < minScrollValue()) {
            return;
        }
        scrollPosition += step;

        if (orientation.isPortrait()) {
            // This passes the already increased scrollPosition, so the offset and the stored
            // position move together, and keepInBounds limits it.
            containerPanel.transform().setTy(keepInBounds(scrollPosition));
        } else {
            containerPanel.transform().setTx(keepInBounds(scrollPosition));
        }
        // The clip panel's cache is invalidated so the moved container is drawn again.
        clipPanel.invalidateCache();
    }

    @Override
    public void onInteractionHover(final HoverEvent.Type type, Pointer pointer, double time, float x, float y, boolean interactionStarted) {
        // scrollPosition is read back from the container's actual translation before the base
        // handler runs, so later wheel steps start from the offset the container really shows.
        scrollPosition = orientation.isPortrait() ? containerPanel.transform().ty() : containerPanel.transform().tx();
        super.onInteractionHover(type, pointer, time, x, y, interactionStarted);
    }

    protected List<Chip> createChips(List<ChipData> chipsData) {
        final List<Chip> list = super.createChips(chipsData);
        for (final Chip chip : list) {
            // Each handler registration is added to registrations, and the handler captures its
            // own chip.
            registrations.add(chip.setOnHover(new Handler<HoverEvent>() {
                @Override
                public void handle(HoverEvent event) {
                    if (event.getType() == HoverEvent.Type.ENTER) {
                        if (chip != null) {
                            if (!chip.isSelected()) {
                                // An unselected chip grows by selectedChipScale around the point
                                // at half its minimum width and its full minimum height. Selected
                                // chips are left alone so their selection scale is kept.
                                chip.transform().scale(selectedChipScale, selectedChipScale, chip.getMinWidth() / 2, chip.getMinHeight());
                            }
                        }
                    } else {
                        if (chip != null) {
                            if (!chip.isSelected()) {
                                // Any non-ENTER hover type resets the transform of an unselected
                                // chip to identity.
                                chip.transform().setIdentity();
                            }
                        }
                    }
                }
            }));
        }
        return list;
    }

    protected Chip getChipByIndex(int index) {
        // Returns null for any index outside 0..size-1.
        return index >= 0 && index < chipWidgets.size() ? chipWidgets.get(index) : null;
    }

    @Override
    public void selectChip(int index) {
        // Before a different chip is selected, its hover scale is cleared so the base selection
        // starts from an identity transform.
        if (index != selectedIndex) {
            getChipByIndex(index).transform().setIdentity();
        }
        super.selectChip(index);
    }

    @Override
    public void onInteractionCustomEvent(InteractionEvent event) {
        super.onInteractionCustomEvent(event);
    }

}
