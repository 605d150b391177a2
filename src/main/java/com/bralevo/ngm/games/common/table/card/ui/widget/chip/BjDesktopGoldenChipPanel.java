/*
 * Desktop variant of the golden chips panel that adds mouse-wheel scrolling and hover feedback on
 * chips. Scroll events move containerPanel along the orientation axis by a fraction of its visible
 * size. Hovering a chip scales it up and disables the other chips until the pointer leaves.
 * Hovering the panel first resyncs scrollPosition from the container's current translation, so
 * wheel steps continue from wherever the container was last moved.
 */
package com.bralevo.ngm.games.common.table.card.ui.widget.chip;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common.table.roulette.model.common.chip.ChipData;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.events.interaction.HoverEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.events.interaction.Pointer;
import com.bralevo.ngm.uicore.events.interaction.ScrollEvent;
import com.bralevo.ngm.uicore.project.Widgets;
import com.bralevo.utils.concurrent.Handler;

import java.util.List;

public class BjDesktopGoldenChipPanel extends BjGoldenChipsPanel {

	protected static final float HOVERED_CHIP_SCALE = 1.05f;

	protected static final String KEY_HOVERED_CHIP_SCALE = "chips.hovered_chip_scale";

	protected int srcrollStep;
	protected float hoveredChipScale = HOVERED_CHIP_SCALE;

	@Override
	public void setup(JMObject<JMNode> cfg) {
		super.setup(cfg);
		setOnHover(new Handler<HoverEvent>() {
			@Override
			public void handle(HoverEvent e) {
			}
		});
		setOnScroll(new Handler<ScrollEvent>() {
			@Override
			public void handle(ScrollEvent e) {
				mouseScroll(e);
			}
		});
	}

	@Override
	protected void parseCfg(JMObject<JMNode> cfg) {
		super.parseCfg(cfg);
		if (cfg.contains(KEY_HOVERED_CHIP_SCALE)) {
			hoveredChipScale = cfg.getFloat(KEY_HOVERED_CHIP_SCALE);
		}
		// With the default of 10, one unit of wheel velocity moves a tenth of the visible size.
		srcrollStep = cfg.getInt("scroll.step", 10);
	}

	protected void mouseScroll(ScrollEvent e) {
		float currDirectionSize;
		if (orientation.isPortrait()) {
			currDirectionSize = containerPanel.height();
		} else {
			currDirectionSize = containerPanel.width();
		}
		// Width 400, step 10 and velocity 1 give (int)(40 * -1) = -40; the sign is inverted
		// relative to the velocity.
		int step = (int) (currDirectionSize / srcrollStep * -e.getVelocity());
		// A step that would pass either bound is dropped, not clamped, so near an end a large step
		// may not move at all.
		if (scrollPosition + step <= maxScrollValue() && scrollPosition + step >= minScrollValue()) {
			scrollPosition += step;
			if (orientation.isPortrait()) {
				containerPanel.transform().setTy(keepInBounds(scrollPosition));
			} else {
				containerPanel.transform().setTx(keepInBounds(scrollPosition));
			}
			clipPanel.invalidateCache();
		}
	}

	@Override
	public void onInteractionHover(HoverEvent.Type type, Pointer pointer, double time, float x, float y, boolean inSelection) {
		// Reads back the real translation before the base handling, so later scroll steps start
		// from it.
		scrollPosition = orientation.isPortrait() ? containerPanel.transform().ty() : containerPanel.transform().tx();
		super.onInteractionHover(type, pointer, time, x, y, inSelection);
	}

	@Override
	protected List<Chip> createChips(List<ChipData> chipsData) {
		final List<Chip> list = super.createChips(chipsData);
		for (final Chip chip : list) {
			registrations.add(chip.setOnHover(new Handler<HoverEvent>() {
				@Override
				public void handle(HoverEvent e) {
					if (chip != null) {
						if (e.getType() == HoverEvent.Type.ENTER) {
							if (!chip.isSelected()) {
								applyHoverToChip(chip);
							}
							// Disables every chip, then re-enables only the hovered one.
							Widgets.setDisabled(true, list);
							chip.setDisabled(false);
						} else {
							Widgets.setDisabled(false, list);
							if (!chip.isSelected()) {
								// Only unselected chips lose their hover scale; a selected chip
								// keeps its transform.
								chip.transform().setIdentity();
							}
						}
					}
				}
			}));
		}
		return list;
	}

	protected void applyHoverToChip(Chip chip) {
		// The pivot is the horizontal centre and the bottom edge, so the chip grows upward.
		chip.transform().scale(hoveredChipScale, hoveredChipScale, chip.getMinWidth() / 2, chip.getMinHeight());
	}

	protected Chip getChipByIndex(int index) {
		return index >= 0 && index < chipWidgets.size() ? chipWidgets.get(index) : null;
	}

	@Override
	public void selectChip(int index) {
		if (index != selectedIndex) {
			// Clears any hover scale on the newly chosen chip first; the index must be in range,
			// since getChipByIndex returns null otherwise.
			getChipByIndex(index).transform().setIdentity();
		}
		super.selectChip(index);
	}

	@Override
	public void onInteractionCustomEvent(InteractionEvent e) {
		super.onInteractionCustomEvent(e);
	}
}
