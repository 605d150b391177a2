package com.bralevo.ngm.uicore.widget.controls.maskarea;

import com.bralevo.utils.concurrent.Handler;

/**
 * Handles clicks on the areas of a mask area widget.
 */
public interface MaskAreaClickHandler extends Handler<MaskAreaClickEvent> {
}
