/*
 * Interface whose method receives an item's ItemState together with a bounds Rect.
 */
package com.bralevo.unified.game.gameswheel.view.transformer;

import android.graphics.Rect;

import com.bralevo.unified.game.gameswheel.view.WheelView;

public interface WheelItemTransformer {

    void transform(WheelView.ItemState itemState, Rect bounds);

}
