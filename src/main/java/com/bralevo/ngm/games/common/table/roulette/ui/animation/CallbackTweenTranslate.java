/*
 * Translate tween that runs an optional Runnable each time a position is applied. The runnable can
 * be given in the constructor, through withCallback, or when creating an animation. copy carries
 * it over to the new instance.
 */
package com.bralevo.ngm.games.common.table.roulette.ui.animation;

import com.bralevo.ngm.uicore.animation.Animation;
import com.bralevo.ngm.uicore.animation.tween.TweenTranslate;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.widget.Widget;

public class CallbackTweenTranslate extends TweenTranslate {

    protected Runnable applyCallback;

    public CallbackTweenTranslate() {
    }

    public CallbackTweenTranslate(Runnable applyCallback) {
        this.applyCallback = applyCallback;
    }
    
    public CallbackTweenTranslate withCallback(Runnable applyCallback) {
        this.applyCallback = applyCallback;
        return this;
    }

    /**
     * Overwrites the stored runnable, so it also applies to later animations and to copies made
     * from this tween.
     */
    public Animation createAnimation(Widget widget, Runnable applyCallback) {
        this.applyCallback = applyCallback;
        return createAnimation(widget);
    }

    @Override
    protected void onApply(IPoint2D value) {
        // The callback runs after the superclass has handled the new value.
        super.onApply(value);
        if (applyCallback != null) {
            applyCallback.run();
        }
    }

    @Override
    public TweenTranslate copy() {
        CallbackTweenTranslate copy = new CallbackTweenTranslate();
        copy.setProto(this);
        // The runnable is copied by reference, so the copy and this tween share one instance.
        copy.applyCallback = applyCallback;
        return copy;
    }
}
