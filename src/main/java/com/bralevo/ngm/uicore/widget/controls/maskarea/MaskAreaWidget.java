package com.bralevo.ngm.uicore.widget.controls.maskarea;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.events.interaction.InteractionEvent;
import com.bralevo.ngm.uicore.graphic.G2D;
import com.bralevo.ngm.uicore.resources.Slice;
import com.bralevo.ngm.uicore.widget.controls.Control;
import com.bralevo.utils.concurrent.HandlerRegistration;
import com.bralevo.utils.log.Logger;

/**
 * A MaskAreaWidget allows to assign an ID to a certain region of a control.
 * <p>MaskAreaWidget is able to assign ID to a control region based on the pixel color in 0xAARRGGBB format 
 * and fires an {@link MaskAreaClickEvent} on it.</p>
 *
 * @see MaskAreaClickHandler
 * @see MaskAreaClickEvent
 */
public class MaskAreaWidget extends Control {

    private Slice maskSlice;
    protected boolean isDebuggable;

    public MaskAreaWidget() {
        // does nothing here
    }

    public MaskAreaWidget(Slice maskSlice) {
        super.setPropagative(true);
        this.maskSlice = maskSlice;
    }

    /**
     * @return slice representing the Mask Area, where we use pixel color to assign ID.
     */
    public Slice getMaskSlice() {
        return maskSlice;
    }

    @Override
    public boolean hitTest(InteractionEvent e) {
        return isVisible(true);
    }

    @Override
    public void onInteractionEnd(InteractionEvent e) {
        // Converts the event point to local pixel coordinates in the mask, scaled from the widget
        // size to the mask size.
        IPoint2D pos = localToScene(0.0F, 0.0F);
        int posX = (int) Math.floor((e.point().x() - pos.x()) * maskSlice.width() / width());
        int posY = (int) Math.floor((e.point().y() - pos.y()) * maskSlice.height() / height());
        // Points outside the mask fire no event, although hitTest accepts any point while the
        // widget is visible.
        if (posX >= 0 && posY >= 0 && posX < maskSlice.width() && posY < maskSlice.height()) {
            int color = maskSlice.getRgb(posX, posY);
            Logger.debug(debugMsgForColor(color));
            fireEvent(new MaskAreaClickEvent(color));
        }
    }
    
    public void enableDebug() {
        isDebuggable = true;
    }

    /**
     * Adds a handler that is triggered when a mask area is clicked
     *
     * @param handler the handler to be called
     * @return the reference to the registration which allows to remove the handler later on
     */
    public HandlerRegistration addMaskAreaClickHandler(MaskAreaClickHandler handler) {
        return addEventHandler(MaskAreaClickEvent.class, handler);
    }

    @Override
    public void paint(G2D g2d) {
        super.paint(g2d);
        if (isDebuggable) {
            // In debug mode the mask itself is drawn, stretched to the widget size.
            g2d.drawSlice(maskSlice, width(), height());
        }
    }

    private String debugMsgForColor(int color) {
        StringBuilder debugMsg = new StringBuilder();
        debugMsg
                .append("MaskAreaWidget fire event with ARGB color value #");
        String hexColor = Integer.toHexString(color);
        // Pads the hex value to eight digits, so 0xFF00 is logged as 0000FF00.
        for (int i = 0; i < (8 - hexColor.length()); i++) {
            debugMsg.append("0");
        }
        debugMsg.append(Integer.toHexString(color).toUpperCase());
        return debugMsg.toString();
    }
}
