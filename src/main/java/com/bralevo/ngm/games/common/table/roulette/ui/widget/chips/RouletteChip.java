/*
 * Chip widget that shows selection through its highlight and opacity, full when selected and 0.7
 * otherwise, and turns a short press into a click. Interaction start hides the drag-drop chip and
 * records the start point, moves are ignored, and at the end the base handling runs before a
 * ClickEvent fires if the pointer moved less than clickThreshold.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.widget.chips;

import com.bralevo.ngm.games.common.table.roulette.ui.utils.UiUtils;
import com.bralevo.ngm.games.common.table.ui.widget.Chip;
import com.bralevo.ngm.uicore.events.interaction.ClickEvent;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.project.Device;
import com.bralevo.utils.log.Logger;

public class RouletteChip extends Chip {
    protected static final float DEF_SHADOW_OFFSET = 0.08f;
    protected static final float SELECTED_OPACITY = 1.0f;
    protected static final float NOT_SELECTED_OPACITY = 0.7f;

    /**
     * Fraction of chip height used as the highlight's vertical translation in layoutChildren, for
     * example 0.08 on a 100 px chip gives 8.
     */
    protected float shadowOffsetPercents = DEF_SHADOW_OFFSET;

    /**
     * The configured drag-start delta scaled by the display's pixel ratio; for example, a delta of
     * 10 at ratio 2 gives 20.
     */
    protected final float clickThreshold = config.getChips().getStartDraggingDelta() * Device.getDisplay().getPixelRatio();

    public RouletteChip(long chipValue, boolean selected) {
        super(chipValue);
        if (chipImage != null) {
            // Brings the image in front of the other children, including the highlight; a missing
            // image is only logged.
            chipImage.bringToFront();
        } else {
            Logger.error("There is no image for chipValue " + chipValue);
        }
        setPropagative(true);
        setSelected(selected);
    }

    public RouletteChip(long chipValue) {
        this(chipValue, false);
    }

    public void setShadowOffset(float shadowOffset) {
        this.shadowOffsetPercents = shadowOffset;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (highlight != null) {
            highlight.transform().setTy(height() * shadowOffsetPercents);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // Opacity and highlight visibility are both driven from this one flag.
        this.selected = selected;
        if (highlight != null) {
            highlight.setVisible(selected);
        }
        setOpacity(selected ? SELECTED_OPACITY : NOT_SELECTED_OPACITY);
    }

    @Override
    public void onInteractionStart(InteractionEvent event) {
        dragDropChip.setVisible(false);
        startPosition = event.point();
    }

    /**
     * The empty override means moving the pointer does nothing here; only the start and end points
     * decide whether a click fires.
     */
    @Override
    public void onInteractionMove(InteractionEvent event) {
    }

    @Override
    public void onInteractionEnd(InteractionEvent event) {
        super.onInteractionEnd(event);
        if (UiUtils.getDistance(startPosition, event.point()) < clickThreshold) {
            fireEvent(new ClickEvent(this, event.point()));
        }
    }
}
