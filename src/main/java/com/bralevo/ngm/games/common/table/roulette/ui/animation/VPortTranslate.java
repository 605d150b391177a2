/*
 * Translate tween that moves a widget by setting its layout position directly. By default it
 * starts from the widget's current layout x and y in pixels. copy creates a new instance with the
 * prototype settings.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.animation;

import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class VPortTranslate extends TweenTranslate {

    @Override
    protected void onApply(IPoint2D value) {
        // Writes the point as layout coordinates instead of calling the superclass onApply.
        getWidget().setLayoutPos(value.x(), value.y());
    }

    @Override
    protected UnitValue getDefaultX() {
        return new UnitValue(getWidget().getLayoutX(), Unit.PX);
    }

    @Override
    protected UnitValue getDefaultY() {
        return new UnitValue(getWidget().getLayoutY(), Unit.PX);
    }

    @Override
    public TweenTranslate copy() {
        return new VPortTranslate().setProto(this);
    }
}
