/*
 * Translates a widget by setting its layout position directly, with the default X and Y taken from
 * the widget's current layout position in pixels.
 */
package com.bralevo.ngm.games.common.core.ui.animation.tween;

import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Unit;
import com.bralevo.ngm.uicore.common.UnitValue;

public class VportTranslate extends TweenTranslate {

    @Override
    protected void onApply(IPoint2D value) {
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
        return new VportTranslate().setProto(this);
    }

}
